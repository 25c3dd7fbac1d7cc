/*
 * One-shot timer that posts view.clear() to the given Handler one second after start, so the clear
 * runs on that handler's thread and not on the Timer thread. The running flag only records whether
 * start or stop was called last; it is not reset when the task fires.
 */
package com.galsario.cobrowser;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

class IndicatorTimer {
	private final int delayMs;
	final TouchPaintView view;

	private Timer timer;
	private TimerTask task;
	private boolean running;

	IndicatorTimer(final TouchPaintView view) {
		this.view = view;
		this.running = false;
		this.delayMs = 1000;
	}

	public void start(final Handler handler) {
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						view.clear();
					}
				});
			}
		};

		timer.schedule(task, delayMs);
		running = true;
	}

	public void stop() {
		timer.cancel();
		running = false;
	}

	public boolean isRunning() {
		return running;
	}
}
