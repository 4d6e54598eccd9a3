/*
 * Builds a re-login page for a user whose last login used a social-account way: the stored avatar
 * and account name are shown, and the submit button is set up for the last login type.
 * updateUserInfo turns that type into a one-byte tag on submitLayout with matching text and icon,
 * and loginByTag reads the tag back to start the chosen flow through OtherWayView. If the type is
 * absent, unparsable, unknown or its way is unavailable, the page switches to SMS login instead.
 * onViewCreated binds views first because updateUserInfo needs otherWayView and submitLayout.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * 社交网络重登录页面
 */
public class ResnsLoginFragment extends BaseResnsFragment {
    private AvatarImageView avatarView;
    private TextView accountView;
    private TextView submitView;
    private View submitLayout;
    private OtherWayView otherWayView;

    private void updateUserInfo() {
        // Precondition: the module must return non-null user info here, since its fields are read
        // directly.
        UserInfo info = (UserInfo) ModuleCommunicationManager.getInstance()
                .getPassportModule()
                .getDataFromModule(PassportExBean.obtain(101));

        if (!PassportSdkUtils.isEmpty(info.getLastIcon())) {
            avatarView.setImageURI(Uri.parse(info.getLastIcon()));
        } else {
            avatarView.setImageResource(org.velreren.android.video.ui.account.R.drawable.psdk_my_main_login_img);
        }

        accountView.setText(info.getUserAccount());

        // The type arrives as text; a parse failure leaves loginType at 0, which falls to the
        // default case and so to the SMS page.
        String reLoginType = LoginConfig.getLastLoginTypeText();
        boolean toLoginSmsPage = true;
        if (PassportSdkUtils.isNotEmpty(reLoginType)) {
            int loginType = 0;
            try {
                loginType = Integer.parseInt(reLoginType);
            } catch (Exception ignored) {
            }
            // Type-to-tag mapping is 2 to 3, 4 to 2, 29 to 1 and 1 to 4, and loginByTag reverses
            // it. For example, last type 4 with isQqLoginAvailable() true sets tag 2, and a tap
            // then calls loginQqEntry.
            switch (loginType) {
                case 2:
                    if (otherWayView.isWeiboAvailable()) {
                        submitLayout.setTag((byte) 3);
                        submitView.setText(R.string.psdk_resns_wb);
                        submitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wb, 0, 0, 0);
                        toLoginSmsPage = false;
                    }
                    break;
                case 4:
                    if (otherWayView.isQqLoginAvailable()) {
                        submitLayout.setTag((byte) 2);
                        submitView.setText(R.string.psdk_resns_qq);
                        submitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_qq, 0, 0, 0);
                        toLoginSmsPage = false;
                    }
                    break;
                case 29:
                    if (otherWayView.isWxAvailable(false)) {
                        submitLayout.setTag((byte) 1);
                        submitView.setText(R.string.psdk_resns_wx);
                        submitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_wx, 0, 0, 0);
                        toLoginSmsPage = false;
                    }
                    break;
                // Type 1 has no availability check, so it always sets up the button.
                case 1:
                    submitLayout.setTag((byte) 4);
                    submitView.setText(R.string.psdk_resns_bd);
                    submitView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.psdk_icon_resns_bd, 0, 0, 0);
                    toLoginSmsPage = false;
                    break;
                default:
                    break;
            }
        }

        // Still true when no case configured the button, so the page is left for the SMS login
        // page.
        if (toLoginSmsPage) {
            host.switchPageWithOption(
                    PhoneAccountActivity.UiId.LOGIN_SMS.ordinal(),
                    true,
                    null);
        }
    }

    private void loginByTag() {
        // setTag((byte) n) boxes to Byte, which the instanceof check depends on; no tag, or a byte
        // with no case, makes the tap do nothing.
        Object tag = submitLayout.getTag();
        if (tag instanceof Byte) {
            byte b = (byte) tag;
            switch (b) {
                case 4:
                    otherWayView.goBaiduLogin(host);
                    break;
                case 3:
                    otherWayView.loginWithSdk(host);
                    break;
                case 2:
                    otherWayView.loginQqEntry((Activity) host);
                    break;
                case 1:
                    otherWayView.loginWechat(host, false);
                    break;
            }
        }
    }

    public void initViews() {
        // 底部隐私协议点击显示
        TextView protocolView = (TextView) view.findViewById(R.id.psdk_tv_protocol);
        PassportPageUtils.initProtocolText(host, protocolView);

        avatarView = (AvatarImageView) view.findViewById(R.id.phone_avatar_icon);
        accountView = (TextView) view.findViewById(R.id.tv_relogin_name);
        submitView = (TextView) view.findViewById(R.id.tv_submit);
        submitLayout = view.findViewById(R.id.rl_submit);
        // Taps on the whole submit row, not only the text, go through loginByTag.
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByTag();
            }
        });
        otherWayView = (OtherWayView) view.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);
        setupRegisterEntry();
    }

    protected void doResnsLogin(Activity activity) {
        // The cast requires the host to be a PhoneAccountActivity.
        LoginHelper.startAccountFingerLogin((PhoneAccountActivity) activity);
    }

    @Override
    protected int getLayoutId() {
        // Sets the session source tag whenever the base class asks for the layout.
        LoginSession.getInstance().setSourceTag("LoginByResnsUI");
        return R.layout.psdk_login_resns;
    }

    @Override
    protected String attachHost() {
        return "LoginByResnsUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "re_sns_login";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (otherWayView != null) {
            otherWayView.cancelPending();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Applies the register entry again each time the page comes back into view.
            setupRegisterEntry();
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Must be set before initViews, and initViews must come before updateUserInfo, which uses
        // otherWayView and submitLayout.
        view = v;
        initViews();
        updateUserInfo();
        PassportFacade.getClient()
                .listener()
                .onLoginPageShow(host.getIntent(), getStatisticsPage());
        initLoginPage();
        // Login starts right after setup, without waiting for a tap.
        doResnsLogin(host);
    }
}
