/*
 * Lets the user set a password after phone verification, or skip it where the data module allows
 * that. onViewCreated reads arguments, looks up views, wires listeners and restores the
 * show-password setting from LoginConfig. Each edit recomputes strength and toggles the clear
 * button, the strength bar and whether submit is enabled. Submit checks length and checkPassword
 * before sending the password through LoginFlowManager. On success a strength pingback is recorded
 * and navigateBack either switches page or finishes, based on the LoginSession retry count.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class SetPasswordFragment extends PasswordStrengthFragment {
    private String authCode;
    private String areaCode;
    private String phoneNumber;
    private String password;
    /**
     * Last value from PasswordValidator.calculateStrength; submitPassword reads it to pick the
     * weak, medium or strong pingback, and 0 sends none.
     */
    private int passwordStrength = 0;
    /**
     * Set by the skip button so the back-key path does not also record a psprt_back pingback.
     */
    private boolean skippedSetPwd = false;
    private TextView titleText;
    private EditText passwordInput;
    private TextView submitButton;
    private TextView skipButton;
    private CheckBox showPasswordCheck;
    private View strengthLayout;
    private ImageView clearButton;


    private void findViews() {
        super.initViews();
        titleText = view.findViewById(R.id.tv_setPwd_text);
        passwordInput = view.findViewById(R.id.et_passwd);
        submitButton = view.findViewById(R.id.tv_submit);
        skipButton = view.findViewById(R.id.tv_skip);
        showPasswordCheck = view.findViewById(R.id.cb_show_passwd);
        strengthLayout = view.findViewById(R.id.registerStrengthLayout);
        clearButton = view.findViewById(R.id.img_delete_b);
        // When the data module disallows skipping, the skip button is hidden and its listener can
        // never fire.
        boolean allowSkip = PassportFacade.getDataModule().canSkipSetPwd();
        if (!allowSkip) {
            skipButton.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change, including when the field is cleared to an empty
                // string.
                passwordStrength = PasswordValidator.calculateStrength(passwordInput.getText().toString());
                setStrengthLevel(passwordStrength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                if (s == null) {
                    return;
                }
                // Submit is enabled only for 1 to 20 characters, e.g. 21 characters disables it.
                // Lengths 1 to 7 still enable it, so the minimum is checked on click.
                boolean valid = s.toString().length() > 0 && s.toString().length() < 21;
                submitButton.setEnabled(valid);
                View strength = strengthLayout;
                if (s.toString().length() > 0) {
                    strength.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the strength bar's space in the layout, so the views below
                    // do not shift while typing starts and stops.
                    strength.setVisibility(View.INVISIBLE);
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                password = passwordInput.getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    // Example: "abc123" (6 characters) gets the length toast. "abcd1234" (8
                    // characters) goes to checkPassword, whose non-null return is shown as a
                    // failure dialog instead of submitting.
                    if (password.length() < 8) {
                        LoginPingback.sendSeatPingback("psprt_mimachangduyingweibadaoershigezifu", getStatisticsPage());
                        PassportFacade.getUiHandler().showToastMessage(host, getString(R.string.psdk_modify_pwd_apply_pwd_length));
                    } else {
                        String warn = checkPassword(password);
                        if (warn != null) {
                            DialogHelper.showFailureDialog(host, warn, null, "");
                        } else {
                            submitPassword();
                        }
                    }
                } else {
                    LoginPingback.sendSeatPingback("psprt_mimachangduyingweibadaoershigezifu", getStatisticsPage());
                    DialogHelper.showFailureDialog(host, host.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "");
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("skipsetpwd", getStatisticsPage());
                // Recorded before dispatchBack so a later back key knows not to send its own
                // pingback.
                skippedSetPwd = true;
                host.dispatchBack();
            }
        });

        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LoginPingback.sendSeatPingback("psprt_swvisi", getStatisticsPage());
                    // The password variation masks the text.
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Moves the cursor back to the end after the input type changes, and the choice is
                // persisted for the next time this page opens.
                passwordInput.setSelection(passwordInput.length());
                LoginConfig.setPasswordVisible(isChecked);
            }
        });

        boolean isPasswordVisible = LoginConfig.isPasswordVisible();
        if (isPasswordVisible) {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // The listener is already attached, so setChecked fires it whenever the value differs from
        // the box's current state. When that makes it true, this also sends the psprt_swvisi
        // pingback and sets the input type again.
        showPasswordCheck.setChecked(isPasswordVisible);

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher, which hides the clear button, disables
                // submit and hides the strength bar.
                passwordInput.setText(null);
            }
        });
    }

    private void navigateBack() {
        // Reads the retry count from LoginSession, not DeviceStore. Zero switches to the
        // UNDERLOGIN page, and any other value finishes the host.
        int retryCount = LoginSession.getInstance().getRetryCount();
        if (retryCount == 0) {
            host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            host.finish();
        }
    }

    private void submitPassword() {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        // Sends the password field, captured at click time, rather than re-reading the input.
        LoginFlowManager.getInstance().requestLoginByPassword(password, true, new PassportResultListener() {
            @Override
            public void onSuccess() {
                // Recorded before the isAdded check, so the last login page is saved even if the
                // fragment has been detached; the UI work after it is skipped in that case.
                LoginConfig.setLastLoginPage("LoginByPhoneUI");
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                switch (passwordStrength) {
                    case 1:
                        LoginPingback.sendSeatPingback("setpwd_weak", getStatisticsPage());
                        break;
                    case 2:
                        LoginPingback.sendSeatPingback("setpwd_medium", getStatisticsPage());
                        break;
                    case 3:
                        LoginPingback.sendSeatPingback("setpwd_strong", getStatisticsPage());
                        break;
                }
                navigateBack();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Each callback returns early when the fragment is no longer added, because it
                // touches the host and fragment resources.
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                LoginPingback.sendPsprtPingback(getStatisticsPage(), errorCode);
                DialogHelper.showFailureDialog(host, errorMsg, errorCode, getStatisticsPage());
                // For P00148 a page pingback is added using the same precedence as
                // getStatisticsPage, but no page is sent when neither flag is set.
                if ("P00148".equals(errorCode)) {
                    String page = null;
                    if (LoginSession.getInstance().isPrivacyChecked()) {
                        page = "ol_verification_setrskpwd";
                    } else if (LoginSession.getInstance().isSmsLoginAllowed()) {
                        page = "al_verification_setrskpwd";
                    }
                    if (page != null) {
                        LoginPingback.sendPagePingback(page);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    private void readArguments() {
        Object data = host.getData();
        if (data != null && data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            // Missing keys leave these fields null; a non-Bundle host data leaves them unchanged.
            authCode = bundle.getString("authCode");
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through navigateBack; other keys return false so the
        // host handles them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!skippedSetPwd) {
                LoginPingback.sendSeatPingback("psprt_back", getStatisticsPage());
            }
            navigateBack();
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_verification_setpwd;
    }

    @Override
    protected String attachHost() {
        return "VerificationPhoneSetpwdUI";
    }

    @Override
    protected String getStatisticsPage() {
        // Privacy flag first, then SMS flag, then the plain default page name.
        if (LoginSession.getInstance().isPrivacyChecked()) {
            return "ol_verification_setpwd";
        }
        if (LoginSession.getInstance().isSmsLoginAllowed()) {
            return "al_verification_setpwd";
        }
        return "verification_phone_setpwd";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;

        // Arguments are read before views are set up. bindListeners must follow findViews because
        // it uses the fields that findViews fills.
        readArguments();
        findViews();
        bindListeners();
        PassportPageUtils.showSoftInput(passwordInput, host);
        onViewsReady();
    }
}
