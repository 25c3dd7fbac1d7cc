/*
 * Builds an authenticated POST to the service path. It sends the service type, mode and kind as
 * form parameters, plus the device UUID.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class CreateServiceRequest extends ApiRequest
{
	public CreateServiceRequest( ApiConfig config, int srtype, int mode, int kind,
			String tokenhash )
	{
		super( config );
		setApiId( 40 );

		setPath( "service" );
		setMethod( HttpMethod.POST );
		setAuthRequired( true );

		addFormParam( "service_id", String.valueOf( srtype ) );
		addFormParam( "mode", String.valueOf( mode ) );
		addFormParam( "kind", String.valueOf( kind ) );

		addFormParam( "dev_uuid", config.getUuid() );

		// The token parameter is sent only when a token hash is given.
		if ( tokenhash != null )
		{
			addFormParam( "token", tokenhash );
		}
	}
}
