/*
 * Service side of the IPassportSDKApi Binder link, left abstract so that a subclass supplies the
 * real methods. The constructor registers this object under the descriptor. That lets asInterface
 * return the object itself to callers in the same process and wrap other binders in
 * IPassportSDKApi$Stub$Proxy. onTransact checks each incoming call's token, reads arguments in the
 * order the proxy wrote them, calls the matching method, and writes a no-exception header followed
 * by any result.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.iqiyi.passportsdk.model.UserInfo;

public abstract class IPassportSDKApi$Stub extends Binder implements IPassportSDKApi {

    private static final String DESCRIPTOR = "com.iqiyi.passportsdkagent.plugin.IPassportSDKApi";
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION, and the proxy sends these same
     * constants, so renumbering only one side would route calls to the wrong method.
     */
    static final int TRANSACTION_nav = (IBinder.FIRST_CALL_TRANSACTION);
    static final int TRANSACTION_login = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_registCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_release = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getUserInfo = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_isLogin = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_setCurrentUser = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getAuthcookie = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_sendAction = (IBinder.FIRST_CALL_TRANSACTION + 9);

    public IPassportSDKApi$Stub() {

        // Registering the descriptor is what lets queryLocalInterface find this object for a
        // caller in the same process.
        this.attachInterface(this, DESCRIPTOR);
    }

    public static IPassportSDKApi asInterface(IBinder obj) {
        if ((null == obj)) {
            return null;
        }
        // Example: a binder from this process returns this object, so its calls skip parceling; a
        // binder from another process returns null here and falls through to a new proxy.
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((null != iin) && (iin instanceof IPassportSDKApi))) {
            return ((IPassportSDKApi) iin);
        }
        return (new IPassportSDKApi$Stub$Proxy(obj));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

        switch (code) {
            // Answers the system's descriptor query with the interface name, without any token
            // check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return (true);
            }
            case TRANSACTION_nav: {
                // enforceInterface throws a SecurityException when the caller wrote a different
                // token, so no method runs for a mismatched call.
                data.enforceInterface(DESCRIPTOR);
                int page;
                page = data.readInt();
                this.nav(page);
                reply.writeNoException();
                return (true);
            }
            case TRANSACTION_login: {
                data.enforceInterface(DESCRIPTOR);

                int loginType;

                loginType = data.readInt();
                this.login(loginType);
                reply.writeNoException();
                return (true);
            }
            case TRANSACTION_registCallback: {
                data.enforceInterface(DESCRIPTOR);
                IClientPassportCallback callback;
                callback = IClientPassportCallback$Stub.asInterface(
                        data.readStrongBinder());
                this.registCallback(callback);
                reply.writeNoException();
                return (true);
            }
            case TRANSACTION_release: {
                data.enforceInterface(DESCRIPTOR);
                this.release();
                reply.writeNoException();
                return (true);
            }
            case TRANSACTION_logout: {
                data.enforceInterface(DESCRIPTOR);
                this.logout();
                reply.writeNoException();
                return (true);
            }
            case TRANSACTION_getUserInfo: {
                data.enforceInterface(DESCRIPTOR);
                UserInfo _result = this.getUserInfo();
                reply.writeNoException();
                if ((null != _result)) {
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE marks the write as a return value, and the 1
                    // or 0 before it is what the proxy reads first.
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return (true);
            }
            case TRANSACTION_isLogin: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isLogin();
                reply.writeNoException();
                // Booleans go out as 1 or 0, which the proxy reads back with a non-zero test.
                reply.writeInt(((_result) ? (1) : (0)));
                return (true);
            }
            case TRANSACTION_setCurrentUser: {
                data.enforceInterface(DESCRIPTOR);
                UserInfo user = null;
                // A 0 marker means the caller passed null, so setCurrentUser receives null without
                // reading anything more from the parcel.
                if (data.readInt() != 0) {
                    user = UserInfo.CREATOR.createFromParcel(data);
                }
                this.setCurrentUser(user);
                reply.writeNoException();
                return (true);
            }
            case TRANSACTION_getAuthcookie: {
                data.enforceInterface(DESCRIPTOR);
                String authCookie = this.getAuthcookie();
                reply.writeNoException();
                reply.writeString(authCookie);
                return (true);
            }
            case TRANSACTION_sendAction: {
                data.enforceInterface(DESCRIPTOR);
                int actionType = data.readInt();
                Bundle args = null;
                // The action code is read first and then the Bundle marker, mirroring the proxy's
                // write order.
                if (data.readInt() != 0) {
                    args = Bundle.CREATOR.createFromParcel(data);
                }
                this.sendAction(actionType, args);
                reply.writeNoException();
                return (true);
            }
        }
        // Codes not listed here fall through to Binder's default handling.
        return super.onTransact(code, data, reply, flags);
    }
}
