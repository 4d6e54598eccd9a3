/*
 * Each call builds a Parcel that starts with the interface token and then holds its arguments. It
 * goes through transact, which blocks until the other process replies, because flag 0 is a two-way
 * call.
 */
package com.iqiyi.news;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.news.plugin.push.qiyimipush.IQiyiMiPushInterface;

/**
 * Client side of IQiyiMiPushInterface over another process's binder: codes 1 to 3 with the
 * arguments in the order IQiyiMiPushInterface$Stub reads them.
 */
public class IQiyiMiPushInterfaceProxy implements IQiyiMiPushInterface {
    /**
     * This token is written at the head of every request, and the receiving side compares it with
     * its own descriptor.
     */
    private static final String DESCRIPTOR = "com.iqiyi.news.plugin.push.qiyimipush.IQiyiMiPushInterface";
    private final IBinder remote;

    public IQiyiMiPushInterfaceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void doAction(int action) throws RemoteException {
        Parcel data = obtain();
        data.writeInt(action);
        transact(1, data);
    }

    @Override
    public void immLogin(int action, String params, String authcookie) throws RemoteException {
        Parcel data = obtain();
        data.writeInt(action);
        data.writeString(params);
        data.writeString(authcookie);
        transact(2, data);
    }

    @Override
    public void loadHistoryMessage(int uid) throws RemoteException {
        Parcel data = obtain();
        data.writeInt(uid);
        transact(3, data);
    }

    private static Parcel obtain() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
    }

    private void transact(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // readException rethrows, in this process, an exception the remote method threw. The
            // finally block recycles both parcels even then, so a caller must not use data after
            // transact.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
