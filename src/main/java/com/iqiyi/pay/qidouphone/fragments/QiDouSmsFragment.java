/*
 * Shows a phone-number form and, on submit, sends a MOBILEPAY order through a cashier
 * PayTaskManager. The outcome is reported either as a toast or through onPayResult. The manager is
 * made once the view exists, used by submit and released in onDestroy. The link passed to
 * newInstance is kept as a string argument and is parsed again at submit time for its amount.
 */
package com.iqiyi.pay.qidouphone.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayRequest;
import com.iqiyi.feeds.PayTask;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.PayView;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.pay.common.fragments.CommonBaseFragment;

import org.velreren.android.video.pay.R;

/**
 * Coin recharge charged to the phone bill: the user gives the phone number, the order of the
 * cashier link (its "amount") goes to the pay server with it, and the phone channel answers.
 */
public class QiDouSmsFragment extends CommonBaseFragment implements PayView {
    private PayTaskManager payTaskManager;
    private EditText phoneEdit;

    public static QiDouSmsFragment newInstance(Uri uri) {
        QiDouSmsFragment fragment = new QiDouSmsFragment();
        Bundle args = new Bundle();
        // The link is stored as text under "uri_data", and submit later reads it back and parses
        // it with Uri.parse.
        args.putString("uri_data", String.valueOf(uri));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_qd_sms_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here so it is bound to the attached activity and to this view. onDestroy checks
        // it for null because it stays unset if the view was never created.
        payTaskManager = PayTaskManager.create(PayTaskManager.TYPE_CASHIER, attachedActivity, this);
        phoneEdit = view.findViewById(R.id.qd_sms_phone);
        view.findViewById(R.id.qd_sms_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String phone = phoneEdit.getText().toString().trim();
        // Only an empty or all-space number is refused, with a toast and no request; the number
        // gets no other check.
        if (CommonUtils.isEmpty(phone)) {
            ToastUtils.show(getActivity(), getString(R.string.p_pay_sms_input_phone_num));
            return;
        }
        PayRequest order = buildPartnerOrder("");
        // When buildPartnerOrder gives no order, nothing is sent and no loading dialog is shown.
        if (order == null) {
            return;
        }
        order.phone = phone;
        // The amount comes from the link's "amount" query parameter, with 0 passed to parseInt as
        // the fallback.
        order.amount = ColorUtils.parseInt(Uri.parse(getArguments().getString("uri_data")).getQueryParameter("amount"), 0);
        // Both callbacks dismiss this dialog, so it is closed on success and on failure alike.
        showDefaultLoadingDialog();
        payTaskManager.pay("MOBILEPAY", order, new PayTask.PayCallback() {
            @Override
            public void onFailure(Object task, PayError error) {
                dismissDialogs();
                // The error is shown only while the activity is available. An empty error message
                // falls back to the generic pay-failure text.
                if (isActivityAvailable()) {
                    ToastUtils.show(getActivity(), CommonUtils.isEmpty(error.getMessage()) ? getString(R.string.p_pay_fail) : error.getMessage());
                }
            }

            @Override
            public void onSuccess(Object task, Object result) {
                dismissDialogs();
                QiDouSmsFragment.this.onPayResult(result);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payTaskManager != null) {
            payTaskManager.release();
        }
    }
}
