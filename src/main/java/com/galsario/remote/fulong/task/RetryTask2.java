/*
 * Wraps another FulongTask and forwards start, stop, listener setup, toString and every HTTP step
 * to it. When the wrapped handler returns false for a timed-out step, this wrapper returns true
 * instead, a limited number of times per step code.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;

public class RetryTask2 extends FulongTask {

	private FulongTask delegate;

	private int retryCount = 0;

	private int lastCode = 0;

	// Max retry count
	private final static int MAX_RETRIES = 3;

	public RetryTask2(ApiConfig config, FulongTask delegate) {
		super(config);
		this.delegate = delegate;
	}

	@Override
	protected boolean onHttpResult(int code, StHttpExecutor.StHttpResult result,
			HttpResponse2 response) {
		boolean ret = false;
		// A different step code starts a fresh count; for example, codes 1, 1, 2 reset the count
		// at the first 1 and again at 2.
		if (code != lastCode) {
			lastCode = code;
			retryCount = 0;
		}
		ret = delegate.onHttpResult(code, result, response);
		if (!ret) {
			if (StHttpExecutor.StHttpResult.RESULT_TIMEOUT == result) {
				// The old count is compared before it is incremented, so with MAX_RETRIES at 3 the
				// counts 0 through 3 pass. The fifth consecutive timeout on one step therefore
				// keeps the delegate's false.
				if (retryCount++ <= MAX_RETRIES)
					ret = true;
			}
		}
		return ret;
	}

	@Override
	public void start() {
		delegate.start();
	}

	@Override
	public void stop() {
		delegate.stop();
	}

	@Override
	public void setResultListener(FulongTask.TaskResultListener listener) {
		delegate.setResultListener(listener);
	}

	@Override
	public String toString() {
		return delegate.toString();
	}
}
