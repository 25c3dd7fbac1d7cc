/*
 * Builds an unauthenticated GET that puts the message straight into the echo/<message> path, so a
 * message "hi" gives echo/hi.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class EchoRequest extends ApiRequest
{
	public EchoRequest( ApiConfig config, String message )
	{
		super( config );
		setApiId( 21 );

		setPath( String.format( "echo/%s", message ) );

		setMethod( HttpMethod.GET );
		setAuthRequired( false );
	}

}
