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
 * "Choose another bank card": the user's bound cards, one row each (bank and last digits); the
 * tapped card goes back to the paying screen as "card_id".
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
                Bundle args = getArguments() == null ? new Bundle() : getArguments();
                JSONObject data = new JSONObject();
                try {
                    data.put("order_code", JsonUtils.nullToEmpty(args.getString("orderCode")));
                    data.put("fromPage", JsonUtils.nullToEmpty(args.getString("fromPage")));
                } catch (JSONException e) {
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
        if (presenter != null) {
            showLoading();
            presenter.loadCards();
        }
    }

    public void showCards(WBankCardListModel list) {
        dismissLoading();
        if (!isActivityAlive() || getView() == null) {
            return;
        }
        LinearLayout rows = getView().findViewById(R.id.p_w_card_list);
        rows.removeAllViews();
        for (final WBankCardModel card : list.cards) {
            TextView row = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.p_w_bank_card_item, rows, false);
            final String name = getString(R.string.p_w_bank_card_row, card.bank_name, card.card_num_last);
            row.setText(name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("card_id", card.card_id).putExtra("card_name", name));
                        activity.finish();
                    }
                }
            });
            rows.addView(row);
        }
        getView().findViewById(R.id.p_w_card_list_empty).setVisibility(list.cards.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showLoadError(String message) {
        dismissLoading();
        if (isActivityAlive()) {
            ToastUtils.showToastSafe(getActivity(), CommonUtils.isEmpty(message) ? getString(R.string.p_getdata_error) : message);
        }
    }
}
