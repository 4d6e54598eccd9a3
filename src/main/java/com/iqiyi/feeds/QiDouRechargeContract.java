package com.iqiyi.feeds;

import android.app.Activity;

import com.iqiyi.pay.qidou.models.RechargeInfo;

/** The coin ("qidou") recharge cashier: the page ({@link IView}) and what loads its amounts. */
public interface QiDouRechargeContract {

    interface IView {
        Activity getHostActivity();

        void onRechargeInfoLoaded(RechargeInfo info);

        void onAuxResult(IPresenter result);

        void showEmptyState();

        void showPayingState();

        void finishPage();
    }

    interface IPresenter {
        void requestRechargeInfo(android.net.Uri uri);
    }
}
