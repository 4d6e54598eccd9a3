package com.iqiyi.feeds;

import android.os.Bundle;

import org.velreren.android.video.pay.R;

/**
 * Pays an order ("payData") from the wallet's balance: shows what and how much ("subject",
 * "fee" in fen), takes the pay password, and tells the waiting page the outcome.
 */
public class WBalancePayFragment extends WPwdInputFragment {
    private WBalancePayPresenter presenter;

    public void setPresenter(WBalancePayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String getPageTitle() {
        Bundle args = getArguments();
        long fee = ColorUtils.parseInt(args == null ? null : args.getString("fee"), 0);
        return (args == null ? "" : JsonUtils.nullToEmpty(args.getString("subject"))) + " "
                + getString(R.string.p_w_balance_yuan, MoneyFormatUtils.format(fee));
    }

    @Override
    protected void submit(String pwd) {
        presenter.pay(getArguments() == null ? "" : getArguments().getString("payData"), pwd);
    }

    @Override
    public void onSubmitResult(boolean ok, String message) {
        PayTask.PayCallback waiting = ok ? WalletCallbackHolder.take() : null;
        if (waiting != null) {
            waiting.onPayResult(null, getArguments() == null ? null : getArguments().getString("payData"));
        }
        super.onSubmitResult(ok, message);
    }
}
