/*
 * Shows a page of transaction records as rows inflated into a LinearLayout. When the view is
 * created it shows a loading indicator and asks its presenter for page 1. The presenter answers
 * with showRecords or showLoadError, and each of these dismisses the indicator first.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.pay.wallet.balance.models.WRecordModel;
import com.iqiyi.pay.wallet.balance.models.WTransactionRecordModel;
import com.velreren.financesdk.forpay.base.PayBaseFragment;

import org.velreren.android.video.pay.R;

/** The wallet's transaction records: one row each (what, when, how much), or a word when none. */
public class WTransactionRecordFragment extends PayBaseFragment {
    private WTransactionRecordPresenter presenter;

    public void setPresenter(WTransactionRecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_transaction_record_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing loads if WTransactionRecordPresenter has not been constructed yet, because its
        // constructor is what sets the presenter.
        if (presenter != null) {
            showLoading();
            presenter.loadRecords(1);
        }
    }

    public void showRecords(WTransactionRecordModel records) {
        dismissLoading();
        // The reply arrives asynchronously and can come after the page is gone. Rows are therefore
        // built only while the activity and view still exist, though loading is dismissed either
        // way.
        if (!isActivityAlive() || getView() == null) {
            return;
        }
        LinearLayout list = getView().findViewById(R.id.p_w_record_list);
        // Earlier rows are cleared first, so a repeated call replaces the list instead of
        // appending to it.
        list.removeAllViews();
        for (Object row : records.rows) {
            WRecordModel record = (WRecordModel) row;
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.p_w_record_item, list, false);
            ((TextView) item.findViewById(R.id.p_w_record_subject)).setText(record.subject_label);
            ((TextView) item.findViewById(R.id.p_w_record_time)).setText(record.pay_time_label);
            ((TextView) item.findViewById(R.id.p_w_record_fee)).setText(record.fee_label);
            list.addView(item);
        }
        // The empty notice shows only for zero rows, and a later call that brings rows hides it
        // again.
        getView().findViewById(R.id.p_w_record_empty).setVisibility(records.rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showLoadError(String message) {
        dismissLoading();
        if (isActivityAlive()) {
            // An empty message, as the presenter passes on transport errors, falls back to the
            // generic load-error string.
            ToastUtils.showToastSafe(getActivity(), CommonUtils.isEmpty(message) ? getString(R.string.p_getdata_error) : message);
        }
    }
}
