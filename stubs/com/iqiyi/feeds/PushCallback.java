// Stand-in for the OPPO push SDK's callback base (not served by any registry): the SDK calls these.
package com.iqiyi.feeds;

import java.util.List;

public abstract class PushCallback {
    public abstract void onRegister(int code, String registerId);

    public abstract void onUnregister(int code);

    public abstract void onGetNotificationStatus(int code, int status);

    public abstract void onGetPushStatus(int code, int status);

    public abstract void onGetAliases(int code, List<PushTag> list);

    public abstract void onSetAliases(int code, List<PushTag> list);

    public abstract void onUnsetAliases(int code, List<PushTag> list);

    public abstract void onSetTags(int code, List<PushTag> list);

    public abstract void onUnsetTags(int code, List<PushTag> list);

    public abstract void onGetTags(int code, List<PushTag> list);

    public abstract void onSetPushTime(int code, String result);
}
