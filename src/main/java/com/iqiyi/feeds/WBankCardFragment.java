package com.iqiyi.feeds;

import org.velreren.android.video.pay.R;

/**
 * One bound bank card ("bank_name", "card_num_last"): the pay password unbinds it ("card_id");
 * the page closes with RESULT_OK once the server has unbound it.
 */
public class WBankCardFragment extends WPwdInputFragment {
    private WBankCardPresenter presenter;

    public void setPresenter(WBankCardPresenter presenter) {
        this.presenter = presenter;
    }

    private String arg(String key) {
        return getArguments() == null ? "" : JsonUtils.nullToEmpty(getArguments().getString(key));
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.p_w_bank_card_row, arg("bank_name"), arg("card_num_last"));
    }

    @Override
    protected void submit(String pwd) {
        presenter.unbind(arg("card_id"), pwd);
    }
}
