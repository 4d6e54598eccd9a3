/*
 * Fetches the common cashier of the view's order and reports either the loaded CashierInfo or an
 * error message to the view. The constructor registers itself with the view; loadCashier then
 * sends one request built from the cashier link, and each outcome ends in one view callback.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import com.iqiyi.pay.common.models.CashierInfo;
import com.iqiyi.pay.common.models.CashierModel;

/**
 * Loads the common cashier of the order that the cashier link names from the pay server: its
 * pay types, price and expiry.
 */
public class PayPresenter implements PayContract.Presenter {
    private final PayContract.View view;
    private final Uri uri;

    public PayPresenter(PayContract.View view, Uri uri) {
        this.view = view;
        this.uri = uri;
        view.setPresenter(this);
    }

    @Override
    public void loadCashier() {
        // Without a link there is nothing to request, so the view gets an empty error message at
        // once.
        if (uri == null) {
            view.onDataError("");
            return;
        }
        CashierRequestBuilder.buildCashierRequest(view.getHostActivity(), uri).enqueue(new HttpRequestCallback<CashierModel>() {
            @Override
            public void onSuccess(CashierModel model) {
                Object info = model == null ? null : model.cashierInfoObject;
                // Success needs a CashierInfo whose code is A00000; a null model or any other code
                // goes to the error branch, which carries the server's msg only when the info was
                // a CashierInfo.
                if (info instanceof CashierInfo && PayTask.CODE_OK.equals(((CashierInfo) info).code)) {
                    view.onCashierInfoLoaded((CashierInfo) info);
                } else {
                    view.onDataError(info instanceof CashierInfo ? ((CashierInfo) info).msg : "");
                }
            }

            @Override
            public void onError(Exception e) {
                view.onDataError("");
            }
        });
    }
}
