/*
 * Shows a bottom dialog for logging in with a phone number and a code, plus entries for other
 * login channels. onCreateDialog inflates the layout and binds views to fields. It wires the
 * close, region, phone-input and submit listeners, then lets requestLoginToken decide which
 * alternative entries appear; that call must come after the views are bound, since it uses the
 * layout fields directly. Tapping submit runs resendCode, which checks the account status through
 * LoginApi and then calls submitLogin, asking for confirmation first when the check returns false.
 * Alternative entries are dispatched in onClick by view id, and some of them also finish the host
 * activity.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.velreren.android.video.ui.account.R;

public class SmsLoginDialog
        extends LiteVerifyPhoneFragment
        implements View.OnClickListener
{
    /**
     * The layout fields are assigned in onCreateDialog and stay null until it runs.
     */
    private RelativeLayout fingerLoginLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout mobileLoginLayout;

    private RelativeLayout moreLoginLayout;
    private RelativeLayout qqLoginLayout;
    private View rootView;

    private RelativeLayout wxLoginLayout;

    /**
     * The tag "LiteSmsLoginUI" identifies the dialog in the activity's fragment manager.
     */
    public static void show4(FragmentActivity activity) {
        new SmsLoginDialog().show(activity.getSupportFragmentManager(), "LiteSmsLoginUI");
    }

    /**
     * Adds a wrap-content corner badge, left-aligned with the given sibling
     * and offset by 10dp.
     */
    private void addCornerIcon(ViewGroup rootView, int sibling) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_LEFT is a RelativeLayout rule, so it only takes effect because both callers pass
        // RelativeLayout parents, and the sibling id must belong to a child of that same layout.
        params.addRule(RelativeLayout.ALIGN_LEFT, sibling);
        params.leftMargin = PassportSdkUtils.dip2px(10.0F);
        ImageView cornerView = new ImageView(hostActivity);
        cornerView.setLayoutParams(params);
        cornerView.setImageResource(R.drawable.psdk_other_way_corner);
        rootView.addView(cornerView);
    }

    /**
     * True only when finger login is enabled, a last user is stored and that user is already
     * registered; any false hides the finger entry.
     */
    private boolean readArguments() {
        boolean fingerEnaled = FingerLoginHelper.isFingerEnabled();
        boolean hasLastUser = FingerLoginHelper.hasLastUser();
        boolean fingered = FingerLoginHelper.isAlreadyRegistered();
        return (fingerEnaled) && (hasLastUser) && (fingered);
    }

    /**
     * Sets up the alternative login entries. Unavailable ones are hidden
     * together with their dividers. The last used channel, 29 for WeChat and 4 for QQ, gets a
     * corner badge.
     */
    private void requestLoginToken() {
        // When finger login is not possible, the entry is hidden together with its divider instead
        // of being given a listener.
        if (readArguments()) {
            fingerLoginLayout.setOnClickListener(this);
        }
        else {
            fingerLoginLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.divider_finger).setVisibility(View.GONE);
        }

        OtherWayView wayView = new OtherWayView(hostActivity);
        boolean wxUnavailable = !(wayView.isWxAvailable(true));
        // QQ counts as available only when the QQ SDK entry is shown, the SDK is enabled and QQ is
        // installed; failing any one of these hides the entry.
        boolean qqUnavailable = !(ShareConfig.isQqSdkShow()
                && PassportFacade.getNetworkModule().sdkLogin().isQqSdkEnabled()
                && PassportFacade.getNetworkModule().sdkLogin().isQqInstalled(hostActivity));

        // Besides the SDK switch and the page check, the mobile entry also needs a still-valid
        // prefetch in the login session.
        boolean moblieUnavailable = !(PassportFacade.getNetworkModule().sdkLogin().isMobileSdkEnabled()
                && LoginSession.getInstance().checkPrefetchValid()
                && PassportPageUtils.isMobileLoginAvailable((Context) hostActivity));

        if (wxUnavailable) {
            wxLoginLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.devide_wx).setVisibility(View.GONE);
        }
        else {
            if (LoginConfig.getLastLoginType() == 29) {
                addCornerIcon(wxLoginLayout, R.id.img_one);
            }
            wxLoginLayout.setOnClickListener(this);
        }
        if (qqUnavailable) {
            qqLoginLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.devide_qq).setVisibility(View.GONE);
        }
        else {
            if (LoginConfig.getLastLoginType() == 4) {
                addCornerIcon(qqLoginLayout, R.id.img_qq);
            }
            qqLoginLayout.setOnClickListener(this);
        }

        // The more-login entry is always clickable, whatever the state of the other channels.
        moreLoginLayout.setOnClickListener(this);

        if (moblieUnavailable) {
            mobileLoginLayout.setVisibility(View.GONE);
            rootView.findViewById(R.id.devide_moile_login).setVisibility(View.GONE);
        }
        else {
            mobileLoginLayout.setOnClickListener(this);
        }

        // The bottom area is made visible only after every entry has been configured.
        bottomLayout.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLoading() { super.showLoading(); }

    @Override
    public void hideLoading() { super.hideLoading(); }

    /**
     * Inflated without a parent, so the root carries no layout params from a container.
     */
    protected View onAvatarReady() {
        View rootView = View.inflate(hostActivity, R.layout.psdk_lite_login_sms, null);
        return rootView;
    }

    @Override
    protected void resendCode() {
        // The submit button lands here through submitClickListener, so submitting always starts
        // with the account check.
        sendVerifyCode();
    }

    @Override
    protected int getDialogType() {
        return 4;
    }

    @Override
    protected void onCloseRequested() {
        // Closing finishes the whole host activity, not only this fragment.
        finishHostActivity();
    }

    @Override
    protected void initRegionAndPhone() {
        super.initRegionAndPhone();
    }

    @Override
    protected String getPageName() {
        return "sms_login";
    }

    @Override
    protected Fragment getFragment() {
        return this;
    }

    private void sendVerifyCode() {
        // The typed number is stored in the inherited phoneNumber field, and the check is made
        // with it and the current areaCode.
        phoneNumber = phoneInput.getText().toString();
        showLoading();
        // checkAccountStatus reports either through onSuccess with a Boolean or through onFailure.
        // On the paths that call submitLogin, the loading indicator is left showing.
        LoginApi.checkAccountStatus(areaCode, phoneNumber, new VerifyCallback() {
            public void handleResult(Boolean bol) {
                // True goes straight to submitLogin(false, false). False hides loading and the
                // keyboard and asks for confirmation, and only the confirm button calls
                // submitLogin with its first flag set.
                if (bol) {
                    submitLogin(false, false);
                } else {
                    hideLoading();

                    hideKeyboard(phoneInput);

                    DialogHelper.showConfirmDialog(hostActivity, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitLogin(true, false);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Object object) {
                // A string failure is matched against "P00159", which is handled like a true
                // result, and any other string is shown in a message dialog. A failure that is not
                // a string is reported as a network error toast.
                if (object instanceof String) {
                    if ("P00159".equals(object)) {
                        submitLogin(false, false);
                    } else {
                        hideLoading();
                        DialogHelper.showMessageDialog((Activity) hostActivity, (String) object, (DialogInterface.OnDismissListener) null);
                    }
                } else {
                    hideLoading();
                    TipsToastUtils.showToast(hostActivity, R.string.psdk_tips_network_fail_and_try);
                }
            }

            @Override
            public void onSuccess(Object object) {
                handleResult((Boolean) object);
            }
        });
    }


    private void getPhoneText() {
        // Reads the stored finger-login user and phone and opens the finger guide with them.
        String user = UserStateUtils.getFingerUserId();
        String phone = UserStateUtils.getFingerPhoneNum();
        LoginHelper.startFingerGuide(hostActivity, true, user, phone, true);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();

        if (R.id.rl_one == vid) {
            // The seat name tells a repeat WeChat login from a first one by the stored last login
            // type.
            String rseat = String.valueOf((LoginConfig.getLastLoginType() == 29) ? "ol_rego_wx" : "ol_go_wx");
            LoginPingback.sendLoginEmbedSeatPingback(rseat, getPageName());

            // With no network info a toast is shown, and the method returns before the login
            // status is set or the host is finished.
            if (PassportSdkUtils.getNetworkInfo(hostActivity) == null) {
                PassportFacade.getUiHandler().showToast(hostActivity, R.string.psdk_toast_account_vip_net_failure);
                return;
            }
            // The login status is set before WeChat login starts.
            LoginSession.getInstance().setLoginStatus(LoginSession.LoginStatus.of(1));

            pageHelper.startWechatLogin(hostActivity);
        } else if (R.id.rl_qq == vid) {
            String loginType = String.valueOf((LoginConfig.getLastLoginType() == 4) ? "ol_rego_qq" : "ol_go_qq");
            LoginPingback.sendLoginEmbedSeatPingback(loginType, getPageName());

            // QQ returns here, so the host activity stays open while QQ login runs.
            pageHelper.startQqLogin((Context) hostActivity);
            return;
        } else {
            // Entries other than "more" return right after their action, so only WeChat and "more"
            // reach the finish at the end.
            if (R.id.rl_two != vid)
            {
                // The mobile entry swaps this dialog for the mobile-login dialog: the new one is
                // shown and this one dismissed, while the host activity stays.
                if (R.id.rl_mobile_login == vid) {
                    LoginSession.getInstance().setCarrierType(2);
                    LoginPingback.sendLoginEmbedSeatPingback("insert_qkln_btn", "insert_qkln");

                    LiteMobileLoginDialog.show(hostActivity);//快捷登录

                    dismiss();
                } else if (R.id.rl_finger_login == vid) {
                    getPhoneText();
                }
                return;
            }
            LoginPingback.sendLoginEmbedSeatPingback("ol_go_more", getPageName());

            // The page code passed on depends only on whether the login session holds a UI task.
            if (LoginSession.getInstance().getUiTask() == null) {
                PassportPageUtils.startPhoneAccountActivity(hostActivity, 24, false, -1);
            } else {
                PassportPageUtils.startPhoneAccountActivity(hostActivity, 30, false, -1);
            }
        }
        hostActivity.finish();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        rootView = onAvatarReady();

        TextView titleView = (TextView)rootView.findViewById(R.id.tv_title);
        String titleText = PassportSdkUtils.getStringExtra(hostActivity.getIntent(), "title");

        // AvatarFileUtils is disabled when the intent's key_from extra is "pay" and enabled
        // otherwise.
        AvatarFileUtils.setEnabled(!("pay".equals(PassportSdkUtils.getStringExtra(hostActivity.getIntent(), "key_from"))));

        // A non-empty title extra replaces the layout's default title.
        if (!PassportSdkUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        // These lookups must come before requestLoginToken and the listeners below, which use the
        // fields without null checks.
        wxLoginLayout = (RelativeLayout)rootView.findViewById(R.id.rl_one);
        this.bottomLayout = (LinearLayout)rootView.findViewById(R.id.rl_lite_bottom);
        qqLoginLayout = (RelativeLayout)rootView.findViewById(R.id.rl_qq);
        moreLoginLayout = (RelativeLayout)rootView.findViewById(R.id.rl_two);
        mobileLoginLayout = (RelativeLayout)rootView.findViewById(R.id.rl_mobile_login);
        this.fingerLoginLayout = ((RelativeLayout)rootView.findViewById(R.id.rl_finger_login));

        // Inherited views used by the loading and submit logic are bound here as well.
        loadingView = (LoadingBarView)rootView.findViewById(R.id.loading_view);
        setLoadingViewColor(loadingView);

        bottomButton = rootView.findViewById(R.id.rl_btl);
        loadingText = (TextView)rootView.findViewById(R.id.tv_submit2);
        submitText = (TextView)rootView.findViewById(R.id.tv_submit);
        regionText = (TextView)rootView.findViewById(R.id.phone_my_account_region_choice);

        rootView.findViewById(R.id.phone_my_account_region_choice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_region", getPageName());
                hideKeyboard(phoneInput);
                Intent intent = new Intent(hostActivity, AreaCodeActivity.class);
                intent.putExtra("KEY_STYLE", 1);
                // The area code screen is started for a result with request code 0 and style 1.
                startActivityForResult(intent, 0);
            }
        });
        phoneInput = (EditText)rootView.findViewById(R.id.et_phone);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both submit views follow isPhoneValid on every edit.
                submitText.setEnabled(isPhoneValid());

                bottomButton.setEnabled(isPhoneValid());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // submitClickListener is a field initialised when the object is constructed, so it is
        // already set here even though it is declared further down.
        bottomButton.setOnClickListener(submitClickListener);
        // Both submit views start disabled and stay so until the watcher sees a valid number.
        submitText.setEnabled(false);
        bottomButton.setEnabled(false);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendLoginEmbedSeatPingback("psprt_close", getPageName());

                hideKeyboard(phoneInput);

                hostActivity.finish();
            }
        });

        ThemeHelper.applyTheme(rootView);

        requestLoginToken();

        initRegionAndPhone();

        // for protocol text at bottom
        TextView protocolText = (TextView)rootView.findViewById(R.id.psdk_tv_protocol);
        PassportPageUtils.setProtocolText(hostActivity, protocolText);

        LoginPingback.sendLoginEmbedPingback(getPageName());

        return createBottomDialog(rootView);
    }

    private View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resendCode();
        }
    };

    /**
     * Same as show4.
     */
    public static void show(FragmentActivity activity) {
        show4(activity);
    }
}
