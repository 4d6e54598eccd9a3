/*
 * Receives the WeChat SDK's callback after a payment, shows nothing visible, and hands the payment
 * result to PayTaskManager. onCreate and onNewIntent pass the intent to the IWXAPI, which calls
 * back onResp. onResp forwards to onPayFinish, which logs the response fields, delivers the
 * response and closes the activity.
 */
package com.iqiyi.pay.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.PayConfigHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class QYWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "QYWXPayEntryActivity";
    private IWXAPI payApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // The assignment replaces any existing window flags with keep-screen-on only, and alpha 0
        // makes the window fully transparent while the callback is handled.
        windowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        windowParams.alpha = 0.0f;
        window.setAttributes(windowParams);

        // onNewIntent reuses this same instance.
        payApi = WXAPIFactory.createWXAPI(this, PayConfigHelper.getWeixinAppId());

        try {
            payApi.handleIntent(getIntent(), this);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            finish();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the original launch
        // intent.
        setIntent(intent);
        try {
            payApi.handleIntent(intent, this);
        } catch (Exception e) {
            // Unlike onCreate, a failure here only logs and leaves the activity open.
            ExceptionLogger.logException(e);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        //noop
    }

    @Override
    public void onResp(BaseResp resp) {
        // Assumes each response is a PayResp; any other BaseResp subtype throws ClassCastException
        // here.
        onPayFinish((PayResp) resp);
    }

    public void onPayFinish(PayResp resp) {
        if (resp != null) {
            // Logging is wrapped on its own, so a failure while building the message still lets
            // the response be delivered and the activity finish.
            try {
                ExceptionLogger.log(TAG, "PayResp :  "
                        + " resp.errCode:" + resp.errCode
                        + " resp.errStr:" + resp.errStr
                        + " resp.extData:" + resp.extData
                        + " resp.openId:" + resp.openId
                        + " resp.prepayId:" + resp.prepayId
                        + " resp.returnKey:" + resp.returnKey
                        + " resp.transaction:" + resp.transaction
                        + " resp.getType():" + resp.getType()
                        + " resp.checkArgs():" + resp.checkArgs()
                        + " resp.hashCode():" + resp.hashCode()
                );
            } catch (Exception e) {
                ExceptionLogger.logException(e);
            }

            // The response is handed over before finish, so it reaches the pay flow as this screen
            // closes.
            PayTaskManager.handlePayResp(resp);
            finish();
        } else {
            // A null response is only logged; the activity is not finished in this branch.
            ExceptionLogger.log(TAG, "onPayFinish, errCode = " , "--------------null ------------------");
        }
    }

}
