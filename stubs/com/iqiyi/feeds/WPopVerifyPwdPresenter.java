// Stand-in for the maker's bank-card pay service behind the password check of a payment: see
// WBankCardPayPresenter (answers unpaid unless a test sets paid).
package com.iqiyi.feeds;

import android.app.Activity;

public class WPopVerifyPwdPresenter extends WBankCardPayPresenter {

    public WPopVerifyPwdPresenter(Activity activity, WPopVerifyPwdFragment view) {
        super(activity, view);
    }
}
