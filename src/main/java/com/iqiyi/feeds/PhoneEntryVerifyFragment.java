/*
 * Lets the user verify a phone number before continuing to log in. On view creation, a zero retry
 * count from DeviceStore starts a path that fetches a masked number and checks it with
 * VerifyRequest; any other count shows the manual phone entry layout. A request failing with error
 * code G00000 reaches dispatchVerifyType, which reads the LoginSession level and auth type. From
 * there it sends an SMS, shows the masked number, shows the forbidden layout or hands over to
 * VerifyFlow.startVerification. The maskedPhone field links the prefetch callback to the later SMS
 * request, and slide-page results come back through onActivityResult into VerifyFlow.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class PhoneEntryVerifyFragment extends BaseLoginFragment implements View.OnClickListener {
    private LinearLayout normalVerifyLayout;
    private RelativeLayout inspectVerifyLayout;
    private RelativeLayout forbidLayout;
    private TextView securePhoneText;
    private TextView protocolText;
    /**
     * Created in onViewCreated, where its clearSession also resets the shared tokens and session
     * before any request from this fragment.
     */
    private VerifyFlow flowController;
    private VerifyRequest smsSender;
    /**
     * Re-read from host data each time the fragment becomes visible; it keeps its old value when
     * that data is not a Bundle.
     */
    private boolean fromSecondInspect = false;
    /**
     * Null until prefetchMaskedPhone succeeds; sendSmsToPhone and showMaskedPhone read whatever it
     * holds at call time.
     */
    private String maskedPhone;

    /**
     * Bundle.getBoolean yields false when the key is absent, so a Bundle without the flag clears
     * it.
     */
    private void readSecondInspectFlag() {
        Object data = host.getData();
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
        }
    }

    /**
     * Runs right after the masked number is fetched. With error code G00000,
     * dispatchVerifyType(true) makes a level-1 session send the SMS to the masked number rather
     * than the typed one. Any other failure drops back to manual entry.
     */
    private void verifyPhoneNumber(final String phoneNumber) {
        smsSender.verifyPhoneAsync(phoneNumber, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                maskedPhone = phoneNumber;
                smsSender.verifyWithCode(host, maskedPhone);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                if ("G00000".equals(errorCode)) {
                    dispatchVerifyType(true);
                } else {
                    host.dismissLoadingBar();
                    showNormalVerifyView();
                }
            }
        });
    }

    /**
     * Auth type 10 shows the masked number and 8 shows the forbidden layout. Any other value goes
     * to VerifyFlow with the typed number, an empty email and action code 9, and the loading bar
     * stays up for VerifyFlow to dismiss. The completion callback runs when VerifyFlow's own
     * session check hits auth type 8.
     */
    private void handleVerifyType(int checkResult) {
        if (checkResult == 10) {
            host.dismissLoadingBar();
            showMaskedPhone(maskedPhone);
        } else if (checkResult == 8) {
            host.dismissLoadingBar();
            showForbiddenView();
        } else {
            String phone = getInputPhone();
            flowController.startVerification(areaCode, phone, "", getActionCode(), new VerifyAction() {
                @Override
                public void onComplete() {
                    host.dismissLoadingBar();
                    showForbiddenView();
                }
            });
        }
    }

    private void showMaskedPhone(String phoneNumber) {
        PassportPageUtils.hideSoftInput(host);
        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.VISIBLE);
        forbidLayout.setVisibility(View.GONE);
        // The "+86 " prefix is a fixed literal and is not taken from areaCode.
        securePhoneText.setText("+86 " + phoneNumber);
        smsSender.bindProtocolText(host, protocolText);
    }

    /**
     * Level 1 sends an SMS (masked number when goNext is true, typed number otherwise), level 2
     * branches on auth type, and level 3 forbids. Any other level does nothing and leaves the
     * loading bar showing.
     */
    private void dispatchVerifyType(boolean goNext) {
        CheckEnvResult session = LoginSession.getInstance().getSession();
        int result = session.getLevel();
        switch (result) {
            case 1:
                chooseVerifyMethod(goNext);
                break;
            case 2:
                int checkResult = session.getAuthType();
                handleVerifyType(checkResult);
                break;
            case 3:
                host.dismissLoadingBar();
                showForbiddenView();
                break;
        }
    }

    private void showVerifyError(String errorMsg) {
        // An empty or missing server message is replaced by a default string, so the dialog always
        // has text; dismissing it returns to manual entry.
        if (StringUtils.isEmpty(errorMsg)) {
            errorMsg = host.getString(R.string.psdk_mobile_verify_failed_and_enter_change_phone);
        }
        DialogHelper.showTipsDialog(host, errorMsg, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showNormalVerifyView();
            }
        });
    }

    private void chooseVerifyMethod(boolean fromInspect) {
        if (fromInspect) {
            sendSmsToPhone();
        } else {
            sendSmsCode();
        }
    }

    /**
     * Gates both the masked-number prefetch in onViewCreated and the request path in sendSmsCode.
     * For example, a count of 0 prefetches, while a count of 2 shows manual entry and makes submit
     * only call initRegion.
     */
    private boolean isSmsLimitScene() {
        int retryCount = DeviceStore.getInstance().getRetryCount();
        return retryCount == 0;
    }

    /**
     * The loading bar shown here is dismissed only on failure; on success it stays up through
     * verifyPhoneNumber and later steps.
     */
    private void prefetchMaskedPhone() {
        host.showLoginLoadingBar(null);
        smsSender.startPhoneLoginCheck(host, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                maskedPhone = result;
                verifyPhoneNumber(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                host.dismissLoadingBar();
                showNormalVerifyView();
            }
        });
    }

    /** Fills the phone input again before the manual verify view shows. */
    private void refreshInputViews() {
        fillPhoneNumber();
    }

    /**
     * Unlike the change-account click in onClick, this also refills the phone field and raises the
     * keyboard.
     */
    private void showNormalVerifyView() {
        refreshInputViews();
        PassportPageUtils.showSoftInput(phoneInput, host);
        normalVerifyLayout.setVisibility(View.VISIBLE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);
    }

    private void showForbiddenView() {
        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Uses this.view, which onViewCreated must set first. submitButton is an inherited field, used
     * only after super.initViews(). All three layouts start hidden until onViewCreated picks one.
     */
    private void findViews() {
        super.initViews();

        normalVerifyLayout = view.findViewById(R.id.psdk_normal_verify_layout);
        submitButton.setOnClickListener(this);
        inspectVerifyLayout = view.findViewById(R.id.psdk_inspect_verify_layout);
        securePhoneText = view.findViewById(R.id.psdk_tv_secure_phonenum);
        forbidLayout = view.findViewById(R.id.psdk_rv_forbid);
        View forbidBtn = view.findViewById(R.id.psdk_forbid_btn);
        forbidBtn.setOnClickListener(this);
        TextView oneKeyVerify = view.findViewById(R.id.psdk_on_key_verify);
        oneKeyVerify.setOnClickListener(this);
        TextView changeAccount = view.findViewById(R.id.psdk_tv_change_accout);
        changeAccount.setOnClickListener(this);
        protocolText = view.findViewById(R.id.psdk_tv_protocol);
        normalVerifyLayout.setVisibility(View.GONE);
        inspectVerifyLayout.setVisibility(View.GONE);
        forbidLayout.setVisibility(View.GONE);
    }

    /**
     * With a nonzero retry count this only records a pingback and calls initRegion. Otherwise it
     * checks the typed number with the area code. Error G00000 goes to dispatchVerifyType(false),
     * another non-empty code shows the server message, and an empty code shows the network-failure
     * toast.
     */
    private void sendSmsCode() {
        if (!isSmsLimitScene()) {
            LoginPingback.sendSeatPingback("get_sms", getStatisticsPage());
            initRegion();
        } else {
            host.showLoginLoadingBar(null);
            smsSender.verifyPhoneAsyncWithPrefix(areaCode, getInputPhone(), new RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    smsSender.verifyWithToken(host, areaCode, getInputPhone());
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    if ("G00000".equals(errorCode)) {
                        dispatchVerifyType(false);
                    } else if (!TextUtils.isEmpty(errorCode)) {
                        host.dismissLoadingBar();
                        DialogHelper.showTipsDialog((Activity) host, errorMsg, (DialogInterface.OnDismissListener) null);
                    } else {
                        host.dismissLoadingBar();
                        PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                    }
                }
            });
        }
    }

    private void startOneKeyVerify() {
        host.showLoginLoadingBar(null);
        // On success sendSmsToPhone is posted through the UI handler rather than called inside the
        // callback, and the loading bar stays up until a failure path dismisses it.
        smsSender.fetchCarrierToken(host, 26, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                PassportFacade.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        sendSmsToPhone();
                    }
                });
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                host.dismissLoadingBar();
                showVerifyError(errorMsg);
            }
        });
    }

    private void sendSmsToPhone() {
        // Sends to the stored maskedPhone, not the input field, so it depends on a prior prefetch
        // having set that field.
        smsSender.verifyPhoneAsync(maskedPhone, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                smsSender.verifyWithCode(host, maskedPhone);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                host.dismissLoadingBar();
                showVerifyError(errorMsg);
            }
        });
    }

    /**
     * Only a non-empty "phoneNumber" entry changes the field; the cursor moves to the end, e.g. to
     * position 5 for a five-digit value.
     */
    private void fillPhoneNumber() {
        Object data = host.getData();
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            String phone = bundle.getString("phoneNumber", "");
            if (!TextUtils.isEmpty(phone)) {
                phoneInput.setText(phone);
                phoneInput.setSelection(phone.length());
            }
        }
    }

    @Override
    protected int getActionCode() {
        // Passed to VerifyFlow as its action code; VerifyFlow.retryAfterVerify resubmits only when
        // that code is 9.
        return 9;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_verification_phone_entrance;
    }

    @Override
    protected String attachHost() {
        return "VerificationPhoneEntranceUI";
    }

    @Override
    protected String getStatisticsPage() {
        // The privacy flag takes precedence over the SMS flag. VerifyFlow.openRiskVerifyPage
        // clears the privacy flag, which changes the page name reported here afterwards.
        if (LoginSession.getInstance().isPrivacyChecked()) {
            return "ol_verification_phone";
        }
        if (LoginSession.getInstance().isSmsLoginAllowed()) {
            return "al_verification_phone";
        }
        return "verification_phone";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach VerifyFlow; its completion callback switches to the
        // forbidden layout.
        if (resultCode == Activity.RESULT_OK) {
            flowController.handleActivityResult(data, requestCode, new VerifyAction() {
                @Override
                public void onComplete() {
                    showForbiddenView();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            LoginPingback.sendSeatPingback("get_sms", getStatisticsPage());
            sendSmsCode();
        } else if (id == R.id.psdk_on_key_verify) {
            startOneKeyVerify();
        } else if (id == R.id.psdk_tv_change_accout) {
            // Swaps the inspect layout for manual entry without refilling the field or showing the
            // keyboard.
            inspectVerifyLayout.setVisibility(View.GONE);
            normalVerifyLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.psdk_forbid_btn) {
            host.finish();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Re-dispatches with goNext false, so a level-1 session sends to the typed number rather
        // than the masked one.
        if (!hidden) {
            readSecondInspectFlag();
            if (fromSecondInspect) {
                dispatchVerifyType(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before findViews, which looks up every child through this field.
        this.view = view;
        flowController = new VerifyFlow(host, this);
        flowController.clearSession();
        smsSender = new VerifyRequest();

        findViews();
        fillPhoneNumber();
        onViewsReady();

        // Decides the first visible state: prefetch (loading bar, then inspect or manual) or
        // manual entry straight away.
        if (isSmsLimitScene()) {
            prefetchMaskedPhone();
        } else {
            showNormalVerifyView();
        }
    }
}
