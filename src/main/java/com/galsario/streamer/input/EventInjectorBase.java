package com.galsario.streamer.input;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galsario.streamer.KeyCodeMap;
import com.galsario.streamer.LocalBinder;
import com.galsario.streamer.StreamerMediaService;
import com.galsario.streamer.jni.ANativeObject;
import com.galsario.streamer.jni.MessageBus;

/**
 * Turns the input of remote participants into Android input events and hands them to a sink: the
 * native core posts a key (its virtual-key code, mapped with KeyCodeMap, and whether it is down)
 * or a touch (MotionEvent action and position in the shared view's pixels) to this injector's
 * queue, and the events go to the input sink of the bound StreamerMediaService.
 */
public class EventInjectorBase extends ANativeObject {
	/**
	 * Receives the input events that are to be injected.
	 */
	public interface IInputEventSink {
		void onInputEvent(InputEvent event);
	}

	private static final int MSG_KEY = 0;
	private static final int MSG_TOUCH = 1;

	private IInputEventSink sink;

	private long downTime;

	private final MessageBus.Callback messageCallback = new MessageBus.Callback() {
		@Override
		public void onMessage(MessageBus.Message message) {
			long now = SystemClock.uptimeMillis();
			InputEvent event = null;
			switch (message.id) {
				case MSG_KEY:
					// Unmapped keys (none or 0) are dropped.
					Integer keyCode = KeyCodeMap.keyCodeMap.get(message.int_argv[0]);
					if (keyCode != null && keyCode != 0) {
						event = new KeyEvent(now, now, message.int_argv[1] > 0 ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode, 0);
					}
					break;
				case MSG_TOUCH:
					if (message.int_argv[0] == MotionEvent.ACTION_DOWN) {
						downTime = now;
					}
					event = MotionEvent.obtain(downTime, now, message.int_argv[0], message.int_argv[1], message.int_argv[2], 0);
					break;
				default:
					break;
			}
			IInputEventSink target = sink;
			if (event != null && target != null) {
				target.onInputEvent(event);
			}
		}
	};

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
			sink = ((LocalBinder) service).getService().getInputEventSink();
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			sink = null;
		}
	};

	public EventInjectorBase(MessageBus messageBus) {
		nativeInit(messageBus.registerCallback(messageCallback));
	}

	public void bindMediaService(Context context) {
		context.bindService(new Intent(context, StreamerMediaService.class), serviceConnection, Context.BIND_AUTO_CREATE);
	}

	public void unbindMediaService(Context context) {
		context.unbindService(serviceConnection);
		sink = null;
	}

	private native void nativeInit(int queue);
}
