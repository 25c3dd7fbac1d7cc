package com.galsario.streamer;

import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.view.InputEvent;
import android.view.Surface;

import com.galsario.remote.android.device.SurfaceVideoCapture18;
import com.galsario.remote.utils.StLogger;
import com.galsario.streamer.input.EventInjectorBase;
import com.galsario.streamer.service.IStreamerMediaServiceVideoCallback;
import com.galsario.streamer.service.StreamerMediaServiceStub;

public final class StreamerMediaService extends Service {

	public static final int MODE_ENABLED = 1;
	public static final int MODE_DISABLED = 0;
	public static final int MODE_OFF = 0;
	public static final int MODE_ON = 1;

	private static final String BIND_ACTION = "com.galsario.streamer.service.IStreamerMediaService.BIND";

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;
	public static final int STATE_FIVE = 5;

	// Debugging
	static final StLogger LOG = StLogger.getLogger("Lib.Streamer-MediaService", StLogger.LEVEL_DEBUG);

	boolean sessionStarted;

	Surface surface;

	final RemoteCallbackList<IStreamerMediaServiceVideoCallback> videoCallbacks;

	// bind service (this is for local service)
	private final LocalBinder localBinder;
	// bind service (this is for remote service)
	private final StreamerMediaServiceStub serviceBinder;
	private final EventInjectorBase.IInputEventSink inputEventSink;

	/**
	 * Constructor
	 */
	public StreamerMediaService() {
		super();

		this.videoCallbacks = new RemoteCallbackList<IStreamerMediaServiceVideoCallback>();
		this.localBinder = new LocalBinder(this);

		this.sessionStarted = false;

		this.inputEventSink = new EventInjectorBase.IInputEventSink() {
			@Override
			public void onInputEvent(InputEvent event) {
				if (LOG.isVerboseEnabled())
					LOG.verbose("StreamerMediaService::sendInputEvent event:" + event);
				if (sessionStarted) {
					synchronized (StreamerMediaService.this) {
						final int N = videoCallbacks.beginBroadcast();
						for (int i = 0; i < N; i++) {
							IStreamerMediaServiceVideoCallback callback = videoCallbacks.getBroadcastItem(i);

							try {
								callback.dispatchInputEvent(event);
							} catch (final RemoteException e) {
								continue;
							}
							break;
						}
						videoCallbacks.finishBroadcast();
					}
				}
			}
		};

		this.serviceBinder = new StreamerMediaServiceStub() {

			@Override
			public void registerVideoSourceCallback(IStreamerMediaServiceVideoCallback cb, int width, int height) {
				if (LOG.isVerboseEnabled())
					LOG.verbose("StreamerMediaService::registerVideoSourceCallback width:" + width + " height:" + height);
				if (cb != null) {
					videoCallbacks.register(cb, new Rect(0, 0, width, height));
				}
				SurfaceVideoCapture18.instance.startWebView(width, height);
				if (sessionStarted) {
					try {
						cb.onSessionStarted(surface);
					} catch (final RemoteException e) {
						if (LOG.isWarnEnabled())
							LOG.warn("StreamerMediaService::registerVideoSourceCallback notify session start failed", e);
					}
				}
			}

			@Override
			public void unregisterVideoSourceCallback(IStreamerMediaServiceVideoCallback cb) {
				if (LOG.isVerboseEnabled())
					LOG.verbose("StreamerMediaService::unregisterVideoSourceCallback");
				if (cb != null) {
					videoCallbacks.unregister(cb);
				}
				SurfaceVideoCapture18.instance.stopWebView();
			}
		};
	}

	/**
	 * Start capturing session.
	 */
	public synchronized void startSession(Surface surface) {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerMediaService::startSession");
		if (!sessionStarted) {
			sessionStarted = true;
			this.surface = surface;
			final int N = videoCallbacks.beginBroadcast();
			for (int i = 0; i < N; i++) {
				IStreamerMediaServiceVideoCallback callback = videoCallbacks.getBroadcastItem(i);
				Rect cookie = (Rect) videoCallbacks.getBroadcastCookie(i);

				try {
					callback.onSessionStarted(surface);
				} catch (final RemoteException e) {
					continue;
				}
				break;
			}
			videoCallbacks.finishBroadcast();
		}
	}

	/**
	 * Stop capturing session.
	 */
	public synchronized void stopSession() {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerMediaService::stopSession");
		if (sessionStarted) {
			sessionStarted = false;
			final int N = videoCallbacks.beginBroadcast();
			for (int i = 0; i < N; i++) {
				IStreamerMediaServiceVideoCallback callback = videoCallbacks.getBroadcastItem(i);

				try {
					callback.onSessionStopped();
				} catch (final RemoteException e) {
					continue;
				}
				break;
			}
			videoCallbacks.finishBroadcast();
		}
	}

	/**
	 * Request for the new frame buffer.
	 */
	public synchronized void requestFrame(boolean restart) {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerMediaService::requestFrame");
		if (sessionStarted) {
			final int N = videoCallbacks.beginBroadcast();
			for (int i = 0; i < N; i++) {
				IStreamerMediaServiceVideoCallback callback = videoCallbacks.getBroadcastItem(i);

				try {
					callback.onFrameRequested(restart);
				} catch (final RemoteException e) {
					continue;
				}
				break;
			}
			videoCallbacks.finishBroadcast();
		}
	}

	/**
	 * Get Android event input sink.
	 */
	public EventInjectorBase.IInputEventSink getInputEventSink() {
		return inputEventSink;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onBind(android.content.Intent)
	 */
	@Override
	public IBinder onBind(Intent intent) {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerMediaService::onBind intent:" + intent);
		IBinder binder = localBinder;
		if (BIND_ACTION.equals(intent.getAction())) {
			if (LOG.isVerboseEnabled())
				LOG.verbose("StreamerMediaService::onBind IStreamerMediaService.Stub");
			binder = serviceBinder;
		} else {
			if (LOG.isVerboseEnabled())
				LOG.verbose("StreamerMediaService::onBind LocalBinder");
			binder = localBinder;
		}
		return binder;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerMediaService::onCreate");
		super.onCreate();
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerMediaService::onDestroy");
		videoCallbacks.kill();
		super.onDestroy();
	}
}
