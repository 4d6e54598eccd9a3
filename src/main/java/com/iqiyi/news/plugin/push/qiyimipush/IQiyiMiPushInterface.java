/*
 * Binder contract served by IQiyiMiPushInterface$Stub, where doAction, immLogin and
 * loadHistoryMessage answer to transaction codes 1, 2 and 3.
 */
package com.iqiyi.news.plugin.push.qiyimipush;

import android.os.IInterface;
import android.os.RemoteException;
import android.support.annotation.Keep;

@Keep
public interface IQiyiMiPushInterface extends IInterface {
    void doAction(int action) throws RemoteException;
    void immLogin(int action,String params,String authcookie) throws RemoteException;
    void loadHistoryMessage(int uid) throws RemoteException;
}
