/*
 * Runs a two-stage payment-password screen whose steps are driven by the presenter. setInputStage
 * stores which stage is active, swaps the hint text and back-icon visibility, and rebinds the
 * keyboard to the input. handlePwdInput drops fast repeated triggers and then calls the
 * presenter's first-stage or second-stage handler. Back-press handling is left to the presenter,
 * and the screen can move on to a fingerprint-recommendation fragment. Several contract methods
 * only hand arguments or the context to the presenter.
 */
package com.velreren.financesdk.forpay.bankcard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.ClickUtils;
import com.iqiyi.feeds.IBasePresenter;
import com.iqiyi.feeds.WFingerprintPayRecommandPresenter;
import com.iqiyi.feeds.WSetPwdContract;
import com.iqiyi.feeds.WSetPwdPresenter;
import com.velreren.financesdk.forpay.R;
import com.velreren.financesdk.forpay.base.WalletBaseFragment;

/**
 * 输入个人密码
 */
public class WSetPwdState extends WalletBaseFragment implements WSetPwdContract.IView {
    private WSetPwdContract.IPresenter presenter;
    /** 标记是第一次输入密码还是第二次输入密码**/
    private boolean firstInput = true;

    private TextView pwdHintView;
    private LinearLayout keyboardLayout;
    private EditText pwdInput;
    private ImageView backIcon;

    private void handlePwdInput() {
        // Repeated triggers within ClickUtils' fast-click window are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }

        // The stage flag last set by setInputStage decides which handler runs.
        if (!firstInput) {
            presenter.handleSecondStage();
        } else {
            presenter.handleFirstStage();
        }
    }

    @Override
    public void onBackHandled() {
        // A handled back action runs the same stage dispatch as applyViewState.
        handlePwdInput();
    }

    @Override
    public String getOrderCode() {
        // Reads the "order_code" argument key.
        return getArguments().getString("order_code");
    }

    @Override
    public void setPresenter(WSetPwdContract.IPresenter presenter) {
        if (presenter == null) {
            presenter = new WSetPwdPresenter(getActivity(), this);
        }
        this.presenter = presenter;
    }

    @Override
    public boolean consumesBackPress() {
        // The presenter decides whether the back press is consumed.
        return presenter.onBackPressed();
    }

    @Override
    public void onResumeHook() {
        super.onResumeHook();
        setupTopBarWithTitle(presenter, getString(R.string.p_w_set_pwd));

        // Views are looked up and the keyboard is bound again on every resume hook.
        initPwdViews();
        showPwdNotice();

        findRootView(R.id.p_w_schedule).setVisibility(View.GONE);
    }

    @Override
    public void setupTopBarWithTitle(IBasePresenter topBarListener, String title) {
        super.setupTopBarWithTitle(topBarListener, title);
        // Cached so that setInputStage can toggle the icon.
        backIcon = (ImageView) getBackView();
        backIcon.setVisibility(View.VISIBLE);

        getBackView().setVisibility(View.VISIBLE);
        TextView cancelView = getRightTextView();
        // The right text view stays hidden, although it still gets its cancel text and the
        // presenter's top-bar listener.
        cancelView.setVisibility(View.GONE);
        cancelView.setText(getString(R.string.p_cancel));
        cancelView.setOnClickListener(topBarListener.getTopBarClickListener());
    }

    @Override
    public void onError(String message) {
        dismissLoading();
        showError(message);
    }

    @Override
    public void setInputStage(boolean isFirstStage) {
        firstInput = isFirstStage;
        // pwdHintView is null until initPwdViews runs, and before that only the flag is stored.
        // For example, isFirstStage false shows the "input again" hint and makes back visible.
        if (pwdHintView != null) {
            if (isFirstStage) {
                pwdHintView.setText(getString(R.string.p_w_input_six_pwd));
                backIcon.setVisibility(View.GONE);
            } else {
                pwdHintView.setText(getString(R.string.p_w_input_pwd_again));
                backIcon.setVisibility(View.VISIBLE);
            }

            // The keyboard is rebound to the same input each time the stage changes.
            presenter.bindKeyboard(keyboardLayout, pwdInput);
        }
    }

    @Override
    public void createViewState() {
        dismissLoading();
    }

    @Override
    public void toFingerprintRecommend(String json, int fromPage) {
        // The recommendation fragment gets its own presenter plus the pay-result JSON and the int
        // fromPage as arguments.
        WFingerprintPayRecommandState payRecommandState = new WFingerprintPayRecommandState();
        payRecommandState.setPresenter(new WFingerprintPayRecommandPresenter(getActivity(), payRecommandState));
        Bundle args = new Bundle();
        args.putString("pay_result_json_data", json);
        args.putInt("to_recommand_from_page", fromPage);
        payRecommandState.setArguments(args);
        showFragmentWithAnim(payRecommandState, true, false);
    }

    @Override
    public String saveViewStateToArguments() {
        // Despite its name, this only returns the "fromPage" argument.
        return getArguments().getString("fromPage");
    }

    @Override
    public Context restoreViewState() {
        return getContext();
    }

    @Override
    public void applyViewState() {
        // Runs the debounced stage dispatch.
        handlePwdInput();
    }

    @Override
    public void onRetry() {
        showLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_w_set_pay_pwd_for_pay, container, false);
    }

    private void initPwdViews() {
        pwdHintView = (TextView) findRootView(R.id.p_w_input_six_pwd);
        keyboardLayout = (LinearLayout) findRootView(R.id.w_keyb_layout);
        pwdInput = (EditText) findRootView(R.id.edt_pwdinput);
        presenter.bindKeyboard(keyboardLayout, pwdInput);
    }

    private void showPwdNotice() {
        String notice = getString(R.string.p_w_set_pay_pwd_notice);
        TextView noticeView = (TextView) findRootView(R.id.p_w_notice_info_tv);
        noticeView.setText(notice);
    }
}
