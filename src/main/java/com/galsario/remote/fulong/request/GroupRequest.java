/*
 * Builds an authenticated GET on group/<id>.xml with the device UUID as a dev_uuid query
 * parameter; group id abc gives group/abc.xml.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class GroupRequest extends ApiRequest
{
	public GroupRequest( ApiConfig config, String groupId )
	{
		super( config );
		setApiId( 50 );

		setMethod( HttpMethod.GET );
		setPath( String.format( "group/%s.xml", groupId ) );
		addQueryParam( "dev_uuid", config.getUuid() );
		setAuthRequired( true );
	}
}
