/*
 * Routes an intent to a bank-card contract page or a bank-card details page, chosen by the integer
 * extra actionId. Both onCreate and onNewIntent read actionId and call dispatchAction, so
 * relaunching a running instance rebuilds the page from the new intent. Each page parses the
 * intent's "data" extra as JSON, copies selected fields into fragment arguments, constructs its
 * presenter and passes the fragment to replaceFragment. A parse failure is logged and no page is
 * shown. onDestroy clears WalletCallbackHolder and releases WBackInterceptor.
 */
package com.iqiyi.pay.wallet.bankcard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.JsonUtils;
import com.iqiyi.feeds.PayBaseActivity;
import com.iqiyi.feeds.PayToast;
import com.iqiyi.feeds.WBackInterceptor;
import com.iqiyi.feeds.WBankCardFragment;
import com.iqiyi.feeds.WBankCardPresenter;
import com.iqiyi.feeds.WContractFragment;
import com.iqiyi.feeds.WContractPresenter;
import com.iqiyi.feeds.WalletCallbackHolder;

import org.json.JSONObject;
import org.velreren.android.video.pay.R;

/**
 * 快捷支付(银行卡)相关页面核心activity
 */
public class WBankCardControllerActivity extends PayBaseActivity {

    private int actionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionId = getIntent().getIntExtra("actionId", -1);
        dispatchAction();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first, because dispatchAction and the show methods read getIntent,
        // which would otherwise still return the launching intent.
        setIntent(intent);
        actionId = getIntent().getIntExtra("actionId", -1);
        dispatchAction();
    }

    private void dispatchAction() {
        switch (actionId) {
            case 1001://进入签约
                showContractFragment();
                break;
            case 1002://进入银行卡页面
                showBankCardFragment();
                break;
            default:
                // Any actionId other than 1001 or 1002, including the -1 default, shows a
                // request-parameter error toast instead of a page.
                PayToast.show(this, getString(R.string.p_w_req_param_error));
                break;
        }
    }

    private void showContractFragment() {
        try {
            String data = getIntent().getStringExtra("data");
            JSONObject dataJson = new JSONObject(data);
            String orderCode = JsonUtils.optString(dataJson, "order_code");
            String fromPage = JsonUtils.optString(dataJson, "fromPage");
            Bundle bundle = new Bundle();
            bundle.putString("order_code", orderCode);
            bundle.putString("fromPage", fromPage);
            // contract is "1" only when fromPage is non-empty and is not from_bank_card_pay. For
            // example, "" or "from_bank_card_pay" give "0", and any other value gives "1".
            bundle.putString("contract", !TextUtils.isEmpty(fromPage) && !"from_bank_card_pay".equals(fromPage) ? "1" : "0");
            WContractFragment contractFragment = new WContractFragment();
            new WContractPresenter(this, contractFragment);
            contractFragment.setArguments(bundle);
            replaceFragment(contractFragment, true, false);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    private void showBankCardFragment() {
        try {
            String data = getIntent().getStringExtra("data");
            // A data string that is not a parseable JSON object throws here and lands in the
            // catch, so no page is shown.
            JSONObject dataJson = new JSONObject(data);
            String bankCode = JsonUtils.optString(dataJson, "bank_code");
            String bankName = JsonUtils.optString(dataJson, "bank_name");
            String cardId = JsonUtils.optString(dataJson, "card_id");
            String cardType = JsonUtils.optString(dataJson, "card_type");
            String bankIcon = JsonUtils.optString(dataJson, "bank_icon");
            String payType = JsonUtils.optString(dataJson, "pay_type");
            String cardNumLast = JsonUtils.optString(dataJson, "card_num_last");
            String isSetPayPwd = JsonUtils.optString(dataJson, "is_wallet_pwd_set");

            WBankCardFragment bankCardFragment = new WBankCardFragment();
            new WBankCardPresenter(this, bankCardFragment);

            Bundle bundle = new Bundle();
            bundle.putString("bank_code", bankCode);
            bundle.putString("bank_name", bankName);
            bundle.putString("card_id", cardId);
            bundle.putString("card_type", cardType);
            bundle.putString("bank_icon", bankIcon);
            bundle.putString("pay_type", payType);
            bundle.putString("card_num_last", cardNumLast);
            // The JSON key is_wallet_pwd_set is passed under the argument name isSetPwd.
            bundle.putString("isSetPwd", isSetPayPwd);

            bankCardFragment.setArguments(bundle);
            replaceFragment(bankCardFragment, true, false);
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        WalletCallbackHolder.clear();// 清空代理缓存
        WBackInterceptor.release();
    }
}
