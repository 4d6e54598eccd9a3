/*
 * Runs the SMS login page: it reads the area code, region name and phone passed in the host's
 * transform data, pre-fills the region and phone field, and sends a code on submit. onViewCreated
 * loads those arguments before initViews and initRegion, sets the protocol text and logo, then
 * starts the finger login. On submit, a phone equal to the one passed in, once a register dialog
 * has already been shown, goes to retryVerify instead of a fresh send. Help and feedback links
 * appear only when the UI config enables them.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

/**
 * 短信登录
 */
public class SmsLoginFragment extends BaseLoginFragment implements View.OnClickListener {
    private OtherWayView otherWayView;
    /**
     * The phone exactly as passed in, kept apart from phoneNumber so onClick can compare it with
     * what is typed now.
     */
    private String savedPhoneNumber;
    /**
     * Read from the bundle, and gates the retry path in onClick.
     */
    private boolean isRegisterDialogShown;
    private TextView protocolView;

    private void loadArguments() {
        Object object = host.getTransformData();
        if (object instanceof Bundle) {
            Bundle bundle = (Bundle) object;
            // Missing keys leave these null, so initRegion falls back to the default setup.
            regionName = bundle.getString("areaName");
            areaCode = bundle.getString("areaCode");
            // Both fields take the same value; savedPhoneNumber keeps it fixed for the comparison
            // on submit.
            savedPhoneNumber = phoneNumber = bundle.getString("phoneNumber");
            // 是否已显示过注册弹窗
            isRegisterDialogShown = bundle.getBoolean("is_already_show_register_dialog");
        }
    }

    @Override
    protected void initViews() {
        // Must run first: submitButton is used below but never assigned in this class.
        super.initViews();

        TextView helpView = (TextView) view.findViewById(R.id.tv_help);
        TextView feedbackView = (TextView) view.findViewById(R.id.tv_feedback);

        if (PassportFacade.getUiConfig().isHelpEnabled()) {
            helpView.setOnClickListener(this);
        } else {
            helpView.setVisibility(View.GONE);
        }

        if (PassportFacade.getUiConfig().isFeedbackEnabled()) {
            feedbackView.setOnClickListener(this);
        } else {
            feedbackView.setVisibility(View.GONE);
        }

        otherWayView = (OtherWayView) view.findViewById(R.id.other_way_view);
        otherWayView.setFragment(this);

        submitButton.setOnClickListener(this);

        // Only stored here; its text is filled in onViewCreated after initViews.
        protocolView = (TextView) view.findViewById(R.id.psdk_tv_protocol);
        // In this class, the override hides the title bar.
        setupRegisterEntry();
    }

    protected void doLogin(AccountBaseActivity activity) {
        LoginHelper.startFingerLogin(activity);
    }

    @Override
    protected int getActionCode() {
        return 4;
    }

    /**
     * 有传入的区号和地区名时直接显示，否则使用默认初始化
     */
    @Override
    protected void initRegion() {
        // Example: with areaCode and regionName from the bundle, the region text is set directly
        // and the phone is filled only if isValidPhone accepts it for that area. If either is
        // empty, the base setup runs and the passed phone isn't filled here.
        if (!PassportSdkUtils.isEmpty(areaCode)
                && !PassportSdkUtils.isEmpty(regionName)) {
            regionText.setText(regionName);

            if (PassportSdkUtils.isValidPhone(areaCode, phoneNumber)) {
                phoneInput.setText(phoneNumber);
            }
        } else {
            super.initRegion();
        }
    }

    @Override
    protected int getLayoutId() {
        LoginSession.getInstance().setSourceTag("LoginBySMSUI");
        return R.layout.psdk_login_sms;
    }

    @Override
    protected String attachHost() {
        return "LoginBySMSUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "sms_login";
    }

    /**
     * 隐藏标题栏
     */
    @Override
    protected void setupRegisterEntry() {
        // The cast requires the host to be a PhoneAccountActivity.
        PhoneAccountActivity act = (PhoneAccountActivity) host;
        act.getTitleLayout()
                .setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            LoginPingback.sendSeatPingback("sl_login", getStatisticsPage());

            // 重复检测
            if (isRegisterDialogShown && PassportSdkUtils.isValidPhone(areaCode, savedPhoneNumber)
                    && savedPhoneNumber.equals(getInputPhone())) {
                phoneInvalid = true;
                retryVerify();
            } else {
                checkPhoneAndSend();
            }
        } else if (id == R.id.tv_help) {
            LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
            PassportFacade.getClient()
                    .startOnlineServiceActivity(host);
        } else if (id == R.id.tv_feedback) {
            // Each tap creates and shows a new dialog.
            FeedbackDialog dialog = new FeedbackDialog();
            dialog.show(host);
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
            setupRegisterEntry();
            // Submit is enabled only when the current input passes isPhoneValid.
            submitButton.setEnabled(isPhoneValid());
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        view = v;
        // 读取页面参数
        loadArguments();
        // Runs after loadArguments, because initRegion reads the areaCode, regionName and
        // phoneNumber it sets.
        initViews();
        initRegion();
        PassportFacade.getClient().listener().onLoginPageShow(host.getIntent(), getStatisticsPage());
        // 底部协议行内显示
        PassportPageUtils.initProtocolText(host, protocolView);
        ImageView phoneLogo = (ImageView) view.findViewById(R.id.iv_icon_logo);
        // 设置logo
        phoneLogo.setImageDrawable(PassportFacade.getUiConfig().getLoginLogo());
        initLoginPage();
        // Login starts as soon as the page is created, without waiting for a tap.
        doLogin(host);
    }
}
