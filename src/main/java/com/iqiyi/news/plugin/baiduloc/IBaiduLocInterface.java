/*
 * Defines the Binder contract for the location service. asInterface returns the local Stub in the
 * same process and wraps the binder in a proxy otherwise. Each proxy method writes the interface
 * token and its arguments into a Parcel, sends a two-way transaction with a fixed code, and
 * rethrows any exception the service reported. On the service side, onTransact checks the token,
 * reads the arguments in the same order, calls the Stub's implementation and writes a no-exception
 * reply. Proxy and Stub must agree on both the codes and the argument order.
 */
package com.iqiyi.news.plugin.baiduloc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.Keep;

@Keep
public interface IBaiduLocInterface extends IInterface {

    abstract class Stub extends Binder implements IBaiduLocInterface {
        static class BaiduLocInterfaceProxy implements IBaiduLocInterface {
            /**
             * The remote binder that carries every call; the proxy keeps no other state.
             */
            IBinder binder;

            BaiduLocInterfaceProxy(IBinder binder) {
                this.binder = binder;
            }

            @Override
            public IBinder asBinder() {
                return binder;
            }

            @Override
            public void registerCallback(ICallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sends the callback's own binder so the service can call back into this
                    // process; a null callback is sent as a null binder.
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // Flags 0 make this a two-way call that waits for the reply; readException
                    // then rethrows any exception the service wrote into it.
                    binder.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void startLocationTimer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_startLocationTimer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopLocationTimer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {


                    _data.writeInterfaceToken(DESCRIPTOR);
                    binder.transact(TRANSACTION_stopLocationTimer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback(ICallbackInterface cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    binder.transact(TRANSACTION_unregisterCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * The interface token that every proxy call writes and that enforceInterface checks in
         * onTransact; both sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.iqiyi.news.plugin.baiduloc.IBaiduLocInterface";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION: start is +0, stop +1, register +2 and
         * unregister +3. For example, registerCallback sends FIRST_CALL_TRANSACTION + 2, and the
         * service must use the same mapping.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_startLocationTimer = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_stopLocationTimer = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 3;

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface((IInterface) this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.iqiyi.news.plugin.baiduloc.IBaiduLocInterface interface,
         * generating a proxy if needed.
         */
        public static IBaiduLocInterface asInterface(IBinder obj) {
            // A null binder yields null, which callers must check.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface finds the Stub only when the binder lives in this process, which
            // lets calls skip parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IBaiduLocInterface))) {
                return ((IBaiduLocInterface) iin);
            }
            return new BaiduLocInterfaceProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            switch (code) {


                // INTERFACE_TRANSACTION is the platform's descriptor query, answered with
                // DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startLocationTimer: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so a mismatched call never reaches the implementation.
                    data.enforceInterface(DESCRIPTOR);
                    this.startLocationTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopLocationTimer: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopLocationTimer();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICallbackInterface _arg0;
                    // The incoming binder is wrapped back into an ICallbackInterface, which
                    // becomes a proxy when the caller is in another process.
                    _arg0 = ICallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    ICallbackInterface _arg0;
                    _arg0 = ICallbackInterface.Stub.asInterface(data.readStrongBinder());
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Unknown codes fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }
    }

    void registerCallback(ICallbackInterface cb) throws RemoteException;

    void startLocationTimer() throws RemoteException;

    void stopLocationTimer() throws RemoteException;

    void unregisterCallback(ICallbackInterface cb) throws RemoteException;
}
