/*
 * Binder interface between this app and the passport SDK service. IPassportSDKApi$Stub implements
 * it for incoming calls and IPassportSDKApi$Stub$Proxy for outgoing ones.
 */
package com.iqiyi.passportsdkagent.plugin;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.iqiyi.passportsdk.model.UserInfo;

public interface IPassportSDKApi extends IInterface {
    public void nav(int page) throws RemoteException;

    public void login(int loginType) throws RemoteException;

    /**
     * Hands over a callback binder so the service can call back into the client; the proxy sends a
     * null callback as a null binder.
     */
    public void registCallback(IClientPassportCallback callback) throws RemoteException;

    public void release() throws RemoteException;

    public void logout() throws RemoteException;

    public UserInfo getUserInfo() throws RemoteException;

    public boolean isLogin() throws RemoteException;

    public void setCurrentUser(UserInfo userInfo) throws RemoteException;

    public String getAuthcookie() throws RemoteException;

    public void sendAction(int actionType, Bundle bundle) throws RemoteException;

}
