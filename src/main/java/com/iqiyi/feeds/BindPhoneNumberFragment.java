/*
 * Drives the phone-binding page: it first tries to detect and register the device's own number,
 * and falls back to a manual entry form. onViewCreated finds the views and restores the inspect
 * flag and verify code from the saved state or the host's data. It then calls isSmsLimitScene,
 * which may pass a detected number to requestBindPhone. The registration failure code and session
 * auth type choose the one-tap verify panel, the forbidden view or the manual form that
 * getBusinessType shows. phoneNumber3 carries the detected number from detection to the one-tap
 * verify click, and getBusinessType clears it.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class BindPhoneNumberFragment extends BaseLoginFragment implements View.OnClickListener {
    /**
     * Two alternative panels, manual entry and one-tap device number; each method that shows one
     * sets the other to GONE.
     */
    private View normalVerifyLayout, mobileVerifyLayout;
    /**
     * Inflated lazily by showForbiddenView.
     */
    private ViewStub forbiddenStub;
    /**
     * When true, submit verifies the typed number directly and the button text changes; when
     * false, submit calls retryVerify.
     */
    private boolean inspectFlag2;
    private TextView tipsView, securePhoneView, onKeyVerifyView, protocolView, changeAccountView;
    /**
     * Detected number, later passed as the transaction ID in goToVerify after a one-tap token
     * succeeds; set to empty by getBusinessType.
     */
    private String phoneNumber3;
    /**
     * Read from the host's data or saved state and written back in onSaveInstanceState.
     */
    private int verifyCode;
    private VerifyRequest verifyController;

    @Override
    protected int getActionCode() {
        // Mapped by VerifyTypeMapper.mapActionType for registerByPhone.
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_bind_phone_new;
    }

    @Override
    protected String attachHost() {
        return "PhoneBindPhoneNumberUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "bind_number";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initViews2, which finds every child view through this field.
        this.view = view;
        initViews2();
        initRegion();
        // A fresh start reads the flags from the host's data; a recreated page reads the same keys
        // from the state written by onSaveInstanceState.
        if (savedInstanceState == null) {
            restoreFromBundle();
        } else {
            inspectFlag2 = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
            verifyCode = savedInstanceState.getInt("page_action_vcode");
        }
        initPhoneNumber();
        // Created before isSmsLimitScene, which uses it at once.
        verifyController = new VerifyRequest();
        // This starts automatic number detection unless the modify-password call type is 5. When
        // it is 5, no request is made here and the manual entry shows at once.
        isSmsLimitScene();
    }

    /**
     * On detection success the loading bar stays up and requestBindPhone shows it again with a
     * wait message; on failure the bar is dismissed and the manual form is shown.
     */
    private void isSmsLimitScene() {
        if (DeviceStore.getInstance().getModifyPwdCall().type != 5) {
            host.showLoginLoadingBar(null);
            verifyController.startPhoneLoginCheck(host, new RequestCallback() {
                @Override
                public void onSuccess(String fullPhone) {
                    // Kept so a later one-tap verify can pass it to goToVerify.
                    phoneNumber3 = fullPhone;
                    requestBindPhone(host, fullPhone);
                }

                @Override
                public void onFailure(String code, String msg) {
                    host.dismissLoadingBar();
                    getBusinessType();
                }
            });
        } else {
            getBusinessType();
        }
    }

    /**
     * Registers fullPhoneNum using the token and session ID from LoginFlowManager, two empty
     * strings and the mapped action code. Success hands off to PassportFlowUtil.bindPhoneNumber
     * with true; failure and cancel dismiss the loading bar and choose the next view.
     */
    private void requestBindPhone(final AccountBaseActivity activity, final String fullPhoneNum) {
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
        String sessionId = LoginFlowManager.getInstance().getSessionId();
        LoginFlowManager.getInstance().registerByPhone(LoginFlowManager.getInstance().getToken(),
                fullPhoneNum, "", "", sessionId, VerifyTypeMapper.mapActionType(getActionCode()), new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        activity.dismissLoadingBar();
                        PassportFlowUtil.bindPhoneNumber(host, "", true);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        activity.dismissLoadingBar();
                        // The failure code is reported before the view changes, whichever branch
                        // follows.
                        LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                        PassportPageUtils.hideSoftInput(activity);
                        // P00223 with a session lets the auth type pick the view. Other auth
                        // types fall back to manual entry.
                        if ("P00223".equals(code)) {
                            CheckEnvResult checkEnvResult = LoginSession.getInstance().getSession();
                            if (checkEnvResult != null) {
                                // auth type 10 offers the device number, 3 blocks the account
                                if (checkEnvResult.getAuthType() == 10) {
                                    showBindPhoneReason(fullPhoneNum);
                                    return;
                                } else if (checkEnvResult.getAuthType() == 3) {
                                    showForbiddenView();
                                    return;
                                }
                            }
                        }
                        // Reached for any other code, for a null session, or for an auth type
                        // other than 10 or 3.
                        getBusinessType();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel sends no pingback and goes straight to the manual form.
                        activity.dismissLoadingBar();
                        getBusinessType();
                    }
                });
    }

    /**
     * An empty message is replaced with the default bind-failure text, and the manual form appears
     * only once the dialog is dismissed.
     */
    private void showVerifyFailure(String msg) {
        if (PassportSdkUtils.isEmpty(msg)) {
            msg = host.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
        }
        DialogHelper.show(host, msg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getBusinessType();
            }
        });
    }


    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // With the inspect flag, submit verifies the typed number with an empty transaction ID,
        // action 2 and no listener; without it, the base class's retryVerify runs.
        if (viewId == R.id.tv_submit) {
            LoginPingback.sendSeatPingback("ar_register", getStatisticsPage());
            if (inspectFlag2) {
                goToVerify("", 2, null);
            } else {
                retryVerify();
            }
        } else if (viewId == R.id.psdk_tv_change_accout) {
            getBusinessType();
        } else if (viewId == R.id.psdk_on_key_verify) {
            startOnKeyVerify();
        }
    }

    /**
     * Sends the typed number from getInputPhone and the base class's areaCode along with the given
     * transaction ID and action code.
     */
    private void goToVerify(String transactionID, int actionCode, OnResultListener listener) {
        PassportFlowUtil.verifyPhoneNumberWithCallback(host, transactionID, getInputPhone(),
                areaCode, actionCode, true, getStatisticsPage(), listener);
    }

    /**
     * Listeners for one-tap verify and change account are attached only here, so those two views
     * do nothing until this panel has been shown once.
     */
    private void showBindPhoneReason(String fullPhoneNum) {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.VISIBLE);
        tipsView.setText(R.string.psdk_bind_phone_number_reason_bindphone);
        securePhoneView.setText(fullPhoneNum);
        onKeyVerifyView.setOnClickListener(this);
        changeAccountView.setOnClickListener(this);
        verifyController.setProtocolText(host, protocolView);
    }

    private void showVerifyError(String msg) {
        showVerifyFailure(msg);
    }

    /**
     * Shared by each fallback in this class: clears the detected number, shows the manual panel
     * and opens the keyboard on phoneInput.
     */
    private void getBusinessType() {
        getPageAction();
        normalVerifyLayout.setVisibility(View.VISIBLE);
        mobileVerifyLayout.setVisibility(View.GONE);
        PassportPageUtils.showSoftInput(phoneInput, host);
        if (inspectFlag2) {
            submitButton.setText(R.string.psdk_inspect_bind_phone);
        }
    }

    private void getPageAction() {
        phoneNumber3 = "";
    }

    /**
     * Fetches a carrier token with the value 4. On success it verifies phoneNumber3 with action 2;
     * on failure it dismisses the bar and shows the failure dialog, which leads to the manual
     * form.
     */
    private void startOnKeyVerify() {
        host.showLoginLoadingBar(null);
        verifyController.fetchCarrierToken(host, 4, new RequestCallback() {
            @Override
            public void onSuccess(String msg) {
                goToVerify(phoneNumber3, 2, null);
            }

            @Override
            public void onFailure(String code, String msg) {
                host.dismissLoadingBar();
                showVerifyError(msg);
            }
        });
    }

    /**
     * Calls the base initViews before using submitButton. Both panels start hidden, and a later
     * step makes one of them visible.
     */
    private void initViews2() {
        super.initViews();
        submitButton.setOnClickListener(this);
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

    private void restoreFromBundle() {
        // Null or non-Bundle data leaves both fields at their defaults, false and 0.
        Object data = host.getData();
        if (data instanceof Bundle) {
            Bundle dataCopy = (Bundle) data;
            inspectFlag2 = dataCopy.getBoolean("KEY_INSPECT_FLAG");
            verifyCode = dataCopy.getInt("page_action_vcode");
        }
    }

    private void showForbiddenView() {
        normalVerifyLayout.setVisibility(View.GONE);
        mobileVerifyLayout.setVisibility(View.GONE);

        View forbidView = null;
        // After the first inflate the stub is no longer in its parent, so later calls get null
        // here and return without wiring the button again.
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
                // The forbidden view's only action closes the host activity.
                host.finish();
            }
        });
    }

    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        // Back with a retry count of 0 switches to the UNDERLOGIN page and consumes the key; any
        // other key or count returns false, so the host handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginPingback.sendSeatPingback("psprt_back", getStatisticsPage());
            if (LoginSession.getInstance().getRetryCount() == 0) {
                host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag2);
        outState.putInt("page_action_vcode", verifyCode);
    }
}
