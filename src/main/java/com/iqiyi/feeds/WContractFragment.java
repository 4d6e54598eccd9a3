/*
 * Collects a card number, checks it, and asks the presenter to bind it, showing a spinner until
 * onBindResult answers. The order code and contract flag pass from the arguments unchanged.
 * Success sets RESULT_OK and closes the activity; failure shows a toast.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velreren.financesdk.forpay.base.PayBaseFragment;

import org.velreren.android.video.pay.R;

/**
 * Binds a new bank card for quick pay: takes the card number and signs the card's contract for
 * the order "order_code" ("contract" "1" when a page other than the card payment asked).
 */
public class WContractFragment extends PayBaseFragment {
    private WContractPresenter presenter;

    public void setPresenter(WContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_contract_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.p_w_contract_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped first, so a number typed in groups like "1234 5678" becomes
                // "12345678" before the check.
                String cardNum = ((EditText) view.findViewById(R.id.p_w_contract_card_num)).getText().toString().replace(" ", "");
                // The pattern needs one or more digits and nothing else, so an empty field, a
                // letter or a dash stops here with a toast.
                if (!cardNum.matches("\\d+")) {
                    ToastUtils.showToastSafe(getActivity(), getString(R.string.p_w_plus_input_card_num));
                    return;
                }
                // With no arguments an empty Bundle is used, and both values reach the presenter
                // as null.
                Bundle args = getArguments() == null ? new Bundle() : getArguments();
                showLoading();
                presenter.bind(args.getString("order_code"), args.getString("contract"), cardNum);
            }
        });
    }

    /** The server's answer: a bound card closes the page with RESULT_OK. */
    public void onBindResult(boolean ok, String message) {
        dismissLoading();
        // The spinner is dismissed before this check, so it never outlives the request even when
        // the activity is gone.
        if (!isActivityAlive()) {
            return;
        }
        if (ok) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.showToastSafe(getActivity(), CommonUtils.isEmpty(message) ? getString(R.string.p_getdata_error) : message);
        }
    }
}
