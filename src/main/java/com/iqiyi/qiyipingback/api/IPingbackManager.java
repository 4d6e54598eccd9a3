/*
 * Client code drives the pingback service through this interface. It can start, stop and flush the
 * service, report one PingBackData, and add or remove AppStateChangeListener observers. Stub
 * decodes incoming transactions and dispatches them to the local implementation, while Proxy
 * encodes calls and blocks for the reply. Nullable parcelable arguments travel behind an int
 * presence flag. Every method writes or reads an exception slot, so a failure the service reports
 * surfaces as an exception on the calling side.
 */
package com.iqiyi.qiyipingback.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.qiyipingback.base.PingBackData;

/**
 *
 * Interface of pingback manager. Used for communication between client and pingback service.
 *
 */

public interface IPingbackManager extends IInterface {

    void start() throws RemoteException;

    void addAppStateChangeListener(AppStateChangeListener target) throws RemoteException;

    void reportPingback(PingBackData pingback) throws RemoteException;

    void stop() throws RemoteException;

    void removeAppStateChangeListener(AppStateChangeListener target) throws RemoteException;

    void flush() throws RemoteException;

    abstract class Stub extends Binder implements IPingbackManager {
        private static final String DESCRIPTOR = "com.iqiyi.qiyipingback.api.IPingbackManager";

        /**
         * Proxy sends these codes and onTransact matches them, so both ends must use the same
         * values.
         */
        static final int TRANSACTION_reportPingback = 1;
        static final int TRANSACTION_start = 2;
        static final int TRANSACTION_stop = 3;
        static final int TRANSACTION_flush = 4;
        static final int TRANSACTION_addAppStateChangeListener = 5;
        static final int TRANSACTION_removeAppStateChangeListener = 6;

        public Stub() {
            // attachInterface lets asInterface return this object directly to callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPingbackManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IPingbackManager) {
                // On a local hit the caller gets the implementation itself, and calls run
                // synchronously with no parcels.
                return (IPingbackManager) iin;
            }
            // Otherwise the remote binder is wrapped, so each call is marshalled.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_reportPingback: {
                    // Each case first checks the interface token that Proxy writes. A mismatch
                    // makes enforceInterface throw SecurityException.
                    data.enforceInterface(DESCRIPTOR);
                    PingBackData _arg0;
                    // Presence flag: 0 decodes as null, and any other value means a PingBackData
                    // follows, read through its CREATOR.
                    if (0 != data.readInt()) {
                        _arg0 = PingBackData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    reportPingback(_arg0);
                    // Writes the success marker that Proxy consumes with readException.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_flush: {
                    data.enforceInterface(DESCRIPTOR);
                    flush();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addAppStateChangeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    AppStateChangeListener _arg0;
                    if ((0 != data.readInt())) {
                        // CREATOR builds a fresh no-op anonymous listener on every call. The
                        // remove transaction therefore receives a different instance from the one
                        // the add transaction received.
                        _arg0 = AppStateChangeListener.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    addAppStateChangeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeAppStateChangeListener: {
                    data.enforceInterface(DESCRIPTOR);
                    AppStateChangeListener _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = AppStateChangeListener.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    removeAppStateChangeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // This is the Binder framework's descriptor query; it writes only the descriptor
                // and no exception slot.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IPingbackManager {
            /**
             * Every call is sent through this remote binder, and asBinder hands it out.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not part of IPingbackManager. It reports the same descriptor that Stub registers.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void start() throws RemoteException {
                Parcel _data = Parcel.obtain();
                // A separate reply parcel is needed because these calls are synchronous, unlike
                // one-way callbacks. The finally block returns both pooled parcels.
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags value 0 makes the call block until the service replies.
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    // Rethrows an exception the service reported; otherwise it consumes the
                    // success marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void addAppStateChangeListener(AppStateChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Only the listener's writeToParcel output crosses the process, never its
                    // onAppStateChanged code. The 1 or 0 before it mirrors the Stub's decode.
                    if ((listener != null)) {
                        _data.writeInt(1);
                        listener.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_addAppStateChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void reportPingback(PingBackData pingback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Uses the same presence-flag encoding as the listener methods. The payload is
                    // whatever PingBackData.writeToParcel emits.
                    if ((pingback != null)) {
                        _data.writeInt(1);
                        pingback.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_reportPingback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycles the reply before the request. Both run even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeAppStateChangeListener(AppStateChangeListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((listener != null)) {
                        _data.writeInt(1);
                        listener.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_removeAppStateChangeListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void flush() throws RemoteException {
                // No arguments follow the interface token; flush, like start and stop, waits for
                // the service's reply.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_flush, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }

    }
}
