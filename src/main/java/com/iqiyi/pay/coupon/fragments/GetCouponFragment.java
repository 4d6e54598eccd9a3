/*
 * Claims a coupon named by the hosting cashier URI and then closes the fragment. The link is read
 * from the activity's cashier URI, a loading dialog is shown, and the claim request is sent. Each
 * outcome (no link, an answer, an error) ends in finishWithResult, so the fragment never stays
 * open on its own. The loading dialog is dismissed before the toast and the finish.
 */
package com.iqiyi.pay.coupon.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.CouponRequests;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.pay.common.activity.QYCommonPayActivity;
import com.iqiyi.pay.common.fragments.CommonBaseFragment;
import com.iqiyi.pay.common.models.PayResultGetCouponModel;

import org.velreren.android.video.pay.R;

/**
 * The cashier link's coupon ("cashierType=coupon"): claims the coupon at the link's
 * "coupons_link", says whether it was got, and closes (610001 when got, 650005 when not).
 */
public class GetCouponFragment extends CommonBaseFragment {

    public static GetCouponFragment newInstance() {
        return new GetCouponFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.p_base_trans_maincontainer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the fragment to be hosted by a QYCommonPayActivity; any other host
        // throws ClassCastException here.
        Uri uri = ((QYCommonPayActivity) getActivity()).getCashierUri();
        String link = uri == null ? null : uri.getQueryParameter("coupons_link");
        // A null URI or an empty coupons_link finishes at once with the not-got code, and no
        // request or dialog is made.
        if (CommonUtils.isEmpty(link)) {
            finishWithResult(null, 650005, 0);
            return;
        }
        showDefaultLoadingDialog();
        CouponRequests.getCoupon(link).sendRequest(new HttpRequestCallback<PayResultGetCouponModel>() {
            @Override
            public void onSuccess(PayResultGetCouponModel result) {
                dismissDialogs();
                // Only the exact code "A00000" counts as got; a null result or any other code, for
                // example "", is treated as not got.
                boolean got = result != null && "A00000".equals(result.code);
                // The toast needs a live activity, so it is skipped when none is available, but
                // finishing still happens.
                if (isActivityAvailable()) {
                    ToastUtils.show(getActivity(), got ? getString(R.string.p_go_to_use) : getString(R.string.p_has_been_looted));
                }
                finishWithResult(null, got ? 610001 : 650005, 0);
            }

            @Override
            public void onError(Exception e) {
                dismissDialogs();
                if (isActivityAvailable()) {
                    ToastUtils.show(getActivity(), getString(R.string.p_getdata_error));
                }
                // A failed request ends with the same code as a coupon that was not got.
                finishWithResult(null, 650005, 0);
            }
        });
    }
}
