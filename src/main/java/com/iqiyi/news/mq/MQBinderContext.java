/*
 * Server side of the cross-process message channel: subclasses implement handleMessage, and this
 * base class unpacks incoming transactions into calls to it. asInterface lets a caller hold one
 * MQContext type whether the object lives in its own process or behind a binder.
 */
package com.iqiyi.news.mq;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.news.MQContext;
import com.iqiyi.news.mq.msg.MQMessage;
import com.iqiyi.news.mq.msg.MQReply;

public abstract class MQBinderContext extends Binder implements IInterface, MQContext {

    public MQBinderContext() {
        // Registering this object under the descriptor lets queryLocalInterface return it directly
        // in the same process, so asInterface skips the proxy.
        this.attachInterface(this, "com.iqiyi.news.mq.IMQContext");
    }

    public static MQContext asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iInterface = obj.queryLocalInterface("com.iqiyi.news.mq.IMQContext");
        if (iInterface != null && iInterface instanceof MQContext) {
            return (MQContext) iInterface;
        }
        return new MQBinderContext$Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION: {
                reply.writeString("com.iqiyi.news.mq.IMQContext");
                return true;
            }
            // transaction 1: deliver a message and write back its reply
            case 1: {
                data.enforceInterface("com.iqiyi.news.mq.IMQContext");
                MQMessage msg = data.readParcelable(MQBinderContext.class.getClassLoader());
                MQReply msgReply = handleMessage(msg);
                // Written before the reply parcelable because the proxy calls readException first
                // and then readParcelable.
                reply.writeNoException();
                reply.writeParcelable(msgReply, 0);
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
