/*
 * Builds a GET on getpolicy that sends the device UUID twice, under uuid and dev_uuid. getUuid
 * fails early if the UUID is unset.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class GetPolicyRequest extends ApiRequest
{
	public GetPolicyRequest( ApiConfig config )
	{
		super( config );
		setApiId( 53 );
		setMethod( HttpMethod.GET );

		setPath( "getpolicy" );
		addQueryParam( "uuid", config.getUuid() );
		addQueryParam( "dev_uuid", config.getUuid() );
	}

}
