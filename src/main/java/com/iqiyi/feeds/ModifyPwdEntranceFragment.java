/*
 * Decides how the user starts a password change: a normal page with phone and email entry buttons,
 * a one-tap mobile verification page, or a forbidden notice. When the view is created, the views
 * are looked up and both layouts are hidden. Unless the modify-password call's from value is 5, a
 * phone login check then runs, and its result feeds an SMS request whose reply picks the page
 * through handleResponse. When from is 5, onStart shows the normal page instead. All buttons are
 * handled in onClick, and the one-tap path fetches a carrier token before opening the apply page
 * with the checked phone number.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class ModifyPwdEntranceFragment extends BaseLoginFragment implements View.OnClickListener {
    private static final String SEAT_EMAIL = "psprt_go2mil";
    private static final String SEAT_PHONE = "psprt_go2sms";

    private TextView emailEntry;
    private TextView modifyPwdText;
    private View normalVerifyLayout;
    private View mobileVerifyLayout;
    private VerifyRequest presenter;
    private TextView tipsText;
    private TextView securePhoneText;
    private TextView onKeyVerifyButton;
    private TextView protocolText;
    private TextView changeAccountText;
    /**
     * Holds the phone number returned by the phone login check. It is shown on the mobile page and
     * passed to the apply page, and it stays null if the check never succeeded.
     */
    private String phoneNumber2;
    private ViewStub forbiddenStub;

    /**
     * Level 3 ends the flow on the forbidden notice without storing the token. Any other level
     * stores the token as the refresh token; auth type 10 then picks the one-tap page and every
     * other type picks the normal page.
     */
    private void handleResponse(VerifyInfo info) {
        if (info.getLevel() == 3) {
            showForbidden();
            return;
        }
        ProtocolManager.getInstance().setRefreshToken(info.getToken());
        if (info.getAuthType() == 10) {
            showMobileVerify(phoneNumber2);
        } else {
            showNormalVerify();
        }
    }

    private void verifyPhoneNumber(String phone) {
        // The loading bar was shown in isSmsLimitScene, so both outcomes dismiss it here. A
        // failure falls back to the normal page rather than leaving both layouts hidden.
        presenter.sendSmsCode(host, phone, getActionCode(), new VerifyCallback<VerifyInfo>() {
            @Override
            public void onSuccess(VerifyInfo info) {
                host.dismissLoadingBar();
                handleResponse(info);
            }

            @Override
            public void onFailure(Object error) {
                host.dismissLoadingBar();
                showNormalVerify();
            }
        });
    }

    private void showMobileVerify(String phone) {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.psdk_modify_pwd_entrance_text);
        securePhoneText.setText(phone);
        // Both buttons go to this fragment's onClick, which tells them apart by view id.
        onKeyVerifyButton.setOnClickListener(this);
        changeAccountText.setOnClickListener(this);
        presenter.setProtocolText(host, protocolText);
    }

    private void showErrorDialog(String msg) {
        // An empty message is replaced by a generic failure text. Dismissing the dialog always
        // falls back to the normal page, so a failed one-tap attempt leaves the user with the
        // phone and email options.
        if (PassportSdkUtils.isEmpty(msg)) {
            msg = host.getString(R.string.psdk_mobile_verify_failed_and_change_way);
        }
        DialogHelper.showTipDialog(host, msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showNormalVerify();
            }
        });
    }

    private void isSmsLimitScene() {
        // From value 5 is handled in onStart instead, so in that case no check runs and no loading
        // bar is shown here.
        if (DeviceStore.getInstance().getModifyPwdCall().from != 5) {
            host.showLoginLoadingBar(null);
            presenter.startPhoneLoginCheck(host, new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    // Stored before the SMS request so that handleResponse and openModifyPwdApply
                    // can use it once the reply arrives.
                    phoneNumber2 = result;
                    verifyPhoneNumber(result);
                }

                @Override
                public void onFailure(String code, String msg) {
                    host.dismissLoadingBar();
                    showNormalVerify();
                }
            });
        }
    }

    private void getBusinessType() {
        modifyPwdText.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        emailEntry.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
        emailEntry.setOnClickListener(this);

        // Overwrites the inherited phoneNumber and areaCode with the account values on every call.
        phoneNumber = UserStateUtils.getPhone();
        areaCode = UserStateUtils.getAreaCode();
        String email = UserStateUtils.getEmail();
        String formattedPhone;

        // Each button gets formatted text only when its data is present; the phone needs both
        // number and area code. Otherwise the button keeps the text set in the layout.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            formattedPhone = DisplayFormatter.formatPhone(areaCode, phoneNumber);
            String text = getString(R.string.psdk_modify_pwd_entrance_phone_full);
            submitButton.setText(String.format(text, formattedPhone));
        }
        if (!TextUtils.isEmpty(email)) {
            // The same variable is reused here for the masked email.
            formattedPhone = DisplayFormatter.maskEmail(email);
            String text = getString(R.string.psdk_modify_pwd_entrance_email_full);
            emailEntry.setText(String.format(text, formattedPhone));
        }
    }

    private void getPageAction() {
        // Must run before any show method, since they all use these fields. Both layouts start
        // hidden, so nothing shows until the login check or onStart picks a page.
        normalVerifyLayout = view.findViewById(R.id.psdk_normal_verify_layout);
        submitButton = (TextView) view.findViewById(R.id.tv_submit);
        emailEntry = (TextView) view.findViewById(R.id.tv_submit2);
        modifyPwdText = (TextView) view.findViewById(R.id.tv_modifypwd_text);
        normalVerifyLayout.setVisibility(View.GONE);

        mobileVerifyLayout = view.findViewById(R.id.psdk_mobile_verify_layout);
        tipsText = (TextView) view.findViewById(R.id.psdk_tips);
        securePhoneText = (TextView) view.findViewById(R.id.psdk_tv_secure_phonenum);
        onKeyVerifyButton = (TextView) view.findViewById(R.id.psdk_on_key_verify);
        protocolText = (TextView) view.findViewById(R.id.psdk_tv_protocol);
        changeAccountText = (TextView) view.findViewById(R.id.psdk_tv_change_accout);
        mobileVerifyLayout.setVisibility(View.GONE);
        forbiddenStub = (ViewStub) view.findViewById(R.id.psdk_forbidden_layout);
    }

    private void showNormalVerify() {
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.VISIBLE);
        // Refills the entry texts and listeners on every switch to this page.
        getBusinessType();
    }

    private void showForbidden() {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.GONE);
        View preparedView = null;
        // The stub can only be inflated once; afterwards it has no parent.
        if (forbiddenStub.getParent() != null) {
            preparedView = forbiddenStub.inflate();
        }
        // A second call finds the stub already inflated and returns here, leaving the page as the
        // first call set it.
        if (preparedView == null) {
            return;
        }
        View forbiddenBtn = preparedView.findViewById(R.id.psdk_forbid_btn);
        forbiddenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.finish();
            }
        });
    }

    private void startOneKeyVerify() {
        host.showLoginLoadingBar(null);
        // The carrier token request gets the action type mapped from getActionCode, which is 8.
        // Success opens the apply page; failure shows the error dialog, which leads back to the
        // normal page.
        presenter.fetchCarrierToken(host, VerifyTypeMapper.mapActionType(getActionCode()), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                host.dismissLoadingBar();
                openModifyPwdApply();
            }

            @Override
            public void onFailure(String code, String msg) {
                host.dismissLoadingBar();
                showErrorDialog(msg);
            }
        });
    }

    private void openModifyPwdApply() {
        Bundle bundle = new Bundle();
        // The hidden phone is phoneNumber2 from the login check, and the action code matches the
        // one used for the SMS and carrier requests.
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("is_from_mobile_verify", true);
        bundle.putString("psdk_hidden_phoneNum", phoneNumber2);
        bundle.putInt("page_action_vcode", getActionCode());
        host.switchPageWithData(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), bundle);
    }

    @Override
    protected int getActionCode() {
        // The same code is sent with the SMS request, mapped for the carrier token and put in the
        // bundles for the next pages.
        return 8;
    }

    @Override
    protected String getInputPhone() {
        return UserStateUtils.getPhone();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_modifypwd_entrance;
    }

    @Override
    protected String attachHost() {
        return "ModifyPwdEntranceUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "al_findpwd";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            LoginPingback.sendSeatPingback(SEAT_PHONE, getStatisticsPage());
            // A logged-in account with no phone is sent to bind one first. Otherwise, a missing
            // number or area code leads to the phone entry page, and the inherited retryVerify
            // runs only when both are present.
            if (PassportFacade.isLoggedIn() && TextUtils.isEmpty(UserStateUtils.getPhone())) {
                host.navigateTo(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal());
                return;
            }
            String phone = UserStateUtils.getPhone();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(UserStateUtils.getAreaCode())) {
                host.navigateTo(PhoneAccountActivity.UiId.MODIFY_PWD_PHONE.ordinal());
                return;
            }
            retryVerify();
            return;
        }
        if (id == R.id.tv_submit2) {
            LoginPingback.sendSeatPingback(SEAT_EMAIL, getStatisticsPage());
            // A logged-in account whose email is not activated only gets a message. Otherwise the
            // email page opens with the inspect flag and action code 8.
            if (PassportFacade.isLoggedIn() && !UserStateUtils.isEmailActivated()) {
                String msg = getString(R.string.psdk_modify_pwd_entrance_noemail);
                DialogHelper.showMessageDialog(host, msg, null, "");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_INSPECT_FLAG", true);
            bundle.putInt("page_action_vcode", 8);
            host.switchPageWithData(PhoneAccountActivity.UiId.MODIFY_PWD_EMAIL.ordinal(), bundle);
            return;
        }
        if (id == R.id.psdk_tv_change_accout) {
            showNormalVerify();
        } else if (id == R.id.psdk_on_key_verify) {
            startOneKeyVerify();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to this fragment with from value 5 shows the normal
        // page again. When social login is enabled the apply page is also switched to, and the
        // loading bar is dismissed on both branches.
        if (DeviceStore.getInstance().getModifyPwdCall().from == 5) {
            host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            if (PassportPageUtils.isMdeviceSocialLoginEnabled()) {
                host.dismissLoadingBar();
                host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(),
                        true, null);
            } else {
                host.dismissLoadingBar();
            }
            showNormalVerify();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // The presenter and views must exist before isSmsLimitScene runs, because its callbacks
        // use both.
        presenter = new VerifyRequest();
        getPageAction();
        onPageCreated();
        isSmsLimitScene();
    }
}
