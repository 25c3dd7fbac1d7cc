/*
 * Requests relay source data for a key, keeps the first relay from the parsed list, and answers
 * host, port and source-key queries from it. When the relay is flagged to use the API address,
 * host and port come from the session instead. The getters read relay directly, so they need a
 * successful 200 reply first.
 */
package com.galsario.remote.fulong.task;

import android.text.TextUtils;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.HttpResponse2;
import com.galsario.remote.fulong.executor.StHttpExecutor.StHttpResult;
import com.galsario.remote.fulong.request.RelaySrcRequest;
import com.galsario.remote.fulong.xml.FulongRelayXML;
import com.galsario.remote.fulong.xml.FulongRelays;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class RelayTask extends FulongTask {
	private String key;
	
	private FulongRelayXML relay;
	
	public RelayTask(ApiConfig config, String key) {
		super(config);
		this.key = key;
	}
	
	@Override
	protected boolean onHttpResult(int step, StHttpResult result, HttpResponse2 response) {
		switch (step) {
		case STEP_START:
			submit(STEP_NEXT, new RelaySrcRequest(getSession(), key));
			break;
		case STEP_NEXT:
			if(StHttpResult.RESULT_SUCC == result) {
				if(200 == response.getStatusCode()) {
					Serializer serializer = new Persister();
					try {
						// An empty relay list throws inside the try and is caught, so relay stays
						// null.
						relay = serializer.read(FulongRelays.class, response.getStream(), false).getRelayList().get(0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}

		return super.onHttpResult(step, result, response);
	}

	public FulongRelayXML getRelay() {
		return relay;
	}
	
	public String getHost() {
		if (isUseApiAddress()) {
			return getSession().getApiAddress();
		} else {
			// The FQDN is used when it is non-empty; a null or empty FQDN falls back to the IP
			// address.
			if (!TextUtils.isEmpty(relay.getFqdn())) {
				return relay.getFqdn();
			} else {
				return relay.getIpAddr();
			}
		}
	}
	
	public int getPort() {
		if (isUseApiAddress()) {
			return getSession().getApiPort();
		} else {
			return relay.getPort();
		}
	}
	
	public String getSrcKey() {
		return relay.getSrcKey();
	}
	
	private boolean isUseApiAddress() {
		return (relay.isUseApiAddr());
	}
	
}
