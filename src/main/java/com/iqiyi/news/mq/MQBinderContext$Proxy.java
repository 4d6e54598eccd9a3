/*
 * Client-side stub that forwards handleMessage across processes through a remote binder. Each call
 * writes the interface token and the message, runs transaction 1 and turns the outcome into an
 * MQReply, recycling both parcels in every case.
 */
package com.iqiyi.news.mq;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.iqiyi.news.MQContext;
import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;

public class MQBinderContext$Proxy implements IInterface, MQContext {

    private IBinder remoteBinder;

    protected MQBinderContext$Proxy(IBinder remoteBinder) {
        this.remoteBinder = remoteBinder;
    }

    @NonNull
    @Override
    public MQReply handleMessage(@NonNull MQMessage msg) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        MQReply msgReply;
        try {
            data.writeInterfaceToken("com.iqiyi.news.mq.IMQContext");
            data.writeParcelable(msg, 0);
            // One-way messages use FLAG_ONEWAY, so the call returns without waiting and the remote
            // side writes no reply; a success reply with code 1 is built locally instead.
            remoteBinder.transact(1, data, reply, msg.oneWay ? IBinder.FLAG_ONEWAY : 0);
            reply.readException();
            if (msg.oneWay) {
                msgReply = new MQReply(1, "one-way message send success");
            } else {
                msgReply = reply.readParcelable(MQBinderContext.class.getClassLoader());
            }
        } catch (RemoteException e) {
            // A failed transaction is reported as code -2 with the exception text instead of being
            // thrown to the caller.
            msgReply = new MQReply(-2, e.getMessage());
            e.printStackTrace();
        } finally {
            reply.recycle();
            data.recycle();
        }
        return msgReply;
    }

    @Override
    public IBinder asBinder() {
        return remoteBinder;
    }
}
