/*
 * Builds the activation call as an unauthenticated PUT whose XML body holds the username, the
 * device UUID, the token hash and a platform string.
 */
package com.galsario.remote.fulong.request;

import android.text.TextUtils;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ActivateRequest extends ApiRequest
{
	public ActivateRequest( ApiConfig config, String username, String tokenhash, String clientId )
	{
		super( config );
		this.setApiId( 51 );
		setMethod( HttpMethod.PUT );
		setPath( "activate" );
		setAuthRequired( false );

		// URL-encode the UUID before embedding it in the XML body
		String devUUID = config.getUuid();

		try
		{
			// If encoding fails, the raw UUID is kept.
			devUUID = URLEncoder.encode( devUUID, "UTF-8" );
		}
		catch ( UnsupportedEncodingException e )
		{
			e.printStackTrace();
		}

		StringBuffer xmlContent = new StringBuffer();
		xmlContent.append( "<?xml version='1.0' encoding='UTF-8' ?>" )
				.append( "<activate>" )
				.append( "<username>" + TextUtils.htmlEncode( username ) + "</username>" )
				.append( "<dev_uuid>" + devUUID + "</dev_uuid>" )
				.append( "<tokenhash>" + TextUtils.htmlEncode( String.valueOf( tokenhash ) ) + "</tokenhash>" )
				.append( "<platform>android/" + config.getSystemVersion() + "</platform>" )
				.append( "<name>Test</name>" )
				.append( "</activate>" );

		setBody( xmlContent.toString() );

		setContentType( "application/xml" );
	}

}
