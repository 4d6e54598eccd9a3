/*
 * Uses the shared password page with a confirmation field, and passes the checked password to
 * WPwdPresenter.setPwd.
 */
package com.iqiyi.feeds;

import org.velreren.android.video.pay.R;

/** Sets or changes the wallet's pay password (the page the pay-password entries open). */
public class WPwdFragment extends WPwdInputFragment {
    private WPwdPresenter presenter;

    public void setPresenter(WPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String getPageTitle() {
        // getInt gives 0 for a missing key, so only PWD_FROM 2000 shows the reset title and every
        // other page shows the set title.
        return getString(getArguments() != null && getArguments().getInt("PWD_FROM") == 2000 ? R.string.p_w_reset_pwd : R.string.p_w_set_pwd);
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
