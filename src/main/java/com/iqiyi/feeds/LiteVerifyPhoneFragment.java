/*
 * Runs a bottom dialog that verifies the user's phone number. It switches among three panels in
 * one layout: a phone-entry form, a masked-number confirm view and a forbidden notice.
 * onCreateDialog binds the views, builds the VerifyFlow and VerifyRequest helpers and reads the
 * arguments. It then starts either the session-level branch in setCoverPlayer or a login-token
 * request. Network results come back through LoginResultCallback and SmsCodeCallback instances,
 * which write verifyToken, phoneNumber and areaCode on the fragment and pick the next step or
 * panel. The region picker, the captcha page and the SMS flow report back through
 * onActivityResult, and a successful code request hands the phone and area code on to the SMS
 * verify dialog.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class LiteVerifyPhoneFragment extends LiteDialogFragment implements View.OnClickListener {
    /**
     * Request code for the area-code picker, matched in onActivityResult; 1501 is the other
     * request code handled there, used for the captcha page started from onNeedCaptcha.
     */
    private static final int REQUEST_CODE_AREA_CODE = 0;

    /**
     * Area code without a plus sign, such as 86. isPhoneValid and the SMS requests read it, and
     * initRegionAndPhone fills it when the arguments leave it empty.
     */
    protected String areaCode;
    protected String areaName;
    protected String phoneNumber;
    /**
     * Token carried across the verify calls: requestLoginToken and verifyVcode set it, and
     * submitToken and showSecurePhone read it.
     */
    private String verifyToken;
    /**
     * Captcha result token, set in onActivityResult for request code 1501 and sent by
     * submitLogin(true, true).
     */
    private String loginToken;

    /**
     * The three panels; each show method sets all three, so only one is visible after any of them
     * runs.
     */
    private ViewGroup inspectVerifyLayout;
    private ViewGroup editPhoneLayout;
    private ViewGroup forbiddenLayout;
    private TextView securePhoneText;
    private TextView protocolText;

    protected View contentView;
    protected EditText phoneInput;
    protected View bottomButton;
    protected LoadingBarView loadingView;
    protected TextView loadingText;
    protected TextView submitText;
    protected TextView regionText;

    private VerifyFlow smsVerifier;
    /**
     * True when the arguments ask to start from the session-level branch in setCoverPlayer instead
     * of requesting a login token first.
     */
    private boolean fromSecondInspect;
    private VerifyRequest tokenManager;

    public static LiteVerifyPhoneFragment newInstance(Bundle arguments) {
        LiteVerifyPhoneFragment fragment = new LiteVerifyPhoneFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public static void showInstance(FragmentActivity activity, Bundle arguments) {
        newInstance(arguments).show(activity.getSupportFragmentManager(), "LiteVerifyPhoneUI");
    }

    public static void showDialog(FragmentActivity activity) {
        LiteVerifyPhoneFragment dialog = new LiteVerifyPhoneFragment();
        dialog.show(activity.getSupportFragmentManager(), "LiteVerifyPhoneUI");
    }

    /**
     * The phoneNumber and areaCode keys match those loginCallback puts in the bundle for the next
     * dialog. Without arguments the fields stay null or false, and initRegionAndPhone supplies the
     * region.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            fromSecondInspect = arguments.getBoolean("from_second_inspect");
            phoneNumber = arguments.getString("phoneNumber");
            areaCode = arguments.getString("areaCode");
            areaName = arguments.getString("areaName");
        }
    }

    /**
     * First step when not coming from a second inspect. It shows the loader and asks tokenManager
     * for a token, then passes it to verifyVcode on success; on failure it drops back to the phone
     * form so the user can type a number.
     */
    private void requestLoginToken() {
        hostActivity.showLoginLoadingBar(null);
        tokenManager.startPhoneLoginCheck(hostActivity, new LoginResultCallback() {
            @Override
            public void onSuccess(String token) {
                verifyToken = token;
                verifyVcode(token);
            }

            @Override
            public void onFailure(String code, String message) {
                hostActivity.dismissLoadingBar();
                showPhoneInput();
            }
        });
    }

    /**
     * On success the returned token replaces verifyToken, and verifyWithCode continues the check
     * in the host activity. On failure, code G00000 hands over to setCoverPlayer(true), which at
     * level 1 goes to startOnKeyVerify; any other code shows the phone form.
     */
    private void verifyVcode(String token) {
        tokenManager.verifyPhoneAsync(token, new LoginResultCallback() {
            @Override
            public void onSuccess(String token) {
                verifyToken = token;
                tokenManager.verifyWithCode(hostActivity, verifyToken);
            }

            @Override
            public void onFailure(String code, String message) {
                hostActivity.dismissLoadingBar();
                if ("G00000".equals(code)) {
                    setCoverPlayer(true);
                } else {
                    showPhoneInput();
                }
            }
        });
    }

    /**
     * Branches on the level of LoginSession's current session: 1 picks the verify mode, 2 repeats
     * verifyVcode with the session's own token, and 3 hides the loader and shows the forbidden
     * panel. Other levels change nothing here.
     */
    private void setCoverPlayer(boolean fromSecond) {
        InspectInfo inspectInfo = LoginSession.getInstance().getSession();

        switch (inspectInfo.getLevel()) {
            case 1:
                chooseVerifyMode(fromSecond);
                break;
            case 2:
                verifyVcode(LoginSession.getInstance().getSession().getToken());
                break;
            case 3:
                hostActivity.dismissLoadingBar();
                showForbidden();
                break;
            default:
                break;
        }
    }

    /**
     * The number is read from the field first, so the success call to verifyWithToken uses what is
     * on screen. On failure, G00000 goes to setCoverPlayer(false), which at level 1 calls
     * sendVerifyCode again. Any other non-empty code shows the server message in a tips dialog,
     * and an empty code is shown as a network-failure toast.
     */
    private void sendVerifyCode() {
        hostActivity.showLoginLoadingBar(null);
        phoneNumber = getPhoneText();
        tokenManager.verifyPhoneAsyncWithPrefix(areaCode, phoneNumber, new LoginResultCallback() {
            @Override
            public void onSuccess(String token) {
                tokenManager.verifyWithToken(hostActivity, areaCode, phoneNumber);
            }

            @Override
            public void onFailure(String code, String message) {
                if ("G00000".equals(code)) {
                    setCoverPlayer(false);
                } else if (!TextUtils.isEmpty(code)) {
                    hostActivity.dismissLoadingBar();
                    DialogHelper.showTipsDialog((Activity) hostActivity, message, (DialogInterface.OnDismissListener) null);
                } else {
                    hostActivity.dismissLoadingBar();
                    PassportFacade.getUiHandler().showToast(
                            hostActivity,
                            R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    private String getPhoneText() {
        return phoneInput.getText().toString();
    }

    /**
     * Asks for a carrier token with action 26. Success does not keep the returned token; it posts
     * submitToken onto the main thread before any view work. Failure shows the error dialog.
     */
    private void startOnKeyVerify() {
        hostActivity.showLoginLoadingBar(null);
        tokenManager.fetchCarrierToken(hostActivity, 26, new LoginResultCallback() {
            @Override
            public void onSuccess(String token) {
                PassportFacade.getUiHandler()
                        .postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                submitToken();
                            }
                        });
            }

            @Override
            public void onFailure(String code, String error) {
                hostActivity.dismissLoadingBar();
                showErrorDialog(error);
            }
        });
    }

    /**
     * Re-checks the stored verifyToken field, and verifyWithCode also gets the field rather than
     * the token passed to onSuccess.
     */
    private void submitToken() {
        hostActivity.showLoginLoadingBar(null);
        tokenManager.verifyPhoneAsync(verifyToken, new LoginResultCallback() {
            @Override
            public void onSuccess(String token) {
                tokenManager.verifyWithCode(hostActivity, verifyToken);
            }

            @Override
            public void onFailure(String code, String error) {
                hostActivity.dismissLoadingBar();
                showErrorDialog(error);
            }
        });
    }

    /**
     * Falls back to a fixed message when error is null or empty. Whatever message shows,
     * dismissing the dialog returns to the phone form.
     */
    private void showErrorDialog(String error) {
        if (TextUtils.isEmpty(error)) {
            error = hostActivity.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }

        DialogHelper.showTipsDialog(hostActivity, error, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showPhoneInput();
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. True starts the carrier-token check; false
     * sends an SMS code for the typed number.
     */
    private void chooseVerifyMode(boolean fromSecondInspect) {
        if (fromSecondInspect) {
            startOnKeyVerify();
        } else {
            sendVerifyCode();
        }
    }

    /**
     * Besides switching panels, this opens the soft keyboard on the phone field, while
     * showSecurePhone hides it.
     */
    private void showPhoneInput() {
        PassportPageUtils.showSoftInput(phoneInput, hostActivity);
        editPhoneLayout.setVisibility(View.VISIBLE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbiddenLayout.setVisibility(View.GONE);
    }

    private void showSecurePhone(String verifyToken) {
        PassportPageUtils.hideSoftInput(hostActivity);
        editPhoneLayout.setVisibility(View.GONE);
        forbiddenLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.VISIBLE);
        // The +86 prefix is fixed here whatever areaCode holds, and the text after it is the
        // verifyToken passed in.
        securePhoneText.setText("+86 " + verifyToken);
        tokenManager.setProtocolText(hostActivity, protocolText);
    }

    private void showForbidden() {
        editPhoneLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbiddenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.psdk_tv_change_accout) {
            showPhoneInput();
        } else if (id == R.id.psdk_on_key_verify) {
            startOnKeyVerify();
        }
    }

    /**
     * Result code 10 shows the masked-number panel and 8 the forbidden panel. Any other code
     * starts SMS verification for the current number with dialog type 9; when that finishes, the
     * loader hides and the forbidden panel shows.
     */
    private void handleVerifyResult(int code) {
        if (code == 10) {
            showSecurePhone(verifyToken);
        } else if (code == 8) {
            showForbidden();
        } else {
            smsVerifier.startVerification(areaCode, phoneNumber, "", getDialogType(), new VerifyParam() {
                @Override
                public void onFinished() {
                    hostActivity.dismissLoadingBar();
                    showForbidden();
                }
            });
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Order matters: views are bound and both helpers built before readArguments and
        // initRegionAndPhone, which write regionText and phoneInput, and before the flow start
        // below, which needs tokenManager.
        contentView = createContentView();
        editPhoneLayout = (ViewGroup) contentView.findViewById(R.id.phone_my_account_edit_phone_layout);
        inspectVerifyLayout = (ViewGroup) contentView.findViewById(R.id.psdk_inspect_verify_layout);
        forbiddenLayout = (ViewGroup) contentView.findViewById(R.id.psdk_rl_forbidden);
        contentView.findViewById(R.id.psdk_on_key_verify).setOnClickListener(this);
        contentView.findViewById(R.id.psdk_tv_change_accout).setOnClickListener(this);
        securePhoneText = (TextView) contentView.findViewById(R.id.psdk_tv_secure_phonenum);
        protocolText = (TextView) contentView.findViewById(R.id.psdk_tv_protocol);

        loadingView = (LoadingBarView) contentView.findViewById(R.id.loading_view);
        setLoadingViewColor(loadingView);

        bottomButton = contentView.findViewById(R.id.rl_btl);
        loadingText = (TextView) contentView.findViewById(R.id.tv_submit2);
        submitText = (TextView) contentView.findViewById(R.id.tv_submit);

        regionText = (TextView) contentView.findViewById(R.id.phone_my_account_region_choice);
        contentView.findViewById(R.id.phone_my_account_region_choice).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_region", getPageName());
                hideKeyboard(phoneInput);
                Intent intent = new Intent(hostActivity, AreaCodeActivity.class);
                intent.putExtra("KEY_STYLE", 1);
                startActivityForResult(intent, REQUEST_CODE_AREA_CODE);
            }
        });

        phoneInput = (EditText) contentView.findViewById(R.id.et_phone);
        // The submit text and bottom button are enabled only while isPhoneValid holds;
        // onActivityResult reruns the same check when the region changes.
        phoneInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                submitText.setEnabled(isPhoneValid());
                bottomButton.setEnabled(isPhoneValid());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // The bottom button resends through sendVerifyCode; both controls start disabled until the
        // watcher sees a valid number.
        bottomButton.setOnClickListener(resendClickListener);
        submitText.setEnabled(false);
        bottomButton.setEnabled(false);

        // cancel button
        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_close", getPageName());
                hideKeyboard(phoneInput);
                hostActivity.finish();
            }
        });

        smsVerifier = new VerifyFlow(hostActivity, this);
        smsVerifier.clearSession();
        tokenManager = new VerifyRequest();

        ThemeHelper.applyTheme(contentView);

        readArguments();
        initRegionAndPhone();

        // Entry fork: a second inspect goes straight to setCoverPlayer(false), which at level 1
        // sends an SMS code; otherwise a login token is requested first.
        if (fromSecondInspect) {
            setCoverPlayer(false);
        } else {
            requestLoginToken();
        }

        reportPageShow();

        return createBottomDialog(contentView);
    }

    /**
     * Only a non-empty theme colour string is applied; otherwise the loading bar keeps its current
     * colour.
     */
    protected void setLoadingViewColor(LoadingBarView loadingBarView) {
        String skinValue = ThemeManager.getInstance().getColors().loadingColor;
        if (!TextUtils.isEmpty(skinValue)) {
            loadingBarView.setLoadingColor(PassportSdkUtils.parseColor(skinValue));
        }
    }

    /**
     * The pingback label is sl_relogin only when the last login page was LoginBySMSUI and the page
     * name is sms_login_embed; with this class's page name it is sl_login. needToken picks the
     * request variant that adds the captcha loginToken, and both report to loginCallback.
     */
    public void submitLogin(boolean showLoading, boolean needToken) {
        if (showLoading) {
            showLoading();
        }

        LoginPingback.sendLoginEmbedSeatPingback("LoginBySMSUI".equals(LoginConfig.getLastLoginPage()) && getPageName().equals("sms_login_embed") ? "sl_relogin" : "sl_login", getPageName());
        phoneNumber = phoneInput.getText().toString();

        if (needToken) {
            LoginFlowManager.getInstance().sendPhoneCodeWithSuffix(getDialogHeight(), phoneNumber, areaCode, loginToken, loginCallback);
        } else {
            LoginFlowManager.getInstance().sendPhoneCode(getDialogHeight(), phoneNumber, areaCode, loginCallback);
        }
    }


    @Override
    protected void showLoading() {
        // Clickable is switched off rather than the listener removed. hideLoading sets the
        // listener again, which on Android makes the view clickable again.
        bottomButton.setClickable(false);
        submitText.setVisibility(View.GONE);
        loadingText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideLoading() {
        bottomButton.setOnClickListener(resendClickListener);
        loadingView.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);
    }

    protected View createContentView() {
        return View.inflate(hostActivity, R.layout.psdk_lite_verify_phone, null);
    }

    /**
     * Action of the bottom button's listener; here it reruns sendVerifyCode.
     */
    protected void resendCode() {
        sendVerifyCode();
    }

    @Override
    protected int getDialogType() {
        // Type 9 is passed to SMS verification and put in the outgoing bundle and intent as
        // page_action_vcode.
        return 9;
    }

    @Override
    protected void onCloseRequested() {
        finishHostActivity();
    }

    /**
     * Region precedence: the arguments, then the last saved region from LoginConfig, then a
     * default of 886 in the network module's Taiwan mode or 86 otherwise. Example: no areaCode
     * argument and a saved code of 852 shows +852. A preset phone number is filled with the cursor
     * at its end.
     */
    protected void initRegionAndPhone() {
        //init region
        String regionFromLoginConfig = LoginConfig.getLastRegionCode();
        String regionNameFromLoginConfig = LoginConfig.getLastRegionName();

        if (!TextUtils.isEmpty(areaCode)) {
            regionText.setText("+" + areaCode);
        } else if (!TextUtils.isEmpty(regionFromLoginConfig)) {
            areaCode = regionFromLoginConfig;
            areaName = regionNameFromLoginConfig;
            regionText.setText("+" + areaCode);
        } else {
            if (PassportFacade.getNetworkModule().isTaiwanMode()) {
                areaCode = "886";
                areaName = hostActivity.getString(R.string.psdk_phone_my_setting_region_taiwan);
            } else {
                areaCode = "86";
                areaName = hostActivity.getString(R.string.psdk_phone_my_setting_region_mainland);
            }
            regionText.setText("+" + areaCode);
        }
        //init phone
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneInput.setText(phoneNumber);
            phoneInput.setSelection(phoneNumber.length());
        }
    }

    protected String getPageName() {
        return "ol_verification_phone";
    }

    protected Fragment getFragment() {
        return LiteVerifyPhoneFragment.this;
    }

    protected void reportPageShow() {
        LoginPingback.sendLoginEmbedPingback(getPageName());
    }

    /**
     * Length rules by area code: 86 needs exactly 11 characters, 886 exactly 10, and any other
     * code at least one. Example: areaCode 86 with 10 digits typed returns false, so the buttons
     * stay disabled.
     */
    public boolean isPhoneValid() {
        if ("86".equals(areaCode)) {
            return phoneInput.length() == 11;
        } else if ("886".equals(areaCode)) {
            return phoneInput.length() == 10;
        }
        return phoneInput.length() != 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_AREA_CODE && resultCode == Activity.RESULT_OK) {
            // A null region leaves the code, the buttons and the saved config unchanged.
            Region area = data.getParcelableExtra("region");
            if (area != null) {
                areaCode = area.code;
                areaName = area.name;
                regionText.setText("+" + areaCode);
                submitText.setEnabled(isPhoneValid());
                bottomButton.setEnabled(isPhoneValid());
                LoginConfig.saveRegionCode(areaCode);
                LoginConfig.saveRegionName(area.name);
                showKeyboard(phoneInput);
            }
        } else if (requestCode == 1501 && resultCode == Activity.RESULT_OK) {
            loginToken = data != null ? data.getStringExtra("token") : null;
            submitLogin(true, true);
        } else if (data != null && resultCode == Activity.RESULT_OK) {
            smsVerifier.handleActivityResult(data, requestCode, new VerifyParam() {
                @Override
                public void onFinished() {
                    showForbidden();
                }
            });
        }
    }

    /**
     * Kept in a field so hideLoading can attach the same listener again.
     */
    private final View.OnClickListener resendClickListener = new View.OnClickListener() {
        public void onClick(View paramView) {
            resendCode();
        }
    };

    /**
     * Results of submitLogin; every path hides the loader and leaves the submit text enabled.
     */
    private final SmsCodeCallback loginCallback = new SmsCodeCallback() {
        @Override
        public void onSuccess() {
            hideLoading();
            PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_phone_email_register_vcodesuccess);
            hideKeyboard(phoneInput);
            submitText.setEnabled(true);
            // Passes the phone, area code and dialog type to the SMS verify dialog, clears the
            // privacy flag, then dismisses this dialog.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", phoneNumber);
            bundle.putString("areaCode", areaCode);
            bundle.putInt("page_action_vcode", getDialogType());
            LoginSession.getInstance().setPrivacyChecked(false);
            SmsVerifyDialog.showVerifyDialog(hostActivity.getSupportFragmentManager(), "LiteSmsVerifyUI", bundle);
            dismiss();
        }

        @Override
        public void onFailed(String msg) {
            hideLoading();
            submitText.setEnabled(true);
            PassportFacade.getUiHandler().showToastText(hostActivity, msg);
        }

        @Override
        public void onFailedWithCode(String code, String msg) {
            LoginPingback.sendPsprtEmbedPingback(getPageName(), new String[]{code});
            hideLoading();
            PassportFacade.getUiHandler().showToastText(hostActivity, msg);
            submitText.setEnabled(true);
        }

        @Override
        public void onNetworkTimeout() {
            hideLoading();
            submitText.setEnabled(true);
            LoginPingback.sendLoginEmbedSeatPingback("psprt_timeout", getPageName());
            PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_net_err);
        }

        @Override
        public void onSmsOverLimit() {
            hideLoading();
            submitText.setEnabled(true);
            hideKeyboard(phoneInput);
            LoginPingback.sendLoginEmbedSeatPingback("psprt_P00174", getPageName());
            // The first button only sends a pingback. The second opens the account screen with the
            // phone details and action 26, then finishes the host activity.
            DialogHelper.showTwoButtonDialog(hostActivity, getString(R.string.psdk_sms_over_limit_tips), getString(R.string.psdk_btn_cancel), new View.OnClickListener() {
                public void onClick(View paramView) {
                    LoginPingback.sendLoginEmbedSeatPingback("psprt_P00174_1/2", getPageName());
                }
            }, getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                public void onClick(View paramView) {
                    LoginSession.getInstance().setPrivacyChecked(false);
                    Intent localIntent = new Intent();
                    localIntent.setClass(hostActivity, PhoneAccountActivity.class);
                    localIntent.putExtra("actionid", 26);
                    localIntent.putExtra("phoneNumber", phoneNumber);
                    localIntent.putExtra("areaCode", areaCode);
                    localIntent.putExtra("page_action_vcode", getDialogType());
                    hostActivity.startActivity(localIntent);
                    hostActivity.finish();
                    LoginPingback.sendLoginEmbedSeatPingback("psprt_P00174_2/2", getPageName());
                }
            });
        }

        @Override
        public void onNeedCaptcha() {
            hideLoading();
            submitText.setEnabled(true);
            // Request code 1501 routes the captcha result back to onActivityResult, which
            // resubmits with the token.
            PassportPageUtils.startCaptchaPage(hostActivity, getFragment(), 1501);
        }
    };
}
