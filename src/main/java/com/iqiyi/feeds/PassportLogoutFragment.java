/*
 * Runs an account logout flow: it shows either a confirm prompt (when the host data sets
 * is_open_logout) or an appId/username form, sends the matching request, and turns each outcome
 * into one of several result views inflated from ViewStubs. The pageAction field records which of
 * the three requests (15, 16, 17) ran last, so a finished countdown, a returning verify page or
 * the fragment being shown again can replay it. When a request fails with "G00000",
 * submitCredentials loads a server config into the LoginFlowManager singleton and checkLoginState
 * routes by session level and auth type to an SMS send, a slide verify page, another verify page
 * or a result view. The LoginFlowManager token, refresh token and secret are cleared when the view
 * is created and are read by every later request.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * Listens for clicks from the form and result views, and is passed to ReceiveSmsHandler as its
 * countdown listener, so onCountdown and onCountdownFinished arrive here; host is the owning
 * activity used for dialogs, loading bars and page switches.
 */
public class PassportLogoutFragment extends BaseResnsFragment implements View.OnClickListener, ReceiveSmsHandler.CountdownListener {

    private ViewStub prepareTipsStub;
    private ViewStub inspectingStub;
    private ViewStub unfreezeSuccessStub;
    /**
     * Inflated at most once, because showStep only inflates while the stub still has a parent; the
     * inflated layout is then kept in tipsView and reused by steps 1 to 3.
     */
    private ViewStub tipsStub;
    private ViewStub queryStub;
    private View tipsView;

    /**
     * Null until showProgressView inflates the inspecting layout, which is why onCountdown checks
     * it before updating progress.
     */
    private ProgressBar progressBar;
    private ImageView usernameDeleteButton;
    private ImageView appIdDeleteButton;
    private EditText usernameEdit;
    private TextView unfreezeLogoutText;
    private TextView queryProcessText;
    private RecyclerView logoutRecyclerView;
    private EditText appIdEdit;

    /**
     * Holds 15, 16 or 17 once queryLogoutStatus, submitEmailCheck or submitSmsCheck has run,
     * otherwise 0; it feeds VerifyTypeMapper.mapActionType, runRequest, onCountdownFinished and
     * the page_action_vcode extra given to the verify pages.
     */
    private int pageAction;
    /**
     * Read from the host's Bundle under from_second_inspect_action and replayed by onHiddenChanged
     * when fromSecondInspect is true.
     */
    private int secondInspectAction;

    /**
     * phoneNumber and appId come from the two edit texts through refreshSubmitButtons; in
     * open-logout mode phoneNumber, areaCode and email come from UserStateUtils instead.
     */
    private String phoneNumber;
    private String areaCode;
    private String email;
    private String appId;

    private boolean isOpenLogout;
    private boolean fromSecondInspect;

    /**
     * Message 1 drives the countdown; it is sent after queryLogoutStatus succeeds and removed in
     * onDestroyView and onCountdownFinished.
     */
    private ReceiveSmsHandler handler = new ReceiveSmsHandler(this);

