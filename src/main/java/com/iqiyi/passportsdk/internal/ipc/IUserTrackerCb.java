/*
 * Carries a user change from the tracking service back to a client process as a binder callback,
 * in the same Stub and Proxy shape as IUserTracker. The Proxy flattens both users into one Parcel,
 * each behind a presence flag, and the Stub's onTransact rebuilds them with UserInfo.CREATOR
 * before calling onCurrentUserChanged on the receiving side's implementation.
 */
package com.iqiyi.passportsdk.internal.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.model.UserInfo;

/** Binder callback of the user tracker: told the new and the last user on each change. */
public interface IUserTrackerCb extends IInterface {
    String DESCRIPTOR = "com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb";

    void onCurrentUserChanged(UserInfo newUser, UserInfo lastUser) throws RemoteException;

    abstract class Stub extends Binder implements IUserTrackerCb {
        static final int TRANSACTION_onCurrentUserChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUserTrackerCb asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IUserTrackerCb ? (IUserTrackerCb) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onCurrentUserChanged) {
                data.enforceInterface(DESCRIPTOR);
                // The reads must follow the Proxy's writes: newUser first, then lastUser, each a
                // flag int followed by the UserInfo fields. Example: a change with no new user is
                // written as token, 0, 1, the last user's fields, and read back as null and a
                // rebuilt lastUser.
                UserInfo newUser = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                UserInfo lastUser = data.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(data) : null;
                onCurrentUserChanged(newUser, lastUser);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IUserTrackerCb {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onCurrentUserChanged(UserInfo newUser, UserInfo lastUser) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeUser(data, newUser);
                    writeUser(data, lastUser);
                    // Synchronous call: the service thread that sends the change waits until this
                    // process has run onCurrentUserChanged or thrown.
                    remote.transact(TRANSACTION_onCurrentUserChanged, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Null can't go through writeToParcel, so a 0 flag stands for it and a 1 flag precedes
             * the user's own fields.
             */
            private static void writeUser(Parcel data, UserInfo user) {
                if (user == null) {
                    data.writeInt(0);
                } else {
                    data.writeInt(1);
                    user.writeToParcel(data, 0);
                }
            }
        }
    }
}
