/*
 * Drives the change-phone page, which may register a hidden phone number for a one-tap change and
 * otherwise falls back to a manual form. onViewCreated reads the flags and hidden number from the
 * host's data or saved state. If phoneEqualsMobile is true it opens the manual form at once;
 * otherwise it calls isSmsLimitScene. A hidden number goes straight to requestChangePhone; without
 * one, getBusinessType detects the device number first. Registration failures choose the one-tap
 * panel, the forbidden view or a failure dialog that leads to the manual form.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class ChangePhoneNumberFragment extends BaseLoginFragment implements View.OnClickListener {
    private View normalVerifyLayout, mobileVerifyLayout;
    private ViewStub forbiddenStub;
    private boolean inspectFlag3;
    /**
     * Returned to the base class through isMdeviceChangePhone; read from the host's data and the
     * saved state.
     */
    private boolean mdeviceChangePhone;
    /**
     * When true, the page makes no automatic request and opens the manual form.
     */
    private boolean phoneEqualsMobile;
    private TextView tipsView;
    private TextView securePhoneView;
    private TextView onKeyVerifyView;
    private TextView protocolView;
    private TextView changeAccountView;
    private int verifyCode;
    /**
     * Taken from the host's data or from detection in getBusinessType. It is not saved, so after
     * recreation it is null and isSmsLimitScene falls back to detection.
     */
    private String hiddenPhoneNumber;
    private VerifyRequest verifyController;

    @Override
    protected int getActionCode() {
        // Action code 7 is mapped for registerByPhone and passed unmapped to verifyPhoneNumber
        // from the manual form.
        return 7;
    }

    @Override
    public void initViews() {
        super.initViews();
        normalVerifyLayout = view.findViewById(R.id.psdk_normal_verify_layout);
        mobileVerifyLayout = view.findViewById(R.id.psdk_mobile_verify_layout);
        forbiddenStub = view.findViewById(R.id.psdk_forbidden_layout);
        mobileVerifyLayout = view.findViewById(R.id.psdk_mobile_verify_layout);
        tipsView = view.findViewById(R.id.psdk_tips);
        securePhoneView = view.findViewById(R.id.psdk_tv_secure_phonenum);
        onKeyVerifyView = view.findViewById(R.id.psdk_on_key_verify);
        protocolView = view.findViewById(R.id.psdk_tv_protocol);
        changeAccountView = view.findViewById(R.id.psdk_tv_change_accout);
        mobileVerifyLayout.setVisibility(View.GONE);
        normalVerifyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initRegion() {
        if (!TextUtils.isEmpty(areaCode)) {
            regionText.setText(regionName);
        } else {
            super.initRegion();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    protected String attachHost() {
        return "PhoneNumberChangeUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "change_phone";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // A fresh start reads the host's data; a recreated page reads the keys written by
        // onSaveInstanceState, which do not include the hidden number.
        if (savedInstanceState == null) {
            getPageAction();
        } else {
            mdeviceChangePhone = savedInstanceState.getBoolean("isMdeviceChangePhone");
            inspectFlag3 = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            verifyCode = savedInstanceState.getInt("page_action_vcode");
            phoneEqualsMobile = savedInstanceState.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
        // Created before initViews and the branch below, since requestChangePhone, detection and
        // showChangeTips all use it.
        verifyController = new VerifyRequest();
        initViews();
        initPhoneNumber();
        if (phoneEqualsMobile) {
            showChangePhoneUI();
        } else {
            isSmsLimitScene();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Change account opens the manual form directly; getBusinessType is not used for this here
        // because on this page it starts detection.
        if (viewId == R.id.psdk_tv_change_accout) {
            showChangePhoneUI();
        } else if (viewId == R.id.psdk_on_key_verify) {
            startOnKeyVerify();
        }
    }

    private void isSmsLimitScene() {
        // A number from the host's data skips detection.
        if (!TextUtils.isEmpty(hiddenPhoneNumber)) {
            requestChangePhone(host, hiddenPhoneNumber);
        } else {
            getBusinessType();
        }
    }

    /**
     * Registers fullPhoneNum with the stored token and session ID and the action code mapped from
     * 7. Success calls bindPhoneNumber with false, where the bind page passes true.
     */
    private void requestChangePhone(final AccountBaseActivity activity, final String fullPhoneNum) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        String sessionId = LoginFlowManager.getInstance().getSessionId();
        LoginFlowManager.getInstance().registerByPhone(LoginFlowManager.getInstance().getToken(),
                fullPhoneNum, "", "", sessionId, VerifyTypeMapper.mapActionType(getActionCode()), new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        activity.dismissLoadingBar();
                        PassportFlowUtil.bindPhoneNumber(activity, "", false);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        activity.dismissLoadingBar();
                        LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                        PassportPageUtils.hideSoftInput(activity);
                        // P00223 with a session lets the auth type pick the view. Other auth
                        // types fall through to the failure dialog.
                        if ("P00223".equals(code)) {
                            CheckEnvResult checkEnvResult = LoginSession.getInstance().getSession();
                            if (checkEnvResult != null) {
                                // auth type 10 offers the device number, 3 blocks the account
                                if (checkEnvResult.getAuthType() == 10) {
                                    showChangeTips(fullPhoneNum);
                                    return;
                                } else if (checkEnvResult.getAuthType() == 3) {
                                    showForbiddenView();
                                    return;
                                }
                            }
                        }
                        // Any other failure shows the server message, or the default
                        // change-failure text when the message is empty.
                        showChangeVerifyFailure(msg);
                    }

                    @Override
                    public void onCancel() {
                        activity.dismissLoadingBar();
                        // Cancel passes an empty message, so the default change-failure text is
                        // shown.
                        showChangeVerifyFailure("");
                    }
                });
    }

    /**
     * The only place the one-tap and change-account listeners are attached.
     */
    private void showChangeTips(String fullPhoneNum) {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.VISIBLE);
        tipsView.setText(R.string.psdk_bind_phone_number_reason_bindphone);
        securePhoneView.setText(fullPhoneNum);
        onKeyVerifyView.setOnClickListener(this);
        changeAccountView.setOnClickListener(this);
        verifyController.setProtocolText(host, protocolView);
    }

    /**
     * Success stores the detected number in hiddenPhoneNumber, so a later one-tap verify reuses
     * it, and registers it; failure dismisses the bar and opens the manual form.
     */
    private void getBusinessType() {
        host.showLoginLoadingBar(null);
        verifyController.startPhoneLoginCheck(host, new RequestCallback() {
            @Override
            public void onSuccess(String fullPhone) {
                hiddenPhoneNumber = fullPhone;
                requestChangePhone(host, fullPhone);
            }

            @Override
            public void onFailure(String code, String msg) {
                host.dismissLoadingBar();
                showChangePhoneUI();
            }
        });
    }

    /**
     * The manual form appears only once the dialog is dismissed.
     */
    private void showChangeVerifyFailure(String msg) {
        if (PassportSdkUtils.isEmpty(msg)) {
            msg = host.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        DialogHelper.show(host, msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showChangePhoneUI();
            }
        });
    }

    private void getPageAction() {
        // Null or non-Bundle data leaves the fields at false, 0 and null, so isSmsLimitScene then
        // runs detection.
        Object data = host.getData();
        if (data instanceof Bundle) {
            Bundle dataCopy = (Bundle) data;
            mdeviceChangePhone = dataCopy.getBoolean("isMdeviceChangePhone");
            inspectFlag3 = dataCopy.getBoolean("KEY_INSPECT_FLAG");
            verifyCode = dataCopy.getInt("page_action_vcode");
            hiddenPhoneNumber = dataCopy.getString("psdk_hidden_phoneNum");
            phoneEqualsMobile = dataCopy.getBoolean("is_bind_phoneNum_equals_mobile_num");
        }
    }

    private void showChangePhoneUI() {
        normalVerifyLayout.setVisibility(View.VISIBLE);
        mobileVerifyLayout.setVisibility(View.GONE);
        // Once the stub is inflated, ViewStub.setVisibility forwards to the inflated view, so this
        // also hides a forbidden view shown earlier; before inflation, GONE does not inflate it.
        forbiddenStub.setVisibility(View.GONE);

        // Submit gets its listener only here, so it does nothing until the manual form has been
        // shown; each call replaces the previous listener.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("btn_change_phone", getStatisticsPage());
                if (inspectFlag3) {
                    PassportFlowUtil.verifyPhoneNumber(host, "", getInputPhone(),
                            areaCode, getActionCode(), true, getStatisticsPage());
                } else {
                    retryVerify();
                }
            }
        });
        // The region label is refreshed each time the form is shown.
        initRegion();
        PassportPageUtils.showSoftInput(phoneInput, host);
        if (inspectFlag3) {
            submitButton.setText(R.string.psdk_inspect_change_phone);
        }
    }

    private void showForbiddenView() {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.GONE);

        View forbidView = null;
        // After the first inflate the stub has left its parent, so a second call returns early.
        if (forbiddenStub.getParent() != null) {
            forbidView = forbiddenStub.inflate();
        }

        if (forbidView == null) {
            return;
        }
        View button = forbidView.findViewById(R.id.psdk_forbid_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.finish();
            }
        });
    }

    /**
     * On token success, hiddenPhoneNumber (the number shown in the one-tap panel) is registered
     * again; on failure the change-failure dialog is shown.
     */
    private void startOnKeyVerify() {
        host.showLoginLoadingBar(null);
        verifyController.fetchCarrierToken(host, 4, new RequestCallback() {
            @Override
            public void onSuccess(String msg) {
                requestChangePhone(host, hiddenPhoneNumber);
            }

            @Override
            public void onFailure(String code, String msg) {
                host.dismissLoadingBar();
                showChangeVerifyFailure(msg);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag3);
        outState.putBoolean("isMdeviceChangePhone", mdeviceChangePhone);
        outState.putInt("page_action_vcode", verifyCode);
        outState.putBoolean("is_bind_phoneNum_equals_mobile_num", phoneEqualsMobile);
    }

    @Override
    protected boolean isMdeviceChangePhone() {
        return mdeviceChangePhone;
    }

}
