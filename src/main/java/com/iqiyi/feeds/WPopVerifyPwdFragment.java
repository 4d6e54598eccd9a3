package com.iqiyi.feeds;

import org.velreren.android.video.pay.R;

/**
 * The pay-password check over a paying page: pays "orderCode" of "fee" fen with the card
 * "cardId" once the password is given.
 */
public class WPopVerifyPwdFragment extends WBankCardPayFragment {

    @Override
    protected String getOrderCode() {
        return arg("orderCode");
    }

    @Override
    protected String getCardId() {
        return arg("cardId");
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.p_w_balance_yuan, MoneyFormatUtils.format(ColorUtils.parseInt(arg("fee"), 0)));
    }
}
