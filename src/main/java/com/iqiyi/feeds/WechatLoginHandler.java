/*
 * Starts WeChat OAuth login through the WeChat open SDK. The constructor creates the static API
 * client when an app id is configured and registers it only if WeChat is installed. login sends an
 * auth request with userinfo scope and stores the listener in the static authCallback field.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatLoginHandler implements LoginProvider {
    static IWXAPI wxApi;

    static LoginListener authCallback;
    String appId = WeiboConfig.getInstance().getWechatAppId();

    public WechatLoginHandler(Context context) {
        if (!TextUtils.isEmpty(appId)) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            if (!wxApi.isWXAppInstalled()) {
                Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            wxApi.registerApp(appId);
        }
    }

    @Override
    public void login(LoginListener callback) {
        if (wxApi != null) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "lls_engzo_wechat_login";
            wxApi.sendReq(req);
            // The callback is stored only after a request is sent. With no app id, wxApi may be
            // null, login does nothing, and the listener is never called.
            authCallback = callback;
        }
    }
}
