/*
 * A half-screen view for typing an SMS verification code. It inflates its layout into itself,
 * shows a masked phone number, and enables the submit button only while the code field has text.
 * show() makes it visible and starts a resend countdown: each tick writes the remaining time into
 * the timer view and disables it, and when the countdown ends the view shows a retry prompt and is
 * enabled again. Taps go to three listeners the caller sets: close, request a new code (which also
 * restarts the countdown), and submit with the typed code. hide() stops the timer, clears the
 * input and removes the view from layout.
 */
package com.iqiyi.pay.qidouphone.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.feeds.StringCheckUtils;
import com.iqiyi.feeds.PayColorUtils;
import com.iqiyi.feeds.TimeFormatUtils;

import org.velreren.android.video.pay.R;

public class QiDouSmsDialog extends LinearLayout implements View.OnClickListener {
     private Context context;
     private EditText codeEditText;
     private TextView phoneText;
     private TextView submitText;
     private TextView timerText;
     private IInputListener inputListener;
     private IClickCloseImgListener closeListener;
     private IGetMsgCodeListener codeListener;

    /**
     * Default countdown length in seconds; a non-negative value passed to startCountdown replaces
     * it, so later one-argument calls reuse the last length.
     */
    private int countdownSeconds = 60;
    /**
     * The running timer, or null once cancelTimer has run.
     */
    private CountDownTimer countDownTimer;

    /**
     * Both stay null until setColors; they are read on every setSubmitEnable call, so new colors
     * reach the button only on its next enable change.
     */
    private String backgroundColor, textColor;
    /**
     * Changed only by show() and hide(), not by direct setVisibility calls.
     */
    private boolean shown;

    public QiDouSmsDialog(@Nullable Context context) {
        super(context);
        initView(context);
    }

    public QiDouSmsDialog(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public QiDouSmsDialog(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here; inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, so findViewById on the result finds them.
     */
    private void initView(Context context) {
        this.context = context;
        View self = LayoutInflater.from(this.context)
                .inflate(R.layout.p_qd_tel_half_screen_pay_layout, this, true);
        ImageView imgClose = self.findViewById(R.id.p_title_close);
        imgClose.setOnClickListener(this);
        phoneText = self.findViewById(R.id.p_tel_num);
        codeEditText = self.findViewById(R.id.editView);
        submitText = self.findViewById(R.id.submitBtn);
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even one character, enables submit.
                setSubmitEnable(!StringCheckUtils.isEmpty(codeEditText.getText().toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        if (codeEditText != null) {
            codeEditText.requestFocus();
            codeEditText.setText("");
        }
        // Submit starts disabled so an empty field can never be submitted.
        setSubmitEnable(false);
        submitText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until an input listener is set.
                if (codeEditText == null || inputListener == null) {
                    return;
                }
                // This button always reports auto as true.
                inputListener.onSubmit(true, codeEditText.getText().toString());
            }
        });
        timerText = self.findViewById(R.id.p_timer);
        timerText.setOnClickListener(this);
    }

    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Colors are the same in both states; only enabled state and opacity differ, 1.0 when enabled
     * and 0.8 when disabled.
     */
    private void setSubmitEnable(boolean enable) {
        if(submitText == null){
            return;
        }
        submitText.setEnabled(enable);
        submitText.setTextColor(PayColorUtils.parseColor(textColor));
        submitText.setBackgroundColor(PayColorUtils.parseColor(backgroundColor));
        submitText.setAlpha(enable ? 1.0f : 0.8f);
    }

    public void hide() {
        shown = false;
        cancelTimer();
        codeEditText.setText("");
        setVisibility(GONE);
    }

    public void startCountdown(final Context context) {
        startCountdown(context, countdownSeconds);
    }

    /**
     * A negative seconds value keeps the previous length; for example, a call with 30 and then one
     * with -1 runs 30 seconds both times.
     */
    public void startCountdown(final Context context, int seconds) {
        codeEditText.setText("");
        if(seconds >= 0){
            countdownSeconds = seconds;
        }
        // The old timer is cancelled first so two timers never write to the same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Seconds become milliseconds with one tick per second, so 60 gives 60000 ms and about 60
        // ticks.
        countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = TimeFormatUtils.formatCountdown(context, millisUntilFinished);
                setTimerText(text, false);
            }

            @Override
            public void onFinish() {
                // Nulls the field, so a later hide() or cancelTimer() has nothing to cancel.
                cancelTimer();
                setTimerText("", true);
            }
        };
        countDownTimer.start();
    }

    public void setColors(String background, String textColor) {
        backgroundColor = background;
        this.textColor = textColor;

    }

    /**
     * When finished is true, the countdown text is ignored and the retry text is shown on an
     * enabled view; otherwise non-empty text is wrapped in the p_time_show format, empty text is
     * shown as blank, and the view is disabled.
     */
    public void setTimerText(String countdown, boolean finished) {
        if(timerText == null){
            return;
        }
        if (finished) {
            timerText.setText(getResources().getString(R.string.p_retry));
            timerText.setEnabled(true);
        } else {
            if (!TextUtils.isEmpty(countdown)) {
                countdown = context.getString(R.string.p_time_show, countdown);
            }else{
                countdown = "";
            }
            timerText.setText(countdown); //倒计时中
            timerText.setEnabled(false);

        }
    }

    /**
     * Every show restarts the countdown with the last length used.
     */
    public void show() {
        shown = true;
        setVisibility(VISIBLE);
        startCountdown(context);
    }

    public boolean isShowing() {
        return shown;
    }


    /**
     * The timer view is disabled while counting down, so the p_timer branch runs once it is
     * enabled again; the countdown restarts only when a code listener is set.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.p_title_close) {
            if (closeListener != null) {
                closeListener.onCloseClick(v);
            }
        } else if (id == R.id.p_timer) {
            codeEditText.requestFocus();
            if (codeListener != null) {
                codeListener.onGetMsgCodeClick(v);
                startCountdown(context);
            }
        }
    }

    public static interface IClickCloseImgListener {
        public void onCloseClick(View v);
    }

    public void setIClickCloseImgListener(IClickCloseImgListener listener) {
        this.closeListener = listener;
    }

    public static interface IGetMsgCodeListener {
        public void onGetMsgCodeClick(View v);
    }

    public void setIGetMsgCodeListener(IGetMsgCodeListener listener) {
        this.codeListener = listener;
    }

    public static interface IInputListener {
        public void onSubmit(boolean auto, @Nullable String input);
    }

    public void setIInputListener(IInputListener listener) {
        inputListener = listener;
    }

    /**
     * Keeps the first three characters and everything from index 7 on; for example, "13812345678"
     * becomes "138****5678". A null or empty number leaves the current text unchanged.
     */
    public void setTel(String tel) {
        if (!TextUtils.isEmpty(tel)) {
            tel = tel.substring(0, 3) + "****" + tel.substring(7);
            phoneText.setText(getResources().getString(R.string.p_have_send_msg_to, tel));

        }
    }


}
