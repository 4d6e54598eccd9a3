package com.iqiyi.feeds;

/** The page that offers fingerprint pay after a payment, and its presenter. */
public interface FingerprintRecommendContract {

    interface IView {
        void setPresenter(IPresenter presenter);

        void showResult(String result);

        void showLoadingView();
    }

    interface IPresenter {
    }
}
