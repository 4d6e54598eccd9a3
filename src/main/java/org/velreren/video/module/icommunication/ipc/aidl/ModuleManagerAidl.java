package org.velreren.video.module.icommunication.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.IPCRequest;
import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
<<<<<<< HEAD
 * The host process's module service (HostService): other processes hand it module requests.
 * Written as aidl would generate it.
=======
 * HostService's binder interface: hands a module request to the module in the host process.
>>>>>>> plugin
 */
public interface ModuleManagerAidl extends IInterface {

    void sendDataToModule(IPCRequest request) throws RemoteException;

    IPCResponse getDataFromModule(IPCRequest request) throws RemoteException;

    abstract class Stub extends Binder implements ModuleManagerAidl {
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.aidl.ModuleManagerAidl";
<<<<<<< HEAD
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET = IBinder.FIRST_CALL_TRANSACTION + 1;
=======
        static final int TRANSACTION_sendDataToModule = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getDataFromModule = IBinder.FIRST_CALL_TRANSACTION + 1;
>>>>>>> plugin

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ModuleManagerAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
<<<<<<< HEAD
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ModuleManagerAidl) {
                return (ModuleManagerAidl) local;
=======
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ModuleManagerAidl) {
                return (ModuleManagerAidl) iin;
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
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
<<<<<<< HEAD
                case TRANSACTION_SEND: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCRequest request = data.readInt() != 0 ? IPCRequest.CREATOR.createFromParcel(data) : null;
                    sendDataToModule(request);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_GET: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCRequest request = data.readInt() != 0 ? IPCRequest.CREATOR.createFromParcel(data) : null;
                    IPCResponse response = getDataFromModule(request);
                    reply.writeNoException();
                    if (response != null) {
                        reply.writeInt(1);
                        response.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
=======
                case TRANSACTION_sendDataToModule:
                    data.enforceInterface(DESCRIPTOR);
                    sendDataToModule(data.readInt() != 0 ? IPCRequest.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDataFromModule:
                    data.enforceInterface(DESCRIPTOR);
                    IPCResponse result = getDataFromModule(data.readInt() != 0 ? IPCRequest.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
>>>>>>> plugin
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
<<<<<<< HEAD
                }
=======
>>>>>>> plugin
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ModuleManagerAidl {
<<<<<<< HEAD
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
=======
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
            public void sendDataToModule(IPCRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeRequest(data, request);
<<<<<<< HEAD
                    remote.transact(TRANSACTION_SEND, data, reply, 0);
=======
                    mRemote.transact(TRANSACTION_sendDataToModule, data, reply, 0);
>>>>>>> plugin
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IPCResponse getDataFromModule(IPCRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeRequest(data, request);
<<<<<<< HEAD
                    remote.transact(TRANSACTION_GET, data, reply, 0);
=======
                    mRemote.transact(TRANSACTION_getDataFromModule, data, reply, 0);
>>>>>>> plugin
                    reply.readException();
                    return reply.readInt() != 0 ? IPCResponse.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static void writeRequest(Parcel data, IPCRequest request) {
                if (request != null) {
                    data.writeInt(1);
                    request.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
        }
    }
}
