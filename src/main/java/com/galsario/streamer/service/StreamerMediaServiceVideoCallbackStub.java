package com.galsario.streamer.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.InputEvent;
import android.view.Surface;

/**
 * The video source's side of IStreamerMediaServiceVideoCallback, and asInterface for the service.
 */
public abstract class StreamerMediaServiceVideoCallbackStub extends Binder implements IStreamerMediaServiceVideoCallback {
	static final int TRANSACTION_onSessionStarted = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_onSessionStopped = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_onFrameRequested = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_dispatchInputEvent = IBinder.FIRST_CALL_TRANSACTION + 3;

	public StreamerMediaServiceVideoCallbackStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The callback behind a binder: the stub itself in the same process, else a proxy.
	 */
	public static IStreamerMediaServiceVideoCallback asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IStreamerMediaServiceVideoCallback) {
			return (IStreamerMediaServiceVideoCallback) local;
		}
		return new Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
			case TRANSACTION_onSessionStarted:
				data.enforceInterface(DESCRIPTOR);
				onSessionStarted(data.readInt() != 0 ? Surface.CREATOR.createFromParcel(data) : null);
				return true;
			case TRANSACTION_onSessionStopped:
				data.enforceInterface(DESCRIPTOR);
				onSessionStopped();
				return true;
			case TRANSACTION_onFrameRequested:
				data.enforceInterface(DESCRIPTOR);
				onFrameRequested(data.readInt() != 0);
				return true;
			case TRANSACTION_dispatchInputEvent:
				data.enforceInterface(DESCRIPTOR);
				dispatchInputEvent(data.readInt() != 0 ? InputEvent.CREATOR.createFromParcel(data) : null);
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}

	private static class Proxy implements IStreamerMediaServiceVideoCallback {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public void onSessionStarted(Surface surface) throws RemoteException {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				if (surface != null) {
					data.writeInt(1);
					surface.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				remote.transact(TRANSACTION_onSessionStarted, data, null, FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		}

		@Override
		public void onSessionStopped() throws RemoteException {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				remote.transact(TRANSACTION_onSessionStopped, data, null, FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		}

		@Override
		public void onFrameRequested(boolean restart) throws RemoteException {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeInt(restart ? 1 : 0);
				remote.transact(TRANSACTION_onFrameRequested, data, null, FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		}

		@Override
		public void dispatchInputEvent(InputEvent event) throws RemoteException {
			Parcel data = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				if (event != null) {
					data.writeInt(1);
					event.writeToParcel(data, 0);
				} else {
					data.writeInt(0);
				}
				remote.transact(TRANSACTION_dispatchInputEvent, data, null, FLAG_ONEWAY);
			} finally {
				data.recycle();
			}
		}
	}
}
