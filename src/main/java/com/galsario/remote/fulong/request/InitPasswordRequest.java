/*
 * Builds an unauthenticated POST to initpassword with the email, the token hash and the device
 * UUID. It adds the new password under one of two parameter names.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class InitPasswordRequest extends ApiRequest
{
	public InitPasswordRequest( ApiConfig config, String username, String tokenhash,
			boolean passwordV1,
			String password )
	{
		super( config );
		this.setApiId( 52 );

		setMethod( HttpMethod.POST );
		setPath( "initpassword" );
		setAuthRequired( false );
		addFormParam( "email", username );
		addFormParam( "tokenhash", tokenhash );
		addFormParam( "dev_uuid", config.getUuid() );
		// With passwordV1 true the password is sent as passwordv1, otherwise as password.
		if ( passwordV1 )
			addFormParam( "passwordv1", password );
		else
			addFormParam( "password", password );

	}

}
