/*
 * Builds a DELETE on rmsrs/<srsId> with api id 17 and no setAuthRequired call.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class RmSrsRequest extends ApiRequest
{
	public RmSrsRequest( ApiConfig config, String srsId )
	{
		super( config );
		setApiId( 17 );
		setMethod( HttpMethod.DELETE );

		String url = String.format( "rmsrs/%s", srsId );
		setPath( url );
	}
}
