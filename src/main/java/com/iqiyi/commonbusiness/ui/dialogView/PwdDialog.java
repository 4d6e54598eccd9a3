/*
 * Runs a slide-in view that collects a six-digit payment password through a custom keyboard and
 * hands it to PwdCallback once six characters are entered. show() makes the view visible, plays
 * the enter animation and rebinds the back and hint clicks and the keyboard on every call. The
 * back click hides the view and the keyboard. The hint click hides the view and opens page 1002
 * through PageRouter. pwdBuilder holds the typed characters and is shared between the keyboard
 * callbacks and clearInput.
 */
package com.iqiyi.commonbusiness.ui.dialogView;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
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
import com.iqiyi.feeds.PageRouter;
import com.iqiyi.pay.finance.R;

public class PwdDialog extends BaseDialog {
    private View rootView;
    private View transparentLayout;
    private ImageView backButton;
    /**
     * Replaced with an empty builder whenever the keyboard initialises or clearInput runs.
     */
    private StringBuilder pwdBuilder;
    private LinearLayout keyboardLayout;
    private EditText pwdInput;
    private TextView hintText;
    private PwdCallback callback;

    public interface PwdCallback {
        void onPwdEntered(String pwd);
    }

    public PwdDialog(Context context) {
        super(context);
        initView();
    }

    public PwdDialog(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PwdDialog(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PwdDialog(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void setOnVerifyPwdCallback(PwdCallback callback) {
        this.callback = callback;
    }

    public void initView() {
        this.rootView = LayoutInflater.from(getContext()).inflate(R.layout.p_plus_verify_pwd_dialog, this);
        // A clickable root takes the taps that land on it, so they do not reach views behind the
        // dialog.
        rootView.setClickable(true);
        this.transparentLayout = this.rootView.findViewById(R.id.transparent_layout);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.phoneTopBack);
        this.keyboardLayout = (LinearLayout) this.rootView.findViewById(R.id.w_keyb_layout);
        this.pwdInput = (EditText) this.rootView.findViewById(R.id.edt_pwdinput);
        this.hintText = (TextView) this.rootView.findViewById(R.id.pwd_hint2);
    }

    /**
     * Returns early when already GONE, so a repeated hide does not replay the exit animation.
     */
    public void hide() {
        if (getVisibility() == View.GONE) {
            return;
        }
        setVisibility(View.GONE);
        playExitAnimation(this.transparentLayout, this.rootView);
    }

    /**
     * Listeners and the keyboard binding are set anew on each show, so repeated calls replace them
     * rather than stacking.
     */
    public void show() {
        setVisibility(View.VISIBLE);
        playEnterAnimation(this.transparentLayout, this.rootView);
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PwdDialog.this.setVisibility(View.GONE);
                PwdDialog.this.playExitAnimation(transparentLayout, rootView);
                KeyboardHelper.hideKeyboard();
            }
        });

        this.hintText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PwdDialog.this.setVisibility(View.GONE);
                PwdDialog.this.playExitAnimation(transparentLayout, rootView);
                // The view is hidden before the page opens, so it is not left visible on return.
                PageRouter.openPage(getContext(), 1002);
            }
        });
        setupPwdInput();
    }

    /**
     * Resets the builder and the input dots as well as the text, so the next key starts a fresh
     * six-digit entry.
     */
    public void clearInput() {
        if (this.pwdInput != null) {
            this.pwdInput.setText("");
            this.pwdBuilder = new StringBuilder();
            KeyboardHelper.resetInputDots(this.keyboardLayout, this.pwdBuilder);
        }
    }

    public void setupPwdInput() {
        if (this.pwdInput != null && this.keyboardLayout != null) {
            // false and 6 are passed straight to KeyboardHelper, and 6 matches the completion
            // length checked below.
            KeyboardHelper.bindKeyboard(getContext(), this.pwdInput, false, 6, new KeyboardCallback() {

                @Override
                public void onKeyInput(int key, Object view) {
                    KeyboardHelper.handleKeyInput(PwdDialog.this.keyboardLayout, PwdDialog.this.pwdBuilder, key, view);
                }

                @Override
                public void onInputComplete() {
                    // setOnVerifyPwdCallback must be called before a full password is entered,
                    // because callback is used without a null check.
                    if (PwdDialog.this.pwdBuilder != null && PwdDialog.this.pwdBuilder.length() == 6) {
                        PwdDialog.this.callback.onPwdEntered(PwdDialog.this.pwdBuilder.toString());
                    }
                }

                @Override
                public void onInit() {
                    PwdDialog.this.pwdBuilder = new StringBuilder();
                    KeyboardHelper.resetInputDots(PwdDialog.this.keyboardLayout, PwdDialog.this.pwdBuilder);
                }
            });
            this.pwdInput.requestFocus();
        }
    }
}
