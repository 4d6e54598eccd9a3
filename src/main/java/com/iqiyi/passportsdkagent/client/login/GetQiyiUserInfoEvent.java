package com.iqiyi.passportsdkagent.client.login;

import android.os.Bundle;

/** User info fetched from the passport (actions 2007/2008), with the callback the caller left. */
public class GetQiyiUserInfoEvent {
    public Bundle data;
    public boolean isSuccess;
    public Object callback;

    public GetQiyiUserInfoEvent(Bundle data, boolean isSuccess, Object callback) {
        this.data = data;
        this.isSuccess = isSuccess;
        this.callback = callback;
    }
}
