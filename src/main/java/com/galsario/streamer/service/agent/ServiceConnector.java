/*
 * Binds to the streamer service in the caller's own package and talks to it through Android
 * Messenger messages. After bindStreamerService succeeds, the system calls mConnection, which
 * wraps the binder in mService, registers mReplyMessenger with MSG_REGISTER and notifies the
 * listener. Each request method then fills a Message, using either a Bundle or arg1/arg2, and
 * sends it on mService. Answers and updates come back to ReplyHandler, which unpacks them and
 * calls the matching ResultCallback method. Requests made while mService is null are dropped after
 * logging, so callers should wait for onServiceConnected and set the callback before any reply
 * arrives.
 */
package com.galsario.streamer.service.agent;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.galsario.remote.utils.StLogger;

public class ServiceConnector {
	/**
	 * Passed to Intent.setClassName(Context, String), which pairs it with the context's own
	 * package name, so the service must be declared in the calling app's package.
	 */
	private static final String SERVICE_CLASS_NAME = "com.galsario.streamer.StreamerService";

	/**
	 * Message codes exchanged with the streamer service
	 */
	public static final int MSG_REGISTER = 0;
	public static final int MSG_UNREGISTER = 1;
	/**
	 * ReplyHandler expects answers under the same code as the request, so MSG_REGISTER,
	 * MSG_START_SERVER, MSG_VERIFY, MSG_CREATE_ACCOUNT and MSG_FORGOT_PWD each serve as both a
	 * request code and a reply code.
	 */
	public static final int MSG_START_SERVER = 2;
	public static final int MSG_STOP_SERVER = 3;
	public static final int MSG_GET_STATUS = 4;
	public static final int MSG_VERIFY = 5;
	public static final int MSG_SET_CONTROL = 6;

	public static final int MSG_CREATE_ACCOUNT = 7;
	public static final int MSG_FORGOT_PWD = 8;

	/**
	 * Codes 100 and 101 have no request method of their own; ReplyHandler takes them as updates
	 * from the service, with values in arg1/arg2 and, for participants, in the bundle.
	 */
	public static final int MSG_STATUS_CHANGE = 100;
	public static final int MSG_PARTICIPANT_CHANGE = 101;

	public static final int NOT_SET = -1;
	public static final int ENABLED = 1;
	public static final int DISABLED = 0;
	public static final int UNSET_VALUE = -1;
	/**
	 * FLAG_ON and FLAG_OFF encode setControl's boolean in arg2, e.g. control=true sends arg2=1.
	 */
	public static final int FLAG_ON = 1;
	public static final int FLAG_OFF = 0;

	/**
	 * KEY_UUID and KEY_PORT are read from the MSG_START_SERVER reply bundle; KEY_TOKEN is read
	 * there too and also written by stopServerWithToken.
	 */
	public static final String KEY_UUID = "UUID";
	public static final String KEY_PORT = "PORT";
	public static final String KEY_TOKEN = "TOKEN";
	/**
	 * Request bundle keys; createAccount reuses KEY_SPID for the email and KEY_PASSWD for the
	 * password, so its bundle has the same keys as verify's and only the message code tells them
	 * apart.
	 */
	public static final String KEY_SP_ADDR = "SPADDR";
	public static final String KEY_SPID = "SPID";
	public static final String KEY_PASSWD = "PASSWD";
	public static final String KEY_TOKEN_REUSE = "TOKEN_REUSE";
	public static final String KEY_MAX_PEER = "MAX_PEER";

	/**
	 * Keys of the MSG_PARTICIPANT_CHANGE bundle; Bundle.getBoolean reads a missing key as false.
	 */
	public static final String KEY_PART_NAME = "PART_NAME";
	public static final String KEY_PART_IS_HOST = "PART_IS_HOST";
	public static final String KEY_PART_IS_CONTROL = "PART_IS_CONTROL";
	public static final String KEY_PART_IS_AVAILABLE = "PART_IS_AVAILABLE";


	/**
	 * Every log call here is wrapped in a level check so the message string is built only when
	 * that level is on.
	 */
	static final StLogger LOG = StLogger.create("Lib.Streamer.Agent", StLogger.LEVEL_DEBUG);

	/**
	 * Service status
	 */
	public boolean isBound() {
		// mService is set in onServiceConnected and cleared by unbindStreamerService or
		// onServiceDisconnected, so a successful bind call alone does not make this true.
		return mService != null;
	}

