package com.galsario.streamer.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service side of IStreamerMediaService, and asInterface for its clients.
 */
public abstract class StreamerMediaServiceStub extends Binder implements IStreamerMediaService {
	static final int TRANSACTION_registerVideoSourceCallback = IBinder.FIRST_CALL_TRANSACTION;
	static final int TRANSACTION_unregisterVideoSourceCallback = IBinder.FIRST_CALL_TRANSACTION + 1;

	public StreamerMediaServiceStub() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The interface behind a binder: the stub itself in the same process, else a proxy.
	 */
	public static IStreamerMediaService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		android.os.IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IStreamerMediaService) {
			return (IStreamerMediaService) local;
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
			case TRANSACTION_registerVideoSourceCallback: {
				data.enforceInterface(DESCRIPTOR);
				IStreamerMediaServiceVideoCallback cb = StreamerMediaServiceVideoCallbackStub.asInterface(data.readStrongBinder());
				int width = data.readInt();
				int height = data.readInt();
				registerVideoSourceCallback(cb, width, height);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterVideoSourceCallback: {
				data.enforceInterface(DESCRIPTOR);
				unregisterVideoSourceCallback(StreamerMediaServiceVideoCallbackStub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			}
			default:
				return super.onTransact(code, data, reply, flags);
		}
	}

	private static class Proxy implements IStreamerMediaService {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public void registerVideoSourceCallback(IStreamerMediaServiceVideoCallback cb, int width, int height) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeStrongBinder(cb != null ? cb.asBinder() : null);
				data.writeInt(width);
				data.writeInt(height);
				remote.transact(TRANSACTION_registerVideoSourceCallback, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}

		@Override
		public void unregisterVideoSourceCallback(IStreamerMediaServiceVideoCallback cb) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeStrongBinder(cb != null ? cb.asBinder() : null);
				remote.transact(TRANSACTION_unregisterVideoSourceCallback, data, reply, 0);
				reply.readException();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}
}
