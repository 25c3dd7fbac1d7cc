/*
 * Registers this device as a source with a POST whose form params are the name, uuid, an enc
 * value, the client version and the platform.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest;

public class SourceRegisterRequest extends ApiRequest {
	public SourceRegisterRequest(ApiConfig config, String macAddress) {
		super(config);
		setApiId(31);

		setMethod(StHttpRequest.HttpMethod.POST);
		setPathSuffix("src");

		setSecure(true);

		addFormParam("name", config.getDeviceName());
		addFormParam("uuid", config.getUuid());
		// Formats zero in upper-case hex, giving 0x0.
		addFormParam("enc", String.format("0x%X", 0));
		addFormParam("version", config.getClientVersion());
		// The system version is prefixed with android/, so a version string v gives android/v.
		addFormParam("platform", String.format("android/%s", config.getSystemVersion()));

		// macaddr is sent only when a value is supplied.
		if (null != macAddress)
			addFormParam("macaddr", macAddress);
	}
}
