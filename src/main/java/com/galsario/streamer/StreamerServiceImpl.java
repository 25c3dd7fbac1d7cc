package com.galsario.streamer;

import android.content.Context;

import com.galsario.remote.android.device.SurfaceVideoCapture18;
import com.galsario.remote.utils.StLogger;
import com.galsario.streamer.crypto.CryptoUtils;
import com.galsario.streamer.crypto.Digest;
import com.galsario.streamer.input.EventInjectorBase;
import com.galsario.streamer.jni.ANativeObject;
import com.galsario.streamer.jni.MessageBus;
import com.galsario.streamer.platform.PlatformServiceClient;

import java.io.InputStream;

import proguard.annotation.KeepName;

public class StreamerServiceImpl extends ANativeObject {
	// Debugging
	static final StLogger LOG = StLogger.getLogger("Lib.Streamer-Service", StLogger.LEVEL_DEBUG);

	@KeepName
	private PlatformServiceClient mPlatform;

	@KeepName
	private final MessageBus mMessageBus = new MessageBus();

	@KeepName
	private final SurfaceVideoCapture18 mVideoCapture = new SurfaceVideoCapture18(mMessageBus);

	@KeepName
	private final EventInjectorBase mEventInjector = new EventInjectorBase(mMessageBus);

	private final Context context;

	private native void nativeSetContext(Context context);

	private native void nativeInit(int messageQueueId, byte[] certificate, int certificateLength);

	private native void nativeDeinit();

	private native int nativeDequeueMessage();

	final native void nativeConfigDisplay(int width, int height);

	private native void nativeStart();

	private native void nativeStop();

	private native void nativeConfigSessionManager(int policyType, String spid, String password,
			 byte[] authKey, String spAddress, String scUuid, byte[] serverUuid);

	private native void nativeConfigInetConnector(int port);

	private native void nativeConfigRelayConnector(String address, String id, int port, String token);

	public native void nativeSetOption(int option, int arg1, int arg2);

	public native void nativeSetOptionStr(int option, String value);

	StreamerServiceImpl.SessionCallback sessionCallback;

	private final SurfaceVideoCapture18.SurfaceSizeChangeCallback surfaceSizeChangeCallback = new SurfaceVideoCapture18.SurfaceSizeChangeCallback() {
		@Override
		public void onSurfaceSizeChanged(int width, int height) {
			if (StreamerServiceImpl.LOG.isDebugEnabled())
				StreamerServiceImpl.LOG.debug("StreamerServiceImpl::onSurfaceSizeChange width:" + width + " height:" + height);
			nativeConfigDisplay(width, height);
		}
	};

	private final MessageBus.Callback messageCallback = new MessageBus.Callback() {
		private final int idNone = -1;
		private final int idSessionStart = 0;
		private final int idSessionStop = 1;
		private final int idSessionRelayUpdate = 2;
		private final int idMeetingJoin = 3;
		private final int idMeetingLeave = 4;
		private final int idMeetingUpdate = 5;

		@Override
		public void onMessage(MessageBus.Message message) {
			switch (message.id) {
				case idNone:
					if (LOG.isDebugEnabled())
						LOG.debug("StreamerServiceImpl::onMessage- -1");
					break;
				case idSessionStart:
					if (LOG.isDebugEnabled())
						LOG.debug("StreamerServiceImpl::onMessage [SESSION_START]");
					sessionCallback.onSessionStart();
					break;
				case idSessionStop:
					if (LOG.isDebugEnabled())
						LOG.debug("StreamerServiceImpl::onMessage [SESSION_STOP]");
					sessionCallback.onSessionStop();
					break;
				case idSessionRelayUpdate:
					if (LOG.isDebugEnabled())
						LOG.debug("StreamerServiceImpl::onMessage [SESSION_RELAY_UPDATE]");
					sessionCallback.onSessionRelayUpdate(0);
					break;
				case idMeetingJoin:
				case idMeetingLeave:
				case idMeetingUpdate:
					String pszName = message.str_argv[0];
					int unMeetingID = message.int_argv[0];
					boolean bAudioOnly = message.int_argv[1] > 0 ? true : false;
					boolean bForceAudioStart = message.int_argv[2] > 0 ? true : false;
					boolean bForceAudioStop = message.int_argv[3] > 0 ? true : false;
					if (idMeetingJoin == message.id) {
						if (LOG.isVerboseEnabled())
							LOG.verbose("StreamerServiceImpl::onMessage [SESSION_MEETING_JOIN], name=" + pszName);

						sessionCallback.onMeetingUpdate(unMeetingID, pszName, bForceAudioStart, bForceAudioStop, true);
					} else if (idMeetingLeave == message.id) {
						if (LOG.isVerboseEnabled())
							LOG.verbose("StreamerServiceImpl::onMessage [SESSION_MEETING_LEAVE], name=" + pszName);

						sessionCallback.onMeetingUpdate(unMeetingID, pszName, bForceAudioStart, bForceAudioStop, false);
					} else {
						if (LOG.isVerboseEnabled())
							LOG.verbose("StreamerServiceImpl::onMessage [SESSION_MEETING_UPDATE], name=" + pszName);

						sessionCallback.onMeetingUpdate(unMeetingID, pszName, bForceAudioStart, bForceAudioStop, true);
					}
					break;
				default:
					throw new IllegalArgumentException("invalid event " + message.id);
			}
		}
	};

