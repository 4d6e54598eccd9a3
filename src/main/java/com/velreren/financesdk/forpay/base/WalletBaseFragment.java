package com.velreren.financesdk.forpay.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.Analytics;
import com.iqiyi.feeds.AppConfig;
import com.iqiyi.feeds.ErrorLogger;
import com.iqiyi.feeds.PayNavigator;
import com.iqiyi.feeds.PayUtils;
import com.iqiyi.feeds.IBasePresenter;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.WalletDialog;
import com.velreren.financesdk.forpay.R;

/**
 * Shared base for wallet screens that sets up the top bar from a presenter, drives a three-step
 * progress indicator and shows a confirm-cancel dialog with analytics events. It also persists
 * subclass view state in the arguments bundle under a fixed key: written on onSaveInstanceState
 * and onStop, read back on onActivityCreated and onResume. This lets the state survive both
 * back-stack view destruction and activity recreation. Subclasses join in by overriding
 * onSaveState, onRestoreState, shouldDismissOnPause and onResumeHook.
 */
public class WalletBaseFragment extends PayBaseFragment {
    protected View firstLeftLine;
    protected TextView firstMidText;
    protected View firstRightLine;
    protected TextView firstNoticeText;
    protected TextView secondNoticeText;
    protected View secondLeftLine;
    protected TextView secondMidText;
    protected View secondRightLine;
    protected View thirdLeftLine;
    protected TextView thirdMidText;
    protected View thirdRightLine;
    protected TextView thirdNoticeText;
    /**
     * Last snapshot from onSaveState; kept while the view is gone so a later save can reuse it.
     */
    Bundle savedState;

    /**
     * Needs the fragment's view and a non-null config, since the back and right views are used
     * without null checks. Mode 1000 picks the complete-security-info title and any other mode the
     * reset-password title. The right text is prepared as a cancel action but left hidden;
     * setRightVisibility can reveal it.
     */
    protected void setupTopBar(IBasePresenter config) {
        ((ImageView) getBackView()).setVisibility(View.VISIBLE);
        String string = getString(AppConfig.getMode() == 1000 ? R.string.p_w_complete_security_info : R.string.p_w_reset_pwd);
        setTitle(string);
        TextView rightTextView = getRightTextView();
        rightTextView.setText(getString(R.string.p_cancel));
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(config.getClickListener());
    }

    /**
     * The title is always set, but the back listener is replaced only for a non-null config.
     * PayBaseFragment.onStart reinstalls goBack on the same view, so call this after onStart to
     * keep the presenter's listener.
     */
    protected void setupTopBarWithTitle(IBasePresenter config, String title) {
        setTitle(title);
        ImageView backView = (ImageView) getBackView();
        if (config != null) {
            backView.setOnClickListener(config.getClickListener());
        }
    }

    /**
     * Assumes initSchedule ran while the host was alive, since these fields are null otherwise.
     * Each select call marks its step done and also selects the next step's left line.
     */
    protected void selectFirstSchedule() {
        this.firstLeftLine.setVisibility(View.GONE);
        this.firstMidText.setSelected(true);
        this.firstRightLine.setSelected(true);
        this.firstNoticeText.setSelected(true);
        this.secondLeftLine.setSelected(true);
    }

    protected void selectSecondSchedule() {
        this.secondMidText.setSelected(true);
        this.secondRightLine.setSelected(true);
        this.secondNoticeText.setSelected(true);
        this.thirdLeftLine.setSelected(true);
    }

    protected void selectThirdSchedule() {
        this.thirdMidText.setSelected(true);
        this.thirdNoticeText.setSelected(true);
        this.thirdRightLine.setVisibility(View.GONE);
    }

    /**
     * Return false to keep loading dialogs open across onPause.
     */
    protected boolean shouldDismissOnPause() {
        return true;
    }

    protected void onResumeHook() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (shouldDismissOnPause()) {
            dismissLoading();
        }
        // Runs on every pause, whatever shouldDismissOnPause returns.
        PayUtils.hideSoftKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hook runs before the restore, so restored values override anything it sets.
        onResumeHook();
        // The restore runs here and in onActivityCreated, so onRestoreState can run twice for one
        // display and must tolerate repeats.
        restoreViewState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveViewStateToArguments();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop as well covers views destroyed when replaced on the back stack, where
        // no onSaveInstanceState call follows.
        saveViewStateToArguments();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        restoreViewState();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Guarantees an arguments bundle, since the save and restore paths call getArguments()
        // without a null check.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    /**
     * Callers pass "cancel", "continue" or an empty string as rseat.
     */
    private void reportPayCodeRetain(String rseat) {
        Analytics.sendEvent("20", null, "retain_set_paycode", rseat);
    }

