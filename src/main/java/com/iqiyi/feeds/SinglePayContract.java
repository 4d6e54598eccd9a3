package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.pay.single.models.SinglePayData;

/**
 * The single-content cashier: the page ({@link View}) and what loads its product and pays it
 * ({@link Presenter}).
 */
public interface SinglePayContract {

    interface View {
        void setPresenter(Presenter presenter);

        Context getContext();

        boolean isAvailable();

        void showLoading(String message);

        void dismissLoading();

        void showData(SinglePayData data);

        void showError(String message);

        /** 4 while the payment is checked with the pay server, 0 when that ends. */
        void onPayStateChanged(int state);

        void onPayResult(Object result);

        /** The user closed the pay channel. */
        void onCancel();

        void closeActivity();
    }

    interface Presenter {
        void requestData(String aid, String productId, String cashierKey, String cashierType);

        void pay(PayTaskManager payTask, SinglePayData payData, String payType, String cashierType);
    }
}
