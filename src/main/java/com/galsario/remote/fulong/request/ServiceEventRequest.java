/*
 * Reports a service event as a PUT whose body is a UTF-8 form-encoded entity built from body
 * params and labelled with the form content type. The two public constructors differ only in how
 * start_time is supplied, and both forward to the private one.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceEventRequest extends ApiRequest {
    public ServiceEventRequest(ApiConfig config, String token, int kind, int status, String name, String desc, Date startTime, int duration)
    {
        // Formatted in the default time zone with a 24-hour clock, so two in the afternoon gives a
        // time part of 14:00:00.
        this(config, token, kind, status, name, desc, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime), duration);
    }

    public ServiceEventRequest(ApiConfig config, String token, int kind, int status, String name, String desc, int duration)
    {
        // Sends the literal word now as start_time instead of a formatted date.
        this(config, token, kind, status, name, desc, "now", duration);
    }


    private ServiceEventRequest(ApiConfig config, String token, int kind, int status, String name, String desc, String startTime, int duration) {
        super(config);
        setApiId(43);
        setPathSuffix("service");
        setMethod(StHttpRequest.HttpMethod.PUT);
        setSecure(true);

        // These are body params rather than form params because buildRequest attaches buildBody
        // only to PUT requests.
        addBodyParam("token", token);
        addBodyParam("kind", Integer.toString(kind));
        addBodyParam("status", Integer.toString(status));
        addBodyParam("name", name);
        addBodyParam("desc", desc);
        addBodyParam("start_time", startTime);
        addBodyParam("duration", Integer.toString(duration));
        // Without this call, buildBody keeps the entity's own default content type.
        setContentType2(StHttpRequest.FORM_CONTENT_TYPE);
    }
}
