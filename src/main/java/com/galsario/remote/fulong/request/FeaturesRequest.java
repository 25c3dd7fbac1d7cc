/*
 * Builds a GET on the features path with api id 10; it makes no setAuthRequired call.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class FeaturesRequest extends ApiRequest
{
	public FeaturesRequest( ApiConfig config )
	{
		super( config );
		setApiId( 10 );

		setMethod( HttpMethod.GET );
		setPath( "features" );
	}
}
