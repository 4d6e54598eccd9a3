/*
 * Drives an upstream-SMS phone verification screen: it loads a service number, message text and
 * upToken for the phone in the host's data, shows them, opens the SMS app pre-filled, and then
 * confirms that the message arrived. In the normal path a Timer polls the server every 5 seconds,
 * and SmsCheckHandler carries each result to the main thread, where it calls onVerifySuccess or
 * onVerifyFailed. Success runs one follow-up request chosen by actionVcode, and smsCallback
 * finishes the host when that request succeeds. With the inspect flag set, confirming checks login
 * state once and handleNextStep routes to the next page instead. The checkingActive flag, read and
 * cleared under the fragment's monitor, lets each polling round deliver only one success or
 * timeout.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class PhoneVerifyUpSmsFragment extends BaseResnsFragment implements View.OnClickListener {

    private RelativeLayout mainLayout;
    private RelativeLayout errorLayout;

    private TextView bindPhoneText;
    private TextView smsContentText;
    private TextView serviceNumText;

    private TextView sendButton;
    private TextView checkButton;

    private TextView endTipView;

    /**
     * Filled by loadPhoneInfo from the server response: serviceNum is the SMS recipient,
     * smsContent the message body, and upToken is sent with every poll.
     */
    String serviceNum;
    String smsContent;
    String upToken;

    private String areaCode;
    private String phoneNumber;

    private String hiddenPhoneNum;
    private String email;
    /**
     * Code returned by a successful poll; it is sent with the follow-up login or auth request.
     */
    private String verifyCode;

    /**
     * Set by a successful requestVerifyCode and then passed to verifyAuthCookie.
     */
    private String token;

    private SmsCheckHandler checkHandler;
    /**
     * Each view gets one Timer, made in initHandlers and cancelled in onDestroy; timerTask is the
     * current polling task and is null after a successful poll.
     */
    private Timer timer;
    private TimerTask timerTask;

    private LoadingProgressDialog checkingDialog;
    private CountdownDialog countdownDialog;

    private ProblemsDialog problemDialog;

    /**
     * When true, loadPhoneInfo uses requestUpSmsInfo, and confirming makes one login-state check
     * instead of polling.
     */
    private boolean inspectFlag;
    private boolean fromSecondInspect;
    /**
     * Chooses the follow-up request, the pingback and statistics names, the business type and the
     * next page.
     */
    private int actionVcode;

    /**
     * Number of polls before the timeout message is sent; loadPhoneInfo lowers it to 5 when
     * inspectFlag is set.
     */
    private int maxCheckCount = 6;
    private int checkCount = 0;
    /**
     * Set when the SMS app is launched, and read once by onResume to start checking on return.
     */
    private boolean smsSent = false;
    /**
     * True while a polling round runs; the Timer thread, network callbacks and onDestroy all
     * change it under the fragment lock.
     */
    private boolean checkingActive = false;

    /**
     * Default follow-up after a successful poll, for action codes other than 9 and 3.
     */
    private void showCheckingAndRequest() {
        if (checkingDialog != null) {
            checkingDialog.show();
        }
        requestVerifyCode();
    }

    /**
     * Two-step check used after verifyUpStatus; the second call gets the host along with area code
     * and phone.
     */
    final void checkPhoneStatus() {
        VerifyRequest request = new VerifyRequest();
        request.verifyPhoneAsyncWithPrefix(areaCode, phoneNumber, new RequestCallback() {
            @Override
            public void onSuccess(String url) {
                request.verifyWithToken(host, areaCode, phoneNumber);
            }

            @Override
            public void onFailure(String name, String reason) {
                host.dismissLoadingBar();
                // A non-empty name means the server sent a reason to show; otherwise a generic
                // network-failure toast appears.
                if (!TextUtils.isEmpty(name)) {
                    DialogHelper.showTip((Activity) host, reason, (DialogInterface.OnDismissListener) null);
                } else {
                    PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });
    }


    /**
     * Sends the polled verifyCode; each callback returns early once the fragment is detached,
     * because it touches views and the host.
     */
    private void requestVerifyCode() {
        PassportFacade.sendRequest(getBusinessType(), areaCode, phoneNumber, verifyCode, new SmsLoginCallback() {

            @Override
            public void onTimeout() {
                if (!isAdded()) return;
                if (checkingDialog != null) {
                    checkingDialog.dismiss();
                }
                // Deselecting both buttons lets the user press them again after the error layout
                // is shown.
                sendButton.setSelected(false);
                checkButton.setSelected(false);
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                showErrorLayout();
            }

            @Override
            public void onFailed(String code) {
                if (!isAdded()) return;
                onVerifyFailed(code);
            }

            @Override
            public void onSuccess(String newToken, boolean flag) {
                if (!isAdded()) return;
                // The new token is stored before submitToken reads it.
                token = newToken;
                submitToken();
            }

            @Override
            public void onShowTip(String message) {
                if (!isAdded()) return;
                dismissDialogs();
                DialogHelper.showVerifyTip(host, message, getStatisticsPage());
            }
        });
    }

    /**
     * Ends in smsCallback, which finishes the host on success.
     */
    private void submitToken() {
        PassportFacade.verifyAuthCookie(token, smsCallback);
    }

    private void showProblemDialog() {
        // The dialog is built once, on first use, and then reused; its items come from a string
        // array resource.
        if (problemDialog == null) {
            problemDialog = new ProblemsDialog(host);
            problemDialog.setProblems(host.getResources().getStringArray(R.array.psdk_account_problems_verify4));
            problemDialog.setItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    problemDialog.hide();
                    // Position 0 appeals, through the phone-login transition if enabled, otherwise
                    // the online service page; position 1 opens help; other positions do nothing.
                    switch (position) {
                        case 0://申诉
                            LoginPingback.sendSeatPingback("psprt_appeal", getStatisticsPage());
                            if (PassportPageUtils.isPhoneLoginEnabled()) {
                                PassportPageUtils.sendTransitionAction();
                            } else {
                                PassportFacade.getNetworkModule().startOnlineServiceActivity(host);
                            }
                            break;
                        case 1:
                            LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
                            PassportFacade.getNetworkModule().startOnlineServiceActivity(host);
                            break;
                    }
                }
            });
        }
        problemDialog.show();
    }


    /**
     * Passes the action code and from_second_inspect=true to the logout page so that page knows it
     * was reached from here.
     */
    private void goToSecondInspect(int callB) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("from_second_inspect", true);
        bundle.putInt("page_action_vcode", callB);
        host.switchPageWithOption(PhoneAccountActivity.UiId.ACCOUNT_LOGOUT_PAGE.ordinal(), true, bundle);
    }

    /**
     * Fills the phone fields from the host's data when it is a Bundle, with empty-string defaults
     * for area code and phone; the instanceof test also rejects null.
     */
    private void readArguments() {
        Object data = host.getData();

        if ((data != null) && (data instanceof Bundle)) {
            Bundle bundle = (Bundle) data;
            areaCode = bundle.getString("areaCode", "");
            phoneNumber = bundle.getString("phoneNumber", "");
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG", false);
            actionVcode = bundle.getInt("page_action_vcode");
            email = bundle.getString("email");
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
        }
    }

    /**
     * Runs on view creation, on an error-layout tap and after a failed verification; whenever host
     * data is non-null its values overwrite the fields set in onViewCreated, including restored
     * state, without defaults.
     */
    private void loadPhoneInfo() {
        Bundle bundle = (Bundle) host.getData();
        if (bundle != null) {
            areaCode = bundle.getString("areaCode");
            phoneNumber = bundle.getString("phoneNumber");
            actionVcode = bundle.getInt("page_action_vcode");
            inspectFlag = bundle.getBoolean("KEY_INSPECT_FLAG");
            fromSecondInspect = bundle.getBoolean("from_second_inspect");
        }
        // With no area code or phone, no request is made and only the error layout shows.
        if (PassportSdkUtils.isEmpty(areaCode) || PassportSdkUtils.isEmpty(phoneNumber)) {
            showErrorLayout();
        } else {
            if (!isAdded()) return;
            host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
            // Response for the normal path: fields change only when the code is A00000; other
            // codes leave the layouts as they are, but the loading bar is still dismissed.
            HttpCallback<JSONObject> smsInfoCallback = new HttpCallback<JSONObject>() {

                @Override
                public void onSuccess(JSONObject result) {
                    if (!isAdded()) {
                        return;
                    }
                    if (result != null && "A00000".equals(result.optString("code"))) {
                        JSONObject data = null;
                        // If data is missing, getJSONObject throws; the error is logged and data
                        // stays null, so the three fields keep their earlier values for the check
                        // below.
                        try {
                            data = result.getJSONObject("data");
                        } catch (JSONException e) {
                            DebugLogger.logFormatted("PhoneVerifyUpSMSUI", "getJSONObject:%s", e.getMessage());
                        }
                        if (data != null) {
                            serviceNum = data.optString("serviceNum");
                            smsContent = data.optString("content");
                            upToken = data.optString("upToken");
                        }
                        if (PassportSdkUtils.isEmpty(serviceNum) || PassportSdkUtils.isEmpty(smsContent) || PassportSdkUtils.isEmpty(upToken)) {
                            showErrorLayout();
                        } else {
                            showSmsInfo();
                        }
                    }
                    host.dismissLoadingBar();
                }

                @Override
                public void onFailure(Object error) {
                    if (!isAdded()) {
                        return;
                    }
                    showErrorLayout();
                    host.dismissLoadingBar();
                }
            };
            // Response for the inspect path; the three SMS fields are read from the ServerConfig
            // getters named below.
            HttpCallback<ServerConfig> callback = new HttpCallback<ServerConfig>() {

                @Override
                public void onSuccess(ServerConfig result) {
                    handleVerifyResult(result);
                }

                @Override
                public void onFailure(Object error) {
                    if (!isAdded()) {
                        return;
                    }
                    showErrorLayout();
                    host.dismissLoadingBar();
                }

                public void handleVerifyResult(ServerConfig info) {

                    if (isAdded()) {
                        serviceNum = info.getPackageName();
                        smsContent = info.getClientName();
                        upToken = info.getRedirectUrl();

                        if (PassportSdkUtils.isEmpty(serviceNum) || PassportSdkUtils.isEmpty(smsContent) || PassportSdkUtils.isEmpty(upToken)) {
                            showErrorLayout();
                            host.dismissLoadingBar();
                        } else {
                            showSmsInfo();
                            host.dismissLoadingBar();
                        }
                    }
                }
            };
            // inspectFlag picks the endpoint and lowers the poll limit.
            if (inspectFlag) {
                maxCheckCount = 5;
                PassportFacade.requestUpSmsInfo(phoneNumber, areaCode, callback);
            } else {
                PassportFacade.requestVerifyCode(getBusinessType(), phoneNumber, areaCode, smsInfoCallback);
            }
        }
    }

    /**
     * Created here, on the main thread, so the handler delivers polling results to the main
     * thread. The Timer lives until onDestroy or the next view creation cancels it.
     */
    private void initHandlers() {
        checkHandler = new SmsCheckHandler(this);
        // A cancelled Timer takes no new tasks, so a new one is built; clearing checkingActive
        // lets startCountdown begin a fresh round.
        if (timer != null) {
            timer.cancel();
            synchronized (PhoneVerifyUpSmsFragment.this) {
                checkingActive = false;
            }
        }
        timer = new Timer();

        initDialogs();
    }

    private void initDialogs() {
        // Progress dialog shown while a follow-up request runs.
        checkingDialog = new LoadingProgressDialog(host);
        checkingDialog.getWindow().setGravity(Gravity.CENTER);
        checkingDialog.setProgressStyle(android.R.attr.progressBarStyleSmall);
        checkingDialog.setLoadingStyle(true);
        checkingDialog.setMessage(getString(R.string.psdk_sms_checking_message));
        checkingDialog.setIndeterminate(true);
        checkingDialog.setCancelable(false);
        checkingDialog.setCanceledOnTouchOutside(false);
        // Returning true consumes every key, back included, so with setCancelable(false) only code
        // can close this dialog.
        checkingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        checkingDialog.setLoadingText(getString(R.string.psdk_sms_checking_message));

        // Shown while polling; the 30 set here sits beside a polling window of six 5-second ticks.
        countdownDialog = new CountdownDialog(host);
        countdownDialog.setDuration(30);
        countdownDialog.setMessage(getString(R.string.psdk_sms_checking_message_countdown));
    }

    private String formatPhone() {
        return DisplayFormatter.formatPhone(areaCode, phoneNumber);
    }

    /**
     * Swaps in the main layout and fills the three texts; Html.fromHtml renders any markup in the
     * format resources.
     */
    final void showSmsInfo() {
        mainLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        String phone = formatPhone();
        String bindNum = String.format(getString(R.string.psdk_sms_bind_phone_number), phone);
        String smsContentT = String.format(getString(R.string.psdk_sms_bind_phone_number2), smsContent);
        String serviceNumT = String.format(getString(R.string.psdk_sms_bind_phone_number3), serviceNum);
        bindPhoneText.setText(Html.fromHtml(bindNum));
        smsContentText.setText(Html.fromHtml(smsContentT));
        serviceNumText.setText(Html.fromHtml(serviceNumT));
    }

    final void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
    }

    /**
     * Inspect mode checks once; otherwise polling starts unless a round is running. With
     * maxCheckCount 6, ticks at 0, 5, 10, 15, 20 and 25 s poll, and the tick at 30 s sees
     * checkCount 7 > 6 and sends the failure message.
     */
    private void startCountdown() {
        if (inspectFlag) {
            requestCheckStatus();
        } else if (!checkingActive) {
            countdownDialog.show();
            checkCount = 0;
            // A fresh TimerTask must exist before schedule, because java.util.Timer refuses a task
            // that is cancelled or already scheduled.
            startPolling();
            checkingActive = true;
            timer.schedule(timerTask, 0, 5000);
        }
    }

    /**
     * Sends the RSA-encrypted phone; success and failure both go on to handleNextStep, and only a
     * cancel stops with a network toast.
     */
    private void requestCheckStatus() {
        if (!isAdded()) {
            return;
        }
        host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        PassportFacade.checkLoginState(PassportRsaEncryptor.encryptWithPublicKey(phoneNumber), new PassportResultListener() {

            @Override
            public void onSuccess() {
                handleNextStep();
            }

            @Override
            public void onFailure(String name, String reason) {
                handleNextStep();
            }

            @Override
            public void onCancel() {
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                host.dismissLoadingBar();
            }
        });
    }

    /**
     * Follow-up for action code 3; the result goes to smsCallback.
     */
    private void checkBindStatus() {
        if (checkingDialog != null) {
            checkingDialog.show();
        }
        LoginFlowManager.getInstance().requestAuthByAccount(areaCode, phoneNumber, verifyCode, smsCallback);
    }

    /**
     * Follow-up for action code 9: logs in with the polled code and then runs checkPhoneStatus;
     * failure and cancel come from BaseSmsCallback.
     */
    private void verifyUpStatus() {
        if (checkingDialog != null) {
            checkingDialog.show();
        }

        LoginFlowManager.getInstance().loginByPhone(areaCode, verifyCode, phoneNumber, getBusinessType(),
                new BaseSmsCallback() {

                    @Override
                    public void onSuccess() {
                        checkPhoneStatus();
                    }
                });
    }

    /**
     * Shared result listener for submitToken and checkBindStatus; the success pingback is sent
     * before the isAdded check, so it is recorded even after detach.
     */
    PassportResultListener smsCallback = new PassportResultListener() {

        @Override
        public void onSuccess() {
            if (actionVcode == 10) {
                LoginPingback.sendPagePingback("al_hriskupsms_lgnok");
            } else if (actionVcode == 4) {
                LoginPingback.sendPagePingback("mbaupsmslgnok");
            } else if (actionVcode == 3) {
                LoginPingback.sendPagePingback("psprt_xsbupsmsok");
            }
            if (!isAdded()) return;
            if (checkingDialog != null) {
                checkingDialog.dismiss();
            }
            host.finish();
        }

        @Override
        public void onFailure(String code, String reason) {
            if (!isAdded()) return;
            // P00183 shows only the server's reason, while other codes get a pingback and the
            // retry dialog of onVerifyFailed.
            if ("P00183".equals(code)) {
                if (checkingDialog != null) {
                    checkingDialog.dismiss();
                }
                DialogHelper.showAlert(host, reason, null);
            } else {
                LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
                onVerifyFailed(code);
            }
        }

        @Override
        public void onCancel() {

            if (!isAdded()) return;
            if (checkingDialog != null) {
                checkingDialog.dismiss();
            }
            sendButton.setSelected(false);
            checkButton.setSelected(false);
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            showErrorLayout();
        }
    };

    /**
     * Closes both dialogs if they were created.
     */
    private void dismissDialogs() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        if (checkingDialog != null) {
            checkingDialog.dismiss();
        }
    }

    /**
     * Runs on the Timer thread with the business type as text, the encrypted phone, "1" and
     * upToken; a failure is only logged, and the next tick polls again.
     */
    private void pollSmsStatus() {
        PassportFacade.fetchAuthCode(getBusinessType() + "", PassportRsaEncryptor.encryptWithPublicKey(phoneNumber), areaCode,
                "1", upToken, new HttpCallback<String>() {

                    @Override
                    public void onSuccess(String code) {
                        handleSmsResponse(code);
                    }

                    @Override
                    public void onFailure(Object error) {
                        DebugLogger.log("PhoneVerifyUpSMSUI", "check message fail");
                    }

                    public void handleSmsResponse(String code) {
                        // The lock and flag drop any response that arrives after a timeout, after
                        // onDestroy, or after an earlier success, so one round reports only once.
                        synchronized (PhoneVerifyUpSmsFragment.this) {
                            if (checkingActive) {
                                verifyCode = code;
                                Message msg = new Message();
                                msg.what = SmsCheckHandler.MSG_CHECK_SUCCESS;
                                checkHandler.sendMessage(msg);

                                // Cancelling the task stops further ticks, while the Timer stays
                                // usable for a later round.
                                timerTask.cancel();
                                timerTask = null;
                                checkingActive = false;
                                DebugLogger.log("PhoneVerifyUpSMSUI", "check message success");
                            }
                        }
                    }
                }
        );
    }

    /**
     * Inspect-mode routing by action code; only 8, 11, and 7 or 2 without fromSecondInspect
     * dismiss the loading bar here, and codes not listed do nothing.
     */
    private void handleNextStep() {
        switch (actionVcode) {
            case 8:
            case 11:
                host.dismissLoadingBar();
                goToModifyPwd();
                break;
            case 6:
                // Hands on to the email verification flow with the hidden phone number and email
                // this screen was given.
                PassportFlowUtil.verifyPhoneNumberWithEmail(host, hiddenPhoneNum, actionVcode, phoneNumber, areaCode, email, false, getStatisticsPage());
                break;
            case 7:
            case 2:
                if (fromSecondInspect) {
                    PassportFlowUtil.verifyPhoneNumber(host, hiddenPhoneNum, phoneNumber, areaCode, actionVcode, false, getStatisticsPage());
                } else {
                    host.dismissLoadingBar();
                    if (actionVcode == 7) {
                        goToChangePhone();
                    } else if (actionVcode == 2) {
                        goToBindPhone();
                    }
                }
                break;
            case 15:
            case 17:
            case 16:
                goToSecondInspect(actionVcode);
                break;
        }
    }

    /**
     * Maps actionVcode to the business type sent with SMS requests.
     */
    private int getBusinessType() {
        return VerifyTypeMapper.mapActionType(actionVcode);
    }

    /**
     * Bind-phone page always gets action code 2 and the inspect flag.
     */
    private void goToBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putInt("page_action_vcode", 2);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        host.switchPage(PhoneAccountActivity.UiId.BIND_PHONE_NUMBER.ordinal(), bundle);
    }

    /**
     * Change-phone page always gets action code 7 and the inspect flag.
     */
    private void goToChangePhone() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", 7);
        host.switchPageWithData(PhoneAccountActivity.UiId.CHANGE_PHONE.ordinal(), bundle);
    }

    /**
     * Passes the phone and area code on with the current action code so the password page can
     * reuse them.
     */
    private void goToModifyPwd() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putInt("page_action_vcode", actionVcode);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        host.switchPageWithOption(PhoneAccountActivity.UiId.MODIFY_PWD_APPLY.ordinal(), true, bundle);
    }

    /**
     * Called on the main thread by SmsCheckHandler after a successful poll; action code 9 logs in,
     * 3 checks binding, and all others request verification.
     */
    public void onVerifySuccess() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
        }
        if (actionVcode == 9) {
            verifyUpStatus();
        } else if (actionVcode == 3) {
            checkBindStatus();
        } else {
            showCheckingAndRequest();
        }
    }

    /**
     * Shared failure path for polling, requests and callbacks; reason is null when polling timed
     * out.
     */
    public void onVerifyFailed(final String reason) {
        dismissDialogs();
        String message;
        // Codes P00182 and P00180 carry text after '#': "P00182#msg" gives "msg", and with no '#'
        // indexOf is -1, so substring(0) keeps the whole string.
        if (!TextUtils.isEmpty(reason) && (reason.startsWith("P00182") || reason.startsWith("P00180"))) {
            message = reason.substring(reason.indexOf("#") + 1);
            DialogHelper.showAlert(host, message, null);
        } else {
            message = getString(R.string.psdk_sms_check_fail_tips);
            String mText = getString(R.string.psdk_btn_OK);
            // Confirming resets both buttons and reloads the SMS info, so a fresh upToken is
            // fetched before the next try.
            DialogHelper.showAlertWithButton(host, message, mText, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    sendButton.setSelected(false);
                    checkButton.setSelected(false);
                    if (reason != null)
                        LoginPingback.sendPsprtPingback(getStatisticsPage(), reason, "1/1");
                    loadPhoneInfo();
                }
            });
        }
    }

    /**
     * Only builds the task; startCountdown schedules it. checkCount is raised on the Timer thread
     * each tick.
     */
    public void startPolling() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkCount++;
                if (checkCount > maxCheckCount) {
                    synchronized (PhoneVerifyUpSmsFragment.this) {
                        if (checkingActive) {
                            Message msg = new Message();
                            msg.what = SmsCheckHandler.MSG_CHECK_FAIL;
                            checkHandler.sendMessage(msg);

                            // Cancelling from inside run stops the repeats; clearing the flag
                            // under the lock drops any late poll result.
                            this.cancel();
                            checkingActive = false;
                            DebugLogger.log("PhoneVerifyUpSMSUI", "check message finish");
                        }
                    }
                } else {
                    DebugLogger.log("PhoneVerifyUpSMSUI", "check message");
                    pollSmsStatus();
                }
            }
        };
    }

    /**
     * Stops the Timer, drops queued results and closes dialogs so no callback or dialog outlives
     * the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Cleared under the lock so network responses still in flight are ignored by
        // handleSmsResponse.
        synchronized (PhoneVerifyUpSmsFragment.this) {
            checkingActive = false;
        }
        if (checkHandler != null) {
            // A null token removes every pending message and callback.
            checkHandler.removeCallbacksAndMessages(null);
        }

        if (countdownDialog != null && countdownDialog.isShowing()) {
            countdownDialog.dismiss();
        }

        if (checkingDialog != null && checkingDialog.isShowing()) {
            checkingDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so each launch of the SMS app starts checking only once on
        // return.
        if (smsSent) {
            smsSent = false;
            startCountdown();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("areaCode", areaCode);
        outState.putString("phoneNumber", phoneNumber);
        outState.putBoolean("KEY_INSPECT_FLAG", inspectFlag);
        outState.putInt("page_action_vcode", actionVcode);
        outState.putString("email", email);
        outState.putBoolean("from_second_inspect", fromSecondInspect);
        outState.putString("psdk_hidden_phoneNum", hiddenPhoneNum);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_sms_send_message;
    }

    @Override
    protected String attachHost() {
        return "PhoneVerifyUpSMSUI";
    }

    /**
     * Statistics page name by action code; for code 9 it also depends on two login-session flags,
     * checked in order.
     */
    @Override
    protected String getStatisticsPage() {
        if (actionVcode == 10) {
            return "al_hriskupsms";
        } else if (actionVcode == 4) {
            return "sl_upsms";
        } else if (actionVcode == 9) {
            if (LoginSession.getInstance().isPrivacyChecked()) return "ol_verification_upsms";
            else if (LoginSession.getInstance().isSmsLoginAllowed()) return "al_verification_upsms";
            else return "verification_upsms";
        } else if (actionVcode == 3) {
            return "psprt_xsbupsms";
        } else {
            return "upsms";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the error layout hides it and retries loading.
        if (id == R.id.sms_error_layout) {
            errorLayout.setVisibility(View.GONE);
            loadPhoneInfo();
        } else if (id == R.id.sms_bind_phone_send) {
            // The selected state guards against repeat taps; the timeout, cancel and retry-dialog
            // paths clear it.
            if (sendButton.isSelected()) {
                return;
            }
            sendButton.setSelected(true);

            Uri uri = Uri.parse("smsto:" + serviceNum);
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, uri);
            smsIntent.putExtra("sms_body", smsContent);

            // With no app to handle smsto, nothing launches and smsSent stays false, though the
            // button stays selected; smsSent is set even when startActivity throws.
            if (smsIntent.resolveActivity(host.getPackageManager()) != null) {
                try {
                    startActivity(smsIntent);
                } catch (Exception e) {
                    DebugLogger.logFormatted("PhoneVerifyUpSMSUI", "startActivity:%s", e.getMessage());
                }
                smsSent = true;
            }
            LoginPingback.sendSeatPingback("send_immediat", getStatisticsPage());
        } else if (id == R.id.sms_bind_phone_check) {
            if (checkButton.isSelected()) {
                return;
            }
            String tip = getString(R.string.psdk_sms_confirm_tips);
            String btnNp = getString(R.string.psdk_btn_cancel);
            String btnPo = getString(R.string.psdk_btn_OK);
            // Only the confirm button selects the check button and starts checking; cancel just
            // logs a pingback.
            DialogHelper.showConfirmDialog(host, tip, btnNp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("sxdx_fbjts_qx", "sxdx_fbjts");
                }
            }, btnPo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkButton.setSelected(true);
                    startCountdown();
                    LoginPingback.sendSeatPingback("sxdx_fbjts_qr", "sxdx_fbjts");
                }
            });
            // Logged when the dialog is shown, whatever the user picks.
            LoginPingback.sendSeatPingback("send_already", getStatisticsPage());
        } else if (id == R.id.sms_end_tip) {
            showProblemDialog();
        }
    }


    /**
     * Views and listeners are bound before loadPhoneInfo because it may call showErrorLayout at
     * once; handlers and dialogs come after.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainLayout = (RelativeLayout) view.findViewById(R.id.sms_main_layout);
        errorLayout = (RelativeLayout) view.findViewById(R.id.sms_error_layout);
        bindPhoneText = (TextView) view.findViewById(R.id.sms_bind_phone_number);
        smsContentText = (TextView) view.findViewById(R.id.sms_bind_phone_number2);
        serviceNumText = (TextView) view.findViewById(R.id.sms_bind_phone_number3);
        sendButton = (TextView) view.findViewById(R.id.sms_bind_phone_send);
        checkButton = (TextView) view.findViewById(R.id.sms_bind_phone_check);
        endTipView = (TextView) view.findViewById(R.id.sms_end_tip);
        errorLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        endTipView.setOnClickListener(this);
        // A fresh start reads the host's data; a restore reads the saved state, which alone also
        // brings back hiddenPhoneNum.
        if (savedInstanceState == null) {
            readArguments();
        } else {
            areaCode = savedInstanceState.getString("areaCode", "");
            phoneNumber = savedInstanceState.getString("phoneNumber", "");
            inspectFlag = savedInstanceState.getBoolean("KEY_INSPECT_FLAG", false);
            actionVcode = savedInstanceState.getInt("page_action_vcode");
            email = savedInstanceState.getString("email");
            fromSecondInspect = savedInstanceState.getBoolean("from_second_inspect");
            hiddenPhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
        }
        loadPhoneInfo();
        initHandlers();
        onUiCreated();
    }

    /**
     * Delivers poll outcomes on the thread it was built on; the weak reference lets queued
     * messages not keep a destroyed fragment alive.
     */
    static class SmsCheckHandler extends Handler {

        private static final int MSG_CHECK_SUCCESS = -1;

        private static final int MSG_CHECK_FAIL = 1;

        private WeakReference<PhoneVerifyUpSmsFragment> fragmentRef;

        public SmsCheckHandler(PhoneVerifyUpSmsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhoneVerifyUpSmsFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Every what except MSG_CHECK_SUCCESS counts as failure and passes a null reason,
            // which shows the generic retry dialog.
            if (msg.what != MSG_CHECK_SUCCESS) {
                fragment.onVerifyFailed(null);
            } else {
                fragment.onVerifySuccess();
            }
        }
    }

    /**
     * Inner base listener that supplies failure and cancel handling for requests; subclasses give
     * only onSuccess.
     */
    abstract class BaseSmsCallback implements PassportResultListener {

        /**
         * Sends a pingback with the code and then shows the failure dialog, unless the fragment is
         * detached.
         */
        @Override
        public void onFailure(String code, String reason) {
            if (!isAdded()) return;
            LoginPingback.sendPsprtPingback(getStatisticsPage(), code);
            onVerifyFailed(code);
        }

        @Override
        public void onCancel() {
            // Resets the buttons and shows the error layout like a timeout, unless the fragment is
            // detached.
            if (!isAdded()) return;
            if (checkingDialog != null) {
                checkingDialog.dismiss();
            }
            sendButton.setSelected(false);
            checkButton.setSelected(false);
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            showErrorLayout();
        }
    }

}
