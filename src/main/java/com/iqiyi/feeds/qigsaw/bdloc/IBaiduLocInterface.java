/*
 * Binder interface for controlling a location timer across process boundaries and for registering
 * callbacks that receive updates. Stub is the receiving side: onTransact checks the interface
 * token on each incoming parcel and dispatches codes 1 to 4 to the abstract methods, which a
 * concrete subclass implements along with asBinder. Callback binders arriving in a parcel are
 * wrapped through ICallbackInterface.Stub.asInterface, so calls back to them go either straight to
 * a local object or through a Proxy.
 */
package com.iqiyi.feeds.qigsaw.bdloc;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.Keep;

@Keep
public interface IBaiduLocInterface extends IInterface {
    void startLocationTimer() throws RemoteException;

    void stopLocationTimer() throws RemoteException;

    void registerCallback(ICallbackInterface stub) throws RemoteException;

    void unregisterCallback(ICallbackInterface stub) throws RemoteException;

    abstract class Stub extends Binder implements IBaiduLocInterface {
        /**
         * Callers must write this exact token, or enforceInterface rejects the transaction.
         */
        private static final String DESCRIPTOR = "com.iqiyi.feeds.qigsaw.bdloc.IBaiduLocInterface";

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Standard descriptor query: replies with the token and calls no method.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // The codes are fixed by position: 1 start, 2 stop, 3 register, 4 unregister, so
                // client and server must agree on this numbering.
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    this.startLocationTimer();
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopLocationTimer();
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder in the parcel reaches registerCallback as null, because
                    // asInterface maps null to null.
                    registerCallback(ICallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(ICallbackInterface.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
    }
}
