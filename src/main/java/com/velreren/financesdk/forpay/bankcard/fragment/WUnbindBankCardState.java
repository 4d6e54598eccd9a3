/*
 * Shows one bound bank card, with its icon, bank name, card type and masked number taken from the
 * arguments, and a management button in the top bar. restoreViewState fills these views and
 * records cardId on every resume hook, and the presenter reads cardId through
 * saveViewStateToArguments. openVerifyPwd pushes a password-verification fragment whose result
 * listener sets needRefresh. The next onResume then asks the presenter to refresh. A handled back
 * action finishes the host activity.
 */
package com.velreren.financesdk.forpay.bankcard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.feeds.ActivityHelper;
import com.iqiyi.feeds.IBasePresenter;
import com.iqiyi.feeds.PayImageLoader;
import com.iqiyi.feeds.PayPingback;
import com.iqiyi.feeds.PingbackFactory;
import com.iqiyi.feeds.WUnbindBankCardContract;
import com.iqiyi.feeds.WUnbindBankCardPresenter;
import com.iqiyi.feeds.WVerifyPwdPresenter;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.base.WalletBaseFragment;

/**
 * 解绑银行卡
 */
public class WUnbindBankCardState extends WalletBaseFragment implements WUnbindBankCardContract.IView {
    private WUnbindBankCardContract.IPresenter presenter;
    /** 由验证密码页回调设置，为true时在onResume中刷新 **/
    private boolean needRefresh;
    /** 需要解绑的卡 **/
    private String cardId;

    @Override
    public void openVerifyPwd() {
        // The verify fragment and its presenter are wired together here, before the fragment is
        // shown.
        WVerifyPwdState verifyPwdState = new WVerifyPwdState();
        WVerifyPwdPresenter verifyPwdPresenter = new WVerifyPwdPresenter(getActivity(), verifyPwdState);
        verifyPwdPresenter.setOnVerifyResultListener(new WVerifyPwdPresenter.OnVerifyResultListener() {
            @Override
            public void onResult(boolean needRefresh) {
                // Only stores the flag. The refresh itself happens in onResume, when this page
                // shows again.
                WUnbindBankCardState.this.needRefresh = needRefresh;
            }
        });
        Bundle bundle = new Bundle();
        // Tells the verify page which flow opened it.
        bundle.putString("fromPage", "from_unbind_bank_card");
        verifyPwdState.setArguments(bundle);
        showFragmentWithAnim(verifyPwdState, true, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.p_w_unbind_bank_card, container, false);
        return contentView;
    }

    @Override
    public void setPresenter(WUnbindBankCardContract.IPresenter presenter) {
        if (presenter == null) {
            // A null presenter is replaced by a default one bound to this fragment.
            presenter = new WUnbindBankCardPresenter(getActivity(), this);
        }
        this.presenter = presenter;

    }

    @Override
    public void onBackHandled() {
        // Finishes the whole host activity rather than popping back to a previous fragment.
        ActivityHelper.finishActivity(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is never reset here, so while it is true every resume refreshes.
        if (needRefresh) {
            presenter.refresh();
        }
        //pingback
        ((PayPingback) PingbackFactory.create("t", "22").add("rpage", "binded_card")).send();
    }

    @Override
    public boolean consumesBackPress() {
        return presenter.onBackPressed();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        setupTopBarWithTitle(presenter, getString(R.string.p_w_my_bank_card));
        // Card views and cardId are refreshed from the arguments on each resume hook.
        restoreViewState();
    }

    @Override
    public void onError(String message) {
        showError(message);
    }

    @Override
    public void createViewState() {
        dismissLoading();
    }

    @Override
    public String saveViewStateToArguments() {
        // Stays null until restoreViewState has run.
        return cardId;
    }

    @Override
    public void onRetry() {
        showLoading();
    }

    @Override
    public void setupTopBarWithTitle(IBasePresenter topBarListener, String title) {
        super.setupTopBarWithTitle(topBarListener, title);

        TextView cancelView = getRightTextView();
        // The right text shows the management label and forwards clicks to the presenter's top-bar
        // listener.
        cancelView.setText(getString(R.string.p_w_management));
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(topBarListener.getTopBarClickListener());
    }

    private void restoreViewState() {
        ImageView bankIconView = (ImageView) findRootView(R.id.p_w_my_bank_card_item_bank_icon);
        // The "bank_icon" argument travels as the view tag that PayImageLoader.loadImage receives.
        bankIconView.setTag((String) getArguments().getString("bank_icon"));
        PayImageLoader.loadImage(bankIconView);

        TextView bankNameView = (TextView) findRootView(R.id.p_w_my_bank_card_item_bank_name);
        bankNameView.setText(getArguments().getString("bank_name"));

        TextView cardTypeView = (TextView) findRootView(R.id.p_w_my_bank_card_item_card_type);
        cardTypeView.setText(getArguments().getString("card_type"));

        TextView cardNumView = (TextView) findRootView(R.id.p_w_my_bank_card_item_card_num);
        // Only the last digits are shown; for example "1234" displays as "**** **** **** 1234".
        cardNumView.setText("**** **** **** " + (getArguments().getString("card_num_last")));

        cardId = getArguments().getString("card_id");
    }
}
