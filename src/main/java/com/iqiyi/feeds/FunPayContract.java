package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import com.iqiyi.pay.fun.models.FunCashierInfo;
import com.iqiyi.pay.fun.models.FunGetOrderResult;

/**
 * The fun-VIP cashier: the page ({@link IView}) and what loads its products and orders them
 * ({@link IPresenter}).
 */
public interface FunPayContract {

    interface IView {
        void setPresenter(IPresenter presenter);

        void showLoading();

        void updateCashierInfo(@NonNull FunCashierInfo cashierInfo);

        void onOrderCreated(@NonNull VipProduct product, @NonNull FunGetOrderResult orderResult);

        void showReloadView();

        void dismissDialogs();

        void showTipDialog(String message);
    }

    interface IPresenter {
        void loadCashierInfo(String fv, String fc, String amount, String autoRenew);

        void createOrder(String fv, String fc, VipProduct product);

        /** After the common cashier: the order's result, then the cashier anew. */
        void queryPayResult(String partnerOrderNo);
    }
}
