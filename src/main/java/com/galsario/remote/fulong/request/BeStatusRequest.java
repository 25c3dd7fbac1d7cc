/*
 * Builds an authenticated GET for a localized status XML, with its own base URI set from the fixed
 * status address.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

public class BeStatusRequest extends ApiRequest
{
	private static final String BE_STATUS_URL = "https://status.vendor.example/";

	public BeStatusRequest( ApiConfig config )
	{
		super( config );
		setApiId( 100 );
		setMethod( HttpMethod.GET );

		String appId = config.getAppId().toLowerCase();

		Locale locale = Locale.getDefault();
		// Locale en_US becomes en-US, so with app id remoteapp2 the path is
		// be-status/remoteapp2/en-US/be-status.xml.
		String localeName = locale.toString().replace( '_', '-' );

		// handle default url
		final URI defaultUrl;
		try
		{
			defaultUrl = new URI( BE_STATUS_URL );
			setBaseUri( defaultUrl );
		}
		catch ( URISyntaxException e )
		{
			// If the URI fails to parse, no base URI is set here.
			e.printStackTrace();
		}

		setPath( String.format( "be-status/%s/%s/be-status.xml", appId, localeName ) );
		setAuthRequired( true );
	}
}
