/*
 * Holds the settings shared by API requests: credentials, device identity, product and relay
 * codes, and the API endpoint. Required values such as the UUID, the versions, the device name and
 * the endpoint parts start unset. Their getters throw AssertionError until a setter has filled
 * them, so callers must configure these before building requests. setApiAddress splits one address
 * into scheme, host and port, and the auth header is built lazily from the login id and password.
 */
package com.galsario.remote.fulong;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.net.MalformedURLException;
import java.net.URL;

public class ApiConfig
{
	/**
	 * Product codes compared by isProductType; productType defaults to the first one.
	 */
	public static final String productCodeStp = "STP";
	public static final String productCodeStb = "STB";
	public static final String productCodeSte = "STE";
	public static final String productCodeSta = "STA";
	public static final String productCodeStv = "STV";


    private final Context context;
	private String token = null;
	private String uuid = null;
	private String authHeader;
	private String loginId;
	private String password;
	private String clientVersion = null;
	private String systemVersion = null;
	private String productType = productCodeStp;
	private String appId = "remoteapp2";
	private String relayType = "SRS";
	private boolean forceAuth = false;
	private boolean enabled = false;
	private String deviceName;
	private String manufacturer;
	private String model;

	private String apiAddress = null;
	/**
	 * Zero means unset. A successful setApiAddress stores 80, 443 or the URL's own port.
	 */
	private int apiPort = 0;

	private String apiScheme = null;

	private static final String defaultApiAddress = "https://api.vendor.example";
	private static final String qaApiAddress = "https://qa.api.vendor.example";
	private static final boolean productionMode = true;
	/**
	 * Derived from productionMode, so with productionMode true qaMode is false and
	 * getDefaultApiAddress returns the default address.
	 */
	private static final boolean qaMode = ( productionMode ) ? false : true;

	public ApiConfig( Context context )
	{
		this.context = context;
	}

	private static final String extractAddress( String address )
	{
		String result = getDefaultApiAddress();
		try
		{
			if ( address.startsWith( "@@@" ) )
				result = address.split( "@@@" )[ 1 ];
		}
		catch ( Exception x )
		{
			// pass through
		}
		return result;
	}

	public boolean isProductType( String type )
	{
		return this.productType.equals( type );
	}

	public static final String getDefaultApiAddress()
	{
		if ( qaMode )
			return qaApiAddress;
		else
			return defaultApiAddress;
	}

	public Context getContext()
	{
		return context;
	}

	public String getAuthHeader()
	{
		// built lazily from the login id and password
		if ( authHeader == null )
		{
			// Encodes "loginId:password" with the platform default charset; for login a and
			// password b, the bytes of "a:b" become "YTpi". A null part is concatenated as the
			// text null.
			byte[] applied = ( loginId + ":" + password ).getBytes();

			authHeader = Base64.encodeToString( applied, Base64.NO_WRAP | Base64.URL_SAFE );
		}
		return authHeader;
	}

	public String getLoginId()
	{
		return loginId;
	}

	public String getPassword()
	{
		return password;
	}

	public void setAuthHeader( String auth )
	{
		// Overrides the cached header until setLoginId or setPassword clears it.
		authHeader = auth;
	}

	public void setLoginId( String loginId )
	{
		// Clearing the cached header makes the next getAuthHeader rebuild it from the new
		// credentials; setPassword does the same.
		this.authHeader = null;
		this.loginId = loginId;
	}

	public void setPassword( String password )
	{
		this.authHeader = null;
		this.password = password;
	}

	public void setDeviceName( String name )
	{
		deviceName = name;
	}

	public String getDeviceName()
	{
		if ( deviceName == null )
			throw new AssertionError( "Device name should not be NULL" );
		return deviceName;
	}

	public void setToken( String token )
	{
		this.token = token;
	}

	public String getToken()
	{
		return token;
	}

	public boolean isForceAuth()
	{
		return forceAuth;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public String getManufacturer()
	{
		return manufacturer;
	}

	public String getModel()
	{
		return model;
	}

	public String getClientVersion()
	{
		if ( clientVersion == null )
			throw new AssertionError( "Client version should not be NULL" );
		return clientVersion;
	}

	public void setForceAuth( boolean forceAuth )
	{
		this.forceAuth = forceAuth;
	}

	public void setClientVersion( String clientVersion )
	{
		this.clientVersion = clientVersion;
	}

	public final SharedPreferences getPreferences()
	{
		// Returns the default shared preferences of the stored context, fetched anew on each call.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
		return preferences;
	}

	public void setUuid( String uuid )
	{
		this.uuid = uuid;
	}

	public String getUuid()
	{
		if ( uuid == null )
			throw new AssertionError( "UUID should not be NULL" );
		return uuid;
	}

	public void setSystemVersion( String systemVersion )
	{
		this.systemVersion = systemVersion;
	}

	public String getSystemVersion()
	{
		if ( systemVersion == null )
			throw new AssertionError( "System version should not be NULL" );
		return systemVersion;
	}

	public String getProductType()
	{
		return productType;
	}

	public void setProductType( String productType )
	{
		this.productType = productType;
	}

	public String getAppId()
	{
		return appId;
	}

	public void setAppId( String appId )
	{
		this.appId = appId;
	}

	public String getRelayType()
	{
		return relayType;
	}

	public void setRelayType( String relayType )
	{
		this.relayType = relayType;
	}

	public String getApiAddress()
	{
		if ( apiAddress == null )
			throw new AssertionError( "API address should not be NULL" );
		return apiAddress;
	}

	public int getApiPort()
	{
		if ( apiPort == 0 )
			throw new AssertionError( "API port should not be 0" );
		return apiPort;
	}

	public String getApiScheme()
	{
		if ( apiScheme == null )
			throw new AssertionError( "API scheme should not be NULL" );
		return apiScheme;
	}

	public void setApiAddress( String apiAddress )
	{
		// The raw value is stored first. A null therefore clears the address while scheme and port
		// keep their old values, and a malformed URL leaves the raw text in this field.
		this.apiAddress = apiAddress;
		if ( apiAddress != null )
		{
			try
			{
				if ( !apiAddress.startsWith( "http://" ) && !apiAddress.startsWith( "https://" ) )
					apiAddress = "https://" + apiAddress; // default to https
				URL url = new URL( apiAddress );

				apiScheme = url.getProtocol();
				this.apiAddress = url.getHost();

				int apiPort = url.getPort();
				if ( apiPort <= 0 || apiPort > 65535 )
				{ // port not specified in url or invalid, determine port from scheme
					if ( apiScheme.equalsIgnoreCase( "http" ) )
						apiPort = 80;
					else
						apiPort = 443;
				}

				this.apiPort = apiPort;
			}
			catch ( MalformedURLException e )
			{
				e.printStackTrace();
			}
		}
	}
}
