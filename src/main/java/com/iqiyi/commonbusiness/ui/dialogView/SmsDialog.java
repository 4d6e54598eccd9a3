/*
 * Runs a slide-in view that asks for a six-digit SMS code, with a resend button held disabled by a
 * 60-second countdown. showSmsDialog shows plain title and text. showCardInfo also picks a title
 * by card type, loads a bank icon, shows the bank name and shows a masked phone number, then plays
 * the enter animation. Both paths bind the resend click, start the countdown and bind the keyboard
 * in that order. CountdownHelper ticks reach timerHandler, which updates the button, and a full
 * code goes to SmsCallback. hide() does not cancel the countdown.
 */
package com.iqiyi.commonbusiness.ui.dialogView;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.BaseDialog;
import com.iqiyi.feeds.KeyboardHelper;
import com.iqiyi.feeds.KeyboardCallback;
import com.iqiyi.feeds.ImageLoaderHelper;
import com.iqiyi.feeds.CountdownHelper;
import com.iqiyi.feeds.FinanceStringUtils;
import com.iqiyi.pay.finance.R;

public class SmsDialog extends BaseDialog {
    private View rootView;
    private View transparentLayout;
    private ImageView backButton;
    private TextView titleText;
    private ImageView bankIcon;
    private TextView bankNameText;
    private TextView phoneText;
    private StringBuilder codeBuilder;
    private LinearLayout keyboardLayout;
    private EditText codeInput;
    private TextView sendSmsButton;
    private SmsCallback callback;
    // Countdown ticks arrive as message 4096 carrying the remaining seconds
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (rootView != null && msg != null && msg.what == 4096 && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                // The cast requires msg.obj to be an Integer holding the remaining seconds.
                int remainSeconds = (int) msg.obj;
                // Any nonzero value, negative included, shows the seconds followed by the
                // p_w_re_get text. For example, 15 becomes "15" plus that string.
                if (remainSeconds != 0) {
                    sendSmsButton.setText(remainSeconds + getContext().getString(R.string.p_w_re_get));
                    sendSmsButton.setEnabled(false);
                } else {
                    // Cancels the helper, then re-enables the button with the get-code text and
                    // restores its active color.
                    CountdownHelper.cancel();
                    sendSmsButton.setEnabled(true);
                    sendSmsButton.setText(getContext().getString(R.string.p_w_get_msg_code));
                    sendSmsButton.setTextColor(Color.parseColor("#ff7e00"));
                }
            }
        }
    };

    public interface SmsCallback {
        void onResend();

        void onCodeEntered(String code);
    }

    public SmsDialog(Context context) {
        super(context);
        initView();
    }

    public SmsDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmsDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmsDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnVerifySmsCallback(SmsCallback callback) {
        this.callback = callback;
    }

    /**
     * Each click calls onResend without a null check, so the callback must be set first. It then
     * clears the typed code and starts a new 60-second countdown.
     */
    private void setupResendClick() {
        this.sendSmsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SmsDialog.this.callback.onResend();
                if (SmsDialog.this.codeInput != null) {
                    SmsDialog.this.codeInput.setText("");
                }
                SmsDialog.this.startCountdown();
            }
        });
    }

    public void initView() {
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_plus_verify_sms_dialog, this);
        this.transparentLayout = this.rootView.findViewById(R.id.transparent_layout);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.phoneTopBack);
        this.titleText = (TextView) this.rootView.findViewById(R.id.phoneTitle);
        this.bankIcon = (ImageView) this.rootView.findViewById(R.id.bankIcon);
        this.bankNameText = (TextView) this.rootView.findViewById(R.id.bankName);
        this.phoneText = (TextView) this.rootView.findViewById(R.id.phoneText);
        this.keyboardLayout = (LinearLayout) this.rootView.findViewById(R.id.w_keyb_layout);
        this.codeInput = (EditText) this.rootView.findViewById(R.id.edt_pwdinput);
        this.sendSmsButton = (TextView) this.rootView.findViewById(R.id.sendSms);
    }

    /**
     * Unlike showCardInfo, this does not play the enter animation. The buttonText argument is
     * shown in phoneText.
     */
    public void showSmsDialog(@NonNull String title, @NonNull String buttonText) {
        setVisibility(View.VISIBLE);
        this.titleText.setText(title);
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SmsDialog.this.setVisibility(View.GONE);
                SmsDialog.this.playExitAnimation(transparentLayout, rootView);
            }
        });
        this.phoneText.setText(buttonText);
        setupResendClick();
        startCountdown();
        setupCodeInput();
    }

    /**
     * isIDCard picks between the card-info title and the SMS-code title. The icon URL is stored as
     * the view's tag before ImageLoaderHelper.loadImage, which is given only the view. Empty name
     * or phone values leave those views as they were.
     */
    public void showCardInfo(boolean isIDCard, String iconUrl, String bankNameStr, String phoneNumber) {
        TextView textView;
        Context context;
        int titleRes;
        setVisibility(View.VISIBLE);
        playEnterAnimation(this.transparentLayout, this.rootView);
        if (isIDCard) {
            textView = this.titleText;
            context = getContext();
            titleRes = R.string.p_w_verify_card_info;
        } else {
            textView = this.titleText;
            context = getContext();
            titleRes = R.string.p_input_msg_code_3;
        }
        textView.setText(context.getString(titleRes));
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SmsDialog.this.setVisibility(View.GONE);
                SmsDialog.this.playExitAnimation(transparentLayout, rootView);
            }
        });
        if (!FinanceStringUtils.isEmpty(iconUrl)) {
            this.bankIcon.setTag(iconUrl);
            ImageLoaderHelper.loadImage(this.bankIcon);
        }
        if (!FinanceStringUtils.isEmpty(bankNameStr)) {
            this.bankNameText.setText(bankNameStr);
        }
        if (!FinanceStringUtils.isEmpty(phoneNumber)) {
            // Mask the middle digits of the phone number
            this.phoneText.setText(getContext().getString(R.string.w_plus_sms_content, new Object[]{(phoneNumber.substring(0, 3) + "****") + phoneNumber.substring(7, phoneNumber.length())}));
        }
        setupResendClick();
        startCountdown();
        setupCodeInput();
    }

    /**
     * Only hides and animates; the countdown keeps running and its ticks still update the button.
     */
    public void hide() {
        setVisibility(View.GONE);
        playExitAnimation(this.transparentLayout, this.rootView);
    }

    /**
     * Binds the keyboard to a six-character input. onInit resets codeBuilder and the dots, and
     * onInputComplete forwards the code only at exactly six characters. The callback there is
     * called without a null check, so it must be set first.
     */
    public void setupCodeInput() {
        if (this.codeInput != null && this.keyboardLayout != null) {
            KeyboardHelper.bindKeyboard(getContext(), this.codeInput, false, 6, new KeyboardCallback() {

                @Override
                public void onKeyInput(int key, Object view) {
                    KeyboardHelper.handleKeyInput(SmsDialog.this.keyboardLayout, SmsDialog.this.codeBuilder, key, view);
                }

                @Override
                public void onInputComplete() {
                    if (SmsDialog.this.codeBuilder != null && SmsDialog.this.codeBuilder.length() == 6) {
                        SmsDialog.this.callback.onCodeEntered(SmsDialog.this.codeBuilder.toString());
                    }
                }

                @Override
                public void onInit() {
                    SmsDialog.this.codeBuilder = new StringBuilder();
                    KeyboardHelper.resetInputDots(SmsDialog.this.keyboardLayout, SmsDialog.this.codeBuilder);
                }
            });
            this.codeInput.requestFocus();
        }
    }

    /**
     * Starts the helper without checking whether one is already running, unlike
     * NewSmsDialog.startTimer. The gray color is set here because the tick handler changes only
     * the text and the enabled state while counting.
     */
    public void startCountdown() {
        CountdownHelper.start(1000, 1000, 60, this.timerHandler);
        this.sendSmsButton.setTextColor(Color.parseColor("#999999"));
    }
}
