/*
 * Runs a password-reset screen where the user types a new password twice, sees its strength while
 * typing, and submits it through one of several login-flow requests chosen by the arguments the
 * page was opened with. onViewCreated first restores or loads those arguments, then binds views,
 * then listeners, so every listener can rely on the fields being set. The SMS, phone-code and
 * direct submit paths all report to requestCallback. That callback shows success and routes
 * onward, or branches on server error codes. A captcha detour returns through onActivityResult and
 * resubmits the typed password with a token. onSaveInstanceState writes the arguments back under
 * the same keys that loadArguments reads.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class ModifyPwdApplyFragment extends PasswordStrengthFragment {
    private boolean fromMobileVerify;
    /**
     * When true, a valid submit goes through the code-based requests chosen by pageActionVcode
     * instead of submitPwdDirect. A P00159 failure then opens the inspection page instead of a
     * dialog.
     */
    private boolean inspectFlag;
    /**
     * Only 11 and 8 are acted on. They pick the submit method and the UI_ACTION value for the
     * inspect page, and with inspectFlag set any other value makes a valid submit click send
     * nothing.
     */
    private int pageActionVcode;
    private EditText passwordEdit = null;
    private EditText confirmPasswordEdit = null;
    private TextView submitButton = null;
    private TextView passwordHint = null;
    private String phoneNumber = null;
    private String areaCode = null;
    private String email = null;
    private String hiddenPhoneNum = null;
    /**
     * Recomputed on every edit of the first field. Level 1 shows the low-strength tip, and levels
     * 1 to 3 choose the success pingback label.
     */
    private int pwdStrengthLevel = 0;
    private View strengthLayout = null;
    private TextView lowLevelTip = null;
    private ImageView clearTopButton = null;
    private ImageView clearBottomButton = null;
    /**
     * Each TextWatcher updates its own flag, then reads both, so a change in either field
     * recomputes the submit button from the two together.
     */
    private boolean passwordValid = false;
    private boolean confirmValid = false;

    /**
     * Reads the page arguments from the host's data. If that is not a Bundle, every field keeps
     * its default of false, 0 or null.
     */
    private void loadArguments() {
        Object data = this.host.getData();
        if (data instanceof Bundle) {
            Bundle argument = (Bundle) data;
            this.inspectFlag = argument.getBoolean("KEY_INSPECT_FLAG");
            this.phoneNumber = argument.getString("phoneNumber");
            this.areaCode = argument.getString("areaCode");
            this.pageActionVcode = argument.getInt("page_action_vcode");
            this.email = argument.getString("email");
            this.hiddenPhoneNum = argument.getString("psdk_hidden_phoneNum");
            this.fromMobileVerify = argument.getBoolean("is_from_mobile_verify");
        }
    }

    private void bindViews() {
        // this.view must already hold the inflated view, which onViewCreated sets before calling
        // here.
        super.initViews();
        this.strengthLayout = this.view.findViewById(R.id.registerStrengthLayout);
        this.passwordEdit = (EditText) this.view.findViewById(R.id.et_passwd);
        this.confirmPasswordEdit = (EditText) this.view.findViewById(R.id.et_passwd2);
        this.submitButton = (TextView) this.view.findViewById(R.id.tv_submit);
        this.lowLevelTip = (TextView) this.view.findViewById(R.id.tv_pwd_level_low_tip);
        this.passwordHint = (TextView) this.view.findViewById(R.id.tv_pwd_hint);
        this.clearTopButton = (ImageView) this.view.findViewById(R.id.img_delete_t);
        this.clearBottomButton = (ImageView) this.view.findViewById(R.id.img_delete_b);
    }

    private void bindListeners() {
        this.passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ModifyPwdApplyFragment modifyPwdApplyFragment = ModifyPwdApplyFragment.this;
                // Strength is computed from the whole current text, not the changed span, so each
                // keystroke re-rates the full password.
                modifyPwdApplyFragment.pwdStrengthLevel = PasswordValidator.calculateStrength(modifyPwdApplyFragment.passwordEdit.getText().toString());
                ModifyPwdApplyFragment modifyPwdApplyFragment2 = ModifyPwdApplyFragment.this;
                modifyPwdApplyFragment2.setStrengthLevel(modifyPwdApplyFragment2.pwdStrengthLevel);
                // Only level 1 reveals the tip; INVISIBLE rather than GONE keeps its space in the
                // layout so nothing below shifts.
                if (ModifyPwdApplyFragment.this.pwdStrengthLevel == 1) {
                    ModifyPwdApplyFragment.this.lowLevelTip.setVisibility(View.VISIBLE);
                } else {
                    ModifyPwdApplyFragment.this.lowLevelTip.setVisibility(View.INVISIBLE);
                }
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                boolean z = true;
                if (s != null && s.length() > 0) {
                    ModifyPwdApplyFragment.this.clearTopButton.setVisibility(View.VISIBLE);
                } else {
                    ModifyPwdApplyFragment.this.clearTopButton.setVisibility(View.GONE);
                }
                // The clear button is updated even for a null Editable, but everything after this
                // needs the text.
                if (s == null) {
                    return;
                }
                if (s.toString().length() > 0) {
                    ModifyPwdApplyFragment.this.passwordHint.setVisibility(View.GONE);
                    ModifyPwdApplyFragment.this.strengthLayout.setVisibility(View.VISIBLE);
                } else {
                    ModifyPwdApplyFragment.this.strengthLayout.setVisibility(View.GONE);
                    ModifyPwdApplyFragment.this.passwordHint.setVisibility(View.VISIBLE);
                }
                // Any length from 1 to 20 counts as valid here; for example, a 21-character
                // password leaves submit disabled even when the confirmation is filled. The
                // 8-character minimum is enforced only on click.
                ModifyPwdApplyFragment.this.passwordValid = s.toString().length() > 0 && s.toString().length() < 21;
                TextView textView = ModifyPwdApplyFragment.this.submitButton;
                if (!ModifyPwdApplyFragment.this.passwordValid || !ModifyPwdApplyFragment.this.confirmValid) {
                    z = false;
                }
                textView.setEnabled(z);
            }
        });
        this.confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                boolean z = true;
                if (s != null && s.length() > 0) {
                    ModifyPwdApplyFragment.this.clearBottomButton.setVisibility(View.VISIBLE);
                } else {
                    ModifyPwdApplyFragment.this.clearBottomButton.setVisibility(View.GONE);
                }
                if (s == null) {
                    return;
                }
                // The confirmation only has to be non-empty here, and whether it matches is
                // checked on click.
                ModifyPwdApplyFragment.this.confirmValid = s.toString().length() > 0;
                TextView textView = ModifyPwdApplyFragment.this.submitButton;
                if (!ModifyPwdApplyFragment.this.passwordValid || !ModifyPwdApplyFragment.this.confirmValid) {
                    z = false;
                }
                textView.setEnabled(z);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                String message;
                final String password = ModifyPwdApplyFragment.this.passwordEdit.getText().toString();
                String confirmPassword = ModifyPwdApplyFragment.this.confirmPasswordEdit.getText().toString();
                // Hides the keyboard before any dialog, toast or loading bar appears.
                PassportPageUtils.hideSoftInput(ModifyPwdApplyFragment.this.host);
                // Checks run in order and stop at the first failure: a mismatch, then a length
                // under 8, then checkPassword's message, and only then a request. For example,
                // "abc" typed twice passes the match and stops at the length toast.
                if (!password.equals(confirmPassword)) {
                    LoginPingback.sendSeatPingback("psprt_liangcimimashurubuyiyang", ModifyPwdApplyFragment.this.getStatisticsPage());
                    DialogHelper.showDialog(ModifyPwdApplyFragment.this.host, ModifyPwdApplyFragment.this.getString(R.string.psdk_modify_pwd_apply_notequals), null, "");
                } else if (password.length() < 8) {
                    LoginPingback.sendSeatPingback("psprt_mimachangduyingweibadaoershigezifu", ModifyPwdApplyFragment.this.getStatisticsPage());
                    PassportFacade.getUiHandler().showToast(ModifyPwdApplyFragment.this.host, ModifyPwdApplyFragment.this.getString(R.string.psdk_modify_pwd_apply_pwd_length));
                } else if ((message = ModifyPwdApplyFragment.this.checkPassword(password)) != null) {
                    DialogHelper.showDialog(ModifyPwdApplyFragment.this.host, message, null, "");
                } else if (ModifyPwdApplyFragment.this.inspectFlag) {
                    if (ModifyPwdApplyFragment.this.pageActionVcode == 11) {
                        ModifyPwdApplyFragment.this.submitPwdWithSmsCode(password);
                    } else if (ModifyPwdApplyFragment.this.pageActionVcode == 8) {
                        ModifyPwdApplyFragment.this.submitPwdWithPhoneCode(password);
                    }
                } else {
                    ModifyPwdApplyFragment.this.submitPwdDirect(password);
                }
            }
        });
        this.clearTopButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this button, shows the hint and
                // disables submit.
                ModifyPwdApplyFragment.this.passwordEdit.setText((CharSequence) null);
            }
        });
        this.clearBottomButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                ModifyPwdApplyFragment.this.confirmPasswordEdit.setText((CharSequence) null);
            }
        });
    }

    /**
     * Hands the account identifiers and pageActionVcode to the inspection page. UI_ACTION is 200
     * for 11 and 201 for 8, and it is left out for any other value.
     */
    private void gotoInspectSafePage() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", this.phoneNumber);
        bundle.putString("areaCode", this.areaCode);
        bundle.putString("email", this.email);
        bundle.putInt("page_action_vcode", this.pageActionVcode);
        int i = this.pageActionVcode;
        if (i == 11) {
            bundle.putInt("UI_ACTION", 200);
        } else if (i == 8) {
            bundle.putInt("UI_ACTION", 201);
        }
        this.host.switchPageWithOption(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), true, bundle);
    }

    /**
     * Picks where to go after a successful change from the loginType stored in DeviceStore's
     * modify-password call. When logged out, 1, 2 and 3 open LOGIN_PHONE, LOGIN_REPWD and
     * LOGIN_MAIL, and any other value closes the host. When logged in, only 4 opens UNDERLOGIN,
     * and any other value closes the host.
     */
    private void gotoNextPage() {
        PhoneAccountActivity.UiId uiId;
        int actionId = DeviceStore.getInstance().getModifyPwdCall().loginType;
        if (!PassportFacade.isLoggedIn()) {
            switch (actionId) {
                case 1:
                    uiId = PhoneAccountActivity.UiId.LOGIN_PHONE;
                    break;
                case 2:
                    uiId = PhoneAccountActivity.UiId.LOGIN_REPWD;
                    break;
                case 3:
                    uiId = PhoneAccountActivity.UiId.LOGIN_MAIL;
                    break;
                default:
                    this.host.finish();
                    return;
            }
            this.host.switchPageWithOption(uiId.ordinal(), true, null);
        } else if (actionId != 4) {
            this.host.finish();
        } else {
            this.host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        }
    }

    private void submitPwdWithPhoneCode(String password) {
        this.host.showLoginLoadingBar(this.host.getString(R.string.psdk_loading_wait));
        // loginType 3 identifies the account by email, and any other value uses the phone number.
        String accountId = DeviceStore.getInstance().getModifyPwdCall().loginType == 3 ? this.email : this.phoneNumber;
        // Sends the hidden phone number, account id, the flow's refresh token and the new
        // password; the loading bar stays up until requestCallback answers.
        LoginFlowManager.getInstance().requestVerification(this.hiddenPhoneNum, accountId, LoginFlowManager.getInstance().getRefreshToken(), password, VerifyTypeMapper.mapActionType(8), this.requestCallback);
    }

    private void submitPwdWithSmsCode(String password) {
        this.host.showLoginLoadingBar(this.host.getString(R.string.psdk_loading_wait));
        // Same pattern as the phone-code path, but without an account id, and the action type is
        // mapped from 11.
        LoginFlowManager.getInstance().requestPhoneCredential(this.hiddenPhoneNum, password, LoginFlowManager.getInstance().getRefreshToken(), VerifyTypeMapper.mapActionType(11), this.requestCallback);
    }

    /**
     * Resubmits after the captcha page, reading the password again from the field. Success,
     * failure and cancel all dismiss the loader and go to UNDERLOGIN, differing only in pingback
     * and toast.
     */
    private void submitPwdWithToken(String token) {
        this.host.showLoginLoadingBar(this.host.getString(R.string.psdk_loading_wait));
        String pwd = this.passwordEdit.getText().toString();
        LoginFlowManager.getInstance().requestCookieByToken(pwd, token, new PassportResultListener() {
            @Override
            public void onSuccess() {
                // Results can arrive after the fragment is detached, so isAdded guards every use
                // of the host and resources.
                if (ModifyPwdApplyFragment.this.isAdded()) {
                    ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                    ModifyPwdApplyFragment.this.host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    PassportFacade.getUiHandler().showToast(ModifyPwdApplyFragment.this.host, R.string.psdk_modify_pwd_apply_success);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                if (ModifyPwdApplyFragment.this.isAdded()) {
                    ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                    LoginPingback.sendPsprtPingback(ModifyPwdApplyFragment.this.getStatisticsPage(), new String[]{code});
                    ModifyPwdApplyFragment.this.host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    PassportFacade.getUiHandler().showToast(ModifyPwdApplyFragment.this.host, msg);
                }
            }

            @Override
            public void onCancel() {
                if (ModifyPwdApplyFragment.this.isAdded()) {
                    ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                    LoginPingback.sendSeatPingback("psprt_timeout", ModifyPwdApplyFragment.this.getStatisticsPage());
                    ModifyPwdApplyFragment.this.host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
                    PassportFacade.getUiHandler().showToast(ModifyPwdApplyFragment.this.host, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Shared by submitPwdWithSmsCode, submitPwdWithPhoneCode and submitPwdDirect. Its onLogout
     * sends the flow to the captcha page, whose answer later reaches submitPwdWithToken.
     */
    ExtendedLoginListener requestCallback = new ExtendedLoginListener() {
        @Override
        public void onSuccess() {
            if (ModifyPwdApplyFragment.this.isAdded()) {
                ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                PassportFacade.getUiHandler().showToast(ModifyPwdApplyFragment.this.host, ModifyPwdApplyFragment.this.getString(R.string.psdk_modify_pwd_apply_success));
                String rseat = "";
                // Levels 1, 2 and 3 map to the weak, medium and strong labels; for example, level
                // 3 sends setpwd_strong.
                switch (ModifyPwdApplyFragment.this.pwdStrengthLevel) {
                    case 1:
                        rseat = "setpwd_weak";
                        break;
                    case 2:
                        rseat = "setpwd_medium";
                        break;
                    case 3:
                        rseat = "setpwd_strong";
                        break;
                }
                LoginPingback.sendSeatPingback(rseat, ModifyPwdApplyFragment.this.getStatisticsPage());
                ModifyPwdApplyFragment.this.gotoNextPage();
            }
        }

        @Override
        public void onFailure(final String code, final String msg) {
            if (ModifyPwdApplyFragment.this.isAdded()) {
                // The failure code is reported once before any branching.
                LoginPingback.sendPsprtPingback(ModifyPwdApplyFragment.this.getStatisticsPage(), new String[]{code});
                // For P00159, inspectFlag opens the inspection page at once. Otherwise a dialog
                // shows msg and, when dismissed, returns to MODIFY_PWD_ENTRANCE.
                if ("P00159".equals(code)) {
                    ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                    if (ModifyPwdApplyFragment.this.inspectFlag) {
                        PhoneSafetyInspectionFragment.openInspectPage(ModifyPwdApplyFragment.this.host);
                    } else {
                        DialogHelper.showDialog(ModifyPwdApplyFragment.this.host, msg, new DialogInterface.OnDismissListener() {
                            @Override // android.content.DialogInterface.OnDismissListener
                            public void onDismiss(DialogInterface dialog) {
                                LoginPingback.sendSeatPingback("psprt_P00159_1/1", ModifyPwdApplyFragment.this.getStatisticsPage());
                                ModifyPwdApplyFragment.this.host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
                            }
                        });
                    }
                } else if ("P00223".equals(code)) {
                    // P00223 with no session or no session token skips the verify-center call and
                    // goes straight to the inspection page. Otherwise the loader stays up while
                    // verifyCenterInit runs.
                    if (LoginSession.getInstance().getSession() == null || PassportSdkUtils.isEmpty(LoginSession.getInstance().getSession().getToken())) {
                        ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                        ModifyPwdApplyFragment.this.gotoInspectSafePage();
                        return;
                    }
                    PassportFacade.verifyCenterInit(ModifyPwdApplyFragment.this.phoneNumber, ModifyPwdApplyFragment.this.areaCode, new HttpCallback<ServerConfig>() {
                        public void onSuccess(ServerConfig serverConfig) {
                            if (ModifyPwdApplyFragment.this.isAdded()) {
                                // Only an app id equal to A00000 stores the returned config in
                                // LoginFlowManager, but the page moves to inspection in both
                                // cases.
                                if ("A00000".equals(serverConfig.getAppId())) {
                                    ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                                    LoginFlowManager.getInstance().setListener(serverConfig);
                                    CheckEnvResult session = LoginSession.getInstance().getSession();
                                    // A session at level 2 with auth type 3 takes the token from
                                    // the redirect URL. Every other session uses the scope value.
                                    if (session.getLevel() == 2 && session.getAuthType() == 3) {
                                        LoginFlowManager.getInstance().setToken(serverConfig.getRedirectUrl());
                                    } else {
                                        LoginFlowManager.getInstance().setToken(serverConfig.getScope());
                                    }
                                    // The secret is reset to null each time the config is applied.
                                    LoginFlowManager.getInstance().setSecret(null);
                                } else {
                                    ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                                }
                                ModifyPwdApplyFragment.this.gotoInspectSafePage();
                            }
                        }

                        public void onFailure(Object obj) {
                            if (ModifyPwdApplyFragment.this.isAdded()) {
                                ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                                // Shows the msg and code from the password request, not anything
                                // from the verify-center call.
                                DialogHelper.showDialog(ModifyPwdApplyFragment.this.host, msg, code, ModifyPwdApplyFragment.this.getStatisticsPage());
                            }
                        }
                    });
                } else {
                    ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                    // P00148 adds a page pingback whose name depends on one-key login, and then
                    // the dialog is shown for it and every other remaining code.
                    if ("P00148".equals(code)) {
                        LoginPingback.sendPagePingback(LoginSession.getInstance().isOneKeyLogin() ? "al_findpwd_mstdev_setrskpwd" : "al_findpwd_phone_setrskpwd");
                    }
                    DialogHelper.showDialog(ModifyPwdApplyFragment.this.host, msg, code, ModifyPwdApplyFragment.this.getStatisticsPage());
                }
            }
        }

        @Override
        public void onCancel() {
            if (ModifyPwdApplyFragment.this.isAdded()) {
                ModifyPwdApplyFragment.this.host.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_timeout", ModifyPwdApplyFragment.this.getStatisticsPage());
                PassportFacade.getUiHandler().showToast(ModifyPwdApplyFragment.this.host, R.string.psdk_tips_network_fail_and_try);
            }
        }

        @Override
        public void onLogout() {
            ModifyPwdApplyFragment.this.host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00915", ModifyPwdApplyFragment.this.getStatisticsPage());
            // Opens the captcha page with request code 2, and onActivityResult matches on that
            // same code.
            PassportPageUtils.startCaptchaPage(ModifyPwdApplyFragment.this.host, ModifyPwdApplyFragment.this.host.getCurrentPage(), 2);
        }
    };

    private void submitPwdDirect(String password) {
        this.host.showLoginLoadingBar(this.host.getString(R.string.psdk_loading_wait));
        // Used when inspectFlag is false, and only the password is sent.
        LoginFlowManager.getInstance().requestAuthCookie(password, this.requestCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_modifypwd_apply;
    }

    @Override
    protected String attachHost() {
        return "ModifyPwdApplyUI";
    }

    @Override
    protected String getStatisticsPage() {
        // The statistics page name switches on one-key login, so every pingback on this page
        // follows it.
        if (LoginSession.getInstance().isOneKeyLogin()) {
            return "al_findpwd_mstdev";
        }
        return "al_findpwd_phoneok";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the result of the captcha page started in onLogout. RESULT_OK resubmits
        // with the returned token, which is null when no Intent came back. Any other result code
        // returns to UNDERLOGIN with a failure toast.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String resultToken = null;
            if (data != null) {
                resultToken = data.getStringExtra("token");
            }
            submitPwdWithToken(resultToken);
        } else if (requestCode == 2) {
            this.host.navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
            PassportFacade.getUiHandler().showToast(this.host, R.string.psdk_modify_pwd_apply_fail);
        }
    }

    /**
     * Writes each argument under the key that loadArguments and onViewCreated read, so a recreated
     * page keeps the same submit route.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", this.inspectFlag);
        outState.putString("phoneNumber", this.phoneNumber);
        outState.putString("areaCode", this.areaCode);
        outState.putInt("page_action_vcode", this.pageActionVcode);
        outState.putString("email", this.email);
        outState.putString("psdk_hidden_phoneNum", this.hiddenPhoneNum);
        outState.putBoolean("is_from_mobile_verify", this.fromMobileVerify);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // After recreation, saved state replaces host data as the source of the arguments.
        if (savedInstanceState == null) {
            loadArguments();
        } else {
            this.inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            this.phoneNumber = savedInstanceState.getString("phoneNumber");
            this.areaCode = savedInstanceState.getString("areaCode");
            this.pageActionVcode = savedInstanceState.getInt("page_action_vcode");
            this.email = savedInstanceState.getString("email");
            this.hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
            this.fromMobileVerify = savedInstanceState.getBoolean("is_from_mobile_verify");
        }
        bindViews();
        bindListeners();
        // The keyboard opens on the first field only after its listeners are bound.
        PassportPageUtils.showSoftInput(this.passwordEdit, this.host);
        afterViewReady();
    }
}