	public boolean bindStreamerService(Context context) {

		// bindService returns before the connection exists; true only means the request was
		// accepted, and mConnection.onServiceConnected runs later on the main thread.
		Intent i = new Intent();
		i.setClassName(context, SERVICE_CLASS_NAME);
		boolean status = context.bindService(i, mConnection, Context.BIND_AUTO_CREATE);
		if (status) {
			if (LOG.isInfoEnabled()) {
				LOG.info("StreamerAgent:: bind galsario streamer service, " + status);
			}
		} else {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent:: bind galsario streamer service (" + SERVICE_CLASS_NAME + "), " + status);
			}
		}
		return status;
	}

	public void unbindStreamerService(Context context) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("StreamerAgent::doUnbindService");
		}
		// Deregisters before releasing the binding, passing mReplyMessenger as replyTo, the same
		// messenger registered in onServiceConnected.
		if (mService != null) {
			try {
				Message msg = Message.obtain(null, ServiceConnector.MSG_UNREGISTER);
				msg.replyTo = mReplyMessenger;
				mService.send(msg);
			} catch (RemoteException e) {
				// Nothing to do if the service has already gone away.
			}
		}
		// Android throws IllegalArgumentException here if this connection was never bound, so call
		// this only after a successful bindStreamerService.
		context.unbindService(mConnection);
		mService = null;
	}

	public void setResultCallback(ResultCallback listener) {
		mListener = listener;
	}

	/**
	 * Sends MSG_START_SERVER with address, id, token, reuse flag and peer limit in a bundle; the
	 * answer comes back under the same code and reaches onStartServerReply with uuid, token and
	 * port.
	 */
	public void startServer(String spAddr, String spid, String authToken, boolean reuseToken, int maxPeer) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("StreamerAgent::doStartServer SPID:" + spid + ", reusabe:" + reuseToken);
		}
		try {
			Bundle data = new Bundle();
			data.putString(KEY_SP_ADDR, spAddr);
			data.putString(KEY_SPID, spid);
			data.putString(KEY_PASSWD, authToken);
			data.putBoolean(KEY_TOKEN_REUSE, reuseToken);
			data.putInt(KEY_MAX_PEER, maxPeer);

			Message msg = Message.obtain(null, MSG_START_SERVER);
			msg.replyTo = mReplyMessenger;
			msg.setData(data);

			// When not connected, mService is null; the NullPointerException is caught and logged,
			// so nothing is sent and no callback follows. The other request methods handle this
			// the same way.
			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doStartServer Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doStartServer ex:" + e.toString());
			}
			e.printStackTrace();
		}
	}

	/**
	 * Sends the token under KEY_TOKEN and the remember flag under KEY_TOKEN_REUSE; no replyTo is
	 * set, so this message carries no messenger for an answer.
	 */
	public void stopServerWithToken(String token, boolean remember) {
		if (LOG.isDebugEnabled()) {
			LOG.debug("StreamerAgent::doStopServer");
		}
		try {
			Bundle data = new Bundle();
			data.putString(KEY_TOKEN, token);
			data.putBoolean(KEY_TOKEN_REUSE, remember);

			Message msg = Message.obtain(null, MSG_STOP_SERVER);
			msg.setData(data);

			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doStopServer Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doStopServer ex:" + e.toString());
			}
			e.printStackTrace();

		}
	}

	/**
	 * Uses the same code as stopServerWithToken but sends no bundle and no replyTo.
	 */
	public void stopServer() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("StreamerAgent::doStopServer");
		}
		try {
			Message msg = Message.obtain(null, MSG_STOP_SERVER);
			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doStopServer Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doStopServer ex:" + e.toString());
			}
			e.printStackTrace();

		}
	}

	public void getServerStatus() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("StreamerAgent::getServerStatus");
		}
		try {
			// The reply is a MSG_STATUS_CHANGE, handled in ReplyHandler.
			Message msg = Message.obtain(null, MSG_GET_STATUS);
			msg.replyTo = mReplyMessenger;
			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::getServerStatus Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::getServerStatus ex:" + e.toString());
			}
			e.printStackTrace();

		}
	}

	/**
	 * Sends the credentials under the same keys startServer uses; the MSG_VERIFY answer's arg1,
	 * arg2 and obj become onVerifyResult's result, code and message.
	 */
	public void verify(String spdAddr, String spid, String authToken) {
		if (LOG.isVerboseEnabled()) {
			LOG.verbose("StreamerAgent::doVerify ApiAddr:" + spdAddr + " SPID:" + spid);
		}
		try {
			Bundle data = new Bundle();
			data.putString(ServiceConnector.KEY_SP_ADDR, spdAddr);
			data.putString(ServiceConnector.KEY_SPID, spid);
			data.putString(ServiceConnector.KEY_PASSWD, authToken);

			Message msg = Message.obtain(null, MSG_VERIFY);
			msg.replyTo = mReplyMessenger;
			msg.setData(data);

			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doVerify Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doVerify ex:" + e.toString());
			}
			e.printStackTrace();
		}
	}

	/**
	 * Puts the email under KEY_SPID; the MSG_CREATE_ACCOUNT answer reaches onCreateAccountResult.
	 */
	public void createAccount(String spdAddr, String email, String passwd) {
		if (LOG.isVerboseEnabled()) {
			LOG.verbose("StreamerAgent::doCreateAccount ApiAddr:" + spdAddr + " SPID:" + email);
		}
		try {
			Bundle data = new Bundle();
			data.putString(ServiceConnector.KEY_SP_ADDR, spdAddr);
			data.putString(ServiceConnector.KEY_SPID, email);
			data.putString(ServiceConnector.KEY_PASSWD, passwd);

			Message msg = Message.obtain(null, MSG_CREATE_ACCOUNT);
			msg.replyTo = mReplyMessenger;
			msg.setData(data);

			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doCreateAccount Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doCreateAccount ex:" + e.toString());
			}
			e.printStackTrace();
		}
	}

	/**
	 * Sends only the address and the email; the MSG_FORGOT_PWD answer reaches
	 * onForgotPasswordResult.
	 */
	public void forgotPassword(String spdAddr, String email) {
		if (LOG.isVerboseEnabled()) {
			LOG.verbose("StreamerAgent::doForgotPwd ApiAddr:" + spdAddr + " SPID:" + email);
		}
		try {
			Bundle data = new Bundle();
			data.putString(ServiceConnector.KEY_SP_ADDR, spdAddr);
			data.putString(ServiceConnector.KEY_SPID, email);

			Message msg = Message.obtain(null, MSG_FORGOT_PWD);
			msg.replyTo = mReplyMessenger;
			msg.setData(data);

			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doForgotPwd Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doForgotPwd ex:" + e.toString());
			}
			e.printStackTrace();
		}
	}

	public void setControl(int participant, boolean control) {
		if (LOG.isVerboseEnabled()) {
			LOG.verbose("StreamerAgent::doSetControl otmId:" + participant + " isControl:" + control);
		}
		try {
			Message msg = Message.obtain(null, ServiceConnector.MSG_SET_CONTROL);
			msg.replyTo = mReplyMessenger;

			// Uses arg1/arg2 instead of a bundle, e.g. setControl(7, true) sends arg1=7 and
			// arg2=1.
			msg.arg1 = participant;
			msg.arg2 = (control ? ServiceConnector.FLAG_ON : ServiceConnector.FLAG_OFF);

			mService.send(msg);

		} catch (NullPointerException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doSetControl Messenger NULL");
			}
		} catch (RemoteException e) {
			if (LOG.isErrorEnabled()) {
				LOG.error("StreamerAgent::doSetControl ex:" + e.toString());
			}
			e.printStackTrace();
		}
	}

	/*
	 * reply handle
	 */
	class ReplyHandler extends Handler {
		/**
		 * Runs on the Looper of the thread that built this connector and calls mListener without a
		 * null check, so a ResultCallback must be set before any reply arrives; unknown codes fall
		 * to Handler's default, which does nothing.
		 */
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ServiceConnector.MSG_REGISTER:
				mListener.onRegistered();
				break;
			case ServiceConnector.MSG_START_SERVER:
				// Bundle.getString gives null and getInt gives 0 for a missing key, so an
				// incomplete reply passes a null uuid or token and port 0.
				Bundle data = msg.getData();
				if (LOG.isVerboseEnabled()) {
					String uuid = data.getString(ServiceConnector.KEY_UUID);
					int Port = data.getInt(ServiceConnector.KEY_PORT);
					LOG.verbose("StreamerAgent::ReplyHandler::handleMessage START_SERVER UUID:" + uuid + " PORT:" + Port);
				}
				mListener.onStartServerReply(
						data.getString(ServiceConnector.KEY_UUID), 
						data.getString(ServiceConnector.KEY_TOKEN),
						data.getInt(ServiceConnector.KEY_PORT));
				break;
			case ServiceConnector.MSG_VERIFY:
				// Any positive arg1 counts as success, e.g. arg1=1 gives true while 0 or -1 gives
				// false; arg2 passes through as the code, and obj must be a String or null for the
				// cast.
				boolean authResult = (msg.arg1 > 0);
				int authCode = msg.arg2;
				String authDesc = (String) msg.obj;
				if (LOG.isVerboseEnabled()) {
					LOG.verbose("StreamerAgent::ReplyHandler::handleMessage MSG_VERIFY authCode:" + authCode + " authDesc:" + authDesc);
				}
				mListener.onVerifyResult(authResult, authCode, authDesc);
				break;
			case ServiceConnector.MSG_CREATE_ACCOUNT:
				// Decoded the same way as MSG_VERIFY: positive arg1 is success, arg2 is the code
				// and obj is the text.
				boolean create = msg.arg1 > 0;
				int createCode = msg.arg2;
				String createDesc = (String) msg.obj;
				if (LOG.isVerboseEnabled()) {
					LOG.verbose("StreamerAgent::ReplyHandler::handleMessage MSG_CREATE_ACCOUNT creationCode:" + createCode + " creationDesc:"
							+ createDesc);
				}
				mListener.onCreateAccountResult(create, createCode, createDesc);
				break;
			case ServiceConnector.MSG_FORGOT_PWD:
				boolean forgot = msg.arg1 > 0;
				int forgotCode = msg.arg2;
				String forgotDesc = (String) msg.obj;
				if (LOG.isVerboseEnabled()) {
					LOG.verbose("StreamerAgent::ReplyHandler::handleMessage MSG_FORGOT_PWD forgotCode:" + forgotCode + " forgotDesc:" + forgotDesc);
				}
				mListener.onForgotPasswordResult(forgot, forgotCode, forgotDesc);
				break;
			case ServiceConnector.MSG_STATUS_CHANGE:
				if (LOG.isVerboseEnabled()) {
					int ServerStatus = msg.arg1;
					int SessionStatus = msg.arg2;
					LOG.verbose("StreamerAgent::ReplyHandler::handleMessage MSG_STATUS_CHANGE ServerStatus:" + ServerStatus + " SessionStatus:" + SessionStatus);
				}
				// arg1 and arg2 are passed on unchanged as the server status and the session
				// status.
				mListener.onStatusChanged(msg.arg1, msg.arg2);
				break;
			case ServiceConnector.MSG_PARTICIPANT_CHANGE:
				// The participant id comes in arg1 and the rest comes in the bundle.
				int partOtmId = msg.arg1;
				Bundle partData = msg.getData();
				String partName = partData.getString(ServiceConnector.KEY_PART_NAME);
				boolean partIsHost = partData.getBoolean(ServiceConnector.KEY_PART_IS_HOST);
				boolean partIsCtrl = partData.getBoolean(ServiceConnector.KEY_PART_IS_CONTROL);
				boolean partIsAvailable = partData.getBoolean(ServiceConnector.KEY_PART_IS_AVAILABLE);
				if (LOG.isVerboseEnabled()) {

					LOG.verbose("StreamerAgent::ReplyHandler::handleMessage MSG_PARTICIPANT_CHANGE partOtmId:" + partOtmId + " partName:" + partName
								+ " partIsHost:" + partIsHost + " partIsCtrl:" + partIsCtrl+" partIsAvailable:" + partIsAvailable);
				}
				mListener.onParticipantChanged(partOtmId, partName, partIsHost, partIsCtrl, partIsAvailable);
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	/*
	 * listen to the messenger of streamer server
	 */
	private ServiceConnection mConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("StreamerAgent::onStreamerServiceConnected, component="+className);
			}
			// Registering right after wrapping the binder hands the service mReplyMessenger,
			// through which status and participant updates can reach ReplyHandler.
			mService = new Messenger(service);

			try {
				Message msg = Message.obtain(null, ServiceConnector.MSG_REGISTER);
				msg.replyTo = mReplyMessenger;
				mService.send(msg);

			} catch (RemoteException e) {
				// In this case the service has crashed before we could even do
				// anything with it
			}

			// Only this callback is null-checked here, and it fires even when the register send
			// failed.
			if (mListener != null)
				mListener.onServiceConnected();

		}

		// Called when the service's process dies while still bound; Android keeps the binding and
		// calls onServiceConnected again if the service restarts, which registers anew.
		public void onServiceDisconnected(ComponentName className) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("StreamerAgent::onStreamerServiceDisconnected");
			}
			try {
				// The binder may already be dead here, in which case the RemoteException from this
				// send is swallowed.
				mService.send(Message.obtain(null, ServiceConnector.MSG_UNREGISTER));
			} catch (RemoteException e) {
				// There is nothing special we need to do if the service has
				// crashed.
			}
			// Clearing mService makes isBound false and sends later requests down the caught
			// NullPointerException path.
			mService = null;
		}
	};

	/**
	 * messenger of the streamer service
	 */
	Messenger mService;
	/**
	 * Handler() attaches to the constructing thread's Looper and throws if that thread has none,
	 * so ServiceConnector must be created on a Looper thread such as the main thread.
	 */
	final Messenger mReplyMessenger = new Messenger(new ReplyHandler());

	/**
	 * custom listener
	 */
	ResultCallback mListener;

}
