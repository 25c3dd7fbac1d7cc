package com.galsario.streamer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.task.FulongTask;
import com.galsario.remote.fulong.task.LoginTask;
import com.galsario.remote.fulong.task.ProbeTask;
import com.galsario.remote.fulong.task.RelayTask;
import com.galsario.remote.fulong.task.ServiceTokenTask;
import com.galsario.remote.fulong.task.SystemCrisisTask;
import com.galsario.remote.fulong.task.TaskWaiter;
import com.galsario.remote.fulong.task.WaitTask;
import com.galsario.remote.utils.StLogger;
import com.galsario.remote.utils.SystemInfo;
import com.galsario.streamer.service.agent.ServiceConnector;
import com.galsario.streamer.system.StreamerThread;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The streamer service. Clients bind it (service.agent.ServiceConnector) and talk to it through a
 * Messenger: IncomingHandler answers their requests on a worker thread, ProcessHandler turns the
 * streamer server's session events into messages to every registered client.
 */
public class StreamerService extends Service {
	// Debugging
	static final StLogger LOG = StLogger.getLogger("Lib.StreamerService", StLogger.LEVEL_DEBUG);

	/**
	 * The options of StreamerServiceImpl.nativeSetOption: the ordinal is the native option id.
	 */
	public enum SRS_NATIVE_SET_OPION {
		SRS_OPT_OTM_PEER_MAX, SRS_OPT_OTM_CAP_INPUT_CHG
	}

	/**
	 * The reply messengers of the registered clients.
	 */
	final List<Messenger> clients = new CopyOnWriteArrayList<Messenger>();

	StreamerServiceImpl serviceImpl;

	volatile boolean serverStarted;

	volatile boolean sessionStarted;

	/**
	 * Whether resetSession runs when a session stops.
	 */
	volatile boolean resetOnSessionStop;

	private HandlerThread incomingThread;

	private Messenger messenger;

	private StreamerThread pollThread;

	/**
	 * The session code of the last share, kept for the next unless deleted, and the account it
	 * was had with.
	 */
	private String keptToken;

	private ApiConfig shareConfig;

	@Override
	public void onCreate() {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerService::onCreate");
		super.onCreate();
		serviceImpl = new StreamerServiceImpl(this);
		serviceImpl.setSessionCallback(new ProcessHandler(this));

		// The requests block while they wait for the account API, so they run off the main thread.
		incomingThread = new HandlerThread("StreamerService-Incoming");
		incomingThread.start();
		messenger = new Messenger(new IncomingHandler(this, incomingThread.getLooper()));

		pollThread = new StreamerThread() {
			@Override
			public void run() {
				while (!isClosing()) {
					serviceImpl.pollMessages();
				}
			}
		};
		pollThread.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerService::onBind intent:" + intent);
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		if (LOG.isVerboseEnabled())
			LOG.verbose("StreamerService::onDestroy");
		stopServer(null, true);
		pollThread.shutdown(true);
		incomingThread.quit();
		super.onDestroy();
	}

	/**
	 * Starts sharing: a session code from the account API (the one kept from the last share when
	 * tokenReuse is set), the relay where viewers reach this device, then the streamer server.
	 *
	 * @return the Bundle of the start reply (ServiceConnector.KEY_UUID, KEY_TOKEN, KEY_PORT), or null
	 *         when the server did not start
	 */
	Bundle startServer(String spAddress, String spid, String passwd, boolean tokenReuse) {
		ApiConfig config = newApiConfig(spAddress);
		config.setLoginId(spid);
		config.setPassword(passwd);
		String token = tokenReuse ? keptToken : null;
		try {
			if (token == null) {
				ServiceTokenTask tokenTask = new ServiceTokenTask(config, 2, 2);
				new TaskWaiter(tokenTask).await();
				token = tokenTask.getToken();
			}
			RelayTask relay = new RelayTask(config, config.getUuid());
			if (token == null || new TaskWaiter(relay).await() != FulongTask.ERROR_SUCCESS || relay.getRelay() == null) {
				if (LOG.isWarnEnabled())
					LOG.warn("StreamerService::startServer no session code or relay, the server is not started");
				return null;
			}
			StreamerConfig cfg = new StreamerConfig();
			cfg.spAddress = spAddress;
			cfg.spid = spid;
			cfg.password = passwd;
			cfg.serverUuid = config.getUuid();
			cfg.relayEnabled = true;
			cfg.relayAddress = relay.getHost();
			cfg.relayPort = relay.getPort();
			cfg.relayId = config.getUuid();
			cfg.relayToken = relay.getSrcKey();
			serviceImpl.configure(cfg);
			serviceImpl.startServer();
			keptToken = token;
			shareConfig = config;
			Bundle info = new Bundle();
			info.putString(ServiceConnector.KEY_UUID, cfg.serverUuid);
			info.putString(ServiceConnector.KEY_TOKEN, token);
			info.putInt(ServiceConnector.KEY_PORT, cfg.relayPort);
			return info;
		} catch (IllegalArgumentException e) {
			// No URI can be made from the address.
			if (LOG.isWarnEnabled())
				LOG.warn("StreamerService::startServer " + e);
			return null;
		}
	}

