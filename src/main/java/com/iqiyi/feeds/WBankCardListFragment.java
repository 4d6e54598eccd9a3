/*
 * Shows the bound-card list and decides on each tap whether to return a choice or open a card
 * page. onResume asks the presenter for cards each time the page comes back, and shows a loading
 * spinner while it waits. The presenter answers through showCards or showLoadError, and both
 * dismiss that spinner first. The arguments "orderCode", "fromPage" and "isSetPwd" are forwarded
 * to the card pages it starts.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.pay.wallet.bankcard.activities.WBankCardControllerActivity;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardListModel;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardModel;
import com.velreren.financesdk.forpay.base.PayBaseFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.pay.R;

/**
 * The user's bound cards, one row each (bank and last digits). Chosen for a paying screen, the
 * tapped card goes back to it as "card_id"; in the wallet's own list it opens the card's page.
 */
public class WBankCardListFragment extends PayBaseFragment {
    private WBankCardListPresenter presenter;

    public void setPresenter(WBankCardListPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_bank_card_list_fragment, container, false);
    }

    /** "Add card" opens the card binding (WBankCardControllerActivity, action 1001). */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.p_w_add_card_tv_for_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no arguments a fresh empty Bundle is used, so both lookups give null, which
                // nullToEmpty writes as empty strings.
                Bundle args = getArguments() == null ? new Bundle() : getArguments();
                JSONObject data = new JSONObject();
                try {
                    data.put("order_code", JsonUtils.nullToEmpty(args.getString("orderCode")));
                    data.put("fromPage", JsonUtils.nullToEmpty(args.getString("fromPage")));
                } catch (JSONException e) {
                    // If a put fails, the error is logged and the activity still starts with
                    // whatever fields were already set.
                    ExceptionLogger.log(e);
                }
                startActivity(new Intent(getActivity(), WBankCardControllerActivity.class)
                        .putExtra("actionId", 1001).putExtra("data", data.toString()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading starts only once setPresenter has run. A fragment without a presenter loads
        // nothing and shows no spinner.
        if (presenter != null) {
            showLoading();
            presenter.loadCards();
        }
    }

    public void showCards(WBankCardListModel list) {
        dismissLoading();
        // The reply may arrive after the user has left. With the activity gone or the view
        // destroyed, the rows are not touched, though the spinner is already dismissed.
        if (!isActivityAlive() || getView() == null) {
            return;
        }
        LinearLayout rows = getView().findViewById(R.id.p_w_card_list);
        // Clearing first keeps rows from doubling, since onResume reloads the list on every return
        // to the page.
        rows.removeAllViews();
        for (final WBankCardModel card : list.cards) {
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.p_w_bank_card_item, rows, false);
            final String name = getString(R.string.p_w_bank_card_row, card.bank_name, card.card_num_last);
            row.setText(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    // getCallingActivity is non-null only when the host activity was started for a
                    // result. That split decides between returning the tapped card and opening its
                    // page.
                    if (activity != null && activity.getCallingActivity() == null) {
                        openCard(card);
                    } else if (activity != null) {
                        // The returned label is the same row string, so the caller can show the
                        // chosen card without another lookup.
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("card_id", card.card_id).putExtra("card_name", name));
                        activity.finish();
                    }
                }
            });
            rows.addView(row);
        }
        // The empty-state view follows list.cards, the full list, so cards whose type is neither
        // debit nor credit still count as rows.
        getView().findViewById(R.id.p_w_card_list_empty).setVisibility(list.cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Outside a choice (the wallet's own list) a tapped card opens its page (action 1002). */
    private void openCard(WBankCardModel card) {
        JSONObject data = new JSONObject();
        try {
            // The card's fields and the isSetPwd argument travel as one JSON string in the "data"
            // extra. isSetPwd becomes empty when the arguments or the key are missing.
            data.put("card_id", card.card_id).put("bank_name", card.bank_name).put("bank_code", card.bank_code)
                    .put("card_num_last", card.card_num_last).put("card_type", card.card_type)
                    .put("is_wallet_pwd_set", JsonUtils.nullToEmpty(getArguments() == null ? null : getArguments().getString("isSetPwd")));
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        startActivity(new Intent(getActivity(), WBankCardControllerActivity.class).putExtra("actionId", 1002).putExtra("data", data.toString()));
    }

    public void showLoadError(String message) {
        dismissLoading();
        if (isActivityAlive()) {
            // An empty message is replaced by the generic load-error string. With the activity
            // gone, no toast is shown.
            ToastUtils.showToastSafe(getActivity(), CommonUtils.isEmpty(message) ? getString(R.string.p_getdata_error) : message);
        }
    }
}
