package com.iqiyi.pay.qidou.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.iqiyi.pay.common.fragments.CommonPayResultFragment;

import org.velreren.android.video.pay.common.models.CashierPayResultInternal;

/** The result page of a coin recharge: the cashier's result page for the recharge's order. */
public class QiDouRechargeResultFragment extends CommonPayResultFragment {

    public static QiDouRechargeResultFragment newInstance(@NonNull CashierPayResultInternal result, String uri) {
        QiDouRechargeResultFragment fragment = new QiDouRechargeResultFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg.common.pay.result", result);
        args.putString("uri_data", uri);
        fragment.setArguments(args);
        return fragment;
    }
}
