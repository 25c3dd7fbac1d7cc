/*
 * Builds a PUT on remotewake/<groupId> with api id 23 and no setAuthRequired call.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class RemoteWakeRequest extends ApiRequest
{
	public RemoteWakeRequest( ApiConfig config, String groupId )
	{
		super( config );
		setApiId( 23 );

		setMethod( HttpMethod.PUT );

		String url = String.format( "remotewake/%s", groupId );
		setPath( url );
	}

}