	/**
	 * Stops sharing; the session code is deleted from the account API unless it is to be reused.
	 * The clients hear of the stop (MSG_REGISTER, ResultCallback.onRegistered) before the status.
	 */
	void stopServer(String token, boolean reuseToken) {
		if (serverStarted) {
			serviceImpl.stopServer();
			if (!reuseToken && token != null) {
				new TaskWaiter(new ProbeTask(shareConfig, token)).await();
				keptToken = null;
			}
			sendToClients(Message.obtain(null, ServiceConnector.MSG_REGISTER));
		}
	}

	/**
	 * Account requests, sent to the account API at the address the user gave: each fills resp
	 * before it returns (arg1 > 0 on success, arg2 the FulongTask result code, obj the description:
	 * both services run in the app's process), and IncomingHandler sends it.
	 */
	void verify(String spAddress, String spid, String passwd, Message resp) {
		ApiConfig config = newApiConfig(spAddress);
		config.setLoginId(spid);
		config.setPassword(passwd);
		runAccountTask(new LoginTask(config, null), resp);
	}

	void createAccount(String spAddress, String email, String passwd, Message resp) {
		// The dialog has checked that both typed passwords match: the confirmation is the password.
		runAccountTask(new SystemCrisisTask(newApiConfig(spAddress), email, passwd, passwd), resp);
	}

	void forgotPassword(String spAddress, String email, Message resp) {
		runAccountTask(new WaitTask(newApiConfig(spAddress), email), resp);
	}

	private ApiConfig newApiConfig(String spAddress) {
		ApiConfig config = new ApiConfig(this);
		config.setApiAddress(spAddress);
		config.setUuid(SystemInfo.getUniqueId(this));
		return config;
	}

	/**
	 * Runs the task to its end and fills resp from its result code and the server's messages; with
	 * no message the description tells the code, but a timeout's stays empty for the client's own.
	 */
	private void runAccountTask(FulongTask task, Message resp) {
		int code;
		try {
			code = new TaskWaiter(task).await();
		} catch (IllegalArgumentException e) {
			// ApiRequest makes no URI from the address: the server cannot be reached, as with an
			// unknown host.
			if (LOG.isWarnEnabled())
				LOG.warn("StreamerService::runAccountTask " + e);
			code = FulongTask.ERROR_NONE;
		}
		String desc = null;
		if (task.getMessages() != null)
			desc = TextUtils.join("\n", task.getMessages());
		else if (code == FulongTask.ERROR_NONE)
			desc = getString(R.string.streamer_account_unavailable);
		else if (code == FulongTask.ERROR_AUTH)
			desc = getString(R.string.streamer_account_unknown);
		else if (code != FulongTask.ERROR_SUCCESS && code != FulongTask.ERROR_TIMEOUT)
			desc = getString(R.string.streamer_account_error, code);
		resp.arg1 = code == FulongTask.ERROR_SUCCESS ? 1 : 0;
		resp.arg2 = code;
		resp.obj = desc;
	}

	/**
	 * Called when a viewer's session has started.
	 */
	void onSessionStarted() {
		if (LOG.isInfoEnabled())
			LOG.info("StreamerService::onSessionStarted");
	}

	/**
	 * Called when a session has stopped and resetOnSessionStop is set; the service keeps no session
	 * state to reset, so it only logs.
	 */
	void resetSession(long delayMs) {
		if (LOG.isInfoEnabled())
			LOG.info("StreamerService::resetSession delay:" + delayMs);
	}

	/**
	 * Records the server and session status (-1 leaves one as it is) and tells every client.
	 */
	void updateStatus(int server, int session) {
		if (server != ServiceConnector.NOT_SET)
			serverStarted = server == ServiceConnector.ENABLED;
		if (session != ServiceConnector.NOT_SET)
			sessionStarted = session == ServiceConnector.ENABLED;
		sendToClients(Message.obtain(null, ServiceConnector.MSG_STATUS_CHANGE, server, session));
	}

	/**
	 * Tells every client that a participant joined, left or changed.
	 */
	void notifyParticipantChanged(int otmId, Bundle extras) {
		Message msg = Message.obtain(null, ServiceConnector.MSG_PARTICIPANT_CHANGE, otmId, 0);
		msg.setData(extras);
		sendToClients(msg);
	}

	private void sendToClients(Message msg) {
		for (Messenger client : clients) {
			try {
				client.send(Message.obtain(msg));
			} catch (RemoteException e) {
				// The client is gone.
				clients.remove(client);
			}
		}
		msg.recycle();
	}
}
