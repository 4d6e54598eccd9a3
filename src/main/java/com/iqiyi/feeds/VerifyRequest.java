/*
 * Runs the phone and token verification steps of the login pages through LoginFlowManager and the
 * passport facade. Routing starts from the VerifyPhoneResult stored in LoginSession:
 * routeByVerifyResult reads accountState and phoneState and picks bind, login, unbind or a choice
 * dialog. Most of those paths end in jumpAfterLogin or in finishing the activity. Token and phone
 * checks report instead to a RequestCallback through notifySuccess and notifyFailure, which skip a
 * null callback. Public wrappers at the end give the verify pages other names for the same steps,
 * and reset clears the tokens and session shared with LoginFlowManager.
 */
package com.iqiyi.feeds;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.VerifyPhoneResult;

import org.velreren.android.video.ui.account.R;

/**
 * Represents requests and related operations for
 * token and phone verification.
 */
public class VerifyRequest {

    /**
     * @param activity the PSDK {@link AccountBaseActivity} instance
     */
    private void bindPhoneAndVerify(final AccountBaseActivity activity, boolean isUseVerifyCode, String phoneNum, String areaCode,
                                    String pwd, String rToken) {

        // Reached when accountState is 0 and phoneState is 1. routeByVerifyResult passes
        // isUseVerifyCode as true and puts the auth code in pwd. On success, dialogs close and the
        // flow continues through jumpAfterLogin.
        activity.showLoginLoadingBar(null);

        LoginFlowManager.getInstance().bindPhoneByCodeWithPwd(isUseVerifyCode, pwd, phoneNum, areaCode, rToken, "",
                new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        activity.dismissLoadingBar();
                        activity.finishShowingDialog();
                        PassportPageUtils.hideSoftInput(activity);
                        PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_phone_my_account_bind_success);
                        jumpAfterLogin(activity);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        activity.dismissLoadingBar();
                        // Each failure is reported as a pingback with an empty source and the
                        // error code before any dialog is shown.
                        LoginPingback.sendPsprtPingback(getEmptySource(), new String[]{code});
                        PassportPageUtils.hideSoftInput(activity);
                        activity.finishShowingDialog();
                        // P00183 shows a notice that finishes the activity when it is dismissed.
                        // Any other code shows an error dialog that leaves the activity open.
                        if ("P00183".equals(code)) {
                            DialogHelper.showNoticeDialog(activity, msg, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    activity.finish();
                                }
                            });
                        } else {
                            DialogHelper.showErrorDialog((Activity) activity, msg, (DialogInterface.OnDismissListener) null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        activity.dismissLoadingBar();
                        PassportPageUtils.hideSoftInput(activity);
                        // A cancel is logged as a timeout block pingback and shows only a network
                        // toast, so the user stays on the page.
                        LoginPingback.sendBlockPingback("psprt_timeout", getEmptySource());
                        PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_net_err);
                    }
                }
        );
    }

    /**
     * Binds the phone number and finishes the activity on success.
     *
     * @param activity the host activity instance
     * @param phoneNumber input user phone number
     * @param areaCode the country code
     * @param authCode the returned authCode by user
     * @param VToken the returned User action token
     */
    private void bindPhoneNumber(final AccountBaseActivity activity, String phoneNumber, String areaCode,
                                 String authCode, String VToken) {
        // Reached when both states are 1, and also from the first button of the choice dialog.
        // Success and failure both end by finishing the activity, the failure only after its error
        // dialog is dismissed. A cancel keeps the activity open.
        activity.showLoginLoadingBar(null);

        LoginFlowManager.getInstance().bindPhoneNumber(phoneNumber, areaCode, authCode, VToken, new PassportResultListener() {
            @Override
            public void onSuccess() {
                PassportPageUtils.hideSoftInput(activity);
                activity.dismissLoadingBar();
                activity.finishShowingDialog();
                PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_phone_my_account_bind_success);
                activity.finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                PassportPageUtils.hideSoftInput(activity);
                activity.dismissLoadingBar();
                activity.finishShowingDialog();
                DialogHelper.showErrorDialog(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onCancel() {
                PassportPageUtils.hideSoftInput(activity);
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_net_err);
            }
        });
    }

    /**
     * Jumps to the next page, or finishes the activity.
     *
     * @param activity the host activity instance
     */
    private void jumpAfterLogin(AccountBaseActivity activity) {
        // Packed action 2 jumps to page 6006 with both flags false, whatever the retry count.
        // Otherwise a non-zero retry count finishes the activity, and a count of 0 jumps to 6007
        // with both flags true.
        PassportPageUtils.hideSoftInput(activity);
        int callBackUIId;
        boolean alertTips;
        if (LoginSession.getInstance().getPackedAction() == 2) {
            callBackUIId = 6006;
            alertTips = false;
        } else {
            if (LoginSession.getInstance().getRetryCount() != 0) {
                activity.finish();
                return;
            }
            callBackUIId = 6007;
            alertTips = true;
        }
        activity.jumpToPageId(callBackUIId, alertTips, alertTips, null);
    }

    /**
     * Verifies the token for the given action type.
     *
     * @param token the action related token
     * @param type  action type identifier
     * @param callback action execution callback
     */
    private void checkVerifyCode(String token, int type, final RequestCallback callback) {

        // Success passes an empty string as the token. Failure passes the server code and message.
        // A cancel is reported as a failure with two empty strings.
        LoginFlowManager.getInstance().refreshAuthToken(token, type, new PassportResultListener() {
            @Override
            public void onSuccess() {
                notifySuccess("", callback);
            }

            @Override
            public void onFailure(String code, String msg) {
                notifyFailure(code, msg, callback);
            }

            @Override
            public void onCancel() {
                notifyFailure("", "", callback);
            }
        });
    }

    /**
     * Callback to indicate the result of request operation.
     * @param code the response code
     * @param msg the error message if has
     * @param callback the callback response generated request
     */
    private void notifyFailure(String code, String msg, RequestCallback callback) {
        // A null callback is skipped, so callers may pass one freely.
        if (callback != null) callback.onFailure(code, msg);
    }

    /**
     * Callback to indicate successful response for request execution.
     * @param token action token
     * @param callback the callback instance created for this request
     */
    private void notifySuccess(String token, RequestCallback callback) {
        if (callback != null) callback.onSuccess(token);
    }

    /**
     * Whether the login comes from source 208 or 218.
     * @return status of represented phone is special carrier
     */
    private boolean isSpecialCarrier() {
        // The constant is the receiver of equals, so a null login source gives false.
        String upcomingPage = LoginSession.getInstance().getLoginFrom();
        return "208".equals(upcomingPage) || "218".equals(upcomingPage);
    }

    /**
     * @return empty source for pingbacks.
     */
    private  String getEmptySource() {
        return "";
    }

    /**
     * @param activity the host activity instance
     * @param phoneNumber input user phone number
     * @param areaCode the country code
     * @param authCode action token
     * @param VToken the returned User action token
     */
    private void showVerifyChoiceDialog(final AccountBaseActivity activity, final String phoneNumber, final String areaCode,
                                        final String authCode, final String VToken) {
        // Reached when accountState is 1 and phoneState is 0. The open loading bar and dialog are
        // closed first. The user then gets four choices: bind, log in with this phone, unbind and
        // confirm, or cancel. isSpecialCarrier is passed along with the third button.
        activity.dismissLoadingBar();
        activity.finishShowingDialog();

        // Both numbers are read from the stored VerifyPhoneResult, which must be set before this
        // runs.
        final String starPhone = LoginSession.getInstance().getVerifyPhoneResult().starPhone;
        final String realPhone = LoginSession.getInstance().getVerifyPhoneResult().realPhone;
        DialogHelper.showChoiceDialog(activity, String.format(activity.getString(R.string.psdk_verification_phone_choice_text),realPhone),
                (String.format(activity.getString(R.string.psdk_verification_phone_choice_btn1),starPhone,realPhone)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
                        bindPhoneNumber(activity, phoneNumber, areaCode, authCode, VToken);
                    }
                },
                (String.format(activity.getString(R.string.psdk_verification_phone_choice_btn2), realPhone)),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // loginWithPhone shows its own loading bar before its request.
                        loginWithPhone(activity, phoneNumber, areaCode, authCode, VToken);
                    }
                },
                activity.getString(R.string.psdk_verification_phone_choice_btn3),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
                        showBindPhoneConfirm(activity, phoneNumber, areaCode, authCode, VToken);
                    }
                },
                isSpecialCarrier(),
                activity.getString(R.string.psdk_btn_cancel),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel closes the activity without sending any request.
                        activity.finish();
                    }
                });

    }

    /**
     * @param activity the host activity instance
     * @param phoneNumber input user phone number
     * @param areaCode the country code
     * @param authCode the returned authCode by user
     * @param VToken the returned User action token
     */
    private void showBindPhoneConfirm(final AccountBaseActivity activity, final String phoneNumber, final String areaCode,
                                      final String authCode, String VToken) {
        // Unbinds the phone first. Only after the unbind succeeds is the user asked to confirm.
        // Confirming clears the privacy flag and shows a completion dialog whose dismissal runs
        // jumpAfterLogin. The cancel button of that dialog gets a null listener.
        activity.showLoginLoadingBar(null);

        // Read before the request, so the confirm text uses the starred number stored at call
        // time.
        final String starPhone = LoginSession.getInstance().getVerifyPhoneResult().starPhone;
        LoginFlowManager.getInstance().unbindPhoneNumber(phoneNumber, areaCode, authCode, VToken, new PassportResultListener() {
            @Override
            public void onSuccess() {
                PassportPageUtils.hideSoftInput(activity);
                activity.dismissLoadingBar();
                DialogHelper.showConfirmDialog(activity,
                        String.format(activity.getString(R.string.psdk_verification_phone_choice_confirm),starPhone),
                        activity.getString(R.string.psdk_btn_cancel), null,
                        activity.getString(R.string.psdk_btn_OK), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LoginSession.getInstance().setPrivacyChecked(false);
                                DialogHelper.showCompleteDialog(activity,
                                        activity.getString(R.string.psdk_verification_phone_comple_text1),
                                        new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                jumpAfterLogin(activity);
                                            }
                                        });
                            }
                        });
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure and cancel both reset the privacy flag, as the confirm button does.
                LoginSession.getInstance().setPrivacyChecked(false);
                activity.dismissLoadingBar();
                DialogHelper.showErrorDialog(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onCancel() {
                LoginSession.getInstance().setPrivacyChecked(false);
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_net_err);
            }
        });
    }

    /**
     * @param activity the host activity instance
     * @param phoneNumber input user phone number
     * @param areaCode the country code
     * @param authCode the returned authCode by user
     * @param VToken the returned User action token
     */
    private void loginWithPhone(final AccountBaseActivity activity, final String phoneNumber, final String areaCode,
                                final String authCode, String VToken) {
        // Rebinds the phone number to this login. Success toasts and finishes the activity, a
        // failure finishes it after its error dialog, and a cancel keeps it open.
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));

        LoginFlowManager.getInstance().rebindPhoneNumber(phoneNumber, areaCode, authCode, VToken, new PassportResultListener() {
            @Override
            public void onSuccess() {
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_login_success);
                activity.finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                activity.dismissLoadingBar();
                DialogHelper.showErrorDialog(activity, msg, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        activity.finish();
                    }
                });
            }

            @Override
            public void onCancel() {
                activity.dismissLoadingBar();
                PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_net_err);
            }
        });
    }

    /**
     * @param activity the host activity instance
     * @param phoneNumber input user phone number
     * @param areaCode the country code
     * @param authCode the returned authCode by user
     * @param V_Token the returned User action token
     */
    private void completePhoneVerification(final AccountBaseActivity activity, String phoneNumber, String areaCode,
                                           String authCode, String V_Token) {
        // Reached when both states are 0. It logs in by phone code; on success the privacy flag is
        // cleared and a completion dialog is shown, whose dismissal continues through
        // jumpAfterLogin.
        activity.showLoginLoadingBar(null);

        LoginFlowManager.getInstance().loginByPhoneCode(phoneNumber, areaCode, authCode,
                V_Token, new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        PassportPageUtils.hideSoftInput(activity);
                        activity.dismissLoadingBar();
                        LoginSession.getInstance().setPrivacyChecked(false);
                        activity.finishShowingDialog();
                        DialogHelper.showCompleteDialog(activity,
                                activity.getString(R.string.psdk_verification_phone_comple_text1),
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        jumpAfterLogin(activity);
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        activity.dismissLoadingBar();
                        PassportPageUtils.hideSoftInput(activity);
                        activity.finishShowingDialog();
                        DialogHelper.showErrorDialog(activity, msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                activity.finish();
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        activity.dismissLoadingBar();
                        PassportPageUtils.hideSoftInput(activity);
                        PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_net_err);
                    }
                });
    }

    /**
     * Perform request to verify target phone and account status.
     *
     * @param areaCode the country code
     * @param callback action execution callback
     */
    private void verifyPhoneNumber(String phoneNumber, String password, String areaCode,
                                   final RequestCallback callback) {
        // A missing refresh token is sent as an empty string. Callers fill in only some fields:
        // checkPhoneNumber sends an empty password and area code, and checkPhoneWithPassword sends
        // an empty phone number.
        String refreshToken = LoginFlowManager.getInstance().getRefreshToken();
        if (PassportSdkUtils.isEmpty(refreshToken)) refreshToken = "";
        LoginFlowManager.getInstance().verifyPhoneBinding(refreshToken, phoneNumber, areaCode, password,
                new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        notifySuccess("", callback);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        notifyFailure(code, msg, callback);
                    }

                    @Override
                    public void onCancel() {
                        notifyFailure("", "", callback);
                    }
                });
    }

    /**
     * <p>根据验证结果跳转到对应页面</p>
     */
    private void routeByVerifyResult(AccountBaseActivity activity, String phoneNumber, String areaCode, String authCode) {
        // The four combinations of accountState and phoneState, each 0 or 1, pick the next step.
        // For example, accountState 1 with phoneState 0 opens the choice dialog. Any other pair
        // does nothing. The stored result must be non-null, because its fields are read directly.
        final VerifyPhoneResult verifyResult = LoginSession.getInstance().getVerifyPhoneResult();
        // The current refresh token is forwarded to the chosen step as its VToken.
        String VToken = LoginFlowManager.getInstance().getRefreshToken();
        if (verifyResult.accountState == 0 && verifyResult.phoneState == 1) {
            bindPhoneAndVerify(activity, true, phoneNumber, areaCode, authCode, VToken);
        } else if (verifyResult.accountState == 0 && verifyResult.phoneState == 0) {
            completePhoneVerification(activity, phoneNumber, areaCode, authCode, VToken);
        } else if (verifyResult.accountState == 1 && verifyResult.phoneState == 0) {
            showVerifyChoiceDialog(activity, phoneNumber, areaCode, authCode, VToken);
        } else if (verifyResult.accountState == 1 && verifyResult.phoneState == 1) {
            bindPhoneNumber(activity, phoneNumber, areaCode, authCode, VToken);
        }
    }


    /**
     * Request validation for target action.
     * @param actionType log-in validation action target
     * @param callback action&login request response
     */
    public void requestDeviceAuth(final AccountBaseActivity activity, String uId, final int actionType,
                      final HttpCallback<DeviceAuthResult> callback) {
        // The loading bar shown here is left for the caller's callback to dismiss.
        activity.showLoginLoadingBar(null);
        // The page's action type is translated by VerifyTypeMapper before the request; sendSmsCode
        // uses the same mapping.
        int deviceActionType = VerifyTypeMapper.mapActionType(actionType);
        PassportFacade.requestDeviceAuth(uId, deviceActionType, callback);
    }

    /**
     * Requests a token and verifies it for the target action.
     *
     * @param activity the PSDK {@link AccountBaseActivity} instance
     * @param actionType target action
     * @param callback the caller callback instance
     */
    public void verifyByMobileToken(final AccountBaseActivity activity, final int actionType, final RequestCallback callback) {
        // Asks the SDK for a token, using the stored SIM slot and auth code. A non-empty String
        // result is checked through checkVerifyCode, run via the UI handler. A result that is not
        // a String, or is null or empty, reports failure with empty strings, and so does any
        // onResult call.
        int simSlot = LoginSession.getInstance().getSimSlot();
        String loginCookie = LoginSession.getInstance().getAuthCode();
        PassportFacade.getNetworkModule().sdkLogin().requestToken(activity, simSlot, loginCookie,
                1, null, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        if (object instanceof String) {
                            final String authToken = (String)object;
                            if (!TextUtils.isEmpty(authToken)) {
                                PassportFacade.getUiHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        checkVerifyCode(authToken, actionType, callback);
                                    }
                                });
                                // Returning here after the post stops the failure notice below
                                // from also firing.
                                return;
                            }
                        }
                        notifyFailure("", "", callback);
                    }

                    @Override
                    public void onResult(Object result) {
                        notifyFailure("", "", callback);
                    }
                });
    }

    /**
     * Request verification for target phone.
     *
     * @param activity the PSDK {@link AccountBaseActivity} instance
     * @param phoneNumber input user phone number
     * @param areaCode the country code
     */
    public void verifyByPhone(final AccountBaseActivity activity, String phoneNumber, String areaCode) {
        // Phone flows pass an empty auth code, so the chosen step receives an empty string for it.
        routeByVerifyResult(activity, phoneNumber, areaCode, "");
    }

    /**
     * <p>根据验证结果跳转到对应页面</p>
     */
    public void verifyByAuthCode(final AccountBaseActivity activity, String authCode) {
        // Auth-code flows pass an empty phone number and area code instead.
        routeByVerifyResult(activity, "", "", authCode);
    }

    /**
     * Verify the phone number is binding or registered.
     *
     * @param callback action execution callback
     */
    public void checkPhoneNumber(final String phoneNumber, final RequestCallback callback) {
        // The request is posted rather than run inline, so the callback fires only after this
        // method has returned.
        PassportFacade.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                verifyPhoneNumber(phoneNumber, "", "", callback);
            }
        });
    }

    /**
     * @param areaCode the country code
     * @param callback action execution callback
     */
    public void checkPhoneWithPassword(final String areaCode, final String password, final RequestCallback callback) {
        PassportFacade.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                verifyPhoneNumber("", password, areaCode, callback);
            }
        });
    }

    /**
     * Clears the stored tokens and session.
     */
    public void reset() {
        // Clears every token held by LoginFlowManager and then the stored session.
        LoginFlowManager.getInstance().setRefreshToken(null);
        LoginFlowManager.getInstance().setToken(null);
        LoginFlowManager.getInstance().setSecret(null);
        LoginFlowManager.getInstance().setSessionId(null);
        LoginSession.getInstance().setSession(null);
    }

    /**
     * Shows the protocol text of the current carrier.
     *
     * @param activity the PSDK {@link AccountBaseActivity} instance
     * @param protocolTv the protocol text view
     */
    public void showCarrierProtocol(AccountBaseActivity activity, TextView protocolTv) {
        String needFormatText = null;
        int resId;
        // SIM slots 1, 2 and 3 each pick their own protocol string. Any other slot leaves the text
        // null, and the TextView is then left unchanged.
        switch (LoginSession.getInstance().getSimSlot()) {
            case 1:
                resId = R.string.psdk_protocol_witi_cmcc;
                needFormatText = activity.getString(resId);
                break;
            case 2:
                resId = R.string.psdk_protocol_witi_cucc;
                needFormatText = activity.getString(resId);
                break;
            case 3:
                resId = R.string.psdk_protocol_witi_ctcc;
                needFormatText = activity.getString(resId);
                break;
            default:
                break;
        }
        if (!TextUtils.isEmpty(needFormatText)) {
            PassportSdkUtils.setProtocolText(protocolTv, needFormatText);
        }
    }

    /**
     * Requests a mobile token and reports it to the callback.
     *
     * @param activity the PSDK {@link AccountBaseActivity} instance
     * @param callback action execution callback
     */
    public void fetchMobileToken(final AccountBaseActivity activity, final RequestCallback callback) {
        // Fails early, with no request sent, when mobile login is unavailable or when the verify
        // switch in LoginSpStore for the stored SIM slot is off. For example, slot 2 with
        // isCuccMobileVerify false reports failure with empty strings. Slots other than 1 to 3
        // skip the switch checks.
        if (!PassportPageUtils.isMobileLoginAvailable((Context) activity)) {
            notifyFailure("", "", callback);
            return;
        }
        int simSlot = LoginSession.getInstance().getSimSlot();
        if (simSlot == 1 && !LoginSpStore.isCmccMobileVerify()) {
            notifyFailure("", "", callback);
            return;
        }
        if (simSlot == 2 && !LoginSpStore.isCuccMobileVerify()) {
            notifyFailure("", "", callback);
            return;
        }
        if (simSlot == 3 && !LoginSpStore.isCtccMobileVerify()) {
            notifyFailure("", "", callback);
            return;
        }
        PassportApiProvider.getPassportApi().getMobileToken(activity, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // An empty token counts as a failure, so onSuccess is only ever given a non-empty
                // token.
                if (!TextUtils.isEmpty(token)) {
                    notifySuccess(token, callback);
                } else {
                    notifyFailure("", "", callback);
                }
            }

            @Override
            public void onResult(Object result) {
                notifyFailure("", "", callback);
            }
        });
    }

    // The verify pages call the steps above by these names.
    public void setProtocolText(AccountBaseActivity activity, TextView protocolTv) {
        showCarrierProtocol(activity, protocolTv);
    }

    public void bindProtocolText(AccountBaseActivity activity, TextView protocolTv) {
        showCarrierProtocol(activity, protocolTv);
    }

    public void clearLoginState() {
        reset();
    }

    public void fetchCarrierToken(AccountBaseActivity activity, int actionType, RequestCallback callback) {
        verifyByMobileToken(activity, actionType, callback);
    }

    public void startPhoneLoginCheck(AccountBaseActivity activity, RequestCallback callback) {
        fetchMobileToken(activity, callback);
    }

    public void verifyPhoneAsync(String phoneNumber, RequestCallback callback) {
        checkPhoneNumber(phoneNumber, callback);
    }

    /**
     * Unlike verifyPhoneAsync, this also sends the area code; the password stays empty.
     */
    public void verifyPhoneAsyncWithPrefix(final String areaCode, final String phoneNumber, final RequestCallback callback) {
        PassportFacade.getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                verifyPhoneNumber(phoneNumber, "", areaCode, callback);
            }
        });
    }

    public void verifyWithCode(AccountBaseActivity activity, String authCode) {
        verifyByAuthCode(activity, authCode);
    }

    /**
     * The order differs: areaCode comes first here but third in verifyByPhone, so the values are
     * swapped when passed on.
     */
    public void verifyWithToken(AccountBaseActivity activity, String areaCode, String phoneNumber) {
        verifyByPhone(activity, phoneNumber, areaCode);
    }

    /** Asks for the SMS code of a verify step; the answer's token, level and verify type reach the callback. */
    public void sendSmsCode(AccountBaseActivity activity, String phoneNumber, int actionType, final VerifyCallback<VerifyInfo> callback) {
        // Posts to the send_sms_code action. The phone number and the mapped request type follow
        // as name and value pairs. The callback must be non-null, because it is called without a
        // check.
        PassportRequests.post("verify/send_sms_code.action", new HttpCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                // A reply rejected by PassportRequests.isOk is reported with its code field;
                // optString gives an empty string when that field is absent.
                if (PassportRequests.isOk(json)) {
                    callback.onSuccess(new VerifyInfo(json));
                } else {
                    callback.onFailure(json.optString("code"));
                }
            }

            @Override
            public void onFailure(Object error) {
                // Request errors are passed on as the raw error object.
                callback.onFailure(error);
            }
        }, "cellphoneNumber", phoneNumber, "requestType", String.valueOf(VerifyTypeMapper.mapActionType(actionType)));
    }
}
