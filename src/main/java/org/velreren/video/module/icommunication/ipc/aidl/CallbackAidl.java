package org.velreren.video.module.icommunication.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
<<<<<<< HEAD
 * The answer channel of a module request sent across processes: the host service calls back the
 * caller's binder with the result or the failure. Written as aidl would generate it (one-way).
=======
 * The caller's binder that HostService answers a module request through.
>>>>>>> plugin
 */
public interface CallbackAidl extends IInterface {

    void onSuccess(IPCResponse response) throws RemoteException;

    void onFail(IPCResponse response) throws RemoteException;

    abstract class Stub extends Binder implements CallbackAidl {
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.aidl.CallbackAidl";
<<<<<<< HEAD
        static final int TRANSACTION_SUCCESS = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_FAIL = IBinder.FIRST_CALL_TRANSACTION + 1;
=======
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 1;
>>>>>>> plugin

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CallbackAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
<<<<<<< HEAD
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof CallbackAidl) {
                return (CallbackAidl) local;
=======
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CallbackAidl) {
                return (CallbackAidl) iin;
>>>>>>> plugin
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
<<<<<<< HEAD
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_SUCCESS || code == TRANSACTION_FAIL) {
                data.enforceInterface(DESCRIPTOR);
                IPCResponse response = data.readInt() != 0 ? IPCResponse.CREATOR.createFromParcel(data) : null;
                if (code == TRANSACTION_SUCCESS) {
                    onSuccess(response);
                } else {
                    onFail(response);
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements CallbackAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
=======
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onSuccess:
                case TRANSACTION_onFail:
                    data.enforceInterface(DESCRIPTOR);
                    IPCResponse response = data.readInt() != 0 ? IPCResponse.CREATOR.createFromParcel(data) : null;
                    if (code == TRANSACTION_onSuccess) {
                        onSuccess(response);
                    } else {
                        onFail(response);
                    }
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements CallbackAidl {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
>>>>>>> plugin
            }

            @Override
            public IBinder asBinder() {
<<<<<<< HEAD
                return remote;
=======
                return mRemote;
>>>>>>> plugin
            }

            @Override
            public void onSuccess(IPCResponse response) throws RemoteException {
<<<<<<< HEAD
                send(TRANSACTION_SUCCESS, response);
=======
                call(TRANSACTION_onSuccess, response);
>>>>>>> plugin
            }

            @Override
            public void onFail(IPCResponse response) throws RemoteException {
<<<<<<< HEAD
                send(TRANSACTION_FAIL, response);
            }

            private void send(int code, IPCResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
=======
                call(TRANSACTION_onFail, response);
            }

            private void call(int code, IPCResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
>>>>>>> plugin
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
<<<<<<< HEAD
                    remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
                } finally {
=======
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
>>>>>>> plugin
                    data.recycle();
                }
            }
        }
    }
}
