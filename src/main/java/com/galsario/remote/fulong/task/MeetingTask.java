/*
 * Sends one ServiceEventRequest for a meeting. At STEP_START it builds the request from the
 * session, the meeting id and the mode passed to the constructor, then submits it under this
 * class's own step code. The reply step does no extra work, so the base class decides what the
 * result means.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor;
import com.galsario.remote.fulong.request.ServiceEventRequest;

public class MeetingTask extends FulongTask {

	private final String meetingId;

	private final int kind = 2;

	private final int level = 0;
	
	private int option = 2;
	
	private int mode = 2;

	public MeetingTask(ApiConfig config, String meetingId, int option, int mode) {
		super(config);
		this.meetingId = meetingId;
		this.option = option;
		this.mode = mode;
	}

	/**
	 * The submitted request reports back with this step code, so the STEP_NEXT case below matches
	 * the value 1.
	 */
	private final static int STEP_NEXT = 1;

	@Override
	protected boolean onHttpResult(int code, StHttpExecutor.StHttpResult result,
			HttpResponse2 response) {
		switch (code) {
		case STEP_START:
			// The meeting id is reused in the label strings; for example, id 42 gives "STV-42" and
			// "Android STV meeting 42".
			submit(STEP_NEXT, new ServiceEventRequest(getSession(), meetingId,
					this.mode, 0, "STV-" + meetingId, "Android STV meeting " + meetingId,
					0));
			break;

		case STEP_NEXT:
			if (result == StHttpExecutor.StHttpResult.RESULT_SUCC) {
			}
			break;
		}
		return super.onHttpResult(code, result, response);
	}

}
