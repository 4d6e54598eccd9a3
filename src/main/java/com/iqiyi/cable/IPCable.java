/*
 * Hand-written Binder interface through which one process asks another to run an IPCInvocation:
 * invokeOneway sends without waiting, while invoke and invokeForResult block and return an
 * IPCInvokeResult. Stub is the receiving side, whose onTransact decodes each transaction code and
 * calls the matching abstract method that a subclass implements. asInterface returns the Stub
 * itself for a binder from the same process and wraps any other binder in Proxy2, the calling
 * side. Each request holds the interface token, a 1 or 0 presence int and the invocation; each
 * two-way reply holds the exception header, a 1 or 0 presence int and the result.
 */
package com.iqiyi.cable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPCable extends IInterface {
    void     invokeOneway(IPCInvocation invocation) throws RemoteException;
    IPCInvokeResult invoke(IPCInvocation invocation) throws RemoteException;
    IPCInvokeResult invokeForResult(IPCInvocation invocation) throws RemoteException;

    abstract class Stub extends Binder implements IPCable {
        /**
         * Both ends must use the same descriptor, since enforceInterface rejects requests carrying
         * another token.
         */
        private static final String DESCRIPTOR = "com.iqiyi.cable.IPCable";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION; Stub and Proxy2 must map each code to the
         * same method, so renumbering one side breaks calls.
         */
        private static final int TRANSAVTION_INVOKE =  IBinder.FIRST_CALL_TRANSACTION + 0;
        private static final int TRANSAVTION_INVOKE_FOR_RESULT = IBinder.FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSAVTION_INVOKE_ONEWAY = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in the same process get this object
            // back and call it without parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPCable asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);


            if (((iin != null) && (iin instanceof IPCable))) {
                return ((IPCable) iin);
            }

            return new Proxy2(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Sent with FLAG_ONEWAY and no reply parcel, so nothing is written back and an
                // exception from invokeOneway never reaches the caller.
                case TRANSAVTION_INVOKE_ONEWAY: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCInvocation _arg0;
                    // A 0 presence int passes null to the implementation.
                    if ((0 != data.readInt())) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.invokeOneway(_arg0);
                    return true;
                }
                case TRANSAVTION_INVOKE: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCInvocation _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    IPCInvokeResult _result = this.invoke(_arg0);
                    // Written before the result because Proxy2 calls readException first and reads
                    // the presence int after it.
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE;
                        // IPCInvokeResult.writeToParcel ignores the flag.
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                // Decoded exactly like invoke; the code only decides which abstract method runs.
                case TRANSAVTION_INVOKE_FOR_RESULT: {
                    data.enforceInterface(DESCRIPTOR);
                    IPCInvocation _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = IPCInvocation.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    IPCInvokeResult _result = this.invokeForResult(_arg0);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }

            // Other codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy2 implements IPCable {
            private IBinder mRemote;
            Proxy2(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void invokeOneway(IPCInvocation invocation) throws RemoteException {
                // One-way calls need no reply parcel, so only data is obtained and recycled.
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if ((null != invocation)) {
                        data.writeInt(1);
                        invocation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // we don't wanna wait for remote invocation, so go with FLAG_ONEWAY
                    mRemote.transact(Stub.TRANSAVTION_INVOKE_ONEWAY, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public IPCInvokeResult invoke(IPCInvocation invocation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IPCInvokeResult _result = null;

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if ((null != invocation)) {
                        data.writeInt(1);
                        invocation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flag 0 makes the call synchronous, blocking this thread until the remote
                    // invoke has returned and written its reply.
                    mRemote.transact(Stub.TRANSAVTION_INVOKE, data, reply, 0);
                    // Rethrows an exception the remote side reported; it must come first because
                    // the reply starts with that header.
                    reply.readException();

                    // Mirrors the 1 or 0 that Stub writes before the result.
                    if ((0 != reply.readInt())) {
                        _result = IPCInvokeResult.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    // _result has already been read out of reply by this point.
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }


            @Override
            public IPCInvokeResult invokeForResult(IPCInvocation invocation) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                IPCInvokeResult _result = null;

                try {
                    data.writeInterfaceToken(Stub.DESCRIPTOR);
                    if ((null != invocation)) {
                        data.writeInt(1);
                        invocation.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSAVTION_INVOKE_FOR_RESULT, data, reply, 0);
                    reply.readException();

                    if ((0 != reply.readInt())) {
                        _result = IPCInvokeResult.CREATOR.createFromParcel(reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }
        }
    }
}
