/*
 * Reports the outcome and duration of finished API calls. reportApiEnd maps the HTTP code to a
 * result, fills an ApiTrackRecord from the shared ApiConfig and hands its text to a new
 * ClientTask. A single instance is kept, and nothing is reported until setEnabled(true) is called.
 */
package com.galsario.remote.fulong;

import android.content.SharedPreferences;

import com.galsario.remote.fulong.logger.StLogger;
import com.galsario.remote.fulong.task.ClientTask;
import com.galsario.remote.utils.SystemInfo;

import java.util.Date;

public class ApiTracker
{
	private static final StLogger logger = StLogger.create( "ST-Fulong", StLogger.LEVEL_DEBUG );

	private static ApiTracker instance = null;

	private ApiConfig config;
	private ClientTask task;
	private SharedPreferences preferences = null;

	private boolean enabled = false;

	private ApiTracker( ApiConfig config )
	{
		this.config = config;
		preferences = config.getPreferences();
	}

	/**
	 * Only the first call's config is used; once the instance exists, later arguments are ignored.
	 */
	public static ApiTracker getInstance( ApiConfig config )
	{
		if ( instance == null )
			instance = new ApiTracker( config );
		return instance;
	}

	/* NOTE: every 'Date' must base on 'current system time' */
	public Date currentTime()
	{
		return new Date();
	}

	public void reportApiEnd( Date startTime, int httpCode, int apiId )
	{
		if ( enabled )
		{
			if ( logger.isVerboseEnabled() )
				logger.verbose( "BEApiTackAgent:apiTrackingEnd+ api=" + apiId );

			Date endTime = new Date();
			// Milliseconds, cast to int; a start 250 ms before now gives 250.
			int duration = (int) ( endTime.getTime() - startTime.getTime() ); // unit = ms

			int result = 0;
			switch ( httpCode )
			{
				case 200:
					result = 1; // success
					break;
				case 408:
					result = 2; // timeout
					break;
				case 0:
					result = 3; // cancelled (we use the status-code '0' to
								// represent it)
					break;
			}

			// Code 0 stands for a user cancel and produces no record.
			if ( 3 == result ) // let cancel-status ignore
			{
				if ( logger.isVerboseEnabled() )
					logger.verbose( "BEApiTackAgent:apiTrackingEnd- <User Cancel>" );
			}
			else
			{
				String error = "0";

				// Any code other than 200, 408 or 0 leaves result at 0, so a 500 sends error
				// "500". Success and timeout send "0".
				if ( result == 0 ) // failed
					error = Integer.toString( httpCode );

				ApiTrackRecord record = new ApiTrackRecord();
				record.setClientId( config.getUuid() );
				record.setAppVersion( config.getClientVersion() );
				record.setOsVersion( config.getSystemVersion() );
				record.setDevType( Integer.toString( SystemInfo.getDeviceType() ) );
				record.setApiId( Integer.toString( apiId ) );
				// The retry-count slot carries the result code 1, 2 or 0.
				record.setRetryCount( Integer.toString( result ) );
				record.setDuration( Integer.toString( duration ) );
				record.setError( error );

				task = new ClientTask( config, record.toString() );
				task.start();

				if ( logger.isVerboseEnabled() )
					logger.verbose( "BEApiTackAgent:apiTrackingEnd-" );
			}
		}
	}

	public void setEnabled( boolean value )
	{
		enabled = value;
	}
}
