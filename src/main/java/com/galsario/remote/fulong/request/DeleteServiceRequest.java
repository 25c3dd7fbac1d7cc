/*
 * Builds an authenticated DELETE on service/<id>; for id 7 the path is service/7.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class DeleteServiceRequest extends ApiRequest
{
	public DeleteServiceRequest( ApiConfig config, String serviceId )
	{
		super( config );
		setApiId( 41 );
		setMethod( HttpMethod.DELETE );

		// serviceId is inserted as given, without encoding.
		String url = String.format( "service/%s", serviceId );
		setPath( url );

		setAuthRequired( true );
	}

}
