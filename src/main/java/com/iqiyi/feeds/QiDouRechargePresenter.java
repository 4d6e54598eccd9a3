/*
 * Asks the pay server for the cashier of a link and hands the view a RechargeInfo. The view gets
 * null when the link is null, when the request fails, or when the answer holds another kind of
 * cashier info, so it never has to tell these cases apart.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import com.iqiyi.pay.common.models.CashierModel;
import com.iqiyi.pay.qidou.models.RechargeInfo;

/** Loads the coin recharge cashier of a cashier link from the pay server; no data shows empty. */
public class QiDouRechargePresenter implements QiDouRechargeContract.IPresenter {
    private final QiDouRechargeContract.IView view;

    public QiDouRechargePresenter(QiDouRechargeContract.IView view) {
        this.view = view;
    }

    @Override
    public void requestRechargeInfo(Uri uri) {
        if (uri == null) {
            view.onRechargeInfoLoaded(null);
            return;
        }
        CashierRequestBuilder.buildCashierRequest(view.getHostActivity(), uri).enqueue(new HttpRequestCallback<CashierModel>() {
            @Override
            public void onSuccess(CashierModel model) {
                Object info = model == null ? null : model.cashierInfoObject;
                // The cashier info is held as a plain Object; any type other than RechargeInfo is
                // passed on as null, the same as no data.
                view.onRechargeInfoLoaded(info instanceof RechargeInfo ? (RechargeInfo) info : null);
            }

            @Override
            public void onError(Exception e) {
                view.onRechargeInfoLoaded(null);
            }
        });
    }
}
