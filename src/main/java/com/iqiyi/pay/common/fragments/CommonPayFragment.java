/*
 * Runs the cashier page. onViewCreated reads the style and the link parameters, wires the pay-type
 * list and the submit button, and creates the presenter and the PayTaskManager. It then either
 * uses the CashierInfo passed in the arguments or asks the presenter to load one.
 * onCashierInfoLoaded fills the subject, pay types, price and discount or gift label, then starts
 * the expiry countdown. Submitting builds a PayRequest from the link and the selected type and
 * hands it to the manager; its callbacks restore the button and route to onPayResult or to error
 * toasts. Close and back go through handleCloseRequest, and each exit ends in finishWithResult
 * carrying payResultSubState.
 */
package com.iqiyi.pay.common.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.AnimationFactory;
import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.MoneyFormatUtils;
import com.iqiyi.feeds.PayContract;
import com.iqiyi.feeds.PayDialog;
import com.iqiyi.feeds.PayErrorHandler;
import com.iqiyi.feeds.PayError;
import com.iqiyi.feeds.PayPresenter;
import com.iqiyi.feeds.PayRequest;
import com.iqiyi.feeds.PayResultStyle;
import com.iqiyi.feeds.PayResultStyleProvider;
import com.iqiyi.feeds.PayStatistics;
import com.iqiyi.feeds.PayTask;
import com.iqiyi.feeds.PayTaskManager;
import com.iqiyi.feeds.PayTypeItemAdapter;
import com.iqiyi.feeds.PayView;
import com.iqiyi.feeds.TimeFormatUtils;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.pay.common.models.CashierInfo;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.paytype.view.PayTypesView;

import java.util.List;

import org.velreren.android.video.pay.R;

public class CommonPayFragment extends CommonBaseFragment implements PayView, PayContract.View {

    private TextView submitButton = null;
    private PayTypesView payTypesView = null;
    /**
     * Comes from the arguments or from the presenter and stays null until then. Close handling,
     * the price and the timer all depend on it.
     */
    private CashierInfo cashierInfo;

    /**
     * Set by the selection guard and after loading. null makes submitPay ask the user to pick a
     * method.
     */
    private PayType selectedPayType = null;
    private Uri uri;
    /**
     * Becomes 1 only after an error that has a message, no order number and error code 4. It is
     * then sent as the sub code on every later close, timeout or data-error finish.
     */
    private int payResultSubState = 0;
    private PayContract.Presenter presenter;
    private PayTaskManager paymentManager;
    private PayResultStyle uiConfig;
    private LinearLayout topTransparentLayout;

    private PayDialog payDialog;
    /**
     * Once true, a close request shows the timeout dialog instead of the exit confirmation.
     */
    private boolean orderTimedOut;
    private CountDownTimer countDownTimer;

