/*
 * Carries one IPCResponse per call across a binder. On the sending side, Proxy writes the
 * interface token, a presence flag and then the response. On the receiving side, Stub checks the
 * token, rebuilds the response and calls onSuccess or onFail by transaction code. asInterface
 * hands a same-process caller the stub itself, so no Parcel is made in that case.
 */
package org.velreren.video.module.icommunication.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
 * The answer channel of a module request sent across processes: the host service calls back the
 * caller's binder with the result or the failure. Written as aidl would generate it (one-way).
 */
public interface CallbackAidl extends IInterface {

    void onSuccess(IPCResponse response) throws RemoteException;

    void onFail(IPCResponse response) throws RemoteException;

    abstract class Stub extends Binder implements CallbackAidl {
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.aidl.CallbackAidl";
        /**
         * Proxy sends these codes and onTransact tests for them, so the two must match, or success
         * and failure would be swapped.
         */
        static final int TRANSACTION_SUCCESS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_FAIL = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registering the descriptor is what lets queryLocalInterface in asInterface find this
            // object when the binder lives in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static CallbackAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // A binder from the same process yields the stub itself, so the callbacks run
            // directly. Any other binder is wrapped in a Proxy.
            if (local instanceof CallbackAidl) {
                return (CallbackAidl) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the framework's query for the descriptor string.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_SUCCESS || code == TRANSACTION_FAIL) {
                // Throws SecurityException if the sender wrote a different interface token.
                data.enforceInterface(DESCRIPTOR);
                // Reads the flag that send writes: 0 stands for a null response, and any other
                // value means the response's fields follow.
                IPCResponse response = data.readInt() != 0 ? IPCResponse.CREATOR.createFromParcel(data) : null;
                if (code == TRANSACTION_SUCCESS) {
                    onSuccess(response);
                } else {
                    onFail(response);
                }
                return true;
            }
            // Codes other than the two above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CallbackAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(IPCResponse response) throws RemoteException {
                send(TRANSACTION_SUCCESS, response);
            }

            @Override
            public void onFail(IPCResponse response) throws RemoteException {
                send(TRANSACTION_FAIL, response);
            }

            private void send(int code, IPCResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, and no
                    // reply is passed, so an exception thrown in the receiver's callback never
                    // reaches this caller.
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // The Parcel comes from a pool, and recycling it in finally returns it even
                    // when transact throws.
                    data.recycle();
                }
            }
        }
    }
}
