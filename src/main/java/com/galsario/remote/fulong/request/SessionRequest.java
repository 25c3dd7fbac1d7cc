/*
 * Posts a session report as form params; because the method is POST, buildRequest sends them as a
 * UTF-8 URL-encoded entity.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest;

public class SessionRequest extends ApiRequest {
    public SessionRequest(ApiConfig config, int kind, int option, int progress, int result, String srcDevUuid, String srsDevUuid,String item, int amount, int sessionId) {
        super(config);
        setApiId(44);
        setPathSuffix("session");
        setMethod(StHttpRequest.HttpMethod.POST);
        setSecure(false);

        // Integers are sent as decimal strings, and the string arguments are added exactly as
        // given.
        addFormParam("kind", String.valueOf(kind));
        addFormParam("option", String.valueOf(option));
        addFormParam("progress", String.valueOf(progress));
        addFormParam("result", String.valueOf(result));
        addFormParam("src_dev_uuid", srcDevUuid);
        addFormParam("srs_dev_uuid", srsDevUuid);
        addFormParam("item", item);
        addFormParam("amount", String.valueOf(amount));
        addFormParam("session_id", String.valueOf(sessionId));
    }
}
