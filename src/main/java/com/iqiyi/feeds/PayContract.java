package com.iqiyi.feeds;

import android.app.Activity;

import com.iqiyi.pay.common.models.CashierInfo;

/**
 * The common cashier: the page ({@link View}) and what loads its pay types ({@link Presenter}).
 */
public interface PayContract {

    interface View {
        void setPresenter(Presenter presenter);

        Activity getHostActivity();

        void onCashierInfoLoaded(CashierInfo cashierInfo);

        void onDataError(String message);

        void onPayProcessing();

        void finishPage();
    }

    interface Presenter {
        void loadCashier();
    }
}
