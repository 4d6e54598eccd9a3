/*
 * A password screen that hands the entered password to WSetPwdPresenter. Its title reads as a
 * reset when the arguments say a password already exists.
 */
package com.iqiyi.feeds;

import org.velreren.android.video.pay.R;

/** Sets the wallet's pay password (again, when one is set: "is_wallet_pwd_set" "1" or isSetPwd). */
public class WSetPwdFragment extends WPwdInputFragment {
    private WSetPwdPresenter presenter;

    public void setPresenter(WSetPwdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * True if either argument form is present: "1" under is_wallet_pwd_set, or true under
     * isSetPwd. No arguments means false.
     */
    private boolean isPwdSet() {
        return getArguments() != null && ("1".equals(getArguments().getString("is_wallet_pwd_set"))
                || getArguments().getBoolean("isSetPwd"));
    }

    @Override
    protected String getPageTitle() {
        return getString(isPwdSet() ? R.string.p_w_reset_pwd : R.string.p_w_set_pwd);
    }

    @Override
    protected boolean asksTwice() {
        return true;
    }

    @Override
    protected void submit(String pwd) {
        presenter.setPwd(pwd);
    }
}
