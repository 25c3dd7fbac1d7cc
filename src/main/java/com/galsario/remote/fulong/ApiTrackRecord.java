/*
 * Collects one API-call tracking entry as strings and renders it as a comma-separated key=value
 * line. The schema, platform, app type and OS type fields keep their defaults. toString requires a
 * client id and a device type to be set first.
 */
package com.galsario.remote.fulong;

import android.text.TextUtils;

public class ApiTrackRecord
{
	private String schemaVersion = "1";
	private String platform = "2";
	private String appType = "1";
	private String appVersion = "0.0.0.0";
	private String clientId = "";
	private String clientDevType = "0";
	private String osType = "2";
	private String osVersion = "0";
	private String apiId;
	private String retryCount;
	private String duration;
	private String error;

	public void setAppVersion( String appVersion )
	{
		this.appVersion = appVersion;
	}

	public void setOsVersion( String osVersion )
	{
		this.osVersion = osVersion;
	}

	public void setApiId( String apiId )
	{
		this.apiId = apiId;
	}

	public void setRetryCount( String retryCount )
	{
		this.retryCount = retryCount;
	}

	public void setDuration( String duration )
	{
		this.duration = duration;
	}

	public void setError( String err )
	{
		error = err;
	}

	public void setClientId( String clientId )
	{
		this.clientId = clientId;
	}

	public void setDevType( String devType )
	{
		clientDevType = devType;
	}

	@Override
	public String toString()
	{
		// Both checks throw AssertionError, so setClientId with a non-empty value and setDevType
		// with anything but "0" must be called before rendering.
		if ( TextUtils.isEmpty( clientId ) )
			throw new AssertionError( "clientId (UUID) should not be null" );

		if ( "0".equals( clientDevType ) )
			throw new AssertionError( "clientDevType should not be 0" );

		// Any api, r, t or error value that was never set prints as null.
		return String
				.format( "ver=%s,p=%s,a=%s,v=%s,id=%s,os=%s,osver=%s,d=%s,api=%s,r=%s,t=%s,error=%s",
						schemaVersion, platform,
						appType, appVersion,
						clientId, osType, osVersion, clientDevType,
						apiId, retryCount, duration,
						error );
	}
}
