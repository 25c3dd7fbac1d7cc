/*
 * Builds an authenticated GET on the teams path with api id 25.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class TeamsRequest extends ApiRequest
{
	public TeamsRequest( ApiConfig config )
	{
		super( config );
		setApiId( 25 );
		setMethod( HttpMethod.GET );
		setPath( "teams" );
		setAuthRequired( true );
	}
}
