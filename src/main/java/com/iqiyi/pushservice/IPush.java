/*
 * Declares the contract for a push client: initial setup and debug mode, starting and stopping
 * work, picking channel types, notification switching and token lookup.
 */
package com.iqiyi.pushservice;

import android.content.Context;

import java.util.List;

public interface IPush {
    void init(Context con, BasicPushParam push);

    void debuggable(boolean val);

    void startWork(Context con);

    void stopWork();

    void enableNotification(boolean enable);

    void setPushType(List<PushType> pushType);

    List<PushType> getPushType();

    boolean isSupportVivo();

    String getIqiyiToken(Context con);

    void setPECListener(Object listener);
}
