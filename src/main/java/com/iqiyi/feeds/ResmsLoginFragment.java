/*
 * Shows a re-login page for a returning SMS user, filling in the stored avatar and phone, then
 * starting a login flow through LoginHelper right away. onViewCreated sets the order: the finger
 * source is read from the host's transform data, views are bound, user info is loaded into them,
 * the page-show listener fires, and only then doLogin runs. The inherited phoneNumber and areaCode
 * are set here and read back by getInputPhone and buildPhoneText. Submit sends through
 * checkPhoneAndSend, and the change link jumps to the preferred login page.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.R;

/**
 * 短信重登录
 */
public class ResmsLoginFragment extends BaseLoginFragment implements View.OnClickListener {
    private AvatarImageView avatarView;
    private TextView reloginNameView;
    private TextView changeLoginView;
    protected TextView helpView;
    private OtherWayView otherWayView;

    /**
     * Set only by readFingerFrom, and decides in doLogin between verifying the stored phone and
     * starting the guide.
     */
    private boolean isFromFinger = false;

    private void readFingerFrom() {
        Object object = host.getTransformData();
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            // Bundle.getInt gives 0 for a missing key, so only the exact value 30002 sets the
            // flag; transform data that isn't a Bundle leaves it false.
            isFromFinger = bundle.getInt("KEY_FINGER_FROM") == 30002;
        }
    }

    /**
     * 更新用户信息
     */
    private void loadUserInfo() {
        // The cast shows the module returns user info for this request; the result may be null,
        // and every use below checks for that.
        UserInfo info = (UserInfo) ModuleCommunicationManager.getInstance()
                .getPassportModule()
                .getDataFromModule(PassportExBean.obtain(101));

        // Without info or a last icon URL, the bundled default avatar is shown.
        if (info != null && !PassportSdkUtils.isEmpty(info.getLastIcon())) {
            avatarView.setImageURI(Uri.parse(info.getLastIcon()));
        } else {
            avatarView.setImageResource(org.velreren.android.video.ui.account.R.drawable.psdk_my_main_login_img);
        }

        // The last login phone wins; the account phone from info is used only when that one is
        // empty.
        String pNumber = UserStateUtils.getLastLoginPhone();
        if (TextUtils.isEmpty(pNumber) && info != null) {
            pNumber = info.getUserPhoneNum();
        }

        phoneNumber = pNumber;
        // With null info, areaCode keeps whatever value it already had.
        if (info != null) {
            areaCode = info.getAreaCode();
        }

        reloginNameView.setText(buildPhoneText());
    }

    private String buildPhoneText() {
        return DisplayFormatter.formatPhone(areaCode, phoneNumber);
    }

    @Override
    public void initViews() {
        // 底部隐私协议点击显示
        TextView protocolView = (TextView) view.findViewById(R.id.psdk_tv_protocol);
        PassportPageUtils.initProtocolText(host, protocolView);

        avatarView = (AvatarImageView) view.findViewById(R.id.phone_avatar_icon);
        reloginNameView = (TextView) view.findViewById(R.id.tv_relogin_name);
        // submitButton is an inherited field that onHiddenChanged re-enables, so it is bound here,
        // before the page can be shown again.
        submitButton = (TextView) view.findViewById(R.id.tv_submit);
        changeLoginView = (TextView) view.findViewById(R.id.tv_chg_login);
        helpView = (TextView) view.findViewById(R.id.tv_help);

        submitButton.setOnClickListener(this);
        changeLoginView.setOnClickListener(this);

        // When help is off, both the divider line and the link are hidden and no listener is
        // attached.
        if (PassportFacade.getUiConfig().isHelpEnabled()) {
            helpView.setOnClickListener(this);
        } else {
            view.findViewById(R.id.line_help).setVisibility(View.GONE);
            helpView.setVisibility(View.GONE);
        }

        otherWayView = (OtherWayView) view.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);
        setupRegisterEntry();
    }

    protected void doLogin(AccountBaseActivity activity) {
        if (isFromFinger) {
            LoginHelper.verifyFingerLogin(activity, phoneNumber);
        } else {
            LoginHelper.startFingerGuide(activity, true);
        }
    }

    @Override
    protected int getActionCode() {
        // This page reports action code 5, while SmsLoginFragment reports 4.
        return 5;
    }

    @Override
    protected String getInputPhone() {
        return phoneNumber;
    }

    @Override
    protected int getLayoutId() {
        // Sets the session source tag as a side effect each time the base class asks for the
        // layout.
        LoginSession.getInstance().setSourceTag("LoginByResmsUI");
        return R.layout.psdk_login_resms;
    }

    @Override
    protected String attachHost() {
        return "LoginByResmsUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "re_sms_login";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // otherWayView stays null until initViews runs, hence this check and the one in
        // onDestroyView.
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            LoginPingback.sendSeatPingback("sl_login", getStatisticsPage());
            checkPhoneAndSend();
        } else if (id == R.id.tv_chg_login) {
            LoginPingback.sendSeatPingback("psprt_other", getStatisticsPage());
            switchLoginWay();
        } else if (id == R.id.tv_help) {
            LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
            PassportFacade.getClient()
                    .startOnlineServiceActivity(host);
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
        if (!hidden) {
            // Enabled with no phone check, since the phone here comes from stored data rather than
            // typed input.
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Must be set before initViews, which looks up every widget through view.
        view = v;
        // 读取finger的来源
        readFingerFrom();
        initViews();
        loadUserInfo();
        PassportFacade.getClient()
                .listener()
                .onLoginPageShow(host.getIntent(), getStatisticsPage());
        initLoginPage();
        // Login starts as soon as the page is created, without waiting for a tap.
        doLogin(host);
    }

    /** The other-ways link: back to the login page the session prefers. */
    private void switchLoginWay() {
        jumpToLoginPage();
    }
}
