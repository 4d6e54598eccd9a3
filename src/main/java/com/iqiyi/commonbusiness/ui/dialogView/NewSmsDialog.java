/*
 * Runs a slide-in view that asks for a six-digit SMS code and shows a resend button driven by a
 * countdown. Both show methods fill in the title and text, bind the back and resend clicks, start
 * the timer, bind the custom keyboard and play the enter animation. CountdownHelper posts ticks to
 * timerHandler, which disables and relabels the resend button and re-enables it when the count
 * runs out. Key presses build codeBuilder through KeyboardHelper, and a full six-character code
 * goes to NewSmsCallback. hide() cancels the countdown, but the back button only hides the view.
 */
package com.iqiyi.commonbusiness.ui.dialogView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.BaseDialog;
import com.iqiyi.feeds.KeyboardHelper;
import com.iqiyi.feeds.KeyboardCallback;
import com.iqiyi.feeds.CountdownHelper;
import com.iqiyi.feeds.FinanceStringUtils;
import com.iqiyi.pay.finance.R;

public class NewSmsDialog extends BaseDialog {
    private static final int COUNTDOWN_SECONDS = 60;
    private View rootView;
    private View transparentLayout;
    private ImageView backButton;
    private TextView titleText;
    private TextView bankNameText;
    private TextView phoneText;
    private StringBuilder codeBuilder;
    private LinearLayout keyboardLayout;
    private EditText codeInput;
    private TextView sendSmsButton;
    private NewSmsCallback callback;
    /**
     * Set by the first tick that reaches zero or below, and never cleared in this class. The first
     * such tick therefore leaves the button disabled, and only later zero ticks restore it.
     */
    private boolean countdownStarted;
    private TextView statusText;
    @Nullable
    private String resendSuffix;
    // Countdown ticks arrive as message 4096 carrying the remaining seconds
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (rootView != null && msg != null && msg.what == 4096 && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                // The cast requires msg.obj to be an Integer holding the remaining seconds.
                int remainSeconds = (int) msg.obj;
                if (remainSeconds > 0) {
                    // With no suffix, the f_c_time_re_get string resource is the pattern and the
                    // seconds are passed in as its argument.
                    sendSmsButton.setText(String.format(((!FinanceStringUtils.isEmpty(resendSuffix)) ? String.valueOf(remainSeconds) + resendSuffix : getContext().getString(R.string.f_c_time_re_get)), String.valueOf(remainSeconds)));
                    sendSmsButton.setTextColor(ContextCompat.getColor(getContext(), R.color.f_c_authenticate_step_gray1));
                    sendSmsButton.setEnabled(false);
                } else {
                    if (countdownStarted) {
                        // Stops the helper before re-enabling the button, so no further ticks
                        // arrive after the count runs out.
                        CountdownHelper.cancel();
                        sendSmsButton.setEnabled(true);
                        sendSmsButton.setText(getContext().getString(R.string.f_c_re_get));
                        sendSmsButton.setTextColor(ContextCompat.getColor(getContext(), R.color.f_plus_item_blue));
                    } else {
                        countdownStarted = true;
                    }
                }
            }
        }
    };

    public interface NewSmsCallback {
        void onResend();

        void onCodeEntered(String code);
    }

    public NewSmsDialog(Context context) {
        super(context);
        initView();
    }

    public NewSmsDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewSmsDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NewSmsDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnVerifySmsCallback(NewSmsCallback callback) {
        this.callback = callback;
    }

    /**
     * Each click captures totalSeconds, so a resend restarts the countdown with the same length
     * this listener was bound with. Any status message is hidden and the typed code is cleared
     * before the timer restarts.
     */
    private void setResendListener(final int totalSeconds) {
        this.sendSmsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewSmsDialog.this.statusText != null) {
                    NewSmsDialog.this.statusText.setVisibility(View.GONE);
                }
                if (NewSmsDialog.this.callback != null) {
                    NewSmsDialog.this.callback.onResend();
                }
                if (NewSmsDialog.this.codeInput != null) {
                    NewSmsDialog.this.codeInput.setText("");
                }
                NewSmsDialog.this.startTimer(totalSeconds);
            }
        });
    }

    /**
     * Makes the view visible and sets the title. The buttonText argument goes into phoneText. The
     * back button hides the view and plays the exit animation but leaves the countdown running.
     */
    private void setupDialog(@NonNull String title, @NonNull String buttonText) {
        setVisibility(View.VISIBLE);
        this.titleText.setText(title);
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                NewSmsDialog.this.setVisibility(View.GONE);
                NewSmsDialog newSmsDialog = NewSmsDialog.this;
                newSmsDialog.playExitAnimation(newSmsDialog.transparentLayout, NewSmsDialog.this.rootView);
            }
        });
        this.phoneText.setText(buttonText);
    }

    /**
     * Only binds the resend click for 60 seconds; the timer itself is started separately through
     * resetCountdown.
     */
    private void startCountdown() {
        setResendListener(60);
    }

    public void clearInput() {
        if (this.codeInput != null) {
            this.codeInput.setText("");
        }
    }

    /**
     * Calls CountdownHelper statically and does nothing while it reports a countdown running, so a
     * second call cannot restart an active count. Ticks go to timerHandler, which runs on the main
     * looper.
     */
    public void startTimer(int time) {
        if (!CountdownHelper.isRunning()) {
            CountdownHelper.start(1000, 1000, time, this.timerHandler);
        }
    }

    @Override
    public void playExitAnimation(View parent, View mainBody) {
        // The view slides down by its own height over 500 ms.
        TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        transAnim.setDuration(500);
        if (mainBody != null) {
            mainBody.startAnimation(transAnim);
        }
    }

    /**
     * Order matters: the view must be set up and visible before the countdown and keyboard are
     * bound, and the enter animation runs last. This path always uses 60 seconds.
     */
    public void showSmsDialog(@NonNull String title, @NonNull String buttonText) {
        setupDialog(title, buttonText);
        startCountdown();
        resetCountdown();
        setupCodeInput();
        playEnterAnimation(transparentLayout, rootView);
    }

    /**
     * countDown sets both the first countdown and each resend, so "30" gives 30 seconds twice. An
     * empty value falls back to 60, and non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public void showWithCountdown(@NonNull String title, @NonNull String suffix, String countDown, @NonNull String buttonText) {
        this.resendSuffix = suffix;
        int time = !FinanceStringUtils.isEmpty(countDown) ? Integer.valueOf(countDown).intValue() : 60;
        setupDialog(title, buttonText);
        setResendListener(time);
        startTimer(time);
        setupCodeInput();
        playEnterAnimation(transparentLayout, rootView);
    }

    /**
     * Runs from every constructor, so all child views are bound before any show method runs.
     */
    public void initView() {
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_plus_new_verify_sms_dialog, this);
        this.transparentLayout = this.rootView.findViewById(R.id.transparent_layout);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.phoneTopBack);
        this.titleText = (TextView) this.rootView.findViewById(R.id.phoneTitle);
        this.bankNameText = (TextView) this.rootView.findViewById(R.id.bankName);
        this.phoneText = (TextView) this.rootView.findViewById(R.id.phoneText);
        this.keyboardLayout = (LinearLayout) this.rootView.findViewById(R.id.w_keyb_layout);
        this.codeInput = (EditText) this.rootView.findViewById(R.id.edt_pwdinput);
        this.sendSmsButton = (TextView) this.rootView.findViewById(R.id.sendSms);
        this.statusText = (TextView) this.rootView.findViewById(R.id.sms_status_text);
    }

    @Override
    public void playEnterAnimation(View mainBody, View rootView) {
        TranslateAnimation transAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        transAnim.setDuration(500);
        if (rootView != null) {
            rootView.startAnimation(transAnim);
        }
    }

    /**
     * The message stays visible until the next resend click hides it.
     */
    public void showOutDateText() {
        this.statusText.setVisibility(View.VISIBLE);
        this.statusText.setText(getContext().getResources().getString(R.string.f_c_sms_out_date_re_try));
    }

    /**
     * Unlike the back button, this also cancels the countdown before sliding the view out.
     */
    public void hide() {
        setVisibility(View.GONE);
        CountdownHelper.cancel();
        playExitAnimation(this.transparentLayout, this.rootView);
    }

    /**
     * Binds the shared keyboard to a six-character input. onInit replaces codeBuilder and clears
     * the dots, and onKeyInput lets KeyboardHelper edit the builder. The callback must be set
     * before a code is completed, because onInputComplete calls it without a null check.
     */
    public void setupCodeInput() {
        if (this.codeInput != null && this.keyboardLayout != null) {
            KeyboardHelper.bindKeyboard(getContext(), this.codeInput, false, 6, new KeyboardCallback() {

                @Override
                public void onKeyInput(int key, Object view) {
                    KeyboardHelper.handleKeyInput(NewSmsDialog.this.keyboardLayout, NewSmsDialog.this.codeBuilder, key, view);
                }

                @Override
                public void onInputComplete() {
                    // Exactly six characters are needed; a shorter builder is ignored.
                    if (NewSmsDialog.this.codeBuilder != null && NewSmsDialog.this.codeBuilder.length() == 6) {
                        NewSmsDialog.this.callback.onCodeEntered(NewSmsDialog.this.codeBuilder.toString());
                    }
                }

                @Override
                public void onInit() {
                    NewSmsDialog.this.codeBuilder = new StringBuilder();
                    KeyboardHelper.resetInputDots(NewSmsDialog.this.keyboardLayout, NewSmsDialog.this.codeBuilder);
                }
            });
            this.codeInput.requestFocus();
        }
    }

    /**
     * Has no effect while a countdown is already running, because startTimer checks
     * CountdownHelper first.
     */
    public void resetCountdown() {
        startTimer(60);
    }

    public void setExcpetionStatusSms(@Nullable String msg) {
        this.statusText.setVisibility(View.VISIBLE);
        this.statusText.setText(msg);
    }
}
