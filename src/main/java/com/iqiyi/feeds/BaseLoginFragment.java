/*
 * Base for phone-number pages that request an SMS verification code. It binds the submit button,
 * the phone field with its clear icon and the region picker, checks the number's length against
 * the area code, and sends the request through LoginFlowManager. checkPhoneAndSend first asks
 * PassportFacade whether the account is usable and stores the answer in phoneInvalid; while that
 * flag is set, every later request goes out with page action 1. Every send path shares
 * requestCallback. Its branches re-enable submit, drop the loading bar, and then move to an
 * SMS-entry page, show a VcodeDialog, open a verify page or show an error. Subclasses supply
 * getActionCode.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * Codes typed into the VcodeDialog come back through onCodeComplete.
 */
public abstract class BaseLoginFragment extends BaseResnsFragment implements VcodeDialog.OnCodeEnteredListener {

    protected TextView submitButton;
    protected ImageView deleteButton;

    protected EditText phoneInput;

    protected TextView regionText;

    protected String areaCode;
    protected String regionName;

    protected Region region;

    /**
     * Forwarded to the SMS pages as KEY_INSPECT_FLAG. When it is set, the over-limit dialog always
     * appears and its cancel button finishes the host.
     */
    protected boolean inspectFlag;

    /**
     * Snapshot of the input taken just before each request, so the bundles built in
     * requestCallback carry the number that was actually sent, not whatever the field holds later.
     */
    protected String phoneNumber;

    /**
     * Set by checkPhoneAndSend from the account-status check. While true, getPageAction returns 1
     * instead of getActionCode.
     */
    protected boolean phoneInvalid;

    /**
     * Created by requestCallback.onMessage and then kept. Once it exists, sendVerifyCode only
     * shows it again instead of sending a request, and later messages are shown in it as errors.
     */
    private VcodeDialog waitDialog;

