/*
 * Runs the SMS verification step: bind shows the masked phone number, attaches a six-digit keypad
 * to the input, wires the resend link and starts a resend countdown. Keys go into the shared code
 * builder, and a full six-digit code is passed to SmsCallback.onCodeComplete. Tapping resend calls
 * onResend, clears the code and restarts the countdown. The countdown posts to countdownHandler,
 * which keeps the resend link disabled while counting and re-enables it at zero.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.CountdownHelper;
import com.iqiyi.feeds.KeyboardCallback;
import com.iqiyi.feeds.KeyboardHelper;
import com.iqiyi.feeds.FinanceStringUtils;
import com.iqiyi.finance.smallchange.R;

/**
 * 升级plus短信验证页面
 *
 */

public class UpgradeSmsView extends LinearLayout {

    private View rootView;

    private LinearLayout keyboardLayout;
    private TextView titleView;
    private TextView resendView;
    private EditText pwdInput;
    /**
     * Digits typed so far, shared by the keypad callbacks and resetCode; a reset replaces it with
     * a new builder.
     */
    private StringBuilder code;

    private SmsCallback callback;

    public UpgradeSmsView(Context context) {
        super(context);
        initViews();
    }

    public UpgradeSmsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public UpgradeSmsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UpgradeSmsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * Keeps the first three characters and everything from index 7 on, e.g. "12345678901" shows as
     * "123****8901"; the phone needs at least seven characters.
     */
    private void setMaskedPhone(String phone) {
        if (!FinanceStringUtils.isEmpty(phone)) {
            titleView.setText(getContext().getString(R.string.p_w_send_bank_phone_sms, phone.substring(0, 3) + "****" + phone.substring(7, phone.length())));
            titleView.setFocusable(false);
        }
    }

    private void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_plus_upgrade_step_three, this);
        titleView = rootView.findViewById(R.id.plus_title);
        resendView = rootView.findViewById(R.id.plus_hint);
        keyboardLayout = rootView.findViewById(R.id.w_keyb_layout);
        pwdInput = findViewById(R.id.edt_pwdinput);
    }

    /**
     * On resend, notifies the callback, drops the typed code and its dots, clears the input, then
     * restarts the countdown, which disables the link again.
     */
    private void bindResendListener() {
        resendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onResend();
                resetCode();
                if (pwdInput != null) {
                    pwdInput.setText("");
                }
                startCountdown();
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void bind(String phone) {
        setVisibility(VISIBLE);
        setMaskedPhone(phone);
        setupKeyboard();
        bindResendListener();
        startCountdown();
    }

    public void hide() {
        setVisibility(GONE);
        // Also hides the keyboard when leaving this step.
        KeyboardHelper.hideKeyboard();
    }

    public void resetCode() {
        code = new StringBuilder();
        KeyboardHelper.resetInputDots(keyboardLayout, code);
    }

    /**
     * Binds the keypad to pwdInput with a six-key limit; onInit, like resetCode, swaps in a new
     * builder and redraws the dots.
     */
    public void setupKeyboard() {
        if (pwdInput != null && keyboardLayout != null) {
            KeyboardHelper.bindKeyboard(getContext(), pwdInput, false, 6,
                    new KeyboardCallback() {
                        @Override
                        public void onInit() {
                            // 重置
                            code = new StringBuilder();
                            KeyboardHelper.resetInputDots(keyboardLayout, code);
                        }

                        @Override
                        public void onKeyInput(int i, Object o) {
                            // 按键
                            KeyboardHelper.handleKeyInput(keyboardLayout, code, i, o);
                        }

                        @Override
                        public void onInputComplete() {
                            // 完成
                            if (code != null && code.length() == 6) {
                                // Only a full six-digit code is reported.
                                callback.onCodeComplete(code.toString());
                            }
                        }
                    }
            );
            pwdInput.requestFocus();
        }
    }

    /**
     * Bound to the main looper, so the text and enabled changes run on the UI thread. Example: a
     * message with what 4096 and obj 59 shows 59 followed by the re-get text and keeps the link
     * disabled; obj 0 cancels the countdown and shows the retry text in orange.
     */
    private Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getContext() != null && msg != null && msg.what == 4096 &&
                    !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                int countDown = (Integer) msg.obj;
                if (countDown != 0) {
                    resendView.setText(countDown + getContext().getString(R.string.p_w_re_get));
                    resendView.setEnabled(false);
                } else {
                    CountdownHelper.cancel();
                    resendView.setEnabled(true);
                    resendView.setText(getContext().getString(R.string.p_w_re_try));
                    resendView.setTextColor(Color.parseColor("#ff7e00"));
                }
            }
        }
    };

    public void startCountdown() {
        // 启动计时器
        CountdownHelper.start(1000, 1000, 60, countdownHandler);
        // Greys the link; the handler turns it orange again when the count reaches zero.
        resendView.setTextColor(Color.parseColor("#999999"));
    }

    public interface SmsCallback {
        void onResend();

        void onCodeComplete(String code);
    }

    public void setOnUpgradeSmsCallback(SmsCallback callback) {
        this.callback = callback;
    }
}
