/*
 * Fetches the streamer list for a key and, when its options ask for it, the policy, then exposes
 * the parsed data and three values taken from the policy. The start step sends a ServersRequest. A
 * 200 reply is parsed and, if options report updatePolicy as 1, a GetPolicyRequest follows. A 401,
 * 403 or 404 reply sets the messages from its error body.
 */
package com.galsario.remote.fulong.task;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.GetPolicyRequest;
import com.galsario.remote.fulong.request.ServersRequest;
import com.galsario.remote.fulong.xml.FulongErrors;
import com.galsario.remote.fulong.xml.FulongOptions;
import com.galsario.remote.fulong.xml.FulongPolicy;
import com.galsario.remote.fulong.xml.FulongStreamers;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class StreamersTask extends FulongTask {
	private static final int STEP_STREAMERS = 1;
	private static final int STEP_RESERVED = 2;
	private static final int STEP_POLICY = 3;

	private String key;
	private FulongStreamers streamers;
	private FulongOptions options;
	private FulongPolicy policy;
	/**
	 * These default to 0 and false until a 200 policy reply parses.
	 */
	private int frameRate;
	private boolean savePassword;
	private int sessionIdle;

	public StreamersTask(ApiConfig config, String key) {
		super(config);
		this.key = key;
	}

	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_STREAMERS, new ServersRequest(getSession(), key));
			break;
		case STEP_STREAMERS:
			if (result == StHttpResult.RESULT_SUCC) {
				Serializer serializer = new Persister();
				switch (response.getStatusCode()) {
				case 200:
					try {
						streamers = serializer.read(FulongStreamers.class, response.getStream(), false);						
						// options is read only when the streamers body parses; if the parse fails,
						// it keeps its previous value.
						options = streamers.getOptions();
					} catch (Exception e1) {
						e1.printStackTrace();
					}
					// The null check covers both a failed parse and a reply without options. Any
					// updatePolicy value other than 1 skips the policy request.
					if(options != null && 1 == options.getUpdatePolicy()) {
						submit(STEP_POLICY, new GetPolicyRequest(getSession()));	
					}
					
					break;
				case 401:
				case 403:
				case 404:
					try {
						setMessages(serializer.read(FulongErrors.class, response.getStream(), false).getErrorMsg());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;
		case STEP_POLICY:
			if (result == StHttpResult.RESULT_SUCC) {
				switch (response.getStatusCode()) {
				case 200:
					Serializer serializer = new Persister();
					try {
						policy = serializer.read(FulongPolicy.class, response.getStream(), false);
						// Any nonzero savePassword value counts as true: 0 gives false, while 1 or
						// 2 gives true.
						savePassword = (policy.getSavePassword() == 0?false:true);
						frameRate = policy.getFrameRate();
						// A parse failure skips all three assignments together, leaving the
						// earlier values in place.
						sessionIdle = policy.getSessionIdle();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
			}
			break;
		}

		return super.onHttpResult(step, result, response);
	}

	public FulongStreamers getStreamers() {
		return streamers;
	}

	public FulongOptions getOptions() {
		return options;
	}

	public FulongPolicy getPolicy() {
		return policy;
	}

	public boolean isSavePassword() {
		return savePassword;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public int getSessionIdle() {
		return sessionIdle;
	}
}
