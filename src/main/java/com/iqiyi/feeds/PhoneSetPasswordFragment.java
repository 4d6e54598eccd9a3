/*
 * Password page shown after a phone registration or a phone binding; pageAction picks the flow.
 * onViewCreated reads the flow's arguments from the host, finds the views and then binds
 * listeners. Typing updates a strength meter and enables submit for 1 to 20 characters. Submit
 * checks the length and checkPassword, then either logs in with the new password (pageAction 1) or
 * binds the phone with the stored code and number. Back and skip finish through onSetPasswordDone,
 * the host, or a bind sent with an empty password.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.text.Editable;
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

public class PhoneSetPasswordFragment extends PasswordStrengthFragment {
    private String areaCode;
    private String authCode;
    private boolean baseLine;
    private EditText passwordInput;
    private TextView skipButton;
    private TextView setPasswordTitle;
    private TextView submitButton;
    private CheckBox showPasswordCheckBox;
    private String password;
    private String phoneNumber;
    /**
     * Flow selector from page_action_vcode: 1 is registration, 9 is passed to bindPhoneNumber as
     * true, and any other value binds the phone; a missing argument leaves 0.
     */
    private int pageAction;
    /**
     * Set only by the skip button, so the back key then leaves out the psprt_back pingback.
     */
    private boolean skipped = false;
    /**
     * Set only after a bind fails with P00183 and a message; the back key then finishes the host
     * instead of binding again. Each new request clears it.
     */
    private boolean pendingBind = false;
    /**
     * Latest result of PasswordValidator.calculateStrength; after a successful registration, 1, 2
     * and 3 send the weak, medium and strong pingbacks and other values send none.
     */
    private int pwdStrength = 0;
    private ImageView deleteButton;

    /**
     * Shows or hides the three strength bars and the tip together; INVISIBLE keeps their space in
     * the layout, so the form does not shift while typing.
     */
    private void setViewsVisible(boolean z) {
        int i = z ? View.VISIBLE : View.INVISIBLE;
        this.strengthBar1.setVisibility(i);
        this.strengthBar2.setVisibility(i);
        this.strengthBar3.setVisibility(i);
        this.strengthTips.setVisibility(i);
    }

    /**
     * Must run after readArguments, because the title and the skip button depend on pageAction.
     */
    private void initViews3() {
        super.initViews();
        this.setPasswordTitle = (TextView) this.view.findViewById(R.id.tv_setPwd_text);
        this.passwordInput = (EditText) this.view.findViewById(R.id.et_passwd);
        this.submitButton = (TextView) this.view.findViewById(R.id.tv_submit);
        this.skipButton = (TextView) this.view.findViewById(R.id.tv_skip);
        this.showPasswordCheckBox = (CheckBox) this.view.findViewById(R.id.cb_show_passwd);
        this.deleteButton = (ImageView) this.view.findViewById(R.id.img_delete_b);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneSetPasswordFragment.this.passwordInput.setText((CharSequence) null);
            }
        });
        // Registration and binding get different titles, and every path except registration with
        // skipping allowed falls through to hide the skip button.
        if (this.pageAction == 1) {
            this.setPasswordTitle.setText(R.string.psdk_phone_my_account_reg_success);
            // the skip button stays visible when skipping is allowed
            if (PassportFacade.getDataModule().canSkipSetPwd()) {
                return;
            }
        } else {
            this.setPasswordTitle.setText(R.string.psdk_phone_my_account_bind_success);
        }
        this.skipButton.setVisibility(View.GONE);
    }

    private void setPendingBind(boolean b) {
        this.pendingBind = b;
    }

    private void bindListeners() {
        this.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                boolean z = true;
                // The delete button follows whether there is any text; a null editable also hides
                // it and skips the rest.
                if (editable == null || editable.length() <= 0) {
                    PhoneSetPasswordFragment.this.deleteButton.setVisibility(View.GONE);
                } else {
                    PhoneSetPasswordFragment.this.deleteButton.setVisibility(View.VISIBLE);
                }
                if (editable == null) {
                    return;
                }
                // Submit is enabled only for 1 to 20 characters: 20 gives true, while 21 or an
                // empty field gives false.
                PhoneSetPasswordFragment.this.submitButton.setEnabled((editable.toString().length() <= 0 || editable.toString().length() >= 21) ? false : true);
                if (editable.toString().length() <= 0) {
                    z = false;
                }
                PhoneSetPasswordFragment.this.setViewsVisible(z);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Strength is recomputed from the whole field on every change, before
                // afterTextChanged toggles the meter's visibility.
                PhoneSetPasswordFragment.this.pwdStrength = PasswordValidator.calculateStrength(PhoneSetPasswordFragment.this.passwordInput.getText().toString());
                PhoneSetPasswordFragment.this.updateStrengthView(PhoneSetPasswordFragment.this.pwdStrength, false);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneSetPasswordFragment.this.password = PhoneSetPasswordFragment.this.passwordInput.getText().toString();
                // Checks run in order: empty shows a dialog, fewer than 8 characters shows a
                // toast, then any message from checkPassword shows a dialog; only a password
                // passing all three is sent, and with submit limited to 20 characters it is 8 to
                // 20 long.
                if (TextUtils.isEmpty(PhoneSetPasswordFragment.this.password)) {
                    LoginPingback.sendSeatPingback("psprt_mimachangduyingweibadaoershigezifu", PhoneSetPasswordFragment.this.getStatisticsPage());
                    DialogHelper.showTipsDialog(PhoneSetPasswordFragment.this.host, PhoneSetPasswordFragment.this.host.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "");
                } else if (PhoneSetPasswordFragment.this.password.length() < 8) {
                    LoginPingback.sendSeatPingback("psprt_mimachangduyingweibadaoershigezifu", PhoneSetPasswordFragment.this.getStatisticsPage());
                    PassportFacade.getUiHandler().showToast(PhoneSetPasswordFragment.this.host, PhoneSetPasswordFragment.this.getString(R.string.psdk_modify_pwd_apply_pwd_length));
                } else {
                    String pwdError = PhoneSetPasswordFragment.this.checkPassword(PhoneSetPasswordFragment.this.password);
                    if (pwdError != null) {
                        DialogHelper.showTipsDialog(PhoneSetPasswordFragment.this.host, pwdError, null, "");
                    } else if (PhoneSetPasswordFragment.this.pageAction == 1) {
                        PhoneSetPasswordFragment.this.submitPasswordRegister();
                    } else {
                        PhoneSetPasswordFragment.this.bindPhoneNumber();
                    }
                }
            }
        });
        this.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginPingback.sendSeatPingback("skipsetpwd", PhoneSetPasswordFragment.this.getStatisticsPage());
                // dispatchBack leaves the page through the host; the flag only affects which
                // pingback onPageKey sends.
                PhoneSetPasswordFragment.this.skipped = true;
                PhoneSetPasswordFragment.this.host.dispatchBack();
            }
        });
        this.showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                // The choice is stored in LoginConfig and read back when listeners are bound, so
                // the next visit starts in the same mode.
                if (z) {
                    LoginPingback.sendSeatPingback("psprt_swvisi", PhoneSetPasswordFragment.this.getStatisticsPage());
                    PhoneSetPasswordFragment.this.passwordInput.setInputType(145);
                } else {
                    PhoneSetPasswordFragment.this.passwordInput.setInputType(129);
                }
                PhoneSetPasswordFragment.this.passwordInput.setSelection(PhoneSetPasswordFragment.this.passwordInput.length());
                LoginConfig.setShowPassword(z);
            }
        });
        // setChecked comes after the listener is attached, so if it changes the box the listener
        // runs as well.
        boolean f = LoginConfig.isShowPassword();
        EditText editText = this.passwordInput;
        editText.setInputType(f ? 145 : 129);
        this.showPasswordCheckBox.setChecked(f);
    }

    /**
     * Sends the validated password through requestLoginByPassword while a loading bar is shown.
     * Each callback checks isAdded first, since the fragment may no longer be attached when the
     * reply arrives, and then dismisses the bar.
     */
    private void submitPasswordRegister() {
        this.host.showLoginLoadingBar(this.host.getString(R.string.psdk_loading_wait));
        setPendingBind(false);
        ProtocolManager.getInstance().requestLoginByPassword(this.password, false, new PassportResultListener() {
            @Override
            public void onSuccess() {
                // The last login type is saved even when the fragment has been detached.
                LoginConfig.setLastLoginType("LoginByPhoneUI");
                if (PhoneSetPasswordFragment.this.isAdded()) {
                    PhoneSetPasswordFragment.this.host.dismissLoadingBar();
                    switch (PhoneSetPasswordFragment.this.pwdStrength) {
                        case 1:
                            LoginPingback.sendSeatPingback("setpwd_weak", PhoneSetPasswordFragment.this.getStatisticsPage());
                            break;
                        case 2:
                            LoginPingback.sendSeatPingback("setpwd_medium", PhoneSetPasswordFragment.this.getStatisticsPage());
                            break;
                        case 3:
                            LoginPingback.sendSeatPingback("setpwd_strong", PhoneSetPasswordFragment.this.getStatisticsPage());
                            break;
                    }
                    PhoneSetPasswordFragment.this.onSetPasswordDone();
                }
            }

            @Override
            public void onFailure(String str, String str2) {
                if (PhoneSetPasswordFragment.this.isAdded()) {
                    PhoneSetPasswordFragment.this.host.dismissLoadingBar();
                    LoginPingback.sendPsprtPingback(PhoneSetPasswordFragment.this.getStatisticsPage(), new String[]{str});
                    DialogHelper.showErrorDialog(PhoneSetPasswordFragment.this.host, str2, str, PhoneSetPasswordFragment.this.getStatisticsPage());
                    // P00148 sends one extra page pingback whose name depends on the session:
                    // privacy checked wins, then SMS login allowed, otherwise set_pwd_rsk.
                    if ("P00148".equals(str)) {
                        String str3 = "set_pwd_rsk";
                        if (LoginSession.getInstance().isPrivacyChecked()) {
                            str3 = "ol_verification_setrskpwd";
                        } else if (LoginSession.getInstance().isSmsLoginAllowed()) {
                            str3 = "al_verification_setrskpwd";
                        }
                        LoginPingback.sendPagePingback(str3);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (PhoneSetPasswordFragment.this.isAdded()) {
                    PhoneSetPasswordFragment.this.host.dismissLoadingBar();
                    LoginPingback.sendSeatPingback("psprt_timeout", PhoneSetPasswordFragment.this.getStatisticsPage());
                    PassportFacade.getUiHandler().showToastRes(PhoneSetPasswordFragment.this.host, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Shared end of the flow, reached after a successful registration and from the back key on
     * pages 1 and 9. It sets the security status to 0, shows the billboard and a toast when the
     * intent has registerid 1, and hides the keyboard. It then goes to personal info editing when
     * this is a baseline page and the store asks for it, and otherwise to openUnderLoginOrFinish.
     */
    private void onSetPasswordDone() {
        UserStateUtils.setSecurityStatus(0);
        if (PassportSdkUtils.getIntExtra(this.host.getIntent(), "registerid", 0) == 1) {
            PassportFacade.getNetworkModule().showBillboard(this.host);
            PassportFacade.getUiHandler().showToastRes(this.host, R.string.psdk_phone_my_account_vip_festival);
        }
        PassportPageUtils.hideSoftInput(this.host);
        if (this.baseLine && LoginSpStore.shouldEditPersonalInfo()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBaseLine", this.baseLine);
            this.host.switchPageWithOption(PhoneAccountActivity.UiId.EDIT_PERSONAL_INFO.ordinal(), true, bundle);
            return;
        }
        openUnderLoginOrFinish();
    }

    /**
     * A retry count of 0 switches to the under-login page; any other count closes the host
     * activity.
     */
    private void openUnderLoginOrFinish() {
        if (LoginSession.getInstance().getRetryCount() == 0) {
            this.host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, (Bundle) null);
        } else {
            this.host.finish();
        }
    }

    /**
     * Binds the phone with the stored area code, number, code and password; pageAction 9 becomes
     * the first flag. The back key also calls it, after setting the password to an empty string.
     */
    private void bindPhoneNumber() {
        this.host.showLoginLoadingBar(this.host.getString(R.string.psdk_tips_binding));
        setPendingBind(false);
        ProtocolManager.getInstance().bindPhoneByCode(this.pageAction == 9, this.areaCode, this.phoneNumber, this.authCode, this.password, new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (PhoneSetPasswordFragment.this.isAdded()) {
                    PhoneSetPasswordFragment.this.host.dismissLoadingBar();
                    PassportFacade.getUiHandler().showToastRes(PhoneSetPasswordFragment.this.host, R.string.psdk_phone_my_account_bind_success);
                    PassportPageUtils.hideSoftInput(PhoneSetPasswordFragment.this.host);
                    PhoneSetPasswordFragment.this.openUnderLoginOrFinish();
                }
            }

            @Override
            public void onFailure(String str, String str2) {
                if (PhoneSetPasswordFragment.this.isAdded()) {
                    PhoneSetPasswordFragment.this.host.dismissLoadingBar();
                    LoginPingback.sendPsprtPingback(PhoneSetPasswordFragment.this.getStatisticsPage(), new String[]{str});
                    if (!PassportSdkUtils.isEmpty(str2)) {
                        // P00183 with a message shows a plain dialog and sets pendingBind, so the
                        // next back press closes the host instead of binding again. Other codes
                        // use the error dialog, and a failure without a message uses the generic
                        // bind-fail text.
                        if ("P00183".equals(str)) {
                            DialogHelper.showSimpleDialog(PhoneSetPasswordFragment.this.host, str2, null);
                            PhoneSetPasswordFragment.this.setPendingBind(true);
                        } else {
                            DialogHelper.showErrorDialog(PhoneSetPasswordFragment.this.host, str2, str, PhoneSetPasswordFragment.this.getStatisticsPage());
                        }
                    } else {
                        DialogHelper.showErrorDialog(PhoneSetPasswordFragment.this.host, PhoneSetPasswordFragment.this.host.getString(R.string.psdk_phone_my_account_bind_fail), str, PhoneSetPasswordFragment.this.getStatisticsPage());
                    }
                    PassportPageUtils.hideSoftInput(PhoneSetPasswordFragment.this.host);
                }
            }

            @Override
            public void onCancel() {
                if (PhoneSetPasswordFragment.this.isAdded()) {
                    PhoneSetPasswordFragment.this.host.dismissLoadingBar();
                    PassportFacade.getUiHandler().showToastRes(PhoneSetPasswordFragment.this.host, R.string.psdk_phone_my_account_bind_fail);
                    LoginPingback.sendSeatPingback("psprt_timeout", PhoneSetPasswordFragment.this.getStatisticsPage());
                    PassportPageUtils.hideSoftInput(PhoneSetPasswordFragment.this.host);
                }
            }
        });
    }

    /**
     * Only a Bundle from host.getData is read; any other value leaves every field at its default,
     * for example pageAction 0, which takes the bind path.
     */
    private void readArguments() {
        Object data = this.host.getData();
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            this.authCode = bundle.getString("authCode");
            this.areaCode = bundle.getString("areaCode");
            this.phoneNumber = bundle.getString("phoneNumber");
            this.pageAction = bundle.getInt("page_action_vcode");
            this.baseLine = bundle.getBoolean("isBaseLine");
        }
    }

    /**
     * Handles only the back key and consumes it by returning true. Pages 1 and 9 end the flow as
     * if the password had been set. Otherwise a pending P00183 bind closes the host, and every
     * remaining case sends the bind with an empty password.
     */
    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (!this.skipped) {
            LoginPingback.sendSeatPingback("psprt_back", getStatisticsPage());
        }
        if (this.pageAction == 1 || this.pageAction == 9) {
            onSetPasswordDone();
        } else if (this.pendingBind) {
            this.host.finish();
        } else {
            this.password = "";
            bindPhoneNumber();
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_set_passwd;
    }

    @Override
    protected String attachHost() {
        return "PhoneSettingPwdUI";
    }

    @Override
    protected String getStatisticsPage() {
        // Page name for pingbacks: set_pwd for registration, a session-dependent verification name
        // for 9 (privacy checked wins over SMS login allowed), and bn_set_pwd for anything else.
        int i = this.pageAction;
        if (i == 1) {
            return "set_pwd";
        }
        if (i == 9) {
            return LoginSession.getInstance().isPrivacyChecked() ? "ol_verification_setpwd" : LoginSession.getInstance().isSmsLoginAllowed() ? "al_verification_setpwd" : "verification_setpwd";
        }
        return "bn_set_pwd";
    }

    @Override
    public void onViewCreated(View view2, Bundle bundle) {
        // Arguments are read before the views so pageAction is known, and listeners are bound once
        // the views exist; the keyboard opens on the password field before onViewsReady.
        super.onViewCreated(view2, bundle);
        this.view = view2;
        readArguments();
        initViews3();
        bindListeners();
        PassportPageUtils.showSoftInput(this.passwordInput, this.host);
        onViewsReady();
    }
}
