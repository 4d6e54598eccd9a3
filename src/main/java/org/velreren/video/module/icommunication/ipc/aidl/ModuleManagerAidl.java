/*
 * Lets another process call the host's module service through a binder. sendDataToModule delivers
 * an IPCRequest and only waits for completion or an exception, while getDataFromModule delivers
 * one and returns an IPCResponse. Proxy writes the token, a presence flag and the request, then
 * makes a blocking transaction. Stub's onTransact reads these back in the same order, calls the
 * implementation, and writes the exception status followed, for the get call, by the response.
 * asInterface returns the local stub for a same-process binder, which skips parceling.
 */
package org.velreren.video.module.icommunication.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import org.velreren.video.module.icommunication.ipc.IPCRequest;
import org.velreren.video.module.icommunication.ipc.IPCResponse;

/**
 * The host process's module service (HostService): other processes hand it module requests.
 * Written as aidl would generate it.
 */
public interface ModuleManagerAidl extends IInterface {

    void sendDataToModule(IPCRequest request) throws RemoteException;

    IPCResponse getDataFromModule(IPCRequest request) throws RemoteException;

    abstract class Stub extends Binder implements ModuleManagerAidl {
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.aidl.ModuleManagerAidl";
        /**
         * Proxy sends these codes and onTransact switches on them, so both sides must agree.
         */
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ModuleManagerAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // For a same-process binder, the stub itself is returned, and calls run directly on
            // the caller's thread.
            if (local instanceof ModuleManagerAidl) {
                return (ModuleManagerAidl) local;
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
                case TRANSACTION_SEND: {
                    data.enforceInterface(DESCRIPTOR);
                    // Flag 0 from writeRequest stands for a null request, which reaches
                    // sendDataToModule as null.
                    IPCRequest request = data.readInt() != 0 ? IPCRequest.CREATOR.createFromParcel(data) : null;
                    sendDataToModule(request);
                    // Writes the no-exception status word, which the Proxy's readException
                    // consumes before anything else.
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
                        // PARCELABLE_WRITE_RETURN_VALUE marks the response as a returned value
                        // rather than an argument.
                        response.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        // Flag 0 tells the proxy that the implementation returned null.
                        reply.writeInt(0);
                    }
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ModuleManagerAidl {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendDataToModule(IPCRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeRequest(data, request);
                    // Flags 0 make the call synchronous: this thread blocks until the host has run
                    // sendDataToModule.
                    remote.transact(TRANSACTION_SEND, data, reply, 0);
                    // Reads the status word, and throws here if the host side reported an
                    // exception.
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
                    remote.transact(TRANSACTION_GET, data, reply, 0);
                    reply.readException();
                    // The read order must match onTransact: status word, then presence flag, then
                    // the response fields.
                    return reply.readInt() != 0 ? IPCResponse.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Both pooled Parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The presence flag goes before the request so that null survives the trip, and the
             * Stub reads it back in the same order.
             */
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
