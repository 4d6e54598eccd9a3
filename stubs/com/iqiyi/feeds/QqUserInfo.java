// Stand-in for the QQ open SDK's user-profile request (com.tencent.connect.UserInfo, not served
// by any registry). There is no QQ service: the profile is the signed-in account a test's own call
// set on Tencent, and only for the same open id; otherwise it reports an error.
package com.iqiyi.feeds;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QqUserInfo {
    private final QQToken token;

    public QqUserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void requestInfo(IUiListener listener) {
        JSONObject account = Tencent.getSignedInAccount();
        if (account == null || token == null || !account.optString("openid").equals(token.getOpenId())) {
            listener.onError(new UiError(-1, "QQ profile is not available", null));
            return;
        }
        listener.onComplete(account);
    }
}
