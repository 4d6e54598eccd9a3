/*
 * Runs a card payment on top of the shared password page. The order code and card come from the
 * arguments, but the card id and title pass through WalletSessionCache. A card picked through the
 * switch is stored there, so later calls see it. On success it first reports to a waiting pay
 * callback, then lets the base class close the page.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.pay.wallet.bankcard.activities.WPopBankCardListActivity;

import org.velreren.android.video.pay.R;

/**
 * Pays an order with a bound bank card: shows the card ("bank_name", "card_num_last"), lets the
 * user pick another one when "canCardSwitch", takes the pay password, and tells the waiting page
 * the outcome.
 */
public class WBankCardPayFragment extends WPwdInputFragment {
    /**
     * This request code ties the card list's result back to onActivityResult.
     */
    private static final int REQUEST_CARD = 1;
    private WBankCardPayPresenter presenter;

    public void setPresenter(WBankCardPayPresenter presenter) {
        this.presenter = presenter;
    }

    protected String arg(String key) {
        return getArguments() == null ? "" : JsonUtils.nullToEmpty(getArguments().getString(key));
    }

    protected String getOrderCode() {
        return arg("order_code");
    }

    protected String getCardId() {
        return WalletSessionCache.cardId(arg("card_id"));
    }

    @Override
    protected String getPageTitle() {
        return WalletSessionCache.cardName(getString(R.string.p_w_bank_card_row, arg("bank_name"), arg("card_num_last")));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View switchCard = view.findViewById(R.id.p_w_pwd_switch);
        // The switch shows only when the arguments set canCardSwitch. getBoolean returns false
        // when the key is absent.
        boolean canSwitch = getArguments() != null && getArguments().getBoolean("canCardSwitch");
        switchCard.setVisibility(canSwitch ? View.VISIBLE : View.GONE);
        switchCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opens for a result, so its rows return the tapped card instead of
                // opening a card page.
                startActivityForResult(new Intent(getActivity(), WPopBankCardListActivity.class)
                        .putExtra("fromPage", "from_bank_card_pay").putExtra("cardId", getCardId())
                        .putExtra("isSetPwd", arg("isSetPwd")).putExtra("orderCode", getOrderCode())
                        .putExtra("partner", arg("partner")), REQUEST_CARD);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data for this request is used. The view check covers a result
        // that arrives after the view is gone.
        if (requestCode == REQUEST_CARD && resultCode == Activity.RESULT_OK && data != null && getView() != null) {
            // After the chosen card is stored, the title is rebuilt through getPageTitle so the
            // shown card follows the choice.
            WalletSessionCache.setCard(data.getStringExtra("card_id"), data.getStringExtra("card_name"));
            ((TextView) getView().findViewById(R.id.p_w_pwd_title)).setText(getPageTitle());
        }
    }

    @Override
    protected void submit(String pwd) {
        presenter.pay(getOrderCode(), getCardId(), pwd);
    }

    @Override
    public void onSubmitResult(boolean ok, String message) {
        // The waiting callback is taken only on success; a failed attempt does not touch it.
        PayTask.PayCallback waiting = ok ? WalletCallbackHolder.take() : null;
        if (waiting != null) {
            // The callback is told before super.onSubmitResult, because that call finishes the
            // activity.
            waiting.onPayResult(null, getOrderCode());
        }
        super.onSubmitResult(ok, message);
    }
}
