/*
 * Builds an authenticated GET on servers.xml that describes this device through query parameters.
 * The device name, UUID, client version and system version must be set in ApiConfig first.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

public class ServersRequest extends ApiRequest
{
	public ServersRequest( ApiConfig config, String macAddress )
	{
		super( config );
		setApiId( 7 );
		setMethod( HttpMethod.GET );
		setPath( "servers.xml" );

		setAuthRequired( true );

		addQueryParam( "name", config.getDeviceName() );
		addQueryParam( "uuid", config.getUuid() );
		// Formats zero as hex, giving 0x0.
		addQueryParam( "enc", String.format( "0x%X", 0 ) );
		addQueryParam( "version", config.getClientVersion() );
		addQueryParam( "platform", String.format( "android/%s", config.getSystemVersion() ) );
		addQueryParam( "macaddr", macAddress );
	}
}
