package org.velreren.video.module.icommunication.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
 * The caller's binder that HostService answers a module request through.
 */
public interface CallbackAidl extends IInterface {

    void onSuccess(IPCResponse response) throws RemoteException;

    void onFail(IPCResponse response) throws RemoteException;

    abstract class Stub extends Binder implements CallbackAidl {
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.aidl.CallbackAidl";
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onFail = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CallbackAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof CallbackAidl) {
                return (CallbackAidl) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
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
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onSuccess(IPCResponse response) throws RemoteException {
                call(TRANSACTION_onSuccess, response);
            }

            @Override
            public void onFail(IPCResponse response) throws RemoteException {
                call(TRANSACTION_onFail, response);
            }

            private void call(int code, IPCResponse response) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (response != null) {
                        data.writeInt(1);
                        response.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
