/*
 * Builds an authenticated GET on service/<id> with api id 42. It shares its path pattern with
 * DeleteServiceRequest but not its method.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class GetServiceRequest extends ApiRequest
{
	public GetServiceRequest( ApiConfig config, String serviceId )
	{
		super( config );
		setApiId( 42 );

		String url = String.format( "service/%s", serviceId );
		setPath( url );

		setMethod( HttpMethod.GET );
		setAuthRequired( true );
	}

}
