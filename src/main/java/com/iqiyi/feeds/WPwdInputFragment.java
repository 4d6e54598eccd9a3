/*
 * Holds the shared flow of the password pages. Subclasses supply the title, whether a confirmation
 * is needed and what submit does. This class checks the input, shows the spinner and reacts to the
 * answer. Each submit is expected to end in one onSubmitResult call, since that call is what
 * dismisses the spinner.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velreren.financesdk.forpay.base.PayBaseFragment;

import org.velreren.android.video.pay.R;

/**
 * A wallet page that asks for the six-digit pay password (twice when it is set) and hands it on
 * with submit; the server's answer closes the page (RESULT_OK) or is told.
 */
public abstract class WPwdInputFragment extends PayBaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_pwd_fragment, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.p_w_pwd_title)).setText(getPageTitle());
        // The confirmation field is hidden unless asksTwice is true. It is still read on click,
        // but compared only when asked.
        view.findViewById(R.id.p_w_pwd_again).setVisibility(asksTwice() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.p_w_pwd_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = ((EditText) view.findViewById(R.id.p_w_pwd)).getText().toString();
                String again = ((EditText) view.findViewById(R.id.p_w_pwd_again)).getText().toString();
                // The format is checked before the match. So "12345" fails as too short even when
                // both fields agree, while "123456" against "123457" fails only the match.
                if (!pwd.matches("\\d{6}")) {
                    ToastUtils.showToastSafe(getActivity(), getString(R.string.p_w_input_six_pwd));
                } else if (asksTwice() && !pwd.equals(again)) {
                    ToastUtils.showToastSafe(getActivity(), getString(R.string.p_w_input_pwd_again));
                } else {
                    // The spinner starts before submit, so the subclass's request is covered until
                    // onSubmitResult dismisses it.
                    showLoading();
                    submit(pwd);
                }
            }
        });
    }

    protected abstract String getPageTitle();

    /**
     * Defaults to a single entry; the set-password pages override it to require a confirmation.
     */
    protected boolean asksTwice() {
        return false;
    }

    protected abstract void submit(String pwd);

    /** The server's answer to the submit. */
    public void onSubmitResult(boolean ok, String message) {
        dismissLoading();
        if (!isActivityAlive()) {
            return;
        }
        if (ok) {
            // Every success shows the same pay-success toast, then closes the activity with
            // RESULT_OK.
            ToastUtils.showToastSafe(getActivity(), getString(R.string.p_pay_success));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtils.showToastSafe(getActivity(), CommonUtils.isEmpty(message) ? getString(R.string.p_getdata_error) : message);
        }
    }
}
