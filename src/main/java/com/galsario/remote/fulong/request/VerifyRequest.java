/*
 * Builds an unauthenticated POST to verify. It sends the login id and password held in ApiConfig,
 * os 2 and the device UUID.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class VerifyRequest extends ApiRequest
{
	public VerifyRequest( ApiConfig config, String macAddressGroup )
	{
		super( config );
		setApiId( 2 );

		setMethod( HttpMethod.POST );
		setPath( "verify" );
		setAuthRequired( false );

		addFormParam( "email", config.getLoginId() );
		addFormParam( "password", config.getPassword() );
		addFormParam( "os", "2" );
		addFormParam( "dev_uuid", config.getUuid() );

		// mac_list is sent only when a group is given.
		if ( macAddressGroup != null )
		{
			addFormParam( "mac_list", macAddressGroup );
		}
	}

}
