/*
 * Runs a security inspection before an account change, then sends the user to the page that makes
 * the change, to a verification step or to a block page. When the view is created, the page action
 * and contact details come from the host's data or the saved state. startInspect then checks the
 * network, spins a progress ring and calls requestInspectInfo, after a phone login check for some
 * actions. The inspection request chain and a 3-second timer each add one to a shared counter, and
 * whichever call brings it to two runs finishInspect. finishInspect picks a page by the result's
 * level and auth type. Later clicks and slide-verification results go through SMS, unified-login
 * or page-switch calls that read tokens stored in ProtocolManager during the inspection.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.concurrent.atomic.AtomicInteger;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class PhoneSafetyInspectionFragment extends BaseResnsFragment {
    private static final String TAG = "PhoneSafetyInspectionUI";
    /**
     * Bundle key set to true in the bundles this page passes to the verification and account pages
     * it opens after an inspection.
     */
    private static final String KEY_INSPECT_FLAG = "KEY_INSPECT_FLAG";
    /**
     * Request codes for the slide verification page. onActivityResult dispatches on them: 101
     * sends the SMS code, 102 runs unified login and 100 goes on through handleSlideResult.
     */
    private static final int REQ_SMS_CODE = 101;
    private static final int REQ_UNIFIED_LOGIN = 102;
    private static final int REQ_PWD_VERIFY = 100;
    private ImageView inspectingSpinner;
    private RelativeLayout inspectingLayout;
    private RelativeLayout inspectLayout;
    private RelativeLayout noNetworkLayout;
    private TextView inspectTitle;
    private ImageView inspectImage;
    private TextView inspectButton;
    private TextView securePhoneText;
    private TextView protocolText;
    /**
     * Created in onViewCreated only when the action is not -300. It runs the phone login check,
     * fetches the carrier token and fills the protocol text.
     */
    private VerifyRequest safetyInspector;
    /**
     * Selects the account flow. It drives the titles, the target pages and the session type given
     * to VerifyTypeMapper. 0 closes the page, and -300 shows only the level-3 page.
     */
    private int pageAction;
    /**
     * Read from host data with a default of 0. Values 200 to 204 make onHiddenChanged resume after
     * verification and choose the target page for a level-1 second result.
     */
    private int uiAction;
    /**
     * Filled by the phone login check, sent with the inspection request and passed on to several
     * next pages. resetInspection clears it before re-requesting.
     */
    private String hiddenPhoneNum;
    private String phoneNumber;
    private String areaCode;
    private String email;
    /**
     * Set to true only when the carrier token succeeds while the action is 12. It is then handed
     * to the change-phone page.
     */
    private boolean bindMatchesMobile = false;
    /**
     * Holds the last inspection result whose code matched A00000. It stays null until then, so
     * reportBackPress sends nothing and handleInspectResult falls back to the default page.
     */
    private VerifyInfo inspectResult;
    private ValueAnimator rotateAnimator;
    /**
     * Reset to 0 by startInspect and incremented by every isBothCallbacksDone call.
     */
    private AtomicInteger callbackCounter = new AtomicInteger();
    // the inspect request and its follow-up both have to report before the result is shown
    private static final int ORDER_COUNT = 2;
    /**
     * Becomes true once resumeAfterPwdVerify runs. After that, next pages are told so, slide
     * results send SMS or unified login without a loading dialog, and handleSlideResult stops
     * forcing a reset for action 6.
     */
    private boolean fromSecondInspect = false;
    /**
     * Receives the result of verifyUnifiedLogin. Each branch returns early when the fragment is
     * detached, and otherwise dismisses the loading bar before acting.
     */
    private PassportResultListener loadingCallback = new PassportResultListener() {
        @Override
        public void onFailure(String code, String msg){
            if (!isAdded()) return;
            host.dismissLoadingBar();
            // Both the pingback and the dialog take the code so the server's error code is shown
            // and logged together.
            LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
            DialogHelper.showServerErrorDialog(host, msg, code, getStatisticsPage());
        }
        @Override
        public void onSuccess(){
            if (!isAdded()) return;
            host.dismissLoadingBar();
            // A successful unified login continues to the email code page with the current contact
            // details.
            openVerifyEmailCode();
        }

        @Override
        public void onCancel(){
            if (!isAdded()) return;
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
        }
    };
    /**
     * Receives the result of sendVerifySms. onCancel is the branch that reports the code as sent
     * and opens the SMS code page. onSuccess shows the over-limit dialog, onError shows the server
     * error, and onComplete shows the network-failure toast.
     */
    private SmsCallback smsCallback = new SmsCallback(){

        @Override
        public void onCancel(){
            if (!isAdded()) return;
            host.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_email_register_vcodesuccess);
            // The soft keyboard is hidden before the page switch so it does not stay over the next
            // page.
            PassportPageUtils.hideSoftInput(host);
            openVerifySmsCode();
        }

        @Override
        public void onError(String code, String msg){
            if (!isAdded()) return;
            host.dismissLoadingBar();
            LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
            DialogHelper.showServerErrorDialog(host, msg, code, getStatisticsPage());
        }

        @Override
        public void onSuccess(){
            if (!isAdded()) return;
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00174", getStatisticsPage());
            // The cancel button only sends a pingback. The other button opens the upstream SMS
            // page.
            DialogHelper.showConfirmDialog(host,host.getString(R.string.psdk_sms_over_limit_tips), host.getString(R.string.psdk_btn_cancel)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginPingback.sendSeatPingback("psprt_P00174_1/2", getStatisticsPage());
                        }
                    }, host.getString(R.string.psdk_sms_btn_use_up)
                    , new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            openVerifyUpSms();
                            LoginPingback.sendSeatPingback("psprt_P00174_2/2", getStatisticsPage());
                        }
                    });
        }

        @Override
        public void onComplete(){
            if (!isAdded()) return;
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
        }
    };

    /**
     * Action -300 makes onViewCreated skip the inspection entirely and show the level-3 page at
     * once.
     */
    public static void openInspectPage(MultiPageAccountActivity activityToTag) {
        Bundle extras = new Bundle();
        extras.putInt("page_action_vcode", -300);
        activityToTag.switchPage(PhoneAccountActivity.UiId.INSPECT_SAFE_PAGE.ordinal(), extras);
    }

    /**
     * Starts slide verification with this fragment as the result target, so onActivityResult gets
     * reqCode back. Note that flowType moves to the last argument of the utility call.
     */
    private void launchFragmentVerify(MultiPageAccountActivity activityCtx, int flowType, int reqCode, Fragment contextFragment, String tokenValue) {
        PassportPageUtils.startSlideVerifyPage(activityCtx, contextFragment, reqCode, tokenValue, flowType);
    }

    /**
     * An empty message is replaced by the action's hint, which exists only for action 2; other
     * actions get null. Dismissing the dialog restarts the inspection through resetInspection.
     */
    private void showErrorAndDismiss(String errMsg) {
        String hint;
        if (PassportSdkUtils.isEmpty(errMsg)) {
            hint = getFailedHint(pageAction);
        } else {
            hint = errMsg;
        }
        DialogHelper.showAlertDialog(host, hint, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resetInspection();
            }
        });
    }

    private void openModifyPwdApply() {
        Bundle data = new Bundle();
        data.putBoolean(KEY_INSPECT_FLAG, true);
        data.putInt("page_action_vcode", pageAction);
        data.putString("email", email);
        data.putString("phoneNumber", phoneNumber);
        data.putString("areaCode", areaCode);
        data.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        host.switchPageWithData(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), data);
    }

    private void jumpToModifyPwdApply() {
        openModifyPwdApply();
    }

    /**
     * Shown for auth type 10. It displays the hidden number behind a fixed "+86 " prefix plus the
     * protocol text, and its button fetches a carrier token through requestSmsVerify.
     */
    private void showHiddenPhonePage() {
        if (inspectImage == null) {
            bindViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        protocolText.setVisibility(View.VISIBLE);
        securePhoneText.setVisibility(View.VISIBLE);
        updateLevelTitle();
        securePhoneText.setText("+86 "+hiddenPhoneNum);
        safetyInspector.setProtocolText(host, protocolText);
        inspectButton.setText(R.string.psdk_one_key_verify_phone);
        inspectButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginPingback.sendSeatPingback("modpsd_smsverify_button", "modpsd_noverify");
                        requestSmsVerify();
                    }
                }
        );
    }

    /**
     * With a non-empty ProtocolManager secret it opens slide verification under REQ_PWD_VERIFY,
     * whose result reaches handleSlideResult. With no secret it goes straight to routeDefaultPage.
     */
    private void verifySlideToken() {
        String token = ProtocolManager.getInstance().getSecret();
        if (!TextUtils.isEmpty(token)) {
            int flowType = VerifyTypeMapper.mapActionType(pageAction);
            launchFragmentVerify(host, flowType, REQ_PWD_VERIFY, this, token);
        } else {
            routeDefaultPage();
            DebugLogger.log(TAG, "no slide token ,so jumpTo default page");
        }
    }

    /**
     * The loading bar opens with a null message. On success, proceedAfterLoading dismisses it for
     * every listed action except 6. On failure it is dismissed here and the error dialog re-runs
     * the inspection when closed.
     */
    private void requestSmsVerify() {
        String dialogMsg = null;
        host.showLoginLoadingBar(dialogMsg);
        int sessionType = VerifyTypeMapper.mapActionType(getPageAction());
        safetyInspector.fetchCarrierToken(host, sessionType, new RequestCallback() {
            @Override
            public void onSuccess(String carrierData) {
                if (pageAction == 12) {
                    bindMatchesMobile = true;
                }
                proceedAfterLoading();
            }

            @Override
            public void onFailure(String errCode, String errMessage) {
                host.dismissLoadingBar();
                showErrorAndDismiss(errMessage);
            }
        });
    }

    /**
     * The hidden number is cleared so the new request is sent without it. The counter is not reset
     * here, so after a finished inspection it already stands at two or more, and the new request's
     * own result runs finishInspect without a timer.
     */
    private void resetInspection() {
        clearHiddenPhone();
        startRotateAnimation();
        requestInspectInfo();
    }

    private void clearHiddenPhone() {
        hiddenPhoneNum = "";
    }

    /**
     * Level 3 always ends on the block page for the listed actions. Actions 8 and 11 also log the
     * page view, and any other action leaves the layout as finishInspect left it.
     */
    private void showHiskblockPage() {
        switch (pageAction) {
            case 2:
            case 6:
            case 7:
            case 12:
                showLevel3Page();
                break;
            case 8:
            case 11:
                showLevel3Page();
                LoginPingback.sendPagePingback("modpsd_hiskblock");
                break;
            default:
                break;
        }
    }

    /**
     * Reads values only when host data is a Bundle. A missing page action gives 0, which
     * onViewCreated treats as nothing to do.
     */
    private void readArguments() {
        Object extras = host.getData();
        if (extras instanceof Bundle) {
            Bundle bundle = (Bundle) extras;
            pageAction = bundle.getInt("page_action_vcode");
            uiAction = bundle.getInt("UI_ACTION", 0);
            phoneNumber = bundle.getString("phoneNumber");
            areaCode = bundle.getString("areaCode");
            email = bundle.getString("email");
        }
    }

    /**
     * Listeners are removed before cancel so no late update touches the spinner. Nulling the field
     * makes repeated calls do nothing.
     */
    private void stopRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.removeAllUpdateListeners();
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    /**
     * Unified login with a loading dialog, used by the email button for auth types 5 and 9.
     */
    private void retryUnifiedLogin() {
        verifyUnifiedLogin(true);
    }

    /**
     * Reached only from the unified-login success branch of loadingCallback.
     */
    private void openVerifyEmailCode() {
        Bundle data = new Bundle();
        data.putBoolean(KEY_INSPECT_FLAG, true);
        data.putString("phoneNumber", phoneNumber);
        data.putString("areaCode", areaCode);
        data.putString("email", email);
        data.putInt("page_action_vcode", pageAction);
        data.putBoolean("from_second_inspect", fromSecondInspect);
        host.switchPageWithData(PhoneAccountActivity.UiId.VERIFY_EMAIL_CODE.ordinal(), data);
    }

    /**
     * Sends the SMS code with a loading dialog, as opposed to the dialog-free calls in
     * handleAuthType.
     */
    private void resendSmsCode() {
        verifySmsCode(true);
    }

    /**
     * Unlike the email page, this page also receives the hidden phone number.
     */
    private void openVerifySmsCode() {
        Bundle data = new Bundle();
        data.putString("phoneNumber", phoneNumber);
        data.putString("areaCode", areaCode);
        data.putBoolean(KEY_INSPECT_FLAG, true);
        data.putBoolean("from_second_inspect", fromSecondInspect);
        data.putInt("page_action_vcode", getPageAction());
        data.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        host.switchPageWithData(PhoneAccountActivity.UiId.VERIFY_SMS_CODE.ordinal(), data);
    }

    /**
     * Clears the privacy-checked flag in LoginSession before switching to the upstream SMS page.
     */
    private void openVerifyUpSms() {
        Bundle data = new Bundle();
        data.putString("phoneNumber", phoneNumber);
        data.putString("areaCode", areaCode);
        data.putBoolean(KEY_INSPECT_FLAG, true);
        data.putBoolean("from_second_inspect", fromSecondInspect);
        data.putInt("page_action_vcode", getPageAction());
        LoginSession.getInstance().setPrivacyChecked(false);
        host.switchPageWithData(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), data);
    }

    /**
     * Runs after a successful slide check under REQ_PWD_VERIFY and opens the action's target page.
     * For action 6, a reset is forced only while fromSecondInspect is still false.
     */
    private void handleSlideResult() {
        switch (pageAction) {
            case 2: {
                openBindPhone();
            }
            break;
            case 6: {
                openPwdVerify(!fromSecondInspect);
            }
            break;
            case 7:
            case 12: {
                openChangePhone(pageAction);
            }
            break;
            case 8:
            case 11: {
                openModifyPwdApply();
            }
            break;
            default:
                break;
        }
    }

    /**
     * The "token" extra becomes the ProtocolManager secret, which later getSecret checks see. A
     * missing extra stores null.
     */
    private void saveSlideToken(Intent data) {
        String token = data.getStringExtra("token");
        ProtocolManager.getInstance().setSecret(token);
    }

    /**
     * Second step, taken when the inspection result carries a token. On code A00000 it stores the
     * redirect URL for level 2 with auth type 3, and the scope otherwise. That stored token is
     * what verifySmsCode and verifyUnifiedLogin send.
     */
    private void fetchInspectInfo(final VerifyInfo info) {
        LoginApi.verifyCenterInit(phoneNumber, areaCode, new HttpCallback<VerifyResult>() {
            public void onResult(VerifyResult result) {
                if ("A00000".equals(result.getAppId())) {
                    if ((info.getLevel() == 2) &&
                            (info.getAuthType() == 3)) {
                        ProtocolManager.getInstance().setToken(result.getRedirectUrl());
                    } else {
                        ProtocolManager.getInstance().setToken(result.getScope());
                    }
                    if (isBothCallbacksDone()) {
                        finishInspect();
                    }
                } else {
                    // A non-success result is routed into onFailure, so it adds to the counter
                    // once, not twice.
                    onFailure(result.getAppKey());
                }
            }

            @Override
            public void onFailure(Object error) {
                // A failure still counts toward the counter, so the page moves on with the result
                // already held in inspectResult.
                if (isBothCallbacksDone()) {
                    finishInspect();
                }
            }

            @Override
            public void onSuccess(VerifyResult object) {
                onResult(object);
            }
        });
    }

    /**
     * Actions 6, 11 and 12 first run the phone login check to obtain the hidden number. Every
     * other action goes straight to the request and timer.
     */
    private void runInspectFlow() {
        startRotateAnimation();

        int action = pageAction;
        switch (action) {
            case 6:
            case 11:
            case 12: {
                fetchInspectConfig();
            }
            break;
            default:
                recheckAfterDelay();
                break;
        }
    }

    /**
     * Needs view and inspectingLayout from onViewCreated. It hides the spinner layout, shows the
     * result layout and looks up the result views. The show methods call it when inspectImage is
     * still null, and handleInspectResult always calls it.
     */
    private void bindViews() {
        view.findViewById(R.id.tv_problems).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PassportFacade.getNetworkModule().startOnlineServiceActivity(host);
                    }
                }
        );
        inspectingLayout.setVisibility(View.GONE);
        view.findViewById(R.id.rl_inspect).setVisibility(View.VISIBLE);
        inspectImage = view.findViewById(R.id.iv_inspect);
        inspectButton = view.findViewById(R.id.tv_inspect_btn1);
        inspectTitle = view.findViewById(R.id.tv_inspect);
        securePhoneText = view.findViewById(R.id.psdk_tv_secure_phonenum);
        protocolText = view.findViewById(R.id.psdk_tv_protocol);
        // The secure number and protocol text stay hidden until showHiddenPhonePage shows them.
        securePhoneText.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
    }

    /**
     * Returns when the fragment is detached. Example: each turn goes from 0 to 360 degrees in 600
     * ms at constant speed and repeats until stopRotateAnimation runs.
     */
    private void startRotateAnimation() {
        if (isAdded() == false) {
            return;
        }
        inspectingLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);

        // The old animator is stopped first so only one animator ever drives the spinner.
        stopRotateAnimation();
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.setDuration(600);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotation = (Float) animation.getAnimatedValue();
                inspectingSpinner.setRotation(rotation);
            }
        });
        rotateAnimator.start();
    }

    /**
     * Tapping the whole layout reruns startInspect, which resets the counter and checks the
     * network again.
     */
    private void showNoNetwork() {
        inspectingLayout.setVisibility(View.GONE);
        inspectLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
        noNetworkLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startInspect();
                    }
                }
        );
    }

    /**
     * Sends the back pingback for the shown level. A null result or a level outside 1 to 3 sends
     * nothing.
     */
    private void reportBackPress() {
        if (inspectResult == null) {
            return;
        }
        int level = inspectResult.getLevel();
        String backRseat = null;
        switch (level) {
            case 1: {
                backRseat = "modpsd_noverify_back";
                break;
            }
            case 2: {
                backRseat = "modpsd_smsverify_back";
                break;
            }
            case 3: {
                backRseat = "modpsd_hiskblock_back";
                break;
            }
            default: {
                return;
            }
        }
        LoginPingback.sendSeatPingback(backRseat, "modpsd_noverify");
    }

    /**
     * The only way off this page is its button, which dispatches back.
     */
    private void showLevel3Page() {
        if (inspectImage == null) {
            bindViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectImage.setImageResource(R.drawable.psdk_icon_inspect_level3);
        inspectTitle.setText(R.string.psdk_inspect_pwd_level3);
        inspectButton.setText(R.string.psdk_iknown);
        inspectButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginPingback.sendSeatPingback("modpsd_hiskblock_button", "modpsd_noverify");
                        host.dispatchBack();
                    }
                }
        );
    }

    /**
     * Used for auth types 5 and 9. The button is set up only when an email is known; otherwise its
     * text and click handler are not set here.
     */
    private void showEmailVerify(final int authType) {
        if (inspectImage == null) {
            bindViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        securePhoneText.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
        updateLevelTitle();
        if (!TextUtils.isEmpty(email)) {
            String maskedEmail = DisplayFormatter.maskEmail(email);
            inspectButton.setVisibility(View.VISIBLE);
            inspectButton.setText(String.format(host.getString(R.string.psdk_modify_pwd_entrance_email_full), maskedEmail));
            inspectButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginPingback.sendSeatPingback("modpsd_emailverify_button", "modpsd_noverify");
                            // Type 5 runs unified login with a dialog. Type 9 first tries slide
                            // verification under REQ_UNIFIED_LOGIN, and runs unified login when no
                            // secret is held.
                            switch (authType) {
                                case 5: {
                                    retryUnifiedLogin();
                                }
                                break;
                                case 9: {
                                    String token = ProtocolManager.getInstance().getSecret();
                                    if (!TextUtils.isEmpty(token)) {
                                        int flowType = VerifyTypeMapper.mapActionType(pageAction);
                                        launchFragmentVerify(host, flowType, REQ_UNIFIED_LOGIN, PhoneSafetyInspectionFragment.this, token);
                                    } else {
                                        retryUnifiedLogin();
                                    }
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }
            );
        }
    }

    /**
     * Does not bind views itself; its only caller, handleInspectResult, calls bindViews first. The
     * button goes straight to the target page through proceedAfterLoading, with no verification.
     */
    private void showLevel1Page() {
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        inspectImage.setImageResource(R.drawable.psdk_icon_inspect_level1);
        setLevel1Texts();
        inspectButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LoginPingback.sendSeatPingback("modpsd_noverify_button", "modpsd_noverify");
                        proceedAfterLoading();
                    }
                }
        );
    }

    /**
     * Shared by the level-1 button and the carrier-token success. Action 6 skips the dismiss and
     * goes to openPwdVerify with a forced reset. Actions outside the list do nothing, leaving any
     * loading bar up.
     */
    private void proceedAfterLoading() {
        switch (pageAction) {
            case 2: {
                host.dismissLoadingBar();
                openBindPhone();
            }
            break;
            case 6: {
                openPwdVerify(true);
            }
            break;
            case 7:
            case 12: {
                host.dismissLoadingBar();
                openChangePhone(pageAction);
            }
            break;
            case 8:
            case 11: {
                host.dismissLoadingBar();
                openModifyPwdApply();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Used for auth types 1, 2 and 4. The button is set up only when both phone number and area
     * code are non-empty.
     */
    private void showPhoneVerify(final int authType) {
        if (inspectImage == null) {
            bindViews();
        }
        inspectLayout.setVisibility(View.VISIBLE);
        inspectingLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        protocolText.setVisibility(View.GONE);
        securePhoneText.setVisibility(View.GONE);
        updateLevelTitle();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(areaCode)) {
            String maskedPhone = DisplayFormatter.formatPhone(areaCode, phoneNumber);
            // Stops before reading host strings once the fragment has been detached.
            if (isAdded() == false) {
                return;
            }
            inspectButton.setText(String.format(host.getString(R.string.psdk_modify_pwd_entrance_phone_full), maskedPhone));
            inspectButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoginPingback.sendSeatPingback("modpsd_smsverify_button", "modpsd_noverify");
                            handlePhoneVerifyClick(authType);
                        }
                    }
            );
        }
    }

    /**
     * Routes the auth type of the second inspection result straight to an action instead of a
     * page. The slide-check types use different request codes: 2 uses REQ_SMS_CODE, 3 uses
     * REQ_PWD_VERIFY and 9 uses REQ_UNIFIED_LOGIN. Without a secret, each falls back to SMS
     * without a dialog.
     */
    private void handleAuthType(final int authType) {
        switch (authType) {
            case 1:
            case 6:
            case 7: {
                verifySmsCode(false);
            }
            break;
            case 2: {
                String token = ProtocolManager.getInstance().getSecret();
                if (!TextUtils.isEmpty(token)) {
                    int flowType = VerifyTypeMapper.mapActionType(pageAction);
                    launchFragmentVerify(host, flowType, REQ_SMS_CODE, PhoneSafetyInspectionFragment.this, token);
                } else {
                    verifySmsCode(false);
                }
            }
            break;
            case 3: {
                String token = ProtocolManager.getInstance().getSecret();
                if (!TextUtils.isEmpty(token)) {
                    int flowType = VerifyTypeMapper.mapActionType(pageAction);
                    launchFragmentVerify(host, flowType, REQ_PWD_VERIFY, PhoneSafetyInspectionFragment.this, token);
                } else {
                    verifySmsCode(false);
                }
            }
            break;
            case 4: {
                openVerifyUpSms();
            }
            break;
            case 5: {
                verifyUnifiedLogin(false);
            }
            break;
            case 8: {
                showLevel3Page();
                break;
            }
            case 9: {
                String token = ProtocolManager.getInstance().getSecret();
                if (!TextUtils.isEmpty(token)) {
                    int flowType = VerifyTypeMapper.mapActionType(pageAction);
                    launchFragmentVerify(host, flowType, REQ_UNIFIED_LOGIN, PhoneSafetyInspectionFragment.this, token);
                } else {
                    verifySmsCode(false);
                }
            }
            break;
            case 10:
                break;
            default:
                DebugLogger.log(TAG, "authType is Not in");
                break;
        }
    }

    /**
     * Sets the level-2 icon and a title for the action.
     */
    private void updateLevelTitle() {
        inspectImage.setImageResource(R.drawable.psdk_icon_inspect_level2);

        switch (pageAction) {
            case 2: {
                inspectTitle.setText(R.string.psdk_inspect_bind_phone_level2);
            }
            break;
            case 7:
            case 12: {
                inspectTitle.setText(R.string.psdk_inspect_change_phone_level2);
            }
            break;
            case 8:
            case 11: {
                inspectTitle.setText(R.string.psdk_inspect_pwd_level12);
            }
            break;
            case 6: {
                // For action 6, the title depends on whether the stored auth cookie equals "1".
                if ("1".equals(DeviceStore.getInstance().getAuthCookie())) {
                    inspectTitle.setText(R.string.psdk_inspect_change_main_device_level2);
                } else {
                    inspectTitle.setText(R.string.psdk_inspect_set_main_device_level2);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Sets level-1 title and button texts per action; actions 8 and 11 also log the page view.
     */
    private void setLevel1Texts() {
        switch (pageAction) {
            case 2: {
                inspectTitle.setText(R.string.psdk_inspect_bind_phone_level1);
                inspectButton.setText(R.string.psdk_inspect_bind_phone);
            }
            break;
            case 7:
            case 12: {
                inspectTitle.setText(R.string.psdk_inspect_change_phone_level1);
                inspectButton.setText(R.string.psdk_inspect_change_phone);
            }
            break;
            case 8:
            case 11: {
                inspectTitle.setText(R.string.psdk_inspect_pwd_level0);
                inspectButton.setText(R.string.psdk_modify_pwd_title);
                LoginPingback.sendPagePingback("modpsd_noverify");
            }
            break;
            case 6: {
                if ("1".equals(DeviceStore.getInstance().getAuthCookie())) {
                    inspectTitle.setText(R.string.psdk_inspect_change_main_device_level1);
                    inspectButton.setText(R.string.psdk_inspect_change_main_device);
                } else {
                    inspectTitle.setText(R.string.psdk_inspect_set_main_device_level1);
                    inspectButton.setText(R.string.psdk_inspect_set_main_device);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Success or failure both continue to recheckAfterDelay, so a failed phone login check only
     * leaves the hidden number unset.
     */
    private void fetchInspectConfig() {
        safetyInspector.startPhoneLoginCheck(host, new RequestCallback() {
            @Override
            public void onSuccess(String hiddenPhone) {
                hiddenPhoneNum = hiddenPhone;
                recheckAfterDelay();
            }

            @Override
            public void onFailure(String errCode, String errMessage) {
                recheckAfterDelay();
            }
        });
    }

    /**
     * Tokens, secret, session id and the stored VerifyInfo are cleared first, so nothing from an
     * earlier run reaches the new request.
     */
    private void requestInspectInfo() {
        ProtocolManager.getInstance().setRefreshToken(null);
        ProtocolManager.getInstance().setToken(null);
        ProtocolManager.getInstance().setSecret(null);
        ProtocolManager.getInstance().setSessionId(null);
        LoginSession.getInstance().setVerifyInfo(null);
        int sessionType = VerifyTypeMapper.mapActionType(pageAction);
        LoginApi.requestDeviceCode(hiddenPhoneNum, phoneNumber, areaCode, sessionType, new HttpCallback<VerifyInfo>() {
            public void onResult(VerifyInfo result) {
                // On code A00000 the result is kept. With a token, the count is deferred to
                // fetchInspectInfo; without one, it counts here.
                if ("A00000".equals(result.getCode())) {
                    inspectResult = result;
                    if (!PassportSdkUtils.isEmpty(result.getToken())) {
                        ProtocolManager.getInstance().setRefreshToken(result.getToken());
                        fetchInspectInfo(result);
                    } else {
                        if (isBothCallbacksDone()) {
                            finishInspect();
                        }
                    }
                } else {
                    // Any other code is handled as a failure with the server message.
                    onFailure(result.getMsg());
                }
            }

            @Override
            public void onFailure(Object error) {
                // A null or non-String error gets the default inspection-error text. No count is
                // added, so finishInspect is not reached and the dialog's dismiss leaves the page.
                String errMsg = (error instanceof String) ? (String) error : host.getString(R.string.psdk_security_inspect_error);
                stopRotateAnimation();
                DialogHelper.showAlertDialog(host, errMsg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        host.dispatchBack();
                    }
                });
            }

            @Override
            public void onSuccess(VerifyInfo result) {
                onResult(result);
            }
        });
    }

    /**
     * Increments on every call and returns true from the second call on. Example: the timer fires
     * at 3 s, giving 1 and false; the server result at 4 s gives 2 and true.
     */
    private boolean isBothCallbacksDone() {
        int done = callbackCounter.incrementAndGet();
        return done >= ORDER_COUNT;
    }

    /**
     * The spinner is stopped for every action, but only the listed actions go on to
     * handleInspectResult.
     */
    private void finishInspect() {
        stopRotateAnimation();
        int action = pageAction;
        switch (action) {
            case 2:
            case 6:
            case 7:
            case 8:
            case 11:
            case 12: {
                handleInspectResult();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Without a stored success result, the user goes to the default page without verification.
     * Level 1 offers a direct button, level 2 routes by auth type, level 3 blocks, and other
     * levels are only logged.
     */
    private void handleInspectResult() {
        if (inspectResult == null || !"A00000".equals(inspectResult.getCode())) {
            routeDefaultPage();
            return;
        }
        bindViews();
        int level = inspectResult.getLevel();
        switch (level) {
            case 1: {
                showLevel1Page();
            }
            break;
            case 2: {
                int authType = inspectResult.getAuthType();
                routeInspectType(authType);
            }
            break;
            case 3: {
                showHiskblockPage();
            }
            break;
            default: {
                DebugLogger.log(TAG, inspectResult.toString());
            }
        }
    }

    /**
     * Types 1, 2 and 4 show the phone page, 5 and 9 the email page, 10 the hidden-phone page and 8
     * the block page. Type 3 starts slide verification at once.
     */
    private void routeInspectType(int authType) {
        switch (authType) {
            case 1:
            case 2:
            case 4: {
                showPhoneVerify(authType);
            }
            break;
            case 5:
            case 9: {
                showEmailVerify(authType);
            }
            break;
            case 3: {
                verifySlideToken();
            }
            break;
            case 10: {
                showHiddenPhonePage();
            }
            break;
            case 8: {
                showLevel3Page();
            }
            break;
            default:
                DebugLogger.log(TAG, "not in switch case : ", authType);
                break;
        }
    }

    /**
     * Fallback used when no inspection result exists or no secret is held. Action 8 opens the
     * password entrance, while 11 opens the password apply page.
     */
    private void routeDefaultPage() {
        switch (pageAction) {
            case 2: {
                openBindPhone();
            }
            break;
            case 6: {
                openPwdVerify(false);
            }
            break;
            case 7:
            case 12: {
                openChangePhone(pageAction);
            }
            break;
            case 8: {
                openModifyPwdEntrance();
            }
            break;
            case 11: {
                jumpToModifyPwdApply();
            }
            break;
            default:
                break;
        }
    }

    private void openModifyPwdEntrance() {
        Bundle data = new Bundle();
        data.putBoolean(KEY_INSPECT_FLAG, true);
        data.putInt("page_action_vcode", pageAction);
        host.switchPageWithData(PhoneAccountActivity.UiId.MODIFY_PWD_ENTRANCE.ordinal(), data);
    }

    /**
     * Restarts the spinner before resuming, because the resumed flow may call the server again.
     */
    private void updateUiAfterAuth() {
        startRotateAnimation();
        resumeAfterPwdVerify();
    }

    /**
     * The flag is set before reading LoginSession. When no result is stored, nothing more happens
     * and the spinner keeps turning.
     */
    private void resumeAfterPwdVerify() {
        fromSecondInspect = true;
        VerifyInfo secondResult = LoginSession.getInstance().getVerifyInfo();
        if (secondResult == null) {
            return;
        }
        switch (secondResult.getLevel()) {
            case 1:
                resumeByUiAction();
                break;
            case 2:
                handleAuthType(secondResult.getAuthType());
                break;
            case 3:
                showLevel3Page();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the ui action to a target page: 200 and 201 go to password apply, 202 to the
     * primary-device check without a forced reset, 203 to bind phone, and 204 to change phone with
     * action 7.
     */
    private void resumeByUiAction() {
        switch (uiAction) {
            case 200:
            case 201:
                openModifyPwdApply();
                break;
            case 202:
                openPwdVerify(false);
                break;
            case 203:
                openBindPhone();
                break;
            case 204:
                openChangePhone(7);
                break;
            default:
                break;
        }
    }

    /**
     * Always sends action 2 whatever the current action is, and uses switchPage rather than
     * switchPageWithData.
     */
    private void openBindPhone() {
        Bundle data = new Bundle();
        data.putInt("page_action_vcode", 2);
        data.putBoolean(KEY_INSPECT_FLAG, true);
        data.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
        host.switchPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), data);
    }

    /**
     * Also tells the change-phone page whether the carrier check matched the mobile number.
     */
    private void openChangePhone(int action) {
        Bundle data = new Bundle();
        data.putBoolean(KEY_INSPECT_FLAG, true);
        data.putInt("page_action_vcode", action);
        data.putBoolean("is_bind_phoneNum_equals_mobile_num", bindMatchesMobile);
        host.switchPageWithData(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), data);
    }

    /**
     * Sends the token and session id held by ProtocolManager and reports to loadingCallback. The
     * flag only controls the loading dialog.
     */
    private void verifyUnifiedLogin(boolean showDialog) {
        if (showDialog) {
            String loadingMessage = host.getString(R.string.psdk_loading_wait);
            host.showLoginLoadingBar(loadingMessage);
        }
        LoginApi.requestLoginResult(ProtocolManager.getInstance().getToken(), ProtocolManager.getInstance().getSessionId(), loadingCallback);
    }

    private void startInspect() {
        // The counter is reset so a retry again needs both the request result and the timer.
        callbackCounter.set(0);
        // Null network info is treated as offline.
        boolean connected = PassportSdkUtils.getNetworkInfo(host) != null;
        if (!connected) {
            showNoNetwork();
        } else {
            runInspectFlow();
        }
    }

    private void verifySmsCode(boolean showDialog) {
        if (showDialog) {
            String loadingMessage = host.getString(R.string.psdk_loading_wait);
            host.showLoginLoadingBar(loadingMessage);
        }
        // Sends the token and session id held by ProtocolManager, and reports to smsCallback.
        LoginApi.sendVerifySms(phoneNumber, ProtocolManager.getInstance().getToken(), ProtocolManager.getInstance().getSessionId(), areaCode, smsCallback);
    }

    /**
     * Type 1 sends the SMS code and type 4 opens the upstream SMS page. Type 2 returns after
     * launching slide verification, so no SMS goes out until its result arrives.
     */
    private void handlePhoneVerifyClick(final int authType) {
        switch (authType) {
            case 1:
                resendSmsCode();
                break;
            case 2: {
                String token = ProtocolManager.getInstance().getSecret();
                if (!TextUtils.isEmpty(token)) {
                    int flowType = VerifyTypeMapper.mapActionType(pageAction);
                    launchFragmentVerify(host, flowType, REQ_SMS_CODE, PhoneSafetyInspectionFragment.this, token);
                    return;
                }
                resendSmsCode();
            }
            break;
            case 4:
                openVerifyUpSms();
                break;
            default:
                break;
        }
    }

    /**
     * Only action 2 has a hint; every other action returns null.
     */
    private String getFailedHint(int action) {
        String hint = null;
        switch (action) {
            case 2: {
                hint = host.getString(R.string.psdk_mobile_verify_failed_and_enter_bind_phone);
            }
            break;
        }
        return hint;
    }

    private void recheckAfterDelay() {
        // The request starts at once and the timer runs alongside it. The result is shown only
        // once both have reported, so the spinner stays up for at least 3 s.
        requestInspectInfo();
        // The Handler binds to the calling thread's looper.
        final Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer stops when the fragment is detached or has no view, and then it adds
                // no count.
                if (!isAdded() || getView() == null) return;
                if (isBothCallbacksDone()) {
                    finishInspect();
                }
            }
        }, 3000);
    }

    /**
     * When the primary device check finishes, the flow continues with the VerifyInfo stored in
     * LoginSession.
     */
    private void openPwdVerify(boolean forceReset) {
        // Hands the hidden number, action, contact details and statistics page to the
        // primary-device check.
        PassportFlowUtil.checkPrimaryDeviceWithCallback(host, hiddenPhoneNum, getPageAction(), phoneNumber, areaCode, email, forceReset, getStatisticsPage(), new OnResultListener() {
            @Override
            public void onResult() {
                resumeAfterPwdVerify();
            }
        });
    }

    /**
     * Returns the action read at creation or on show.
     */
    public int getPageAction() {
        return pageAction;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful result's token is saved as the secret before dispatching. The request code
        // picks the follow-up, and a loading dialog appears only before the second inspection.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled slide check, or one with no data, leaves the page
        // as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        saveSlideToken(data);
        if (requestCode == REQ_PWD_VERIFY) {
            handleSlideResult();
        } else if (requestCode == REQ_SMS_CODE) {
            verifySmsCode(!fromSecondInspect);
        } else if (requestCode == REQ_UNIFIED_LOGIN) {
            verifyUnifiedLogin(!fromSecondInspect);
        }
    }

    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        // The back key is logged by the shown level and then handled as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            reportBackPress();
        }
        return super.onPageKey(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the animator here keeps it from updating the spinner of a destroyed view.
        stopRotateAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the page is shown again, host data is re-read. Ui actions 200 to 204 restart the
        // spinner and resume from the result in LoginSession; other values leave the page as it
        // was.
        if (!hidden) {
            readArguments();
            switch (uiAction) {
                case 200:
                case 201:
                case 202:
                case 203:
                case 204: {
                    updateUiAfterAuth();
                }
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_safety_inspection;
    }

    @Override
    protected String attachHost() {
        return null;
    }

    @Override
    protected String getStatisticsPage() {
        // Returns null, so pingbacks and error dialogs in this page receive a null page name.
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves exactly the values readArguments sets, so a restore skips host data. The hidden
        // number, the result and the flags are not saved.
        super.onSaveInstanceState(outState);
        outState.putInt("page_action_vcode", pageAction);
        outState.putInt("UI_ACTION", uiAction);
        outState.putString("phoneNumber", phoneNumber);
        outState.putString("areaCode", areaCode);
        outState.putString("email", email);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        if (savedInstanceState == null) {
            readArguments();
        } else {
            pageAction = savedInstanceState.getInt("page_action_vcode");
            uiAction = savedInstanceState.getInt("UI_ACTION");
            email = savedInstanceState.getString("email");
            phoneNumber = savedInstanceState.getString("phoneNumber");
            areaCode = savedInstanceState.getString("areaCode");
        }
        // An action of 0 means none was given, so the page closes right away.
        if (pageAction == 0) {
            host.dispatchBack();
            return;
        }
        // The three layouts and the spinner must be found before any show or animation call, since
        // those use them directly.
        inspectingLayout = this.view.findViewById(R.id.rl_inspecting);
        noNetworkLayout = this.view.findViewById(R.id.rl_no_network);
        inspectLayout = this.view.findViewById(R.id.rl_inspect);
        inspectingSpinner = this.view.findViewById(R.id.iv_inspecting_outer);
        if (pageAction == -300) {
            // A reused page binds this view's texts, not the ones of its earlier view.
            bindViews();
            showLevel3Page();
            return;
        }
        safetyInspector = new VerifyRequest();
        // Login state is cleared before the inspection starts.
        safetyInspector.clearLoginState();
        startInspect();
    }
}