    public void showCancelSetPwdDialog() {
        Analytics.sendEvent("22", "verify_bindcard", null, "cancel");
        WalletDialog dialog = WalletDialog.create(getActivity(), null);
        // Outside mode 1000 the dialog is shifted down by the p_dimen_123 dimension.
        if (AppConfig.getMode() != 1000) {
            dialog.setPosition(0, getContext().getResources().getDimensionPixelSize(R.dimen.p_dimen_123));
        }
        String cancelText = getString(R.string.p_w_ensure_cancel);
        dialog.setTitleSize(16.0f).setTitle(cancelText).setTitleColor(ContextCompat.getColor(getContext(), R.color.p_color_666666)).setNegativeButton(getContext().getString(R.string.p_w_cancel_set_pay_pwd), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportPayCodeRetain("cancel");
                dialog.dismiss();
                // Cancelling reports "cancel", closes the dialog and ends the whole flow through
                // PayNavigator.
                PayNavigator.finishFlow(getActivity());
            }
        }).setNegativeButtonTextSize(18.0f).setPositiveButton(getContext().getString(R.string.p_w_continue_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportPayCodeRetain("continue");
                dialog.dismiss();
            }
        }).setPositiveButtonTextSize(18.0f).setPositiveButtonColor(ContextCompat.getColor(getContext(), R.color.p_color_FF7E00)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.p_draw_10dp_rb_white)).setDimAmount(0.5f).show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is reported as "continue" and consumed, so it
                // never reaches the activity.
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                reportPayCodeRetain("continue");
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    ErrorLogger.report("PayDialog", e.getMessage());
                }
                return true;
            }
        });
        // Sent once right after the dialog is shown, with an empty rseat, separate from the button
        // events.
        reportPayCodeRetain("");
    }

    protected void setBackVisibility(int visibility) {
        ImageView backView = (ImageView) getBackView();
        if (backView != null) {
            backView.setVisibility(visibility);
        }
    }

    protected void setRightVisibility(int visibility) {
        TextView rightTextView = getRightTextView();
        if (rightTextView != null) {
            rightTextView.setVisibility(visibility);
        }
    }

    /**
     * Dismisses loading first. A null or empty message falls back to the generic p_getdata_error
     * toast.
     */
    protected void showError(String errorMsg) {
        dismissLoading();
        if (TextUtils.isEmpty(errorMsg)) {
            ToastUtils.show(getActivity(), R.string.p_getdata_error);
        } else {
            ToastUtils.show(getActivity(), errorMsg);
        }
    }

    protected void initSchedule() {

        // Does nothing unless the host is alive. The first step starts selected with its left line
        // hidden, the third step's right line is hidden, and the second and third steps get their
        // number and notice texts.
        if(isActivityAlive()) {
            LinearLayout scheduleOne = (LinearLayout) findRootView(R.id.p_w_schedule_first);
            this.firstLeftLine = scheduleOne.findViewById(R.id.p_w_line_left);
            this.firstLeftLine.setVisibility(View.GONE);
            this.firstMidText = (TextView) scheduleOne.findViewById(R.id.qy_w_content_mid);
            this.firstMidText.setSelected(true);
            this.firstRightLine = scheduleOne.findViewById(R.id.qy_w_line_right);
            this.firstRightLine.setSelected(true);
            this.firstNoticeText = (TextView) scheduleOne.findViewById(R.id.p_w_notice_info);
            this.firstNoticeText.setSelected(true);

            LinearLayout scheduleTwo = (LinearLayout) findRootView(R.id.p_w_schedule_second);
            this.secondLeftLine = scheduleTwo.findViewById(R.id.p_w_line_left);
            this.secondMidText = (TextView) scheduleTwo.findViewById(R.id.qy_w_content_mid);
            this.secondMidText.setText(getString(R.string.p_w_second_num));
            this.secondRightLine = scheduleTwo.findViewById(R.id.qy_w_line_right);
            this.secondNoticeText = (TextView) scheduleTwo.findViewById(R.id.p_w_notice_info);
            this.secondNoticeText.setText(getString(R.string.p_w_input_id_info));

            LinearLayout scheduleThree = (LinearLayout) findRootView(R.id.p_w_schedule_third);
            this.thirdLeftLine = scheduleThree.findViewById(R.id.p_w_line_left);
            this.thirdMidText = (TextView) scheduleThree.findViewById(R.id.qy_w_content_mid);
            this.thirdMidText.setText(getString(R.string.p_w_third_num));
            this.thirdRightLine = scheduleThree.findViewById(R.id.qy_w_line_right);
            this.thirdRightLine.setVisibility(View.GONE);
            this.thirdNoticeText = (TextView) scheduleThree.findViewById(R.id.p_w_notice_info);
            // Explicitly unselected so the last step shows as pending until selectThirdSchedule.
            this.thirdNoticeText.setSelected(false);
            this.thirdNoticeText.setText(getString(R.string.p_w_set_pwd));
        }
    }

    /**
     * Builds a new snapshot only while a view exists and otherwise stores the previous one again.
     * For example, onSaveInstanceState on a back-stacked fragment with no view keeps the state
     * captured at its onStop.
     */
    private void saveViewStateToArguments() {
        if (getView() != null) {
            this.savedState = createViewState();
        }
        if (savedState != null) {
            // Key must match the one restoreViewState reads, or saved state is never found.
            getArguments().putBundle("internalSavedViewState8954201239547", savedState);
        }
    }

    private Bundle createViewState() {
        Bundle outState = new Bundle();
        onSaveState(outState);
        return outState;
    }

    /**
     * Reloads from arguments on each call, replacing savedState, and reports whether any state was
     * found.
     */
    private boolean restoreViewState() {
        savedState = getArguments().getBundle("internalSavedViewState8954201239547");
        if (savedState != null) {
            applyViewState();
            return true;
        }
        return false;
    }

    private void applyViewState() {
        if (savedState != null) {
            onRestoreState(savedState);
        }
    }

    /**
     * Default hooks are empty, so subclasses that override neither keep nothing across view
     * rebuilds.
     */
    protected void onRestoreState(Bundle savedState) {
    }

    protected void onSaveState(Bundle outState) {
    }
}
