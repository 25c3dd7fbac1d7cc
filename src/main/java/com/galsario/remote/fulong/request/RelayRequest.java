/*
 * Builds an authenticated GET on relay/<uuid>.xml for this device; getUuid throws AssertionError
 * if the UUID is unset.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class RelayRequest extends ApiRequest
{
	public RelayRequest( ApiConfig config )
	{
		super( config );

		setApiId( 8 );
		setMethod( HttpMethod.GET );

		String uuid = config.getUuid();
		String url = String.format( "relay/%s.xml", uuid );
		setPath( url );

		setAuthRequired( true );
	}
}
