/*
 * Shows the wallet balance, whose data comes from a presenter set from outside. onResume asks the
 * presenter to load, and the presenter answers through showBalance or showLoadError, each of which
 * first hides the spinner that onResume showed. Three rows open other wallet pages through intents
 * built once when the view is created.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.pay.wallet.balance.activities.WBalanceControllerActivity;
import com.iqiyi.pay.wallet.balance.models.WBalanceModel;
import com.iqiyi.pay.wallet.bankcard.activities.WBankCardListActivity;
import com.iqiyi.pay.wallet.pwd.activities.WSecuritySettingActivity;
import com.velreren.financesdk.forpay.base.PayBaseFragment;

import org.velreren.android.video.pay.R;

/**
 * The wallet's balance page: the balance in yuan, and the phone the wallet is bound to. It loads
 * each time it comes to the front.
 */
public class WBalanceFragment extends PayBaseFragment {
    /**
     * Stays null until setPresenter is called, and while it is null onResume loads nothing, so it
     * has to be set before the page resumes.
     */
    private WBalancePresenter presenter;

    public void setPresenter(WBalancePresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_balance_fragment, container, false);
    }

    /** The wallet's other pages open from here: transaction records, bank cards, security settings. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The records row opens the balance controller activity with actionId 1002.
        open(view, R.id.p_w_balance_records, new Intent(getActivity(), WBalanceControllerActivity.class).putExtra("actionId", 1002));
        open(view, R.id.p_w_balance_cards, new Intent(getActivity(), WBankCardListActivity.class));
        open(view, R.id.p_w_balance_security, new Intent(getActivity(), WSecuritySettingActivity.class));
    }

    /**
     * The intent is built once here and reused for every click.
     */
    private void open(View view, int id, final Intent intent) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs on every resume, so coming back from the records, cards or security pages
            // reloads the balance.
            showLoading();
            presenter.loadBalance();
        }
    }

    public void showBalance(WBalanceModel balance) {
        dismissLoading();
        // The answer can arrive after the page is gone, so the spinner is hidden first and the
        // views are touched only while the activity and the view still exist.
        if (!isActivityAlive() || getView() == null) {
            return;
        }
        ((TextView) getView().findViewById(R.id.p_w_balance_value)).setText(
                getString(R.string.p_w_balance_yuan, MoneyFormatUtils.format(balance.balance)));
        TextView phone = getView().findViewById(R.id.p_w_balance_phone);
        phone.setText(balance.phone);
        // An empty phone hides the row instead of showing a blank line.
        phone.setVisibility(CommonUtils.isEmpty(balance.phone) ? View.GONE : View.VISIBLE);
    }

    public void showLoadError(String message) {
        dismissLoading();
        if (isActivityAlive()) {
            // An empty message falls back to the generic load-error text.
            ToastUtils.showToastSafe(getActivity(), CommonUtils.isEmpty(message) ? getString(R.string.p_getdata_error) : message);
        }
    }
}
