// Stand-in for the maker's bank-card pay service (its billing side), which is not rebuilt: a card
// payment never takes money and answers unpaid. Only a test's own call to
// PayHelper.setPaidForTest may make it answer paid.
package com.iqiyi.feeds;

import android.app.Activity;

import org.velreren.android.video.pay.R;

public class WBankCardPayPresenter {
    private final Activity activity;
    private final WBankCardPayFragment view;

    public WBankCardPayPresenter(Activity activity, WBankCardPayFragment view) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
    }

    public void pay(String orderCode, String cardId, String pwd) {
        boolean paid = PayHelper.isPaid();
        view.onSubmitResult(paid, paid ? "" : activity.getString(R.string.p_pay_fail));
    }
}
