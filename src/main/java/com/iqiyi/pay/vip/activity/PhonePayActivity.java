/*
 * Opens the pay page that a uri asks for, choosing the VIP, fun or monthly fragment from its query
 * parameters. onCreate and onNewIntent both hand the uri to handleIntentUri, which first clears
 * the back stack. A productid can supply the cashier type through appendCashierType. When nothing
 * matches, the activity finishes. Activity results go on to PayResultDispatcher, and onDestroy
 * releases PayCleaner and drops the dialog references.
 */
package com.iqiyi.pay.vip.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;

import com.iqiyi.basepay.base.PayBaseActivity;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.MonthlyManagerPresenter;
import com.iqiyi.feeds.PayCleaner;
import com.iqiyi.feeds.PayConfig;
import com.iqiyi.feeds.PayResultDispatcher;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.feeds.VipPayPresenter;
import com.iqiyi.pay.fun.fragments.FunPayFragment;
import com.iqiyi.pay.monthly.fragments.MonthlyManagerFragment;
import com.iqiyi.pay.vip.fragments.VipPayFragment;

import org.velreren.android.video.pay.R;

/**
 * 站外购买VIP 会员或绑定连续包月的入口
 * 唤起此页面时，请按 VipPayJumpUri.buildUriString 方式创建uri
 */

public class PhonePayActivity extends PayBaseActivity {

    /**
     * Only uris with the "iqiyi" scheme are handled. Any other uri, including null, gets a toast
     * and the activity finishes.
     */
    public void handleIntentUri(Uri data) {
        if (data != null && "iqiyi".equals(data.getScheme())) {
            // The back stack is cleared first, so a repeated intent replaces the current page
            // instead of stacking another one on top.
            popAllBackStack();
            // The productid mapping has to run before vipCashierType is read, so that a uri
            // carrying only a productid still finds its page.
            data = appendCashierType(data);
            String cashierType = data.getQueryParameter("vipCashierType");
            String monthType = data.getQueryParameter("autorenewtype");
            if ("vip".equals(cashierType) || "tennis".equals(cashierType) || "allvips".equals(cashierType)) {
                // Logged-out users get the VIP page; logged-in users refresh PayConfig first.
                if (!UserInfoHelper.isLoggedIn()) {
                    showVipPayFragment(data);
                    return;
                }
                PayConfig.refresh();
                showVipPayFragment(data);
                return;
            } else if ("fun".equals(cashierType)) {
                showFunPayFragment(data);
                return;
            } else if ("1".equals(monthType) || "7".equals(monthType) || "16".equals(monthType) || "4".equals(monthType) || "13".equals(monthType)) {
                showMonthlyFragment(data);
                return;
            }
            // Unmatched or missing types finish, as the back stack is empty.
        } else {
            ToastUtils.showToast(this, "请按VipPayJumpUri.buildUriString 方式调起支付页面！！！");
        }
        finish();
    }

    /**
     * Appends the cashier type as text to the uri's string. For example, "...?productid=10009"
     * becomes "...?productid=10009&vipCashierType=fun". An empty productid or any id other than
     * the three listed returns the uri unchanged.
     */
    private Uri appendCashierType(Uri uri) {
        String productId = uri.getQueryParameter("productid");
        if (CommonUtils.isEmpty(productId)) return uri;

        if (productId.equals("10009")) {
            return Uri.parse(uri.toString() + "&" + "vipCashierType" + "=" + "fun");
        } else if (productId.equals("10006")) {
            return Uri.parse(uri.toString() + "&" + "vipCashierType" + "=" + "tennis");
        } else if (productId.equals("10001")) {
            return Uri.parse(uri.toString() + "&" + "vipCashierType" + "=" + "vip");
        }
        return uri;
    }

    /**
     * The presenter is built with the fragment and is not kept by the activity. The uri's query
     * parameters become the fragment's arguments through UriUtils.parseArguments.
     */
    private void showVipPayFragment(Uri data) {
        VipPayFragment fragment = new VipPayFragment();
        new VipPayPresenter(this, fragment);
        Bundle args = UriUtils.parseArguments(data);
        fragment.setArguments(args);
        pushFragment(fragment, true);
    }

    private void showMonthlyFragment(Uri data) {
        MonthlyManagerFragment fragment = new MonthlyManagerFragment();
        new MonthlyManagerPresenter(fragment);
        Bundle args = UriUtils.parseArguments(data);
        fragment.setArguments(args);
        pushFragment(fragment, true);
    }

    private void showFunPayFragment(Uri data) {
        // The fun page takes the uri through newInstance, and no presenter is created here.
        FunPayFragment fragment = FunPayFragment.newInstance(data);
        pushFragment(fragment, true);
    }

    @Override
    public Resources getResources() {
        // ResourceLoader.loadActivityResources runs with the base resources on every call, before
        // those resources are returned.
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_base_white_maincontainer);
        CommonUtils.setupWindow(this);
        Intent intent = getIntent();
        // handleIntentUri is reached only when both the intent and its uri are non-null. Otherwise
        // the activity finishes.
        if (intent == null) {
            finish();
            return;
        }
        Uri data = CommonUtils.getUriFromIntent(intent);
        if (data == null) {
            ToastUtils.showToast(this, "URI not found in intent.getData()");
            this.finish();
            return;
        }
        handleIntentUri(data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The uri is passed on unchecked. A null uri falls into the toast-and-finish branch of
        // handleIntentUri.
        Uri data = CommonUtils.getUriFromIntent(intent);
        handleIntentUri(data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pay state is released after the base teardown, and the dialog fields are cleared so they
        // no longer hold references.
        PayCleaner.release();
        loadingDialog = null;
        secondaryDialog = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaches the PayResultDispatcher singleton after the base class has seen it.
        PayResultDispatcher.getInstance().dispatchActivityResult(requestCode, resultCode, data);
    }
}