	public StreamerServiceImpl(Context context) {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerServiceImpl::constructor");
		int msqId = this.mMessageBus.registerCallback(this.messageCallback);
		this.context = context;
		this.mPlatform = new PlatformServiceClient(context);
		this.mVideoCapture.setSizeChangeCallback(this.surfaceSizeChangeCallback);

		StringBuffer buffer = new StringBuffer();
		try {
			InputStream pemFile = context.getAssets().open("SRServer.pem");
			byte[] data = new byte[1024];
			int readSize;

			while (-1 != (readSize = pemFile.read(data)))
				buffer.append(new String(data, 0, readSize));
		} catch (Exception e) {
			if (LOG.isErrorEnabled())
				LOG.error("StreamerServiceImpl::constructor", e);
		}

		nativeSetContext(context);
		nativeInit(msqId, buffer.toString().getBytes(), buffer.length());
	}

	@Override
	protected void finalize() throws Throwable {
		nativeDeinit();
		super.finalize();
	}

	/**
	 * Start streamer server
	 *
	 * @return true
	 */
	public boolean startServer() {
		if (LOG.isDebugEnabled())
			LOG.debug("StreamerServiceImpl::startServer");
		this.mPlatform.start();
		nativeStart();
		this.mVideoCapture.bindMediaService(this.context);
		this.mEventInjector.bindMediaService(this.context);
		return true;
	}

	/**
	 * Stop streamer server
	 *
	 */
	public void stopServer() {
		if (LOG.isDebugEnabled())
			LOG.debug("StreamerServiceImpl::stopServer");
		nativeStop();
		this.mPlatform.stop();
		this.mVideoCapture.unbindMediaService(this.context);
		this.mEventInjector.unbindMediaService(this.context);
	}

	public void pollMessages() {
		this.mMessageBus.poll();
	}

	public void configure(StreamerConfig cfg) {
		if (LOG.isDebugEnabled())
			LOG.debug("StreamerServiceImpl::config");
		if (cfg.inetEnabled) {
			nativeConfigInetConnector(cfg.inetPort);
		}

		if (cfg.relayEnabled) {
			nativeConfigRelayConnector(cfg.relayAddress, cfg.relayId, cfg.relayPort, cfg.relayToken);
		}

		byte[] authKey = getAuthKey(cfg.scUuid, cfg.serverUuid, cfg.spid);
		nativeConfigSessionManager(POLICY_TYPE.POLICY_STE.ordinal(), cfg.spid, cfg.password, authKey, cfg.spAddress,
				cfg.scUuid, CryptoUtils.hexToBytes(cfg.serverUuid));
	}

	public void configureRelay(StreamerConfig cfg) {
		if (cfg.relayEnabled) {
			nativeConfigRelayConnector(cfg.relayAddress, cfg.relayId, cfg.relayPort, cfg.relayToken);
		}
	}

	public byte[] getAuthKey(String scUuid, String serverUuid, String spid) {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerServiceImpl::getAuthKey");
		int length = 20;
		byte[] authKey = new byte[length];
		byte scUuidBytes[] = null;
		byte[] concat = null;

		if (null != scUuid) {
			scUuidBytes = scUuid.getBytes();
		}

		int concatLen;
		if (null != serverUuid) {
			concatLen = (serverUuid.length() > spid.length()) ? (serverUuid.length()) : (spid.length());
		} else {
			concatLen = spid.length();
		}
		concat = new byte[concatLen];

		byte uuidBytes[] = null;
		if (null != serverUuid && serverUuid.length() > 0) {
			uuidBytes = CryptoUtils.hexToBytes(serverUuid);
		} else {
			uuidBytes = spid.toLowerCase().getBytes();
		}

		try {
			authKey = Digest.sha1OfTwo(scUuidBytes, uuidBytes);
		} catch (Exception e) {
		}

		return authKey;
	}

	public void setSessionCallback(StreamerServiceImpl.SessionCallback callback) {
		this.sessionCallback = callback;
	}

	public enum POLICY_TYPE {
		POLICY_STP, POLICY_STB, POLICY_STE
	}

	static {
		Runtime.getRuntime().loadLibrary("streamer-core");
		Runtime.getRuntime().loadLibrary("streamer-uinput");
		Runtime.getRuntime().loadLibrary("streamer-android");
		Runtime.getRuntime().loadLibrary("streamer-jni");
	}

	public static interface SessionCallback {
		/**
		 * Session started callback.
		 */
		public void onSessionStart();

		/**
		 * Session relay update callback.
		 */
		public void onSessionRelayUpdate(int state);

		/**
		 * Session meeting update callback.
		 */
		public void onMeetingUpdate(int aMeetingID, String pszName, boolean forceAudioStart, boolean forceAudioStop, boolean enableUI);

		/**
		 * Session stopped callback.
		 */
		public void onSessionStop();
	}
}
