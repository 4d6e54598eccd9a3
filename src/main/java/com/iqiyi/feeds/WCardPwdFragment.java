package com.iqiyi.feeds;

import org.velreren.android.video.pay.R;

/** The card-password page (action 1001): a new pay password, which the pay server checks against the bound card. */
public class WCardPwdFragment extends WPwdInputFragment {
    private WCardPwdPresenter presenter;

    public void setPresenter(WCardPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.p_w_set_pwd);
    }

    @Override
    protected boolean asksTwice() {
        return true;
    }

    @Override
    protected void submit(String pwd) {
        presenter.setCardPwd(pwd);
    }
}
