/*
 * Runs bank-card payment over a transparent layout. showPayFragment parses the intent's "data"
 * JSON for the order code, password flag and partner. It takes the card either from the
 * "extraData" JSON or from the first entry of the cards array in data, then passes all of it as
 * arguments to a WBankCardPayFragment with its presenter. If setup throws, the wallet callback
 * gets result 0 and the activity finishes. Back handling also notifies that callback when the last
 * page is left, and onDestroy clears both WalletCallbackHolder and WalletSessionCache.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.feeds.ActivityFinisher;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.JsonUtils;
import com.iqiyi.feeds.PayBaseActivity;
import com.iqiyi.feeds.PayLoadingHelper;
import com.iqiyi.feeds.WBackInterceptor;
import com.iqiyi.feeds.WBankCardPayFragment;
import com.iqiyi.feeds.WBankCardPayPresenter;
import com.iqiyi.feeds.WalletCallbackHolder;
import com.iqiyi.feeds.WalletSessionCache;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.velreren.android.video.pay.R;

/**
 * 银行卡支付核心页面activity
 */
public class WBankCardPayActivity extends PayBaseActivity {

    private WBankCardPayFragment payFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_view_main_transparent);
        showPayFragment();
    }

    private void showPayFragment() {
        try {
            String data = getIntent().getStringExtra("data");
            JSONObject dataJson = new JSONObject(data);
            String orderCode = JsonUtils.optString(dataJson, "order_code");
            String isSetPayPwd = JsonUtils.optString(dataJson, "is_wallet_pwd_set");
            String partner = JsonUtils.optString(dataJson, "partner");
            String extraData = getIntent().getStringExtra("extraData");
            boolean canCardSwitch;
            /**
             * 有extraData时使用其中指定的卡且不可切换卡，
             * 否则使用data中cards的第一张卡，可切换卡
             */
            WBankCardModel model = new WBankCardModel();
            // A non-empty extraData fixes the card. Its eight fields are read with getString and
            // getBoolean, which throw JSONException on any missing key, and switching cards is
            // turned off.
            if (!TextUtils.isEmpty(extraData)) {
                JSONObject extraJson = new JSONObject(extraData);
                model.card_id = extraJson.getString("card_id");
                model.bank_name = extraJson.getString("bank_name");
                model.bank_code = extraJson.getString("bank_code");
                model.card_num_last = extraJson.getString("card_num_last");
                model.card_type = extraJson.getString("card_type");
                model.secondCheckIdentity = extraJson.getBoolean("secondCheckIdentity");
                model.cardValidityDisplay = extraJson.getBoolean("cardValidityDisplay");
                model.cardCvv2Display = extraJson.getBoolean("cardCvv2Display");
                canCardSwitch = false;
            } else {
                JSONArray cardJson = JsonUtils.optJSONArray(dataJson, "cards");
                // An empty cards array makes getJSONObject(0) throw JSONException, which reaches
                // the catch below.
                model.parasCard(cardJson.getJSONObject(0));
                canCardSwitch = true;
            }

            payFragment = new WBankCardPayFragment();
            new WBankCardPayPresenter(this, payFragment);

            Bundle bundle = new Bundle();
            bundle.putBoolean("canCardSwitch", canCardSwitch);
            bundle.putString("order_code", orderCode);
            bundle.putString("isSetPwd", isSetPayPwd);
            bundle.putString("partner", partner);
            bundle.putString("card_id", model.card_id);
            bundle.putString("bank_name", model.bank_name);
            bundle.putString("bank_code", model.bank_code);
            bundle.putString("card_num_last", model.card_num_last);
            bundle.putString("card_type", model.card_type);
            bundle.putBoolean("secondCheckIdentity", model.secondCheckIdentity);
            bundle.putBoolean("cardValidityDisplay", model.cardValidityDisplay);
            bundle.putBoolean("cardCvv2Display", model.cardCvv2Display);

            payFragment.setArguments(bundle);
            replaceFragment(payFragment, true, false);
        } catch (Exception e) {
            // On any setup failure, the caller is told result 0 with no data if a callback is
            // registered, and the activity then closes.
            ExceptionLogger.log(e);
            if (WalletCallbackHolder.callback != null)
                WalletCallbackHolder.callback.onResult(0, null);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WalletSessionCache.clear();
        WalletCallbackHolder.clear();// 清空代理缓存
    }

    /**
     * 返回：只剩最后一个页面时回调结果并延迟结束activity
     */
    @Override
    public void doBackPressed() {
        try {
            // The loading indicator is dismissed first, even when the interceptor then consumes
            // the press.
            PayLoadingHelper.dismiss();
            // When the interceptor reports true, the press is consumed and the back stack is left
            // as it is.
            if (WBackInterceptor.intercept()) return;
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                getSupportFragmentManager().popBackStack();
                // Leaving the last page reports result 0 with no data to the registered callback
                // before the delayed finish, the same result the failure path in showPayFragment
                // sends.
                if (WalletCallbackHolder.callback != null)
                    WalletCallbackHolder.callback.onResult(0, null);
                ActivityFinisher.finishDelayed(this, 500);
            } else {
                getSupportFragmentManager().popBackStack();
            }
        } catch (Exception e) {
            // If popping throws, the activity finishes at once without notifying the callback.
            ExceptionLogger.log(e);
            super.finish();
        }
    }
}
