package com.iqiyi.feeds;

import com.iqiyi.pay.common.models.PayResultAdSpaceModel;

/** The cashier's result page ({@link PayResultView}) and what loads its marketing space. */
public interface PayResultContract {

    interface PayResultView {
        String getOrderCode();

        void setPresenter(PayResultPresenter presenter);

        void showAdSpace(PayResultAdSpaceModel adSpaceModel);
    }

    interface PayResultPresenter {
        void start();
    }
}
