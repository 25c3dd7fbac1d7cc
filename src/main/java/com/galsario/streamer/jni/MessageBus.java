package com.galsario.streamer.jni;

import java.util.HashMap;
import java.util.Map;

/**
 * The bridge from the native streamer core to Java. Each registered callback gets its own queue id,
 * which its owner hands to native code; native code posts messages to that queue, and poll()
 * delivers them, on the polling thread, to the callback that owns the queue.
 */
public class MessageBus {
	/**
	 * How long one poll() waits for a message.
	 */
	private static final int POLL_TIMEOUT_MS = 200;

	public interface Callback {
		void onMessage(Message message);
	}

	/**
	 * A message from native code. The meaning of id and of the arguments depends on the queue.
	 */
	public static class Message {
		public int queue;
		public int id;
		public int[] int_argv;
		public String[] str_argv;
	}

	private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

	private int[] queues = new int[0];

	/**
	 * Registers a callback.
	 *
	 * @return the id of the callback's queue, distinct for every registration
	 */
	public synchronized int registerCallback(Callback callback) {
		int queue = nativeCreateQueue();
		callbacks.put(queue, callback);
		updateQueues();
		return queue;
	}

	public synchronized void unregisterCallback(Callback callback) {
		for (Map.Entry<Integer, Callback> entry : callbacks.entrySet()) {
			if (entry.getValue() == callback) {
				int queue = entry.getKey();
				callbacks.remove(queue);
				nativeDeleteQueue(queue);
				updateQueues();
				return;
			}
		}
	}

	/**
	 * Waits a short while for a message on this bus's queues and dispatches it.
	 */
	public void poll() {
		int[] polled;
		synchronized (this) {
			polled = queues;
		}
		Message message = nativePoll(polled, POLL_TIMEOUT_MS);
		if (message == null) {
			return;
		}
		Callback callback;
		synchronized (this) {
			callback = callbacks.get(message.queue);
		}
		if (callback != null) {
			callback.onMessage(message);
		}
	}

	private void updateQueues() {
		int[] ids = new int[callbacks.size()];
		int i = 0;
		for (Integer queue : callbacks.keySet()) {
			ids[i++] = queue;
		}
		queues = ids;
	}

	private static native int nativeCreateQueue();

	private static native void nativeDeleteQueue(int queue);

	private static native Message nativePoll(int[] queues, int timeoutMs);

	static {
		System.loadLibrary("streamer-jni");
	}
}
