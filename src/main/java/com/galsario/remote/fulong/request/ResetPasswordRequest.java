/*
 * Builds an unauthenticated GET on reset that passes the username as the email query parameter.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class ResetPasswordRequest extends ApiRequest
{
	public ResetPasswordRequest( ApiConfig config, String username )
	{
		super( config );
		setApiId( 14 );
		setMethod( HttpMethod.GET );
		setPath( "reset" );
		setAuthRequired( false );
		addQueryParam( "email", username );
	}

}
