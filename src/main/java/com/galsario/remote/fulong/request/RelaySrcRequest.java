/*
 * Builds an authenticated GET on relaysrc with the group id as the id query parameter.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class RelaySrcRequest extends ApiRequest
{
	public RelaySrcRequest( ApiConfig config, String obtainedGroupId )
	{
		super( config );
		setApiId( 9 );
		setMethod( HttpMethod.GET );

		setPath( "relaysrc" );
		setAuthRequired( true );

		addQueryParam( "id", obtainedGroupId );

		// dev_uuid is added only for the STE product code.
		if ( config.isProductType( ApiConfig.productCodeSte ) )
		{
			addQueryParam( "dev_uuid", config.getUuid() );
		}
	}
}
