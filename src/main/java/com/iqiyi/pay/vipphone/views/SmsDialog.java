/*
 * A pop-up view for entering an SMS verification code. showWithPhone shows it with a masked phone
 * number, starts a countdown that keeps the resend label disabled, and clears the input and
 * disables submit. The owner passes a VerifyCallback through setOnVerifySmsCallback: the resend
 * label calls onResend and the submit button calls onSubmit with the typed text. hide removes the
 * view and cancels the countdown.
 */
package com.iqiyi.pay.vipphone.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.basepay.view.BasePopDialog;
import com.iqiyi.feeds.CountDownHelper;
import com.iqiyi.feeds.CommonUtils;

import org.velreren.android.video.pay.R;

public class SmsDialog extends BasePopDialog {

    private View rootView;
    private View transparentLayout;
    private ImageView closeImage;
    private TextView subTitleView;
    private TextView timeView;
    private TextView submitView;
    private EditText editView;

    private VerifyCallback callback;
    /**
     * Kept so each showWithPhone can remove the previous watcher before adding a new one, which
     * stops watchers from stacking up on repeated shows.
     */
    private TextWatcher smsWatcher;

    public SmsDialog(Context context) {
        super(context);
        initViews();
    }

    public SmsDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public SmsDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SmsDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    /**
     * The handler is bound to the main looper so the label is updated on the UI thread. Each
     * Integer message other than 0 shows the count and greys out the label; 0 restores the retry
     * text, re-enables the label and cancels the helper. Non-Integer messages are ignored.
     */
    private void startCountdown() {
        CountDownHelper.start(1000, 1000, 60, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Integer) {
                    String count = String.valueOf(msg.obj);
                    if (!CommonUtils.isEmpty(count) && !count.equals("0")) {
                        timeView.setText(getContext().getString(R.string.p_time_show, count));
                        timeView.setEnabled(false);
                        timeView.setTextColor(Color.parseColor("#999999"));
                    } else {
                        timeView.setText(getContext().getString(R.string.p_retry));
                        timeView.setEnabled(true);
                        CountDownHelper.cancel();
                        timeView.setTextColor(Color.parseColor("#e2b167"));
                    }
                }
            }
        })
        ;

    }

    /**
     * The disabled colours repeat the enabled ones with an alpha prefix of 0x66 (about 40%
     * opacity), e.g. "#5e3b20" becomes "#665e3b20".
     */
    private void setSubmitEnable(boolean enable) {
        if (submitView == null) {
            return;
        }
        submitView.setEnabled(enable);
        if (enable) {
            submitView.setTextColor(Color.parseColor("#5e3b20"));
            submitView.setBackgroundResource(R.drawable.p_draw_f0d19e_e7bb78);
        } else {
            submitView.setTextColor(Color.parseColor("#665e3b20"));
            submitView.setBackgroundResource(R.drawable.p_draw_66f0d19e_66e7bb78);
        }
    }

    /**
     * Called by every constructor; it inflates the layout into this view and caches the child
     * views.
     */
    public void initViews() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_sms_code_dialog, this);
        transparentLayout = rootView.findViewById(R.id.transparent_layout);
        closeImage = (ImageView) rootView.findViewById(R.id.closeImg);
        subTitleView = (TextView) rootView.findViewById(R.id.dialogSubTitle);
        timeView = (TextView) rootView.findViewById(R.id.timeTitle);
        editView = (EditText) rootView.findViewById(R.id.editView);
        submitView = (TextView) rootView.findViewById(R.id.submitBtn);
    }

    public void showWithPhone(String phoneNum) {
        // Only a hidden dialog is animated in; calling again while visible just resets the
        // listeners, the input and the countdown.
        if (getVisibility() == GONE) {
            setVisibility(View.VISIBLE);
            showWithAnimation(transparentLayout, rootView);
        }
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });


        if (!CommonUtils.isEmpty(phoneNum)) {
            // Keeps the first three characters and everything from index 7 onward, e.g.
            // "12345678901" becomes "123****8901".
            subTitleView.setText(getContext().getString(R.string.p_send_msg_code, phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum.length())));
        }
        startCountdown();
        // Resend tells the owner, restarts the countdown and clears the input so an old code
        // cannot be submitted.
        timeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onResend();
                startCountdown();
                if (editView != null) {
                    editView.requestFocus();
                    editView.setText("");
                }
            }
        });
        editView.removeTextChangedListener(smsWatcher);
        smsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setSubmitEnable(!CommonUtils.isEmpty(editView.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editView.addTextChangedListener(smsWatcher);
        if (editView != null) {
            editView.requestFocus();
            editView.setText("");
        }
        // Forces submit off after clearing, whether or not the clear fired the watcher; it turns
        // on again once text is typed.
        setSubmitEnable(false);
        submitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editView != null) {
                    // The current text is passed through as typed; submit is only enabled while
                    // the field is non-empty.
                    callback.onSubmit(editView.getText().toString());
                }
            }
        });
    }

    /**
     * Cancelling the countdown stops the resend label from updating while the dialog is hidden.
     */
    public void hide() {
        setVisibility(View.GONE);
        hideWithAnimation(transparentLayout, rootView);
        CountDownHelper.cancel();
    }

    public void setOnVerifySmsCallback(VerifyCallback callback) {
        this.callback = callback;
    }

    public interface VerifyCallback {
        void onResend();

        void onSubmit(String smsCode);
    }
}
