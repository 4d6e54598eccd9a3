/*
 * Shows the one-tap phone login page. onViewCreated binds the views and fills in the avatar, the
 * number label and the carrier protocol text. It then notifies the network listener and asks the
 * SDK login module to prepare, using the SIM slot and code held in the LoginSession singleton.
 * Tapping submit hands off to SdkLoginPresenter, which is given this page; the page implements
 * CompletionCallback, and its onComplete shows the loading bar. The change-login button and the
 * back key both send pingbacks, then go to the SMS page when the SIM is ready and to the phone
 * page otherwise.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * app内手机一键登录页面
 *
 */
public class LoginByMobileFragment extends BaseLoginPage implements View.OnClickListener, CompletionCallback {

    private AvatarImageView avatarIcon;
    private TextView reloginNameText;
    private TextView protocolText;
    private OtherWayView otherWayView;
    private SdkLoginPresenter loginHelper;

    @Override
    protected int getLayoutId() {
        // The source tag is recorded as a side effect each time the layout id is requested.
        LoginSession.getInstance().setSourceTag("LoginByMobileUI");
        return R.layout.psdk_login_mobile;
    }

    @Override
    protected String attachHost() {
        return "LoginByMobileUI";
    }

    @Override
    protected String getStatisticsPage() {
        // Maps carrier type to a statistics page: 1 gives quick_login2, 2 gives quick_login3, 3
        // gives quick_login4, and any other value, such as 0, falls through to quick_login1.
        if (LoginSession.getInstance().getCarrierType() == 1)
            return "quick_login2";
        else if (LoginSession.getInstance().getCarrierType() == 2)
            return "quick_login3";
        else if (LoginSession.getInstance().getCarrierType() == 3)
            return "quick_login4";
        else return "quick_login1";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // otherWayView is assigned only in initViews, so the check covers results that arrive
        // before the views are bound.
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onMultiAccountSkipped() {
        // The actionid extra defaults to 1 when absent, so only an explicit 0 switches to the
        // UNDERLOGIN page; any other value goes to guideFingerRegister.
        if (host.getIntent().getIntExtra("actionid", 1) == 0) {
            host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            LoginHelper.guideFingerRegister((Activity) host);
        }
    }

    private void updateUserInfo() {
        UserInfo userInfo = PassportFacade.getUserInfo();
        // The stored phone is formatted with its area code and compared with the session auth
        // token. The last avatar is used only when the two strings match and the icon URI is
        // non-empty; otherwise the default login image is shown.
        String name = DisplayFormatter.formatPhone(userInfo.getAreaCode(), userInfo.getUserPhoneNum());
        String authPhone = LoginSession.getInstance().getAuthToken();
        if (name.equals(authPhone) && !PassportSdkUtils.isEmpty(userInfo.getLastIcon())) {
            avatarIcon.setImageURI(Uri.parse(userInfo.getLastIcon()));
        } else {
            avatarIcon.setImageResource(R.drawable.psdk_my_main_login_img);
        }
        // The label shows the session token whether or not the avatar check matched.
        reloginNameText.setText(authPhone);
        PassportPageUtils.setProtocolTextWithOperator(host, protocolText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is stored before initViews because every findViewById there reads this field.
        this.view = view;
        // The presenter must exist before initViews enables the submit button, since onClick calls
        // it directly.
        loginHelper = new SdkLoginPresenter(this);
        initViews();
        updateUserInfo();
        PassportFacade.getNetworkModule().listener().notifyLoginPageShown(host.getIntent(), LoginSession.getInstance().getLoginType());
        exitPage();
        int simSlotNo = LoginSession.getInstance().getSimSlot();
        String deviceId = LoginSession.getInstance().getAuthCode();
        // Preparation reads the SIM slot and the getAuthCode value from the same session that
        // supplied the label text.
        PassportFacade.getNetworkModule().sdkLogin().prepareSdkLogin(host, simSlotNo, deviceId, 0, null, null);
        // The cast requires the host to be a PhoneAccountActivity; any other host throws
        // ClassCastException here.
        openAccountPage((PhoneAccountActivity) host);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // Quick-login pingback code 0 marks a submit tap; onPageKey sends 1 for the back key.
            LoginPingback.sendQuickLoginPingback(0);
            loginHelper.startQuickLogin(host);
        } else if (id == R.id.tv_chg_login) {
            LoginPingback.sendSeatPingback("psprt_other", getStatisticsPage());
            // SIM readiness picks the next page: LOGIN_SMS when ready, LOGIN_PHONE otherwise.
            // onPageKey makes the same choice.
            if (PassportPageUtils.isSimReady()) {
                host.switchPageWithOption(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), true, null);
            } else {
                host.switchPageWithOption(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
            }
            reportPageStat();
        }
    }

    private void reportPageStat() {
        // The SIM slot is reported as its decimal string under stat code A6; for example, slot 1
        // is sent as "1".
        String st = String.valueOf(LoginSession.getInstance().getSimSlot());
        LoginPingback.sendStatPingback(st, "A6");
    }

    public void initViews() {
        avatarIcon = view.findViewById(R.id.phone_avatar_icon);
        reloginNameText = view.findViewById(R.id.tv_relogin_name);

        TextView submitBtn = view.findViewById(R.id.tv_submit);
        TextView chgLoginBtn = view.findViewById(R.id.tv_chg_login);
        protocolText = view.findViewById(R.id.psdk_tv_protocol);

        submitBtn.setOnClickListener(this);
        submitBtn.setEnabled(true);
        chgLoginBtn.setOnClickListener(this);

        otherWayView = view.findViewById(R.id.other_way_view);
        // The other-way view keeps a reference to this fragment, and onActivityResult and
        // onDestroyView forward to it.
        otherWayView.setFragment(this);
    }

    private void openAccountPage(PhoneAccountActivity host) {
        // The only effect here is startFingerGuide with true, run at the end of onViewCreated.
        LoginHelper.startFingerGuide(host, true);
    }

    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        // A handled back key always returns true, so the activity's default back handling is
        // skipped; other keys return false and pass through.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginPingback.sendQuickLoginPingback(1);
            reportPageStat();
            if (PassportPageUtils.isSimReady()) {
                // Both pingbacks are sent before the host check, so they go out even when host is
                // null.
                if (null == host) {
                    return true;
                }

                host.switchPageWithOption(PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(), true, null);
            } else {
                if (null == host) {
                    return true;
                }

                host.switchPageWithOption(PhoneAccountActivity.UiId.LOGIN_PHONE.ordinal(), true, null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null) {
            // Pending other-way work is cancelled when the view is torn down.
            otherWayView.cancelPending();
        }
    }

    @Override
    public void onComplete() {
        // The loading bar uses the psdk_loading_login string.
        host.showLoginLoadingBar(getString(R.string.psdk_loading_login));
    }
}
