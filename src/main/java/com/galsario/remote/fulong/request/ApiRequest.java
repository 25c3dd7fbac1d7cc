package com.galsario.remote.fulong.request;

import android.os.Build;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

/**
 * Base of the API requests: the base URI is the config's scheme, host and port with the path
 * "/api/", and each request names its path below it (setPath "src" gives "/api/src").
 * Authorization is sent unless a request turns it off.
 */
public class ApiRequest extends StHttpRequest
{
	private static final String API_PATH = "/api/";

	private final ApiConfig config;

	private int apiId;

	public ApiRequest( ApiConfig config )
	{
		this.config = config;
		try
		{
			setUri( new URI( config.getApiScheme(), null, config.getApiAddress(), config.getApiPort(), API_PATH, null, null ) );
		}
		catch ( URISyntaxException e )
		{
			throw new IllegalArgumentException( e );
		}
		setUserAgent( String.format( "%s (Android %s)", config.getAppId(), Build.VERSION.RELEASE ) );
		setAcceptLanguage( Locale.getDefault().toString().replace( '_', '-' ) );
		setAuthRequired( true );
	}

	public void setApiId( int apiId )
	{
		this.apiId = apiId;
	}

	/**
	 * The path below the base URI, without a leading slash.
	 */
	public void setPath( String path )
	{
		setPathSuffix( path );
	}

	public void setBaseUri( URI uri )
	{
		setUri( uri );
	}

	/**
	 * Sends the config's Basic credentials (ApiConfig.getAuthHeader) when required, none otherwise.
	 */
	public void setAuthRequired( boolean required )
	{
		setAuthorization( required ? config.getAuthHeader() : null );
	}

	/**
	 * A secure request is one sent with the account's credentials.
	 */
	public void setSecure( boolean secure )
	{
		setAuthRequired( secure );
	}

	public void setContentType( String contentType )
	{
		setContentType2( contentType );
	}

	public String getName()
	{
		return getClass().getSimpleName();
	}
}
