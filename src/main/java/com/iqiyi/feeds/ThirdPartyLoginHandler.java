/*
 * Runs a third-party sign-in and the multi-account check that may follow it. startXiaomiLogin
 * passes this Handler to the SDK login call. handleMessage then turns a message with what 123 into
 * requestXiaomiOpenId, using the code in msg.obj, and the resulting XiaomiOpenIdCallback may later
 * call startLoginCheck. startLoginCheck creates accountLoader with this object as its listener.
 * onResult builds multiAccountDialog from it, and onError uses both, so these steps need that
 * order. The host activity is held only weakly: returnToLoginPage, onResult, onError and
 * requestXiaomiOpenId each stop early once it has been collected.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * 小米登录
 */
public class ThirdPartyLoginHandler extends Handler implements LoginListeners.ProgressListener {
    // 小米开放平台 AppId
    private final Long xiaomiAppId = 0L;

    /**
     * Created in startLoginCheck and then used by onResult, which hands it to the dialog, and by
     * onError, which calls onStep on it. It stays null until a login check has started.
     */
    private LoginListeners.ActionListener accountLoader;
    /**
     * Assigned only when onResult sees successful data, and dismissed by onError.
     */
    private MultiAccountDialogFragment multiAccountDialog;
    /**
     * Redirect address passed together with the app id to loginByXiaomi in startXiaomiLogin.
     */
    private final String callbackUrl = "http://passport.example/apis/thirdparty/callback.action";
    /**
     * 显示LoginUI的Activity
     */
    private WeakReference<AccountBaseActivity> activityRef;

    /**
     * Only a weak reference is kept, so this Handler, which may stay queued with messages, does
     * not keep the activity in memory.
     */
    public ThirdPartyLoginHandler(AccountBaseActivity loginUI) {
        super();
        activityRef = new WeakReference<>(loginUI);
    }

