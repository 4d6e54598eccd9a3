/*
 * Turns each IPingbackManager call into one blocking binder transaction on the wrapped binder.
 * Every method goes through call, which writes the interface token and an optional parcelable,
 * runs the transaction and rethrows any exception the other side reported. Methods with an
 * argument pass true even when it is null, so the stub still finds the presence flag.
 */
package com.iqiyi.news;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.iqiyi.news.pingback.AppStateChangeListener;
import com.quanera.pingback.PingBackData;

/**
 * Client side of IPingbackManager over another process's binder: each call writes what
 * IPingbackManager$Stub reads for its code, and waits for the reply.
 */
public class PingbackManagerProxy implements IPingbackManager {
    /**
     * Written first in every request, so it has to equal the token the receiving stub expects.
     */
    private static final String DESCRIPTOR = "com.iqiyi.news.IPingbackManager";
    private final IBinder remote;

    public PingbackManagerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void sendPingback(PingBackData data) throws RemoteException {
        call(IPingbackManager$Stub.TRANSACTION_sendPingback, data, true);
    }

    @Override
    public void flush() throws RemoteException {
        call(IPingbackManager$Stub.TRANSACTION_flush, null, false);
    }

    @Override
    public void start() throws RemoteException {
        call(IPingbackManager$Stub.TRANSACTION_start, null, false);
    }

    @Override
    public void stop() throws RemoteException {
        call(IPingbackManager$Stub.TRANSACTION_stop, null, false);
    }

    @Override
    public void registerAppStateListener(AppStateChangeListener listener) throws RemoteException {
        call(IPingbackManager$Stub.TRANSACTION_registerAppStateListener, listener, true);
    }

    @Override
    public void unregisterAppStateListener(AppStateChangeListener listener) throws RemoteException {
        call(IPingbackManager$Stub.TRANSACTION_unregisterAppStateListener, listener, true);
    }

    /** A parcelable argument goes after a 1, or a lone 0 stands for null. */
    private void call(int code, Parcelable arg, boolean hasArg) throws RemoteException {
        // Both parcels come from the pool and go back to it in the finally block, even when
        // transact or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Calls without an argument (flush, start, stop) write only the token, with no
            // presence flag.
            if (hasArg) {
                if (arg != null) {
                    data.writeInt(1);
                    arg.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }
            // Flags 0 make the call two-way, so it blocks until the reply arrives.
            remote.transact(code, data, reply, 0);
            // Rethrows an exception that the remote side wrote into the reply. On success nothing
            // else is read from it.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