    /**
     * Result handler for the verify SMS sent by requestUnfreeze; every callback returns early once
     * the fragment is detached, because the request can finish after the user has left the page.
     */
    private InterflowListener smsCallback = new InterflowListener() {

        @Override
        public void onError(String code, String message) {
            if (!isAdded()) {
                return;
            }
            host.dismissLoadingBar();
            // Reports the failure code to statistics before the error dialog is shown with the
            // same code.
            LoginPingback.sendPsprtPingback(getStatisticsPage(), new String[]{code});
            DialogHelper.showErrorDialog(host, message, code, getStatisticsPage());
        }

        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_P00174", getStatisticsPage());
            // The first button only logs a pingback and lets the dialog close; the second sends
            // the user to the upstream-SMS verify page with the current pageAction.
            DialogHelper.showTwoButtonDialog(host, host.getString(R.string.psdk_sms_over_limit_tips), host.getString(R.string.psdk_btn_cancel),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoginPingback.sendSeatPingback("psprt_P00174_1/2", getStatisticsPage());
                        }
                    }, host.getString(R.string.psdk_sms_btn_use_up), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goToPhoneUpVerify();
                            LoginPingback.sendSeatPingback("psprt_P00174_2/2", getStatisticsPage());
                        }
                    });
        }

        @Override
        public void onCancel() {
            if (!isAdded()) {
                return;
            }
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onComplete() {
            if (!isAdded()) {
                return;
            }
            host.dismissLoadingBar();
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_phone_email_register_vcodesuccess);
            PassportPageUtils.hideSoftInput(host);
            // The keyboard is hidden before switching to the SMS code page, which receives
            // phoneNumber, areaCode and pageAction.
            goToPhoneSmsVerify();

        }
    };

    /**
     * Result handler for requestLogoutResult; on success it switches to the email code page, on
     * failure it shows the error dialog, and on cancel a network toast.
     */
    private PassportResultListener logoutCallback = new PassportResultListener() {

        @Override
        public void onFailure(String code, String message) {
            if (!isAdded()) {
                return;
            }
            host.dismissLoadingBar();
            LoginPingback.sendPsprtPingback(getStatisticsPage(), new String[]{code});
            DialogHelper.showErrorDialog(host, message, code, getStatisticsPage());
        }

        @Override
        public void onCancel() {
            if (!isAdded()) {
                return;
            }
            host.dismissLoadingBar();
            LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
            PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
        }

        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            host.dismissLoadingBar();
            goToEmailVerify();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_logout_layout;
    }

    @Override
    protected String attachHost() {
        return "PassportLogoutUI---> ";
    }

    @Override
    protected String getStatisticsPage() {
        return "login_logout";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with data resumes the flow. The
        // returned token becomes the secret that requestUnfreeze and requestLogoutResult send. The
        // request code says where to resume: routeInspectAction uses 100 for auth type 3, 101 for
        // type 2 and 102 for type 9.
        if(resultCode == Activity.RESULT_OK && data != null){
            String token = data.getStringExtra("token");
            LoginFlowManager.getInstance().setSecret(token);
            storeTokenFromIntent(data);
            switch (requestCode) {

                case 100:
                    // Replays whatever request pageAction recorded before the verify page opened;
                    // for example 16 reruns submitEmailCheck, and 0 just dismisses the loading
                    // bar.
                    runRequest(getPageAction());
                    break;
                case 101:
                    requestUnfreeze(true);
                    break;
                case 102:
                    requestLogoutResult(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // The clear icons and submit texts are wired in initInputViews, and the close text in
        // showResultView.
        int id = v.getId();
        if (id == R.id.psdk_iv_appid_del) {
            // Setting null text fires the TextWatcher, which hides the clear icon and disables
            // both submit texts through refreshSubmitButtons.
            appIdEdit.setText(null);

        } else if (id == R.id.psdk_iv_username_del) {
            usernameEdit.setText(null);
        } else if (id == R.id.psdk_query_process_tv) {
            submitSmsCheck();
        } else if (id == R.id.psdk_unfreeze_logout_tv) {
            submitEmailCheck();
        } else if (id == R.id.psdk_logout_result_close) {
            closePage();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops pending countdown ticks so onCountdown and onCountdownFinished do not run against
        // a destroyed view.
        handler.removeMessages(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the host data is re-read; if it carries
        // from_second_inspect, the stored action is recorded and replayed, e.g. action 17 leads to
        // submitSmsCheck.
        if (!hidden) {
            readArguments();
            if (fromSecondInspect) {
                setPageAction(secondInspectAction);
                runRequest(secondInspectAction);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // Arguments must be read before isOpenLogout is tested below, and the stubs must be found
        // before any show method hides or inflates them.
        readArguments();
        prepareTipsStub = (ViewStub) this.view.findViewById(R.id.psdk_vs_prepare_logout_tips);
        inspectingStub = (ViewStub) this.view.findViewById(R.id.psdk_vs_inspecting_logout);
        tipsStub = (ViewStub) this.view.findViewById(R.id.psdk_logout_tips_vs);
        queryStub = (ViewStub) this.view.findViewById(R.id.ll_login_query_vs);
        unfreezeSuccessStub = (ViewStub) this.view.findViewById(R.id.psdk_vs_unfreeze_success_page);

        exitPage();
        // Drops tokens left from an earlier flow so the first request goes out with none set.
        clearSession();

        // Open-logout mode shows the prepare tips with a confirm button and loads the user's
        // phone, area code and email; otherwise the appId/username form is inflated.
        if (isOpenLogout) {
            bindConfirmButton();
            loadDeviceInfo();
        } else {
            initInputViews();
        }
    }

    /**
     * Only a Bundle is read; any other host data leaves the three fields as they were, and missing
     * keys give 0 or false by Bundle defaults.
     */
    private void readArguments() {
        Object dataObj = host.getData();
        if(dataObj instanceof Bundle){
            Bundle args = (Bundle)dataObj;
            secondInspectAction = args.getInt("from_second_inspect_action");
            fromSecondInspect = args.getBoolean("from_second_inspect");
            isOpenLogout = args.getBoolean("is_open_logout");
        }
    }

    /**
     * Maps a recorded pageAction back to its request; any other value only dismisses the loading
     * bar so it is not left showing.
     */
    private void runRequest(int action) {
        switch (action) {
            case 15:
                queryLogoutStatus(true);
                break;
            case 16:
                submitEmailCheck();
                break;
            case 17:
                submitSmsCheck();
                break;
            default:
                host.dismissLoadingBar();
                break;
        }
    }

    /**
     * Called for session level 2. Auth types 0, 1, 6 and 7 send the verify SMS with a loading bar;
     * 2, 3 and 9 open the slide verify page with request code 101, 100 or 102 when a token exists;
     * 4 goes to upstream SMS, 5 asks for the logout result, 8 shows the error view, and any other
     * type does nothing. Example: type 3 with an empty token reaches break and ends in
     * requestUnfreeze(false).
     */
    private void routeInspectAction(int authType) {
        String refreshToken;
        switch (authType) {
            case 0:
            case 1:
            case 6:
            case 7:
            requestUnfreeze(true);
            return;

            case 2:
            // The token was stored by submitCredentials' config handling, either the scope or the
            // redirect URL.
            refreshToken = LoginFlowManager.getInstance().getToken();
            if (!TextUtils.isEmpty(refreshToken)) {
                openVerifyPage(host, VerifyTypeMapper.mapActionType(getPageAction()),
                        101, this, refreshToken);
                return;
            }
            break;

            case 3:
            refreshToken = LoginFlowManager.getInstance().getToken();
            if (!TextUtils.isEmpty(refreshToken)) {
                openVerifyPage(host, VerifyTypeMapper.mapActionType(getPageAction()),
                        100, this, refreshToken);
                return;
            }
            break;

            case 4:
            goToPhoneUpVerify();
            return;

            case 5:
            requestLogoutResult(false);
            return;

            case 8:
            showErrorResult();
            return;

            case 9:
            refreshToken = LoginFlowManager.getInstance().getToken();
            if (!TextUtils.isEmpty(refreshToken)) {
                openVerifyPage(host, VerifyTypeMapper.mapActionType(getPageAction()),
                        102, this, refreshToken);
                return;
            }
            break;

            default:
            return;
        }
        // no token for the verify page: fall back to the sms code without loading bar
        requestUnfreeze(false);
    }

    /**
     * pageAction is set to 16 first, so mapActionType below and any later replay see this request.
     */
    private void submitEmailCheck() {
        setPageAction(16);
        PassportPageUtils.hideSoftInput(host);
        host.showLoginLoadingBar(null);

        String refreshToken = LoginFlowManager.getInstance().getRefreshToken();
        // Sends appId, phone, mapped verify type and refresh token; success shows the success
        // result view, "P00159" shows the error result view, "G00000" starts submitCredentials,
        // and other failures show an alert dialog.
        LoginRequests.loginWithToken(appId, phoneNumber,
                VerifyTypeMapper.mapActionType(getPageAction()),
                refreshToken, new PassportResultListener() {

                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        showLogoutSuccess();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        if ("P00159".equals(code)) {
                            host.dismissLoadingBar();
                            showErrorResult();
                        } else if ("G00000".equals(code)) {
                            // No loading bar is passed, so submitCredentials' callbacks do the
                            // dismissing before checkLoginState routes on.
                            submitCredentials(phoneNumber, areaCode, false);
                        } else {
                            host.dismissLoadingBar();
                            DialogHelper.showAlertDialog((Activity) host, message, (DialogInterface.OnDismissListener) null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                    }
                });
    }

    /**
     * Same pattern as submitEmailCheck with pageAction 17 and bindAccount; success shows step 3,
     * the logout process timeline.
     */
    private void submitSmsCheck() {
        host.showLoginLoadingBar(null);
        PassportPageUtils.hideSoftInput(host);
        // Must come before mapActionType reads getPageAction in the call below.
        setPageAction(17);

        String refreshToken = LoginFlowManager.getInstance().getRefreshToken();
        LoginRequests.bindAccount(appId, phoneNumber,
                VerifyTypeMapper.mapActionType(getPageAction()),
                refreshToken, new PassportResultListener() {

                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        showStep(3);
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        if ("P00159".equals(code)) {
                            host.dismissLoadingBar();
                            showErrorResult();

                        } else if ("G00000".equals(code)) {
                            // The loading bar shown at the top stays up here; submitCredentials'
                            // callbacks dismiss it.
                            submitCredentials(phoneNumber, areaCode, false);
                        } else {
                            host.dismissLoadingBar();
                            // Other failures show the server message through the UI handler rather
                            // than a dialog.
                            PassportFacade.getUiHandler().showMessage(host, message);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                    }
                });
    }

    /**
     * The parameters shadow the fields of the same names; every caller passes the fields
     * themselves.
     */
    private void submitCredentials(String phoneNumber, String areaCode, boolean showLoading) {
        if(showLoading) {
            host.showLoginLoadingBar(null);
        }

        // Both paths return early once the fragment is detached; otherwise they dismiss the loading
        // bar and then call checkLoginState. With showLoading false, the bar shown by the request
        // that failed stays up until this call returns.
        PassportFacade.verifyCenterInit(phoneNumber, areaCode, new HttpCallback() {
            @Override
            public void onFailure(Object o) {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                checkLoginState();
            }

            @Override
            public void onSuccess(Object respData) {
                if (!isAdded()) {
                    return;
                }
                handleServerConfig((ServerConfig) respData);
            }

            private void handleServerConfig(ServerConfig config) {
                host.dismissLoadingBar();
                // Only a config whose getAppId equals "A00000" updates the flow state; otherwise
                // checkLoginState still runs with the tokens unchanged.
                if ("A00000".equals(config.getAppId())) {
                    LoginFlowManager.getInstance().setListener(config);
                    CheckEnvResult session = LoginSession.getInstance().getSession();
                    // The token choice follows the session: level 2 with auth type 3 stores the
                    // redirect URL, anything else the scope, so routeInspectAction case 3 then
                    // finds the redirect URL as its token.
                    if (session != null && session.getLevel() == 2
                            && session.getAuthType() == 3) {
                        LoginFlowManager.getInstance().setToken(config.getRedirectUrl());
                    } else {
                        LoginFlowManager.getInstance().setToken(config.getScope());
                    }
                    LoginFlowManager.getInstance().setRefreshToken(config.getRedirectUrl());
                    // Clears any secret from an earlier verify step so the next SMS or result
                    // request does not reuse it.
                    LoginFlowManager.getInstance().setSecret(null);
                }

                checkLoginState();
            }
        });
    }

    /**
     * Records 15 and asks loginWithCode with 34 and the refresh token; success swaps in the
     * progress layout and starts the countdown, whose end calls fetchLogoutState.
     */
    private void queryLogoutStatus(boolean showLoading) {
        setPageAction(15);
        if (showLoading) {
            host.showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        }
        String refreshToken = LoginFlowManager.getInstance().getRefreshToken();
        LoginRequests.loginWithCode(34, refreshToken, new PassportResultListener() {

            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                showProgressView();
                // Starts the countdown; each tick moves the progress bar and the end triggers
                // onCountdownFinished, which reads pageAction 15.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onFailure(String code, String message) {
                if (!isAdded()) {
                    return;
                }
                if ("P00159".equals(code)) {
                    host.dismissLoadingBar();
                    showErrorResult();
                } else if ("G00000".equals(code)) {
                    submitCredentials(phoneNumber, areaCode, false);
                } else {
                    host.dismissLoadingBar();
                    DialogHelper.showAlertDialog((Activity) host, message, (DialogInterface.OnDismissListener) null);
                }
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showMessage(host, host.getString(R.string.psdk_net_err));
            }
        });

    }

    /**
     * Called from fetchLogoutState with no user info, from showInspectResult with an empty detail
     * list, and from the continue button; success shows step 2, the frozen result.
     */
    private void queryLogoutInfo(boolean showLoading) {
        if(showLoading){
            host.showLoginLoadingBar(null);
        }

        LoginRequests.logoutAccount(
                new PassportResultListener() {
                    @Override
                    public void onSuccess() {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        showStep(2);//显示操作步骤

                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        // Unlike the request methods above, "G00000" gets no special path here and
                        // falls into the alert dialog.
                        if ("P00159".equals(code)) {
                            showErrorResult();
                        } else {
                            DialogHelper.showAlertDialog((Activity) host, message, (DialogInterface.OnDismissListener) null);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!isAdded()) {
                            return;
                        }
                        host.dismissLoadingBar();
                        PassportFacade.getUiHandler().showMessage(host, host.getString(R.string.psdk_net_err));
                    }
                });
    }

    private void loadDeviceInfo() {
        if (isOpenLogout) {
            phoneNumber = UserStateUtils.getPhone();
            areaCode = UserStateUtils.getAreaCode();
            email = UserStateUtils.getEmail();
        }
    }

    /**
     * Hides the other three stubs and fills the shared tips layout. Hiding a stub that was never
     * inflated does not inflate it, and once a stub is inflated ViewStub applies the visibility to
     * its inflated view. Steps other than 1 to 3 leave the layout as inflated.
     */
    private void showStep(int step) {
        prepareTipsStub.setVisibility(View.GONE);
        inspectingStub.setVisibility(View.GONE);
        queryStub.setVisibility(View.GONE);
        // inflate replaces the stub in its parent, so a null parent means the layout was inflated
        // before and tipsView already holds it.
        if (tipsStub.getParent() != null) {
            tipsView = tipsStub.inflate();
        }
        if (tipsView == null) {
            return;
        }
        // Looked up on each call so showLogoutItems always targets the list inside tipsView.
        logoutRecyclerView = (RecyclerView) tipsView.findViewById(R.id.psdk_logout_rc);
        switch (step) {
            case 1:
                //显示注销检测结果页面
                showInspectResult(tipsView);
                break;
            case 2:
                showFrozenResult(tipsView);
                break;
            case 3:
                showLogoutProcess(tipsView);
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the countdown for pageAction 15 ends; if the session then holds user info JSON the
     * inspect result (step 1) is shown, otherwise queryLogoutInfo runs without its own loading bar
     * because this request's bar was just dismissed.
     */
    private void fetchLogoutState() {
        host.showLoginLoadingBar(null);

        LoginRequests.fetchLoginState(new PassportResultListener() {
            @Override
            public void onSuccess() {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                JSONObject jsonObject = LoginSession.getInstance().getUserInfoJson();
                if (jsonObject != null) {
                    showStep(1);//显示注销检测结果页面
                } else {
                    queryLogoutInfo(false);
                }

            }

            @Override
            public void onFailure(String code, String message) {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                if ("P00159".equals(code)) {
                    showErrorResult();
                } else {
                    DialogHelper.showAlertDialog((Activity) host, message, (DialogInterface.OnDismissListener) null);
                }
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                PassportFacade.getUiHandler().showMessage(host, host.getString(R.string.psdk_net_err));
            }
        });
    }

    /**
     * Inflates the query form, routes both clear icons and both submit texts to onClick, and
     * watches both fields so the submit texts follow their contents.
     */
    private void initInputViews() {
        View queryNode = queryStub.inflate();
        appIdEdit = (EditText) queryNode.findViewById(R.id.psdk_et_appid);
        appIdDeleteButton = (ImageView) queryNode.findViewById(R.id.psdk_iv_appid_del);

        usernameEdit = (EditText) queryNode.findViewById(R.id.psdk_et_username);
        usernameDeleteButton = (ImageView) queryNode.findViewById(R.id.psdk_iv_username_del);
        queryProcessText = (TextView) queryNode.findViewById(R.id.psdk_query_process_tv);
        unfreezeLogoutText = (TextView) queryNode.findViewById(R.id.psdk_unfreeze_logout_tv);

        appIdDeleteButton.setOnClickListener(this);
        usernameDeleteButton.setOnClickListener(this);
        unfreezeLogoutText.setOnClickListener(this);
        queryProcessText.setOnClickListener(this);

        appIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The clear icon is shown only while the field holds at least one character.
                if (s != null && s.length() > 0) {
                    appIdDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    appIdDeleteButton.setVisibility(View.GONE);
                }

                refreshSubmitButtons();

            }
        });

        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    usernameDeleteButton.setVisibility(View.VISIBLE);
                } else {
                    usernameDeleteButton.setVisibility(View.GONE);
                }

                refreshSubmitButtons();
            }
        });
    }

    /**
     * Copies both fields into phoneNumber and appId, which the requests read, and enables the two
     * submit texts only when both are non-empty; e.g. a filled username with an empty appId makes
     * isEmpty true, so enabled is false.
     */
    private void refreshSubmitButtons() {
        phoneNumber = usernameEdit.getText().toString();
        appId = appIdEdit.getText().toString();

        boolean enabled = !(TextUtils.isEmpty(appId) || TextUtils.isEmpty(phoneNumber));
        unfreezeLogoutText.setEnabled(enabled);
        queryProcessText.setEnabled(enabled);
    }


    /**
     * Routes by session level: no session, 0 or 1 do nothing, 2 defers to routeInspectAction with
     * the auth type, 3 shows the error result, and other levels are ignored.
     */
    private void checkLoginState() {
        CheckEnvResult session = LoginSession.getInstance().getSession();
        if (session == null) {
            return;
        }
        switch (session.getLevel()) {
            case 0:
            case 1:
                doNothing();
                break;
            case 2:
                routeInspectAction(session.getAuthType());
                break;
            case 3:
                showErrorResult();
                break;
            default:
                break;
        }
    }

    private void setPageAction(int pageAction) {
        this.pageAction = pageAction;

    }

    private int getPageAction() {
        return this.pageAction;
    }

    private void doNothing() {

    }

    /**
     * Step 2: the first button becomes a screenshot action and the second is hidden. The header is
     * set before the device JSON is read, so a null or empty JSON still shows it but returns with
     * no list and no status report.
     */
    private void showFrozenResult(View node) {
        ImageView resultImageView = (ImageView) node.findViewById(R.id.psdk_logout_img_title);
        TextView resultDesTextView = (TextView) node.findViewById(R.id.psdk_logout_title);
        TextView appIdTextView = (TextView) node.findViewById(R.id.psdk_logout_appid);

        TextView cancelLogoutText = (TextView) node.findViewById(R.id.psdk_logout_1_btn);
        TextView continueLogoutText = (TextView) node.findViewById(R.id.psdk_logout_2_btn);
        cancelLogoutText.setText(R.string.psdk_cut_screen);
        continueLogoutText.setVisibility(View.GONE);
        cancelLogoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSaveScreenshot();
            }
        });

        //第二步设置结果页风格显示效果
        resultImageView.setImageResource(R.drawable.psdk_set_password_ok);
        resultDesTextView.setText(R.string.psdk_logout_commit_already);

        JSONObject jsonObject = LoginSession.getInstance().getDeviceJson();
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        // applyID is shown as the application number, and frozen_time's from and to are passed to
        // formatTime as seconds.
        String appId = jsonObject.optString("applyID");
        JSONObject frozenJson = jsonObject.optJSONObject("frozen_time");
        long fromLong = frozenJson.optLong("from");
        long toLong = frozenJson.optLong("to");

        //提交appId申请单号
        appIdTextView.setVisibility(View.VISIBLE);
        appIdTextView.setText(host.getString(R.string.psdk_logout_appid_num, appId));
        List<LogoutItemAdapter.LogoutItem> logoutResultList = new ArrayList<>();
        //渲染显示结果启示
        String result1Tip1 = host.getString(R.string.psdk_logout_result_title_1);
        String result1Tip2 = host.getString(R.string.psdk_logout_result_des_1);
        LogoutItemAdapter.LogoutItem item = new LogoutItemAdapter.LogoutItem();
        item.title = result1Tip1;
        item.description = result1Tip2;//des 1
        logoutResultList.add(item);

        // The freeze period is written as a title with both ends formatted by formatTime.
        String result2Tip1 = host.getString(R.string.psdk_logout_freeze_time, formatTime(fromLong), formatTime(toLong));//title 2
        String result2Tip2 = host.getString(R.string.psdk_logout_result_des_2);//des 2
        item = new LogoutItemAdapter.LogoutItem();
        item.title = result2Tip1;
        item.description = result2Tip2;
        logoutResultList.add(item);

        String result3Tip1 = host.getString(R.string.psdk_logout_result_title_3);//title 3
        String result3Tip2 = host.getString(R.string.psdk_logout_result_des_3);//des 3
        item = new LogoutItemAdapter.LogoutItem();
        item.title = result3Tip1;
        item.description = result3Tip2;
        logoutResultList.add(item);

        // Passes false for desAtTree, where the process timeline passes true.
        showLogoutItems(logoutResultList, false);
        // Reached only when the device JSON was present, so the user status becomes LOGOUT only
        // after the full frozen result is shown.
        reportLogoutStatus();

    }

    /**
     * A new adapter and vertical layout manager are set on each call, replacing whatever the list
     * showed before.
     */
    private void showLogoutItems(List<LogoutItemAdapter.LogoutItem> itemList, boolean desAtTree) {
        LogoutItemAdapter adapter = new LogoutItemAdapter(host, itemList, desAtTree);
        logoutRecyclerView.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.VERTICAL, false));
        logoutRecyclerView.setAdapter(adapter);
    }

    /**
     * Step 3: turns the tips layout into a left-aligned bold timeline with only a close button; a
     * null or empty event array leaves the list without an adapter.
     */
    private void showLogoutProcess(View tipsView) {
        tipsView.findViewById(R.id.psdk_logout_img_title).setVisibility(View.GONE);//隐藏注销图标
        final TextView titleTextView = (TextView) tipsView.findViewById(R.id.psdk_logout_title);//title
        TextView closeButton = (TextView) tipsView.findViewById(R.id.psdk_logout_1_btn);
        TextView confirmButton = (TextView) tipsView.findViewById(R.id.psdk_logout_2_btn);
        confirmButton.setVisibility(View.GONE);//隐藏确认按钮

        closeButton.setText(host.getString(R.string.psdk_close));
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });

        titleTextView.setText(R.string.psdk_logout_process);
        titleTextView.setGravity(Gravity.LEFT);
        titleTextView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

        JSONArray jsonArray = LoginSession.getInstance().getEventArray();
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        List<LogoutItemAdapter.LogoutItem> itemList = new ArrayList<>();
        // Each event becomes one row titled with its formatted time and described by its desc; an
        // entry that fails getJSONObject is logged and skipped so the rest still show.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                long logoutTime = jsonObject.optLong("time");
                LogoutItemAdapter.LogoutItem item = new LogoutItemAdapter.LogoutItem();
                item.title = formatTime(logoutTime);
                item.description = jsonObject.optString("desc");

                itemList.add(item);
            } catch (JSONException e) {
                PassportLog.log("PassportLogoutUI---> ", e.getMessage());
            }
        }

        showLogoutItems(itemList, true);
    }

    // time is given in seconds
    private String formatTime(long logoutTime) {
        // Date expects milliseconds, hence the factor 1000; the result uses the device's default
        // time zone, so under UTC 60 becomes 60000 ms and prints 1970-01-01 00:01:00.
        Date date = new Date(logoutTime * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * Step 1; fetchLogoutState has already checked that the user info JSON is not null. An empty
     * or missing detail array skips this view and asks for logout info with a loading bar instead.
     */
    private void showInspectResult(View tipsView) {
        JSONObject jsonObject = LoginSession.getInstance().getUserInfoJson();
        int logoutResult = jsonObject.optInt("result");
        JSONArray resultJsonArray = jsonObject.optJSONArray("detail");
        if (resultJsonArray == null || resultJsonArray.length() == 0) {
            queryLogoutInfo(true);
            return;
        }
        ImageView resultImageView = (ImageView) tipsView.findViewById(R.id.psdk_logout_img_title);
        TextView resultDesTextView = (TextView) tipsView.findViewById(R.id.psdk_logout_title);

        resultImageView.setImageResource(R.drawable.psdk_icon_dialog_warn);
        // A result of 0 picks the cannot-logout title; any other value picks the
        // logout-with-rights title.
        resultDesTextView.setText(logoutResult == 0 ?
                R.string.psdk_inspect_cant_logout : R.string.psdk_inspect_logout_with_right);

        List<LogoutItemAdapter.LogoutItem> itemList = new ArrayList<>();
        for (int i = 0; i < resultJsonArray.length(); i++) {
            try {
                JSONObject item = resultJsonArray.getJSONObject(i);
                LogoutItemAdapter.LogoutItem logoutItem = new LogoutItemAdapter.LogoutItem();
                logoutItem.title = item.optString("rights");//结果标题
                logoutItem.description = item.optString("desc");//结果描述
                itemList.add(logoutItem);
            } catch (JSONException e) {
                PassportLog.log("PassportLogoutUI---> ", e.getMessage());
            }

        }

        showLogoutItems(itemList, false);
        TextView cancelLogoutText = (TextView) tipsView.findViewById(R.id.psdk_logout_1_btn);
        TextView continueLogoutText = (TextView) tipsView.findViewById(R.id.psdk_logout_2_btn);
        // Result 1 offers cancel and continue, continue asking for the logout info; result 0
        // leaves only close; any other result keeps the layout's own button text and no listeners.
        if (logoutResult == 1) {//能进行账号注销
            cancelLogoutText.setText(R.string.psdk_cancel_logout);
            cancelLogoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePage();
                }
            });
            continueLogoutText.setText(R.string.psdk_con_logout);
            continueLogoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryLogoutInfo(true);
                }
            });

        } else if (logoutResult == 0) {//不能进行账号注销
            continueLogoutText.setVisibility(View.GONE);
            cancelLogoutText.setText(R.string.psdk_close);
            cancelLogoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePage();
                }
            });

        }
    }

    /**
     * Sends the verify SMS with the phone, current refresh token, secret and area code; the
     * outcome goes to smsCallback.
     */
    private void requestUnfreeze(boolean showLoadingBar) {
        if (showLoadingBar) {
            host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        }
        PassportFacade.sendVerifySms(phoneNumber, LoginFlowManager.getInstance().getRefreshToken(),
                LoginFlowManager.getInstance().getSecret(), areaCode, smsCallback);
    }

    /**
     * Asks for the logout result with the refresh token and secret; the outcome goes to
     * logoutCallback.
     */
    private void requestLogoutResult(boolean showProgressBar) {
        if (showProgressBar) {
            host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        }
        PassportFacade.requestLoginResult(LoginFlowManager.getInstance().getRefreshToken(),
                LoginFlowManager.getInstance().getSecret(), logoutCallback);
    }

    private void clearSession() {
        LoginFlowManager.getInstance().setRefreshToken(null);
        LoginFlowManager.getInstance().setToken(null);
        LoginFlowManager.getInstance().setSecret(null);
    }

    /**
     * Skipped while hidden; progress counts up as the seconds run down, e.g. 45 seconds left gives
     * progress 15.
     */
    @Override
    public void onCountdown(int leftSecs) {
        if (isHidden()) {
            return;
        }
        if (progressBar != null) {
            progressBar.setProgress(60 - leftSecs);
        }
    }

    private void reportLogoutStatus() {
        //通知业务侧已注销
        PassportFacade.setUserStatus(false, UserInfo.USER_STATUS.LOGOUT);
    }

    /**
     * Stops further ticks, then continues by pageAction: 15 fetches the logout state rather than
     * restarting the countdown, 16 and 17 resubmit, and any other value does nothing.
     */
    @Override
    public void onCountdownFinished() {

        handler.removeMessages(1);
        switch (getPageAction()) {
            case 15:
            fetchLogoutState();
            break;

            case 16:
            submitEmailCheck();
            break;

            case 17:
            submitSmsCheck();
            break;
        }

    }

    /**
     * Swaps the prepare tips for the inspecting layout and keeps its progress bar for onCountdown.
     */
    private void showProgressView() {
        prepareTipsStub.setVisibility(View.GONE);
        View queryNode = inspectingStub.inflate();
        progressBar = (ProgressBar) queryNode.findViewById(R.id.psdk_logout_progress_bar);
    }

    private void showLogoutSuccess() {
        showResultView(false);
    }

    private void showErrorResult() {
        showResultView(true);
    }

    private void closePage() {
        host.finish();
    }

    /**
     * Hides the other stubs and inflates the final result page; true picks the error image and
     * text, false the success ones, and the close text goes through onClick to closePage.
     */
    private void showResultView(boolean switchStyle) {
        prepareTipsStub.setVisibility(View.GONE);
        inspectingStub.setVisibility(View.GONE);
        queryStub.setVisibility(View.GONE);
        View unfreezeSuccessNode = unfreezeSuccessStub.inflate();
        TextView closeTextView = (TextView) unfreezeSuccessNode.findViewById(R.id.psdk_logout_result_close);
        closeTextView.setEnabled(true);
        closeTextView.setOnClickListener(this);
        ImageView resultImageView = (ImageView) unfreezeSuccessNode.findViewById(R.id.psdk_logout_result_title_iv);
        TextView resultTextView = (TextView) unfreezeSuccessNode.findViewById(R.id.psdk_logout_result_title_tv);
        resultImageView.setImageResource(switchStyle ?
                R.drawable.psdk_icon_inspect_level3
                : R.drawable.psdk_set_password_ok);

        resultTextView.setText(switchStyle ? R.string.psdk_inspect_pwd_level3
                : R.string.psdk_accout_unfreeze_success);

    }


    /**
     * Switches the host to the SMS code page by its UiId ordinal, marking the inspect flow and
     * passing the current pageAction.
     */
    private void goToPhoneSmsVerify() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putBoolean("from_second_inspect", true);
        bundle.putInt("page_action_vcode", getPageAction());
        host.switchPageWithData(PhoneAccountActivity.UiId.VERIFY_SMS_CODE.ordinal(), bundle);

    }


    /**
     * Same as goToPhoneSmsVerify but opens the email code page and also passes the email.
     */
    private void goToEmailVerify() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_INSPECT_FLAG", true);
        bundle.putString("phoneNumber", phoneNumber);
        bundle.putString("areaCode", areaCode);
        bundle.putString("email", email);
        bundle.putInt("page_action_vcode", getPageAction());
        bundle.putBoolean("from_second_inspect", true);

        host.switchPageWithData(PhoneAccountActivity.UiId.VERIFY_EMAIL_CODE.ordinal(), bundle);
    }

    /**
     * Resets the privacy-checked flag in the session before opening the upstream-SMS page.
     */
    private void goToPhoneUpVerify() {
        Bundle args = new Bundle();
        args.putString("phoneNumber", phoneNumber);
        args.putString("areaCode", areaCode);
        args.putBoolean("KEY_INSPECT_FLAG", true);
        args.putBoolean("from_second_inspect", true);
        args.putInt("page_action_vcode", getPageAction());
        LoginSession.getInstance().setPrivacyChecked(false);
        host.switchPageWithData(PhoneAccountActivity.UiId.VERIFY_UP_SMS.ordinal(), args);
    }

    private void openVerifyPage(MultiPageAccountActivity activity,int actionType, int requestCode, Fragment fragment, String refreshToken) {
        // The request code passed here is what onActivityResult later switches on when this
        // fragment gets the result.
        PassportPageUtils.startSlideVerifyPage(activity, fragment, requestCode, refreshToken, actionType);
    }

    private void storeTokenFromIntent(Intent data) {
        String secret = data.getStringExtra("token");
        LoginFlowManager.getInstance().setSecret(secret);
    }

    /**
     * Inflates the prepare tips in open-logout mode; confirm goes through a dialog before any
     * request is sent.
     */
    private void bindConfirmButton() {
        View prepareTipsNode = prepareTipsStub.inflate();
        View confirmLogoutText = prepareTipsNode.findViewById(R.id.tv_confirm_logout);
        confirmLogoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });
    }

    /**
     * The dialog's confirm action starts queryLogoutStatus with a loading bar, which begins the
     * countdown on success.
     */
    private void confirmLogout() {
        if (!isAdded()) {
            return;
        }
        DialogHelper.showConfirmDialog(host, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryLogoutStatus(true);
            }
        });
    }

    private void requestSaveScreenshot() {
        // Asks for storage write permission with request code 50000; only a grant leads to
        // capturing the screen.
        host.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", 50000, new AccountBaseActivity.PermissionResultCallback() {
            @Override
            public void onPermissionGranted(String permission, boolean isFirstTimeApply, boolean neverAskAgain) {
                saveScreenshotToAlbum(host);
            }

            @Override
            public void onPermissionDenied(boolean isFirstTimeApply, boolean neverAskAgain) {
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_not_have_write_right);
            }
        });
    }

    private void saveScreenshotToAlbum(Activity activity) {
        // A null bitmap means the capture failed and the failure message is shown without touching
        // the media store.
        Bitmap bitmap = PassportSdkUtils.captureScreen(activity, true);
        if (bitmap != null) {
            insertImageToAlbum(activity, bitmap);
        } else {
            PassportFacade.getUiHandler().showMessage(activity, activity.getString(R.string.psdk_save_photo_to_album_fail));
        }

    }

    private void insertImageToAlbum(Activity activity, Bitmap bitmap) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
        String format = sdf.format(new Date());
        String fileName = format + ".jpg";
        // The file name built from the current time in yyyyMMdd_HHmmss form plus .jpg is used as
        // the image title; insertImage returns null when the insert fails, which picks the failure
        // message.
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, fileName, null);
        PassportFacade.getUiHandler().showMessage(activity, activity.getString(uri != null
                ? R.string.psdk_save_photo_to_album_success : R.string.psdk_save_photo_to_album_fail));
    }
}