    /**
     * Trades the authorization code for an open id. It returns silently on a null activity or an
     * empty code; otherwise it shows the loading bar and runs a request whose XiaomiOpenIdCallback
     * carries the code and both views of the activity onward.
     */
    private void requestXiaomiOpenId(final AccountBaseActivity activity, final String code) {
        if (activity == null || TextUtils.isEmpty(code)) {
            return;
        }
        // Either cast may be null. XiaomiLoginCallback checks the activity type before choosing
        // which of the two to use.
        ActivityCallback interflow = activity instanceof ActivityCallback ? (ActivityCallback) activity : null;
        MultiPageAccountActivity pageHost = activity instanceof MultiPageAccountActivity ? (MultiPageAccountActivity) activity : null;

        XiaomiOpenIdParser parser = new XiaomiOpenIdParser();
        PassportHttpRequest<String> request;
        activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_login));
        // The URL is built by the same parser that will read the response, from the app id and the
        // code.
        request = PassportHttpRequest.create(String.class).setParser(parser)
                .setUrl(parser.buildOpenIdUrl(xiaomiAppId.toString(), code))
                .setMethod(0)
                .setForceRefresh()
                .setCallback(new XiaomiOpenIdCallback(this, code, activity, interflow, pageHost));
        PassportFacade.getPassportStorage().execute(request);
    }

    /**
     * A retry count of zero sends the user back to the phone login page. That goes through
     * ActivityCallback when the host implements it, otherwise through MultiPageAccountActivity navigation.
     * Any other count just closes the activity.
     */
    private void returnToLoginPage() {
        final AccountBaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        if (LoginSession.getInstance().getRetryCount() == 0) {
            if (activity instanceof ActivityCallback) {
                ((ActivityCallback) activity).startPhoneAccount(0, null);
            } else {
                ((MultiPageAccountActivity) activity).navigateTo(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal());
            }
        } else {
            activity.finish();
        }
    }

    /**
     * The wait bar and the multi-account presenter start only when the network module reports a
     * mainland IP and not Taiwan mode. Any other case goes straight to returnToLoginPage.
     * activityRef is read without a null check, so call this while the activity is alive.
     */
    protected void startLoginCheck() {
        if (PassportFacade.getNetworkModule().isMainlandIP() && !PassportFacade.getNetworkModule().isTaiwanMode()) {
            activityRef.get().showLoginLoadingBar(activityRef.get().getString(R.string.psdk_loading_wait));
            accountLoader = new MultiAccountPresenter(this);
            // Starts the presenter that was built with this object as its listener.
            accountLoader.onSuccess();
        } else {
            returnToLoginPage();
        }
    }

    @Override
    public void onResult(ResponseData data) {
        final AccountBaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        activity.dismissLoadingBar();
        if (data != null && data.success) {
            multiAccountDialog = new MultiAccountDialogFragment();
            // Confirming the dialog ends the flow the same way a failure does, through
            // returnToLoginPage.
            multiAccountDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnToLoginPage();
                }
            });
            multiAccountDialog.configure(accountLoader, data, activity);
            multiAccountDialog.show(activity.getSupportFragmentManager(), "multiAccount");
        } else {
            returnToLoginPage();
        }
    }

    /**
     * 跳转到小米登录
     */
    public void startXiaomiLogin(final AccountBaseActivity activity) {
        // This Handler is the target here; its handleMessage reacts to what 123, with the code in
        // obj, and to what 321, with a toast.
        PassportFacade.getNetworkModule().sdkLogin().loginByXiaomi(xiaomiAppId,
                callbackUrl, activity, this);
    }

    /**
     * Picks one case from what came back. A non-null rToken retries through the presenter's
     * onStep; code P00606 opens phone verification; a message alone shows the failed-login dialog;
     * nothing at all shows a network toast. multiAccountDialog and accountLoader must already be
     * set by onResult and startLoginCheck.
     */
    @Override
    public void onError(String code, String msg, String rToken) {
        final AccountBaseActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        multiAccountDialog.dismiss();
        if (rToken != null) {
            activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_wait));
            accountLoader.onStep(rToken, new PassportResultListener() {
                @Override
                public void onSuccess() {
                    activity.dismissLoadingBar();

                    // The toast names the stored scan info id, or an empty string when there is no
                    // scan info, and then the activity closes.
                    ResponseData.DataItem scanInfo = LoginSession.getInstance().getScanInfo();
                    String loginMsg = String.format(activity.getString(R.string.psdk_use_account_login),
                            scanInfo != null ? scanInfo.id : "");
                    PassportFacade.getUiHandler().showToast(activity, loginMsg);
                    activity.finish();

                }

                @Override
                public void onFailure(String code, String msg) {
                    activity.dismissLoadingBar();

                    DialogHelper.showLoginFailedDialog(activity, null, null, "");

                }

                @Override
                public void onCancel() {
                    activity.dismissLoadingBar();
                    PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_tips_network_fail_and_try);
                }
            });
        } else if ("P00606".equals(code)) {
            //展示手机号验证页面
            DeviceStore.getInstance().setRetryCount(4);
            // The phone number handed to the verification page comes from the scan info's type
            // field, and is empty when no scan info is stored.
            Bundle params = new Bundle();
            String phone = LoginSession.getInstance().getScanInfo() != null ?
                    LoginSession.getInstance().getScanInfo().type : "";
            params.putString("phoneNumber", phone);
            // Hosts that implement ActivityCallback get page 16 with the params; other hosts
            // switch pages with the same bundle.
            if (activity instanceof ActivityCallback) {
                ((ActivityCallback) activity).startPhoneAccount(16, params);
            } else {
                ((MultiPageAccountActivity) activity).switchPageWithOption(PhoneAccountActivity.UiId.VERIFICATION_PHONE_ENTRANCE.ordinal(), true, params);
            }
        } else if (msg != null) {
            DialogHelper.showLoginFailedDialog(activity, msg, code, "");

        } else {
            PassportFacade.getUiHandler().showToastRes(activity, R.string.psdk_tips_network_fail_and_try);

        }
    }

    @Override
    public void handleMessage(Message msg) {
        // For what 123, msg.obj must be a String, because it is cast without a check. Any what
        // other than 123 or 321 is ignored.
        if (msg.what == 123) {
            requestXiaomiOpenId(activityRef.get(), (String) msg.obj);
        } else if (msg.what == 321) {
            PassportFacade.getUiHandler().showToast(PassportFacade.getAppContext(), "登录授权失败");
        }
    }
}
