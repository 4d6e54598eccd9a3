/*
 * Client side of the Binder link to the passport SDK service. Each method obtains request and
 * reply parcels, writes the interface token and its arguments, and transacts with the matching
 * code from IPassportSDKApi$Stub. It then calls readException so a remote failure is rethrown
 * here, reads any result, and recycles both parcels in finally. The write order must mirror the
 * read order in Stub.onTransact, or the other side reads the wrong fields.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.iqiyi.passportsdk.model.UserInfo;

class IPassportSDKApi$Stub$Proxy implements IPassportSDKApi {

    /**
     * Binder of the remote object; every call goes through it, and asBinder returns it unchanged.
     */
    private IBinder mRemote;

    IPassportSDKApi$Stub$Proxy(IBinder remote) {
        mRemote = remote;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    /**
     * This is the same descriptor the stub checks with enforceInterface, and a different token
     * makes the remote side reject the call.
     */
    public String getInterfaceDescriptor() {
        return "com.iqiyi.passportsdkagent.plugin.IPassportSDKApi";
    }

    @Override
    public void nav(int page) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            _data.writeInt(page);
            // Flags 0 make this a two-way call that blocks until the remote method returns.
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_nav, _data, _reply, 0);
            // Reads the exception header the stub writes first; a recorded remote exception is
            // rethrown here.
            _reply.readException();
        } finally {
            // Runs even when transact or readException throws, so both pooled parcels always go
            // back to the pool.
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void login(int login) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            _data.writeInt(login);
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_login, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void registCallback(IClientPassportCallback callback) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            // A null callback is sent as a null binder rather than failing here.
            _data.writeStrongBinder((callback != null ? callback.asBinder() : null));
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_registCallback, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void release() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_release, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public void logout() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_logout, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public UserInfo getUserInfo() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        UserInfo _result;
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_getUserInfo, _data, _reply, 0);
            _reply.readException();
            // A leading int says whether a UserInfo follows: 0 means the service returned null,
            // and any other value means the object comes next.
            if (0 != _reply.readInt()) {
                _result = UserInfo.CREATOR.createFromParcel(_reply);
            } else {
                _result = null;
            }
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public boolean isLogin() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        boolean _result;
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_isLogin, _data, _reply, 0);
            _reply.readException();
            // The boolean travels as an int, and any non-zero value reads as true.
            _result = (0 != _reply.readInt());
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public void setCurrentUser(UserInfo userInfo) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            // Writes 1 and then the UserInfo, or just 0 for null, matching the check the stub
            // makes before createFromParcel.
            if (userInfo != null) {
                _data.writeInt(1);
                userInfo.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_setCurrentUser, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public String getAuthcookie() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        // Starts as null, but it is only returned after a normal read, because a throw skips the
        // return.
        String result = null;
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_getAuthcookie, _data, _reply, 0);
            _reply.readException();
            result = _reply.readString();

        } finally {
            _reply.recycle();
            _data.recycle();
        }

        return result;
    }

    @Override
    public void sendAction(int actionType, Bundle args) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken("com.iqiyi.passportsdkagent.plugin.IPassportSDKApi");
            _data.writeInt(actionType);
            // Uses the same null marker as setCurrentUser: the action code goes first, then 1 and
            // the Bundle, or 0 when args is null.
            if (args != null) {
                _data.writeInt(1);
                args.writeToParcel(_data, 0);
            } else {
                _data.writeInt(0);
            }

            mRemote.transact(IPassportSDKApi$Stub.TRANSACTION_sendAction, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }
}