    /**
     * The link is stored as a string in the arguments. parseArguments and buildPartnerOrder parse
     * it back from there.
     */
    public static CommonPayFragment newInstance(Uri uri) {
        CommonPayFragment fragment = new CommonPayFragment();
        Bundle args = new Bundle();
        args.putString("uri_data", uri.toString());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carrying the CashierInfo in the arguments lets onViewCreated skip the presenter load.
     */
    public static CommonPayFragment newInstanceWithInfo(Uri uri, CashierInfo info) {
        CommonPayFragment fragment = new CommonPayFragment();
        Bundle args = new Bundle();
        args.putString("uri_data", uri.toString());
        args.putSerializable("arg_cashier_info",info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the currency sign, one character, gets the 16dp size span; the formatted amount keeps
     * the TextView's own size.
     */
    private void showPrice(long fee) {
        String prefix = "\u00a5";
        String priceText = prefix + MoneyFormatUtils.format(fee);
        SpannableString spannableString = new SpannableString(priceText);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(CommonUtils.dpToPx(getContext(), 16));
        spannableString.setSpan(sizeSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView priceTitle = (TextView) getActivity().findViewById(R.id.priceTitle);
        if (priceTitle != null) {
            priceTitle.setText(spannableString);
        }
    }

    private void initConfig() {
        uiConfig = PayResultStyleProvider.getStyle();
    }

    /**
     * Query parameters missing from the link set the inherited fields to null, replacing their ""
     * defaults.
     */
    private void parseArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            cashierInfo = (CashierInfo) arguments.getSerializable("arg_cashier_info");
            uri = UriUtils.parseUriFromBundle(arguments);
            if (uri != null) {
                partner = uri.getQueryParameter("partner");
                rpage = uri.getQueryParameter("rpage");
                block = uri.getQueryParameter("block");
                rseat = uri.getQueryParameter("rseat");
                platform = uri.getQueryParameter("platform");
            }
        }
    }

    /**
     * Reads uiConfig for the adapter and button colours, so initConfig must run first.
     */
    private void initViews() {
        payTypesView = (PayTypesView) getActivity().findViewById(R.id.page_linear_p2);
        payTypesView.setFocusable(false);
        PayTypeItemAdapter payTypeItemAdapter = new PayTypeItemAdapter();
        payTypeItemAdapter.setColors(uiConfig.mainColor, uiConfig.secondaryColor);
        payTypesView.setPayTypeItemAdapter(payTypeItemAdapter);
        initSubmitButton();
        View titleClose = getActivity().findViewById(R.id.float_title_close_btn);
        if (titleClose != null) {
            titleClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleCloseRequest();
                }
            });
        }
        // The guard returns true for every pay type, so no selection is refused. The button, price
        // and label update before the click is logged.
        payTypesView.setOnPayTypeSelectedCallback(new PayTypesView.PayTypeSelectGuard() {
            @Override
            public boolean canSelectPayType(PayType payType, int position) {
                updateSubmitButton(submitButton, payType, R.string.p_vip_paysubmit);
                selectedPayType = payType;
                updatePrice(payType);
                updateGiftTitle(payType);
                // The position is logged counting from 1, so the first row is logged as "1".
                PayStatistics.logPayTypeClick(getSelectedPayTypeCode(), String.valueOf(position + 1), partner);
                return true;
            }
        });
        payTypesView.setOnFoldViewClickCallback(new PayTypesView.OnFoldStateListener() {
            @Override
            public void onFoldStateChanged(boolean unfolded) {
                PayStatistics.logFoldClick(partner);
            }
        });
    }

    /**
     * Card payment is reported as new_cardpay when no cardId is set and binded_cardpay otherwise.
     * No selection gives "".
     */
    private String getSelectedPayTypeCode() {
        if (selectedPayType != null) {
            if ("CARDPAY".equals(selectedPayType.payType)) {
                return CommonUtils.isEmpty(selectedPayType.cardId) ? "new_cardpay" : "binded_cardpay";
            } else {
                return selectedPayType.payType;
            }
        }
        return "";
    }

    /**
     * Cancels any running timer first so only one counts down. expire_time is in seconds: for
     * example 900 becomes 900000 ms, ticking once a second until onFinish times the order out.
     */
    private void startCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(cashierInfo.expire_time * 1000L, 1000) {
            @Override
            public void onFinish() {
                onOrderTimeout();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                long showTimeLeft = millisUntilFinished;
                String timeString = TimeFormatUtils.formatCountdown(payActivity, showTimeLeft);
                setTimeText(timeString);
            }
        };
        countDownTimer.start();
    }

    /**
     * Disables the submit button and stops the timer before asking the user to leave. From then
     * on, close requests are also routed to the timeout dialog.
     */
    private void onOrderTimeout() {
        orderTimedOut = true;
        setTimeText(payActivity.getString(R.string.p_pc_ordertimeout));
        submitButton.setText(payActivity.getString(R.string.p_pc_ordertimeout));
        submitButton.setClickable(false);
        cancelCountdown();
        showTimeoutDialog();
    }

    /**
     * The spinner starts before the order is built. A request is sent only when buildPartnerOrder
     * returns one. The fingerprint flag is copied only when wallet info is present.
     */
    private void submitPay() {
        if (selectedPayType == null) {
            ToastUtils.show(payActivity, payActivity.getString(R.string.p_select_paymethod));
            return;
        }
        startSubmitLoading(selectedPayType, submitButton, uiConfig.loadingText);
        PayRequest order = buildPartnerOrder("");
        if (order != null) {
            order.payType = selectedPayType.payType;
            order.cardId = selectedPayType.cardId;
            if (cashierInfo != null && cashierInfo.mWalletInfo != null) {
                order.fingerprintOpen = cashierInfo.mWalletInfo.isFingerprintOpen;
            }

            PayTaskManager.reset(paymentManager);
            paymentManager.startPay(selectedPayType.payType, order, new PayTask.PayCallback() {
                @Override
                public void onPayError(Object result, PayError errorResult) {
                    resetSubmitState(selectedPayType, submitButton);
                    dismissDialogs();
                    if (getActivity() == null || errorResult == null) {
                        return;
                    }
                    String resultCode = errorResult.getResultCode();
                    if (!PayErrorHandler.handleError(getActivity(), resultCode)) {
                        if (CommonUtils.isEmpty(errorResult.getMessage())) {
                            ToastUtils.show(getActivity(), getString(R.string.p_pay_fail));
                        } else {
                            ToastUtils.show(getActivity(), errorResult.getMessage());
                            if (errorResult.orderNo == null && errorResult.getErrorCode() == 4) {
                                payResultSubState = 1;
                            }
                        }
                    }
                }

                @Override
                public void onPaySuccess(Object o, Object payResult) {
                    resetSubmitState(selectedPayType, submitButton);
                    dismissDialogs();
                    CommonPayFragment.this.onPayResult(payResult);
                }
            });
        }
    }

    /**
     * Failures while cancelling are logged and not thrown. Clearing the field lets the next
     * startCountdown build a fresh timer.
     */
    private void cancelCountdown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * The whole block sits behind the null check, so it runs only when the layout has not yet been
     * looked up. After 500 ms it dims the top area with a 0-to-1 alpha fade of 500 ms, provided
     * the activity is still available.
     */
    private void fadeInTopLayer() {
        if (topTransparentLayout == null) {
            topTransparentLayout = (LinearLayout) getActivity().findViewById(R.id.p_top_transparent_layout);
            topTransparentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isActivityAvailable()) {
                        topTransparentLayout.setBackgroundColor(getResources().getColor(R.color.p_color_7F000000));
                        final AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
                        fadeInAnimation.setDuration(500);
                        topTransparentLayout.startAnimation(fadeInAnimation);
                    }
                }
            }, 500);
        }
    }

    @Override
    public void finishPage() {
        if (payActivity != null) {
            payActivity.finish();
        }
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {

    }

    @Override
    public void onCashierInfoLoaded(CashierInfo cashierInfo) {
        this.cashierInfo = cashierInfo;

        if (!isActivityAvailable()) {
            PayStatistics.logError();
            return;
        }

        if (this.cashierInfo == null || this.cashierInfo.payTypes == null || this.cashierInfo.payTypes.isEmpty()) {
            ToastUtils.show(getActivity(), getString(R.string.p_getdata_error));
            getActivity().finish();
            PayStatistics.logError();
            return;
        }

        setSubject(cashierInfo.subject);

        List<PayType> payTypes = cashierInfo.payTypes;
        // The earlier selection's code is passed so a reload can keep it, or null when nothing was
        // chosen. The selection is then read back from the view.
        payTypesView.setPayTypes(payTypes, selectedPayType == null ? null : selectedPayType.payType);
        selectedPayType = payTypesView.getSelectedPayType();
        updatePrice(selectedPayType);
        updateGiftTitle(selectedPayType);

        setupExpireTimer();
        submitButton.setClickable(true);
        PayStatistics.logPageShow(getSelectedPayTypeCode(), partner, rpage, block, rseat);
        fadeInTopLayer();
    }

    public void updatePrice(@NonNull PayType payType) {
        // The discount is subtracted only when hasOff is set: a fee of 3000 with offPrice 500
        // shows the formatted 2500. This needs cashierInfo to be loaded.
        showPrice(payType.hasOff ? cashierInfo.fee - payType.offPrice : cashierInfo.fee);
        updateSubmitButton(submitButton, payType, R.string.p_vip_paysubmit);
    }

    @Override
    public void onDataError(String message) {
        if (getContext() != null) {
            if (CommonUtils.isEmpty(message)) {
                ToastUtils.show(getContext(), getContext().getString(R.string.p_getdata_error));
            } else {
                ToastUtils.show(getContext(), message);
            }
        }
        PayStatistics.logError();
        finishWithResult(null, 650005, payResultSubState);
    }

    @Override
    public void onPayProcessing() {
        if (selectedPayType != null) {
            if ("CARDPAY".equals(selectedPayType.payType)) {
                showTipDialog(getString(R.string.p_pay_protecting));
            } else if (!submitting) {
                showLoadingDialog(getString(R.string.pay_verifying_other));
            }
        } else {
            showDefaultLoadingDialog();
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    public void updateGiftTitle(PayType payType) {
        // Both the view and the pay type must be present. An offPrice of 0 or less counts as no
        // discount even when hasOff is set.
        TextView giftTitle = (TextView) getActivity().findViewById(R.id.giftTitle);
        if (payType == null || giftTitle == null) {
            return;
        }

        // 立减 > 赠送
        if (!payType.hasOff || payType.offPrice <= 0) {//没有立减
            giftTitle.setVisibility(View.GONE);
            if (payType.hasGift && !CommonUtils.isEmpty(payType.giftMsg)) {//有赠送
                giftTitle.setVisibility(View.VISIBLE);
                giftTitle.setText(payType.giftMsg);
                giftTitle.setTextColor(ColorUtils.parseColor(uiConfig.mainColor));

                int strokeWidth = CommonUtils.dpToPx(getContext(), 1);
                int strokeColor = ColorUtils.parseColor(uiConfig.mainColor);
                // The label's background must be a GradientDrawable for the coloured stroke,
                // otherwise the cast throws.
                GradientDrawable drawable = (GradientDrawable) giftTitle.getBackground();
                drawable.setStroke(strokeWidth, strokeColor);
            } else {//所选支付方式不支持 都不显示
                giftTitle.setVisibility(View.GONE);
            }
        } else {//有立减 优先显示
            giftTitle.setVisibility(View.VISIBLE);
            String offPrice = MoneyFormatUtils.format(payType.offPrice);
            // The text is the discount label, then the currency sign, then the formatted off
            // price.
            giftTitle.setText(getString(R.string.p_off_price) + "\u00a5" + offPrice);
            giftTitle.setTextColor(ColorUtils.parseColor(uiConfig.mainColor));

            int strokeWidth = CommonUtils.dpToPx(getContext(), 1);
            int strokeColor = ColorUtils.parseColor(uiConfig.mainColor);
            GradientDrawable drawable = (GradientDrawable) giftTitle.getBackground();
            drawable.setStroke(strokeWidth, strokeColor);
        }

    }

    @Override
    public boolean consumeBackPress() {
        return true;
    }

    @Override
    public void onBackPressConsumed() {
        handleCloseRequest();
    }

    public void setSubject(String subject) {
        // An empty subject keeps the existing text, but the divider is shown either way.
        TextView subjectView = (TextView) getActivity().findViewById(R.id.subjectTitle);
        if (subjectView != null && !CommonUtils.isEmpty(subject)) {
            subjectView.setText(subject);
        }
        View divLine = getActivity().findViewById(R.id.divLine);
        if (divLine != null) {
            divLine.setVisibility(View.VISIBLE);
        }
    }

    public void setTimeText(String timeString) {
        // An empty string hides the label; setupExpireTimer passes "" when the order has no
        // expiry.
        TextView timeTitle = (TextView) getActivity().findViewById(R.id.timeTitle);
        if (timeTitle != null) {
            timeTitle.setVisibility(CommonUtils.isEmpty(timeString) ? View.GONE : View.VISIBLE);
            if (!CommonUtils.isEmpty(timeString)) {
                timeTitle.setText(timeString);
            }
        }
    }

    /**
     * The click handler checks the network before calling submitPay, and logs the submit only when
     * the call was made.
     */
    public void initSubmitButton() {
        submitButton = (TextView) getActivity().findViewById(R.id.submitButton);

        submitButton.setBackgroundColor(ColorUtils.parseColor(uiConfig.mainColor));
        submitButton.setTextColor(ColorUtils.parseColor(uiConfig.buttonTextColor));

        if (submitButton != null) {
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtils.isNetworkAvailable(getContext())) {
                        ToastUtils.show(getContext(), getString(R.string.p_net_error2));
                    } else {
                        submitPay();
                        PayStatistics.logSubmitClick(getSelectedPayTypeCode(), partner, rpage, block, rseat);
                    }
                }
            });
        }
    }

    @Override
    public void onPayStateChanged(int state) {
        onPayProcessing();
    }

    public void handleCloseRequest() {
        // Without usable pay types there is nothing to confirm, so the page finishes at once with
        // 630003.
        if (cashierInfo == null || cashierInfo.payTypes == null || cashierInfo.payTypes.size() <= 0) {
            finishWithResult(null, 630003, payResultSubState);
        } else {
            if (!orderTimedOut) {
                showExitConfirmDialog();
            } else {
                submitButton.setClickable(false);
                showTimeoutDialog();
            }
        }

    }

    /**
     * Any earlier dialog is dismissed first. The title shows only when an exit tip exists.
     * Confirming finishes with 630003, and cancelling just closes the dialog.
     */
    public void showExitConfirmDialog() {
        dismissDialog();
        payDialog = PayDialog.create(getActivity(), null);
        payDialog.setMessage(getString(R.string.p_pc_dialog_content_cancel));
        String exitTip = getExitTip();
        if (!CommonUtils.isEmpty(exitTip)) {
            payDialog.setTitle(exitTip);
        }
        payDialog.setPositiveButton(getString(R.string.p_pc_dialog_cancel_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishWithResult(null, 630003, payResultSubState);
            }
        });
        payDialog.setBackground(getResources().getDrawable(R.drawable.p_draw_10dp_rb_white));
        payDialog.setButtonColor(ColorUtils.parseColor(uiConfig.mainColor));
        payDialog.setNegativeButton(getString(R.string.p_pc_dialog_cancel_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        payDialog.setNegativeTextColor(getResources().getColor(R.color.p_color_666666));
        payDialog.show();
    }

    /**
     * OK and the back key both finish with 640004, so the page cannot be resumed after a timeout.
     * Other keys return false and pass through.
     */
    public void showTimeoutDialog() {
        dismissDialog();
        payDialog = PayDialog.create(getActivity(), null);
        payDialog.setMessage(getString(R.string.p_pc_dialog_timeout_content)).setPositiveButton(getString(R.string.p_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finishWithResult(null, 640004, payResultSubState);
            }
        });
        payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        ExceptionLogger.log("PayDialog", e.getMessage());
                    }
                    finishWithResult(null, 640004, payResultSubState);
                    return true;
                }
                return false;
            }
        });
        payDialog.show();
    }

    /**
     * The reference is kept, so each new dialog dismisses the one shown before it.
     */
    public void dismissDialog() {
        if (payDialog != null) {
            payDialog.dismiss();
        }
    }

    public String getExitTip() {
        return (cashierInfo != null && !CommonUtils.isEmpty(cashierInfo.exit_tip)) ? cashierInfo.exit_tip : "";
    }

    public void setupExpireTimer() {
        // With no info, or no_expire_time set to "1", the time label is hidden. A positive
        // expire_time starts the countdown, and zero or less times the order out at once.
        if (cashierInfo == null || "1".equals(cashierInfo.no_expire_time)) {
            setTimeText("");
        } else {
            if (cashierInfo.expire_time > 0) {
                startCountdown();
            } else {
                onOrderTimeout();
            }
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            return AnimationFactory.getEnterAnimation();
        } else {
            if (topTransparentLayout == null) {
                topTransparentLayout = (LinearLayout) getActivity().findViewById(R.id.p_top_transparent_layout);
            }
            topTransparentLayout.setBackgroundColor(0);
            return AnimationFactory.getExitAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.p_common_fragment, container, false);
    }

    /**
     * Cancelling the timer stops later onFinish calls from reaching this destroyed page. The
     * page's visible duration is logged on exit.
     */
    @Override
    public void onDestroy() {
        if (paymentManager != null) {
            paymentManager.release();
            paymentManager = null;
        }
        super.onDestroy();
        cancelCountdown();
        PayStatistics.logPageExit(String.valueOf(visibleDuration), partner);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(paymentManager != null){
            dismissDialogs();
            paymentManager.onResume();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initConfig();
        parseArguments();
        initViews();
        presenter = new PayPresenter(this, uri);
        paymentManager = PayTaskManager.create(2, payActivity, this);
        if (cashierInfo != null) {
            onCashierInfoLoaded(cashierInfo);
        } else {
            presenter.loadCashier();
        }
    }

}
