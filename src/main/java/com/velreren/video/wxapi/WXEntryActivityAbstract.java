/*
 * Receives WeChat SDK callbacks: each incoming intent is handed to an IWXAPI built with the app id
 * from the network module, which calls back onReq or onResp. Requests start a message handler or
 * the welcome route and then close. Login responses either forward the auth code by broadcast, or
 * go to the subclass through handleLoginResp and, on success, to an auth request using its login
 * callback; share responses are passed to the network module.
 */
package com.velreren.video.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.iqiyi.feeds.AccountRequests;
import com.iqiyi.feeds.AccountBaseActivity;
import com.iqiyi.feeds.SnsLoginCallback;
import com.iqiyi.feeds.LoginSession;
import com.iqiyi.feeds.PassportLog;
import com.iqiyi.feeds.PassportFacade;
import com.iqiyi.feeds.PassportPageUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

/**
 * <pre>
 * 接收WeChat SDK的回调事件
 * </pre>
 */
public abstract class WXEntryActivityAbstract extends AccountBaseActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivityAbstract: ";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes the launch intent through the same handling as later intents, so a first launch
        // and a reused activity behave alike.
        onNewIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String appId = PassportFacade.getNetworkModule().sdkLogin().getWeixinAppId();
        // A fresh IWXAPI is created and registered for every intent; handleIntent then dispatches
        // to onReq or onResp with this activity as handler.
        IWXAPI api = WXAPIFactory.createWXAPI(this, appId, true);
        api.registerApp(appId);

        try {
            // An intent the SDK does not handle, or one that throws, closes the activity.
            if (!api.handleIntent(intent, this)) {
                finish();
            }
        } catch (Exception e) {
            finish();
        }
    }

    protected abstract void handleLoginResp(int errorCode);

    protected abstract SnsLoginCallback getThirdpartyLoginCallback();

    /**
     * <pre>
     * 微信发送请求到第三方应用时，会回调到该方法
     * </pre>
     *
     * @param req the request
     */
    @Override
    public void onReq(BaseReq req) {
        PassportPageUtils.hideSoftInput(this);

        // 4: show-message request from WeChat
        if (req.getType() != 4) {
            QYIntent intent = new QYIntent("iqiyi://router/welcome");
            ActivityRouter.getInstance().start(this, intent);
        } else {
            goToShowMsg((ShowMessageFromWX.Req) req);
        }

        // Finishes on both branches, after handing off to the next screen.
        finish();
    }

    /**
     * <pre>
     * 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
     * </pre>
     *
     * @param resp the result
     */
    @Override
    public void onResp(BaseResp resp) {
        PassportPageUtils.hideSoftInput(this);

        // 1: auth (login) response
        if (resp.getType() == 1) {
            handleWeixinLoginResp(resp);
        } else {
            handleWeixinShareResp(resp);
        }
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;

        PassportFacade.getNetworkModule().handleWeixinShareReq(this, wxMsg.messageExt);
    }

    private void handleWeixinLoginResp(BaseResp resp) {
        if (resp == null) {
            return;
        }

        final SendAuth.Resp sendResp = (SendAuth.Resp) resp;

        // The auth code is masked as *** in the log; the other fields are printed as they are.
        PassportLog.logFormatted(TAG, "[errCode] = %s , [errStr] = %s , [state] = %s , [code] = %s , [openId] = %s,  [transaction] = %s , [type] = %s",
                sendResp.errCode, sendResp.errStr, sendResp.state, sendResp.code == null ? null : "***", sendResp.openId, sendResp.transaction, sendResp.getType());

        LoginSession.LoginStatus status = LoginSession.getInstance().getStatusHolder();

        // With status value 2 the code is only broadcast as GET_WX_CODE, and the login flow below
        // is skipped.
        if (status != null && status.value == 2) {
            Intent intent = new Intent("IPassportAction.BroadCast.GET_WX_CODE");
            intent.putExtra("code", sendResp.code);
            LocalBroadcastManager.getInstance(PassportFacade.getAppContext()).sendBroadcast(intent);
            finish();
            return;
        }

        // The subclass reacts first; then a zero code starts the loading state and exchanges the
        // code through the login callback.
        handleLoginResp(sendResp.errCode);

        if (sendResp.errCode == 0) {
            getThirdpartyLoginCallback().onStart();
            AccountRequests.sendAuthRequest(sendResp.code, getThirdpartyLoginCallback());
        }
    }

    private void handleWeixinShareResp(BaseResp resp) {
        if (resp == null) {
            return;
        }

        PassportFacade.getNetworkModule().handleWeixinShareResp(resp.errCode);
        // The activity closes once the network module has received the share error code.
        finish();
    }

}
