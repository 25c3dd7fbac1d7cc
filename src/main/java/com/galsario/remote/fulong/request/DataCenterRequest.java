/*
 * Builds a plain GET to a fixed data-center address with path suffix fulong, giving the path
 * /api/fulong. It also keeps the given data-center name for the caller.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest;

import java.net.URI;
import java.net.URISyntaxException;

public class DataCenterRequest extends ApiRequest {
    public DataCenterRequest(ApiConfig config, String dc)
    {
        super(config);
        try {
            setUri(new URI("http://dc.example/api/"));
        } catch (URISyntaxException e) {
            // On failure only a trace is printed and the base URI stays unset.
            e.printStackTrace();
        }
        setPathSuffix("fulong");
        setMethod(StHttpRequest.HttpMethod.GET);
        setSecure(false);
        // The name is only stored; it is not added to the query or the path here.
        this.dataCenter = dc;
    }

    private String dataCenter;
    public String getDataCenter()
    {
        return dataCenter;
    }
}
