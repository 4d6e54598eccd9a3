/*
 * Routes an intent to one of four wallet balance pages. onCreate reads the integer extra actionId,
 * defaulting to -1, and dispatchAction picks a page. Each show method builds a fragment,
 * constructs its presenter with this activity and the fragment, fills a Bundle of arguments from
 * the intent's "data" string extra, and passes the fragment to replaceFragment. The pages that
 * parse data as JSON catch any failure, log it and show nothing. onDestroy clears
 * WalletCallbackHolder when the activity is destroyed.
 */
package com.iqiyi.pay.wallet.balance.activities;

import android.os.Bundle;

import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.JsonUtils;
import com.iqiyi.feeds.PayBaseActivity;
import com.iqiyi.feeds.WBalancePayFragment;
import com.iqiyi.feeds.WBalancePayPresenter;
import com.iqiyi.feeds.WSetPwdFragment;
import com.iqiyi.feeds.WSetPwdPresenter;
import com.iqiyi.feeds.WTransactionRecordFragment;
import com.iqiyi.feeds.WTransactionRecordPresenter;
import com.iqiyi.feeds.WVerifyPwdFragment;
import com.iqiyi.feeds.WVerifyPwdPresenter;
import com.iqiyi.feeds.WalletCallbackHolder;

import org.json.JSONObject;

/**
 * 余额相关页面核心(关键)activity
 */
public class WBalanceControllerActivity extends PayBaseActivity {

    /**
     * Set once in onCreate from the intent. The values 1000 to 1003 select a page, and any other
     * value, including the -1 default, shows nothing.
     */
    private int actionId;

    private WSetPwdFragment setPwdFragment;//支付密码设置
    private WVerifyPwdFragment verifyPwdFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionId = getIntent().getIntExtra("actionId", -1);

        dispatchAction();
    }

    private void dispatchAction() {
        switch (actionId) {
            case 1000://设置支付密码
                showSetPwdFragment();
                break;
            case 1001://验密
                showVerifyPwdFragment();
                break;
            case 1002://交易记录
                showRecordFragment();
                break;
            case 1003://余额支付
                showPayFragment();
                break;
            // An unknown or missing actionId leaves the activity without any page added by this
            // class.
            default:
                break;
        }
    }

    /**
     * 交易记录页面
     */
    private void showRecordFragment() {
        WTransactionRecordFragment recordFragment = new WTransactionRecordFragment();
        new WTransactionRecordPresenter(this, recordFragment);
        Bundle bundle = new Bundle();
        // The raw data string is forwarded without parsing, so this page cannot fail here on
        // malformed JSON.
        bundle.putString("data", getIntent().getStringExtra("data"));
        recordFragment.setArguments(bundle);
        replaceFragment(recordFragment, true, false);
    }

    /**
     * 设置支付密码页面
     */
    private void showSetPwdFragment() {
        try {
            String data = getIntent().getStringExtra("data");
            // If data is not a parseable JSON object, the constructor throws before any fragment
            // is created, so the catch logs it and no page is shown.
            JSONObject dataJson = new JSONObject(data);
            String isWalletPwdSet = JsonUtils.optString(dataJson, "is_wallet_pwd_set");
            setPwdFragment = new WSetPwdFragment();
            new WSetPwdPresenter(this, setPwdFragment);
            Bundle bundle = new Bundle();
            // Only is_wallet_pwd_set is taken from data, and the rest of the JSON is dropped.
            bundle.putString("is_wallet_pwd_set", isWalletPwdSet);
            setPwdFragment.setArguments(bundle);
            replaceFragment(setPwdFragment, true, false);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 验证支付密码页面
     */
    private void showVerifyPwdFragment() {
        try {
            String data = getIntent().getStringExtra("data");
            JSONObject dataJson = new JSONObject(data);
            // Uses the same extraction as showSetPwdFragment; only the fragment and presenter
            // types differ.
            String isWalletPwdSet = JsonUtils.optString(dataJson, "is_wallet_pwd_set");
            verifyPwdFragment = new WVerifyPwdFragment();
            new WVerifyPwdPresenter(this, verifyPwdFragment);
            Bundle bundle = new Bundle();
            bundle.putString("is_wallet_pwd_set", isWalletPwdSet);
            verifyPwdFragment.setArguments(bundle);
            replaceFragment(verifyPwdFragment, true, false);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 余额支付页面
     */
    private void showPayFragment() {
        String data = getIntent().getStringExtra("data");
        try {
            JSONObject dataJson = new JSONObject(data);
            String fee = JsonUtils.optString(dataJson, "price");
            String subject = JsonUtils.optString(dataJson, "subject");
            WBalancePayFragment payFragment = new WBalancePayFragment();
            new WBalancePayPresenter(this, payFragment);
            Bundle bundle = new Bundle();
            // The full data string goes in as payData, next to the price (passed as fee) and
            // subject pulled from it, so the fragment gets both the parsed fields and the original
            // JSON.
            bundle.putString("payData", data);
            bundle.putString("fee", fee);
            bundle.putString("subject", subject);
            payFragment.setArguments(bundle);
            replaceFragment(payFragment, true, false);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WalletCallbackHolder.clear();// 清空代理缓存
    }
}
