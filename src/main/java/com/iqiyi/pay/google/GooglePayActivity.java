/*
 * Starts an auto-renew payment from a URI carried by the launching intent or by a later one. The
 * URI's vippayautorenew and googleappid parameters must both be non-empty. If they are, a single
 * PayTaskManager is created lazily, prepared, and asked to pay with a PayRequest built from the
 * URI's query parameters. Success finishes the activity, while failure shows an error toast and
 * then finishes. Activity results are forwarded to PayResultDispatcher, and the task is released
 * on destroy.
 */
package com.iqiyi.pay.google;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.iqiyi.basepay.base.PayBaseActivity;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayHelper;
import com.iqiyi.feeds.PayRequest;
import com.iqiyi.feeds.PayResultDispatcher;
import com.iqiyi.feeds.PayTask;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.PayView;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.ToastUtils;

import org.velreren.android.video.pay.R;

public class GooglePayActivity extends PayBaseActivity implements PayView {

    private PayTaskManager payTask;
    private PayHelper payHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_base_trans_maincontainer);
        CommonUtils.setupWindow(this);

        Intent intent = getIntent();

        // Without an intent there is no URI to read, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }

        Uri uri = CommonUtils.getUriFromIntent(intent);
        // A launch without a URI shows a toast and closes, unlike onNewIntent, which ignores a
        // null URI.
        if (uri == null) {
            ToastUtils.showToast(this, "URI not found in intent.getData()");
            finish();
            return;
        }
        handleIntentUri(uri);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance handles the new URI; a null URI is ignored here and the activity stays
        // open.
        handleIntentUri(CommonUtils.getUriFromIntent(intent));
    }

    public void handleIntentUri(Uri uri) {
        if (uri != null) {
            startAutoRenewPay(uri);
        }
    }

    private void startAutoRenewPay(Uri uri) {
        String payAutoRenew = uri.getQueryParameter("vippayautorenew");
        String googleAppId = uri.getQueryParameter("googleappid");
        // If either parameter is missing or empty, nothing happens and the activity stays open
        // without feedback.
        if (CommonUtils.isEmpty(payAutoRenew) || CommonUtils.isEmpty(googleAppId)) return;
        // Created on first use and reused for later intents until onDestroy releases it.
        if (payTask == null) {
            initPayTask();
        }

        String payType;
        if ("3".equals(payAutoRenew)) {
            payType = "";
        } else {
            payType = "";
        }

        PayTaskManager.prepare(payTask);
        payTask.startPay(payType, buildPayRequest(payType, uri), new PayTask.PayCallback() {
            @Override
            public void onSuccess(Object data, Object extraInfo) {
                finish();
            }

            @Override
            public void onError(Object data, PayError error) {
                ToastUtils.showErrorToast(GlobalContext.getInstance().context, getString(R.string.pay_failed));
                finish();
            }
        });
    }

    private PayRequest buildPayRequest(String payType, Uri uri) {
        PayRequest req = new PayRequest();
        req.payType = payType;

        String amount = uri.getQueryParameter("amount");
        if (!CommonUtils.isEmpty(amount)) {
            // A non-numeric amount becomes -1 through the fallback; an absent or empty amount
            // leaves req.amount at its default.
            req.amount = ColorUtils.parseInt(amount, -1);
        }

        req.extra1 = uri.getQueryParameter("");
        req.extra2 = uri.getQueryParameter("");
        req.extra3 = uri.getQueryParameter("");
        req.extra4 = uri.getQueryParameter("");
        req.googleAppId = uri.getQueryParameter("googleappid");
        req.channel = "";

        return req;
    }

    private void initPayTask() {
        payHelper = new PayHelper(this);
        payTask = PayTaskManager.create(1, this, this, payHelper);
    }

    @Override
    public Resources getResources() {
        // Activity resources are loaded on every call before the base resources are returned.
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the shared dispatcher after the base handling.
        PayResultDispatcher.getInstance().dispatchResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dialog references are cleared and the pay task released, and the field is nulled so
        // later calls skip release.
        loadingDialog = null;
        secondaryDialog = null;

        if (payTask != null) {
            payTask.release();
            payTask = null;
        }
    }

    @Override
    public void showVerifying(int currentTime) {
        showDialogAt(getString(R.string.pay_verifying), R.drawable.loading_style_ten, 0, 0);
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page directly and consumes the key, so the base handler never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
