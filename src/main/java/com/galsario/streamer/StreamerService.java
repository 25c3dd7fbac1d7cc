package com.galsario.streamer;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galsario.cobrowser.free.R;
import com.galsario.remote.utils.StLogger;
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
	static final StLogger LOG = StLogger.getLogger("Lib.StreamerService", 3);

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
	 * Starts sharing.
	 *
	 * @return the Bundle of the start reply (ServiceConnector.KEY_UUID, KEY_TOKEN, KEY_PORT), or null
	 *         when the server did not start
	 */
	Bundle startServer(String spAddress, String spid, String passwd, boolean tokenReuse) {
		if (LOG.isWarnEnabled())
			LOG.warn("StreamerService::startServer no session code can be had, the server is not started");
		return null;
	}

	/**
	 * Stops sharing.
	 */
	void stopServer(String token, boolean reuseToken) {
		if (serverStarted) {
			serviceImpl.stopServer();
		}
	}

	/**
	 * Account requests: each fills resp before it returns (arg1 > 0 on success, arg2 the code, obj
	 * the description), and IncomingHandler sends it. They fail while no account API client answers
	 * them.
	 */
	void verify(String spAddress, String spid, String passwd, Message resp) {
		replyUnavailable(resp);
	}

	void createAccount(String spAddress, String email, String passwd, Message resp) {
		replyUnavailable(resp);
	}

	void forgotPassword(String spAddress, String email, Message resp) {
		replyUnavailable(resp);
	}

	private void replyUnavailable(Message resp) {
		resp.arg1 = 0;
		resp.arg2 = ServiceConnector.NOT_SET;
		resp.obj = getString(R.string.streamer_account_unavailable);
	}

	/**
	 * Called when a viewer's session has started.
	 */
	void onSessionStarted() {
		if (LOG.isInfoEnabled())
			LOG.info("StreamerService::onSessionStarted");
	}

	/**
	 * Called when a session has stopped and resetOnSessionStop is set; nothing sets it yet, so there
	 * is nothing to reset.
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
	void doMessager(int otmId, Bundle extras) {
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