    /**
     * Shared by sendVerifyCode, onActivityResult and onCodeComplete. Each branch except onStop
     * returns early when the fragment is no longer added, since each one touches host and views.
     */
    private StateListener requestCallback = new StateListener() {
        @Override
        public void onStart() {
            if (!isAdded()) {
                return;
            }

            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            host.dismissLoadingBar();

            submitButton.setEnabled(true);

            PassportFacade.getToastModule().showToast(host, org.velreren.android.video.ui.account.R.string.psdk_phone_email_register_vcodesuccess);

            PassportPageUtils.hideSoftInput(host);

            Bundle b = new Bundle();
            b.putString("phoneNumber", phoneNumber);
            b.putString("areaCode", areaCode);
            b.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
            b.putBoolean("isBaseLine", isBaseLine());
            b.putBoolean("isMdeviceChangePhone", isMdeviceChangePhone());
            b.putInt("page_action_vcode", getPageAction());
            LoginSession.getInstance().setPrivacyChecked(false);
            // Only the PhoneVerifyPhoneNum host goes to VERIFY_SMS_CODE2; every other host goes to
            // VERIFY_SMS_CODE.
            if ("PhoneVerifyPhoneNum".equals(attachHost())) {
                host.switchPage(PhoneAccountActivity.UiId.VERIFY_SMS_CODE2.ordinal(), b);
            } else {
                host.switchPage(PhoneAccountActivity.UiId.VERIFY_SMS_CODE.ordinal(), b);
            }
        }

        @Override
        public void onMessage(String message) {
            if (!isAdded()) {
                return;
            }

            submitButton.setEnabled(true);

            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00107", getStatisticsPage());

            if (waitDialog != null) {
                waitDialog.showError(message);
            } else {
                waitDialog = VcodeDialog.newInstance(attachHost(), getStatisticsPage());
                waitDialog.show(host.getSupportFragmentManager(), attachHost());
            }
        }

        @Override
        public void onResult(String errorCode, String errorMsg) {
            if (!isAdded()) {
                return;
            }

            submitButton.setEnabled(true);

            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            host.dismissLoadingBar();
            LoginPingback.sendPsprtPingback(getStatisticsPage(), errorCode);
            if ("P00159".equals(errorCode)) {
                LoginPingback.sendPagePingback("ar_hrisk_block");
            }

            // Only the VerificationPhoneEntranceUI host gives P00421 and P00422 their own
            // single-button dialogs and pingbacks. Every other code, and every other host, gets
            // the generic error-code dialog.
            if ("VerificationPhoneEntranceUI".equals(attachHost())) {
                if ("P00421".equals(errorCode)) {
                    DialogHelper.showSingleButtonDialog(host, errorMsg, getString(org.velreren.android.video.ui.account.R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("psprt_P00421_1/1", getStatisticsPage());
                        }
                    });
                    LoginPingback.sendPagePingback("ver_versmstop");
                } else if ("P00422".equals(errorCode)) {
                    DialogHelper.showSingleButtonDialog(host, errorMsg, getString(org.velreren.android.video.ui.account.R.string.psdk_btn_OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("psprt_P00422_1/1", getStatisticsPage());
                        }
                    });
                    LoginPingback.sendPagePingback("ver_vercounttop");
                } else {
                    DialogHelper.showErrorCodeDialog(host, errorMsg, errorCode, getStatisticsPage());
                }
            } else {
                DialogHelper.showErrorCodeDialog(host, errorMsg, errorCode, getStatisticsPage());
            }
        }

        @Override
        public void onPause() {
            if (!isAdded()) {
                return;
            }

            submitButton.setEnabled(true);

            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());

            PassportFacade.getToastModule().showToast(host, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onResume() {
            if (!isAdded()) {
                return;
            }

            submitButton.setEnabled(true);

            if (waitDialog != null) {
                waitDialog.dismiss();
            }
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00174", getStatisticsPage());
            // A two-button dialog appears with inspectFlag, or with page action 2 to 5; otherwise
            // only a toast appears. Example: with phoneInvalid true the action is 1, so without
            // inspectFlag only the toast shows.
            if (inspectFlag || isSmsLimitScene()) {
                DialogHelper.showTwoButtonDialog(host, getString(org.velreren.android.video.ui.account.R.string.psdk_sms_over_limit_tips), getString(org.velreren.android.video.ui.account.R.string.psdk_btn_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoginPingback.sendSeatPingback("psprt_P00174_1/2", getStatisticsPage());
                        // Cancel closes the whole host only in the inspect flow.
                        if (inspectFlag) {
                            host.finish();
                        }
                    }
                }, getString(org.velreren.android.video.ui.account.R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Carries the same number, area code, flag and action as the SMS-entry
                        // bundle, but without isBaseLine and isMdeviceChangePhone.
                        Bundle b = new Bundle();
                        b.putString("phoneNumber", phoneNumber);
                        b.putString("areaCode", areaCode);
                        b.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
                        b.putInt("page_action_vcode", getPageAction());
                        LoginSession.getInstance().setPrivacyChecked(false);
                        host.switchPage(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), b);
                        LoginPingback.sendSeatPingback("psprt_P00174_2/2", getStatisticsPage());
                    }
                });
            } else {
                PassportFacade.getToastModule().showToast(host, org.velreren.android.video.ui.account.R.string.psdk_sms_over_limit_tips);
            }
            if ("VerificationPhoneEntranceUI".equals(attachHost())) {
                LoginPingback.sendPagePingback("ver_smstop");
            }
        }

        @Override
        public void onStop() {
            host.dismissLoadingBar();

            submitButton.setEnabled(true);

            LoginPingback.sendSeatPingback("psprt_P00107", getStatisticsPage());
            // the result comes back in onActivityResult with request code 2
            PassportPageUtils.startVerifyPage(host, host.getCurrentPage(), 2);
        }
    };

    /**
     * True for page actions 2, 3, 4 and 5. Example: action 1, used while phoneInvalid is set,
     * gives false.
     */
    private boolean isSmsLimitScene() {
        int actionCode = getPageAction();
        if (actionCode == 4
                || actionCode == 5
                || actionCode == 3
                || actionCode == 2) {
            return true;
        }

        return false;
    }

    /**
     * Maps the effective page action to the business type that LoginFlowManager receives on every
     * send.
     */
    private int getBusinessType() {
        return VerifyTypeMapper.mapActionType(getPageAction());
    }

    private int getPageAction() {
        return phoneInvalid ? 1 : getActionCode();
    }

    /**
     * False here. Subclasses may override it; the value is forwarded in the SMS-entry bundle as
     * isBaseLine.
     */
    protected boolean isBaseLine() {
        return false;
    }

    protected boolean isMdeviceChangePhone() {
        return false;
    }

    /**
     * Requires view to be inflated. It must run before initRegion, which writes regionText, and
     * before any send or text change, since the listeners use submitButton and deleteButton.
     */
    protected void initViews() {
        submitButton = (TextView) view.findViewById(org.velreren.android.video.ui.account.R.id.tv_submit);

        regionText = (TextView) view.findViewById(org.velreren.android.video.ui.account.R.id.phone_my_account_region_choice);
        regionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("psprt_region", getStatisticsPage());
                PassportPageUtils.hideSoftInput(host);
                Intent intent = new Intent(host, AreaCodeActivity.class);
                // Request code 0 comes back to onActivityResult carrying the chosen Region.
                startActivityForResult(intent, 0);
            }
        });

        phoneInput = (EditText) view.findViewById(org.velreren.android.video.ui.account.R.id.et_phone);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds text.
                if (s != null && s.length() > 0) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }

                // Submit is enabled only when the length fits the area code and the subclass's
                // extra check passes.
                submitButton.setEnabled(isPhoneValid() && isInputValid());
            }
        });

        deleteButton = (ImageView) view.findViewById(org.velreren.android.video.ui.account.R.id.img_delete_t);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher above, which hides the icon and disables submit,
                // because an empty input fails isPhoneValid for every area code.
                phoneInput.setText(null);
            }
        });
    }

    /**
     * Extra condition for enabling submit; always true here.
     */
    protected boolean isInputValid() {
        return true;
    }

     /**
      * Once a VcodeDialog exists, this only reopens it and sends nothing, so code entry continues
      * through onCodeComplete. Otherwise it hides the keyboard, shows the loading bar only when
      * asked, and sends. checkPhoneAndSend passes false because it has already shown the bar.
      */
     protected void sendVerifyCode(boolean showLoading) {
        if (waitDialog != null) {
            waitDialog.show(host.getSupportFragmentManager(), attachHost());
        } else {
            PassportPageUtils.hideSoftInput(getActivity());
            if (showLoading) {
                host.showLoginLoadingBar(host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));
            }

            phoneNumber = getInputPhone();
            LoginFlowManager.getInstance().sendPhoneCode(getBusinessType(), phoneNumber, areaCode, requestCallback);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Region picker result. Submit is re-checked because the length rule depends on the area
        // code, and the code and name are saved so initRegion restores them next time.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            region = (Region) data.getParcelableExtra("region");
            if (region != null) {
                areaCode = region.code;
                regionText.setText(region.name);

                submitButton.setEnabled(isPhoneValid() && isInputValid());

                LoginConfig.saveLastAreaCode(areaCode);
                LoginConfig.saveLastRegionName(region.name);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            host.showLoginLoadingBar(host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));

            phoneNumber = getInputPhone();
            String token = data != null? data.getStringExtra("token"):null;
            LoginFlowManager.getInstance().sendPhoneCodeWithSuffix(getBusinessType(), phoneNumber,
                    areaCode, token, requestCallback);
        }
    }

    /**
     * Called from the confirm dialog after the account check failed. phoneInvalid is still true
     * there, so the request goes out with action 1.
     */
    protected void retryVerify() {
        submitButton.setEnabled(false);
        sendVerifyCode(true);
    }

    @Override
    public void onCodeComplete(String code) {
        PassportPageUtils.hideSoftInput(getActivity());
        host.showLoginLoadingBar(host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));

        phoneNumber = getInputPhone();
        LoginFlowManager.getInstance().sendPhoneCodeFull(getBusinessType(), phoneNumber, areaCode, code, null, requestCallback);
    }

    /**
     * Example: area code 86 accepts exactly 11 characters and rejects 10; 886 needs exactly 10;
     * any other area code, including null, accepts any non-empty input. Only the length is
     * checked.
     */
    protected boolean isPhoneValid() {
        boolean isValid;
        if ("86".equals(areaCode)) {
            isValid = getInputPhone().length() == 11;
        } else if ("886".equals(areaCode)) {
            isValid = getInputPhone().length() == 10;
        } else {
            isValid = getInputPhone().length() != 0;
        }
        return isValid;
    }

    protected String getInputPhone() {
        return phoneInput.getText().toString();
    }

    /**
     * Entry point for a submit. The button stays disabled and the loading bar shown across the
     * whole check-then-send sequence.
     */
    protected void checkPhoneAndSend() {
        submitButton.setEnabled(false);
        phoneNumber = getInputPhone();
        host.showLoginLoadingBar(host.getString(org.velreren.android.video.ui.account.R.string.psdk_loading_wait));
        PassportFacade.checkAccountStatus(areaCode, phoneNumber, new HttpCallback<Boolean>() {
            public void handleResult(Boolean result){
                // True means the code is sent with the page's own action while the loading bar
                // stays up. False sets phoneInvalid, drops the bar and offers a confirm dialog
                // that retries.
                if (result) {
                    phoneInvalid = false;
                    sendVerifyCode(false);
                } else {
                    phoneInvalid = true;
                    host.dismissLoadingBar();
                    DialogHelper.showConfirmDialog(host, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            retryVerify();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Boolean data){
                handleResult(data);
            }

            @Override
            public void onFailure(final Object data){
                // A String payload is shown as the server's message; any other payload is treated
                // as a network failure.
                host.dismissLoadingBar();
                submitButton.setEnabled(true);
                if (data instanceof String) {
                    DialogHelper.showTipsDialog(host, (String) data, null);
                } else {
                    TipsToastUtils.showToast(host, org.velreren.android.video.ui.account.R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }

    /**
     * Page action for this page, used whenever phoneInvalid is false.
     */
    protected abstract int getActionCode();

    /**
     * Needs initViews first. The saved region is used only when both the saved code and the saved
     * name are non-empty; otherwise the area code is 886 or 86, chosen by network mode, with the
     * matching label.
     */
    protected void initRegion() {
        String code = LoginConfig.getLastAreaCode();
        String name = LoginConfig.getLastRegionName();
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(name)) {
            areaCode = code;
            regionName = name;
            regionText.setText(regionName);
        } else {
            boolean isTaiwanMode = PassportFacade.getNetworkModule().isTaiwanMode();
            regionName = getString(isTaiwanMode ? org.velreren.android.video.ui.account.R.string.psdk_phone_my_setting_region_taiwan
                    : org.velreren.android.video.ui.account.R.string.psdk_phone_my_setting_region_mainland);
            regionText.setText(regionName);

            areaCode = isTaiwanMode ? "886" : "86";
        }
    }

    /** Puts the cursor in the phone input, with the keyboard, once the page is set up. */
    protected void initPhoneNumber() {
        if (phoneInput != null) {
            PassportPageUtils.showSoftInput(phoneInput, host);
        }
    }
}
