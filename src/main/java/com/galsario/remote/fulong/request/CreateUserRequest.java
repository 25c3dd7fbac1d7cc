/*
 * Builds an unauthenticated POST to the user path with api id 1. It sends an email, a password and
 * a password confirmation as form parameters.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class CreateUserRequest extends ApiRequest
{
	private String email = null;
	private String password = null;
	private String passwordConfirmation = null;

	public CreateUserRequest( ApiConfig config, String email, String password,
			String passwordConfirmation )
	{
		super( config );

		this.email = email;
		this.password = password;
		this.passwordConfirmation = passwordConfirmation;

		setApiId( 1 );

		setPath( "user" );
		setMethod( HttpMethod.POST );
		setAuthRequired( false );

		// Values are passed on as given; password and confirmation are not compared here.
		addFormParam( "email", email );
		addFormParam( "password", password );
		addFormParam( "password_confirmation", passwordConfirmation );

	}

}
