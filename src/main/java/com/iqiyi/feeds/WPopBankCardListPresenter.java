package com.iqiyi.feeds;

import android.app.Activity;

/** The one-time card list's data: the user's bound cards, as for the bank-card choice. */
public class WPopBankCardListPresenter extends WBankCardListPresenter {

    public WPopBankCardListPresenter(Activity activity, WPopBankCardListFragment view) {
        super(activity, view);
    }
}
