/*
 * Runs one remote session connection on top of ProgressState and turns its state changes into
 * OnSessionConnectHandler callbacks. The inherited start eventually calls onStart. That reads the
 * server and status beans from the bundle, sets native client options and tracking data, and
 * launches an STSessionConnectThread whose reports return through setStatus. The agent listens to
 * its own state: completion without error calls onConnected, and error codes map to timeout,
 * rejection, cancellation, server error or failure. onStop stops the native session and joins the
 * connect thread in the background, then resets to idle.
 */
package com.galsario.remote.progress;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.galsario.remote.ClientBootstrap;
import com.galsario.remote.JNILib;
import com.galsario.remote.VideoMode;
import com.galsario.remote.config.PolicyConfig;
import com.galsario.remote.bean.BenchmarkBean;
import com.galsario.remote.bean.ProgressStateBean;
import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.bean.ServerInfoBean;
import com.galsario.remote.bean.ServerStatusBean;
import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.player.AudioRunner;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.utils.Common;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.SystemInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Singleton that drives one remote session connect. It reports results through
 * OnSessionConnectHandler.
 */
public class STConnectingAgent extends ProgressState implements
		STSessionConnectThread.OnStateChangedListener {

	final StLogger logger = StLogger.getLogger("Lib.Client-STConnector", StLogger.LEVEL_VERBOSE);

	/**
	 * Replaced on every onStart; the getters below return null until the first start.
	 */
	STSessionConnectThread sessionConnectThread = null;

	private Context context = null;
	private ApiConfig fulongContext = null;

	/**
	 * Filled by Common.applyHardwareProfile in configJNIClient; its decoder and render types are
	 * then passed to the native side.
	 */
	private final VideoMode sessionOptions = new VideoMode(1, 1);
	private static STConnectingAgent instance = null;

	/**
	 * Registered on this agent in the constructor. notifyStateChanged calls it with the
	 * ProgressState monitor held, so handler callbacks run under that lock.
	 */
	private ProgressState.OnStateChangedListener connectStateListener = new ProgressState.OnStateChangedListener() {
		@Override
		public void onStateChanged(ProgressStateBean prog) {
			if (prog != null) {
				if (logger.isDebugEnabled())
					logger.debug("PortalJoinActivity::ViewUpdate State=<" + ProgressState.stateName(prog.State)
							+ "> error=" + prog.Error);

				if (STATE_COMPLETED == prog.State) {
					if (prog.Error == 0) {
						if(sessionConnectHandler != null)
							sessionConnectHandler.onConnected();
						
					} else {

						if(logger.isWarnEnabled())
							logger.warn("STConnectingAgent::onStateChanged, should not enter here!");
						if(sessionConnectHandler != null)
							sessionConnectHandler.onFailed();
					}
				} else if (STATE_ERROR == prog.State) {

					// Codes go to the handler as given; any code not listed, such as 5, falls to
					// onFailed. After this returns, ProgressState calls stop because the state is
					// STATE_ERROR.
					switch (prog.Error) {
					case -98:
					case -97:
						if(sessionConnectHandler != null)
							sessionConnectHandler.onServerError(prog.Error);
						break;

					case -1:
						if(sessionConnectHandler != null)
							sessionConnectHandler.onCancelled();
						
						break;

					case 0:
						break;
						
					case 1:
					case 23:
						if(sessionConnectHandler != null)
							sessionConnectHandler.onTimeout();
						break;
						
					case 2:
						if(sessionConnectHandler != null)
							sessionConnectHandler.onRejected();
						break;

					default:
						if(sessionConnectHandler != null) {
							sessionConnectHandler.onFailed();
						}
						break;
					}
				}

				if (logger.isVerboseEnabled())
					logger.verbose("PortalJoinActivity::viewUpdate-");
			}
		}

	};

	private AudioRunner player;

	/**
	 * Instances come only from getInstance; the bootstrap is initialized before the client info is
	 * read from it.
	 */
	private STConnectingAgent(Context context) {
		this.context = context;
		
		ClientBootstrap.initialize(context);
        
        fulongContext = ClientBootstrap.getClientInfo(this.context);
        
        this.setOnStateChangedListener(connectStateListener);
	}

	/**
	 * Synchronized lazy singleton: the context from the first call is kept and later ones are
	 * ignored.
	 */
	public static synchronized STConnectingAgent getInstance(Context context) {
		if (instance == null)
			instance = new STConnectingAgent(context);
		return instance;
	}

	public ServerInfoBean getServerInfo() {
		if (sessionConnectThread != null)
			return sessionConnectThread.getServerInfo();
		else
			return null;
	}

	public ServerStatusBean getServerStatus() {
		if (sessionConnectThread != null)
			return sessionConnectThread.getServerStatus();
		else
			return null;
	}

	public ServerBean getServer() {
		if (sessionConnectThread != null)
			return sessionConnectThread.getServerBean();
		else
			return null;
	}

	// Get start time
	public Date getStartTime() {
		if (sessionConnectThread != null)
			return sessionConnectThread.getStartTime();
		else
			return null;
	}

	// Get end time
	public Date getEndTime() {
		if (sessionConnectThread != null)
			return sessionConnectThread.getEndTime();
		else
			return null;
	}

	@Override
	protected void onStart(Bundle bundle) {
		super.onStart(bundle);

		Bundle initData = bundle;

		// Both beans are looked up under their class's canonical name; a missing status bean
		// arrives as null and configJNIClient falls back to defaults.
		ServerBean serverData = (ServerBean) initData.getSerializable(ServerBean.class.getCanonicalName());
		ServerStatusBean statusData = (ServerStatusBean) initData.getSerializable(ServerStatusBean.class.getCanonicalName());

		// Native options and tracking are set before the connect thread is created.
		configJNIClient(statusData);

		// Carries the active id that the poller set just before calling onStart.
		sessionConnectThread = new STSessionConnectThread(context, this.getActiveId());
		sessionConnectThread.setSessionData(serverData, statusData);

		// Thread reports come back through onStateChanged below and feed setStatus.
		sessionConnectThread.setOnStateChangedListener(this);

		sessionConnectThread.setName("STRSessionConnect");

		sessionConnectThread.start();
	}

	@Override
	protected void onStop() {

		super.onStop();

		// Stop the native session
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Runs on its own thread, so onStop returns without waiting for the native stop.
				JNILib.nativeSessionStop();
			}
		}).start();

		// Interrupt connection thread
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (null != sessionConnectThread)
					try {
						sessionConnectThread.interrupt();
						// Waits for the interrupted connect thread to finish; only then is the
						// state reset to STATE_IDLE, which lets a waiting start poller proceed.
						sessionConnectThread.join();
					} catch (Exception e) {
					}

				// Reset state
				setStatus(STATE_IDLE, 0);
			}
		}).start();
	}

	@Override
	public void onStateChanged(ProgressStateBean prog) {
		// setStatus ignores a repeated state and reports only for the active session.
		this.setStatus(prog.State, prog.Error);
	}
	
	public void startSessionDisplay() {
		if (logger.isDebugEnabled())
			logger.debug("PortalJoinActivity::startSessionDisplay+");

		// Start the native session
		JNILib.nativeSessionStart();

		// Start audio player
		if (player == null) {
			// Made once per display; endSession clears it so the next display creates a new
			// player.
			player = new AudioRunner();
			// Low latency is chosen when the server's work type is relay; getServer is null before
			// any start.
			player.setLowLatency(getServer().getMacWorkType() == ServerBean.WORK_TYPE_RELAY);
			player.start();
		}

		if (logger.isDebugEnabled())
			logger.debug("PortalJoinActivity::startSessionDisplay-");
	}

	public void endSession(Bundle bundle) {
		// stop sets STATE_STOPPING and schedules the native stop and thread join; a null player
		// below throws and is absorbed by the catch, and the field is cleared either way.
		stop();

		// Stop player
		try {
			player.interrupt();
			player.join();
		} catch (Exception e) {
		} finally {
			player = null;
		}

		if(bundle != null) {
			// The touch mode stored under "TouchMode" is saved on the current server bean;
			// failures, such as no server yet, are ignored.
			TouchMode tm = (TouchMode) bundle.getSerializable("TouchMode");
			try {
				getServer().setMacSessionTouchMode(tm);
			} catch (Exception e) {
			}
		}

		try {
			fillBenchmarkToTracker();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sets login fields and the API address on the bootstrap's client info and forces
	 * authentication.
	 */
	public void configFulongContext(String address) {
		if (logger.isDebugEnabled())
			logger.debug(getClass().getSimpleName() + "::configFulongContext, address=" + address);
		
		fulongContext.setLoginId("user@login.example");
		fulongContext.setPassword("<password>");
		
		fulongContext.setApiAddress(address);
		fulongContext.setForceAuth(true);
	}
	
	private void configJNIClient(ServerStatusBean bean) {

		if (bean == null && logger.isInfoEnabled())
			logger.info("STConnectingAgent::configJNIClient, null option !");

		// Native client options
		JNILib.nativeSetOption(12, 1);

		JNILib.nativeSetOption(20, 1);

		// The policy is sent as its enum ordinal, so reordering that enum changes the value sent.
		JNILib.nativeSetPolicy(PolicyConfig.getPolicy().ordinal());

		JNILib.nativeSetOption(3, 30);
		JNILib.nativeSetOption(4, 30);

		// A null bean means compatible mode is off.
		boolean bCompatible = bean != null ? bean.bCompatibleMode : false;

		Common.applyHardwareProfile(sessionOptions, bCompatible);

		// Option 23 gets 5 * 60 = 300 when running in background is set, otherwise 0.
		if (bean != null && bean.bRunBackground) {
			JNILib.nativeSetOption(23, 5 * 60);
		} else {
			JNILib.nativeSetOption(23, 0);
		}

		JNILib.nativeSetOption(22, 1);

		JNILib.nativeSetOption(13, sessionOptions.decoderType);
		JNILib.nativeSetOption(0, sessionOptions.renderType);

		initTracking(context);
	}

	private void initTracking(Context activity) {
		// Stays empty when the package lookup fails.
		String versionName = "";
	    try {
	        PackageInfo packageInfo = activity.getPackageManager()
	                .getPackageInfo(activity.getPackageName(), 0);
	        versionName = packageInfo.versionName;
	    } catch (PackageManager.NameNotFoundException e) {
	    }

		// Eight slots in a fixed order for the native side; unused ones are empty strings.
		String[] trackingParam = new String[8];
		trackingParam[0] = SystemInfo.getUniqueId();
		trackingParam[1] = activity.getPackageName();
		trackingParam[2] = versionName;
		trackingParam[3] = String.valueOf(2);
		trackingParam[4] = "0000000000000000";
		trackingParam[5] = "";
		trackingParam[6] = "";
		trackingParam[7] = "";
		
		JNILib.nativeInitTrackingParam(trackingParam);
	}

	private void logSessionTime() {
		Date st = this.getStartTime();
		Date ed = this.getEndTime();

		long duration = (ed.getTime() - st.getTime());

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String startTime = df.format(st);
	}

	private void fillBenchmarkToTracker() {
		Date firstCallbackTime = new Date();

		BenchmarkBean bm = new BenchmarkBean();

		JNILib.nativeGetBenchmark(bm, 1000);

		// Reads the connect thread's start and end times; a null time throws, which endSession
		// catches.
		logSessionTime();

		long benchMarkTime = bm.m_first_frame * 1000L;

		long zeroTime = 0;

		zeroTime = this.getStartTime().getTime();

		long diff = benchMarkTime - zeroTime;
		long totalDiff;
		try {
			totalDiff = (firstCallbackTime.getTime() - benchMarkTime) / 1000;
		} catch (Exception e) {
			if (logger.isErrorEnabled())
				logger.error("PortalJoinActivity::fillBenchmarkToTracker "
						+ e.toString());
		}
	}

	
	/**
	 * Read by connectStateListener on each reported state; while null, results are dropped.
	 */
	OnSessionConnectHandler sessionConnectHandler;
	
	public void setOnSessionConnectHandler(OnSessionConnectHandler sch) {
		sessionConnectHandler = sch;
	}

	public interface OnSessionConnectHandler {

		public void onConnected();
		public void onFailed();
		public void onRejected();
		public void onTimeout();
		public void onCancelled();
		public void onServerError(int errorCode);

	}
}
