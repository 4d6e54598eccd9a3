package com.iqiyi.feeds;

import org.velreren.android.video.pay.R;

/** Asks for the pay password and checks it; the page closes with RESULT_OK when it is right. */
public class WVerifyPwdFragment extends WPwdInputFragment {
    private WVerifyPwdPresenter presenter;

    public void setPresenter(WVerifyPwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.p_w_input_pwd);
    }

    @Override
    protected void submit(String pwd) {
        presenter.verify(pwd);
    }
}
