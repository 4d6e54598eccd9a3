/*
 * Binder stub for IQiyiMiPushInterface. Its constructor registers the instance under DESCRIPTOR,
 * and asInterface turns an IBinder into a usable interface. onTransact takes transaction codes 1
 * to 3, checks the interface token, reads the arguments and calls doAction, immLogin or
 * loadHistoryMessage. Subclasses have to supply those three methods.
 */
package com.iqiyi.news.plugin.push.qiyimipush;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.news.IQiyiMiPushInterfaceProxy;

public abstract class IQiyiMiPushInterface$Stub extends Binder implements IQiyiMiPushInterface {
    private static final String DESCRIPTOR = "com.iqiyi.news.plugin.push.qiyimipush.IQiyiMiPushInterface";

    public IQiyiMiPushInterface$Stub() {
        attachInterface(this, DESCRIPTOR);
    }

    /**
     * In the same process the binder returns this stub, which is then used directly; any other
     * binder is wrapped in IQiyiMiPushInterfaceProxy.
     */
    public static IQiyiMiPushInterface asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin == null || !(iin instanceof IQiyiMiPushInterface)) {
            return new IQiyiMiPushInterfaceProxy(obj);
        }
        return (IQiyiMiPushInterface) iin;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                doAction(data.readInt());
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // The sender must write the int first and then the two strings, action, params and
                // authcookie in that order, because Parcel reads arguments by position.
                immLogin(data.readInt(), data.readString(), data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                loadHistoryMessage(data.readInt());
                reply.writeNoException();
                return true;
            // This code writes only the descriptor into the reply and does not check any interface
            // token.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
