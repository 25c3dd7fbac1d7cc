package com.galsario.remote.fulong.task;

/**
 * A {@linkplain TaskWaiter} is assigned with a task. The assigned task can be
 * blocked of executing operations by a {@link TaskWaiter}.
 */
public class TaskWaiter implements FulongTask.TaskResultListener {

	private final FulongTask task;

	private boolean started = false;

	private boolean cancelled = false;

	private boolean finished = false;

	private int result;

	/**
	 * Constructs a waiter with a task.
	 * 
	 * The ON result of the assigned task will override any other ON result
	 * listener.
	 * 
	 * @param task
	 *            the assigned task.
	 */
	public TaskWaiter(FulongTask task) {
		this.task = task;
		// Replaces any listener already set on the task.
		this.task.setResultListener(this);
	}

	/**
	 * Gets the assigned task.
	 * 
	 * @return the assigned task.
	 */
	public FulongTask getTask() {
		return task;
	}

	/**
	 * Blocks an operating task and waits for the task to be finished.
	 */
	public int await() {
		synchronized (this) {
			// A cancel before await stops the task and returns 0 without starting it.
			if (cancelled) {
				task.stop();
				return 0;
			}
			// Starts the task only once, even if start() was already called, because the flag is
			// shared.
			if (!started) {
				started = true;
				task.start();
			}
			// An interrupt is swallowed and the loop waits again; it only ends on finish or
			// cancel.
			while (!finished && !cancelled)
				try {
					wait();
				} catch (InterruptedException e) {
				}
		}
		// After a cancel this returns the last reported result, or 0 if none came.
		return result;
	}

	public synchronized void start() {
		started = true;
		task.start();
	}

	public synchronized void cancel() {
		cancelled = true;
		task.stop();
		notifyAll();
	}

	@Override
	public synchronized void onTaskResult(FulongTask task, int result,
			boolean finished) {
		this.result = result;
		this.finished = finished;
		notifyAll();
	}
}
