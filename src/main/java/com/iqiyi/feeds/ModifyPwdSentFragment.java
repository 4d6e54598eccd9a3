/*
 * Confirms that a password-change email was sent and lets the user resend it or open their mail
 * site. The email shown and used is read from DeviceStore's env info each time. A 60-second
 * countdown starts when the view is created, on each resend click and on each failed resend,
 * keeping the resend text disabled until it ends. Back key presses are consumed and routed by the
 * modify-password call's from value and the login state.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class ModifyPwdSentFragment extends BaseResnsFragment {
    private TextView emailText;
    private TextView resendText;
    private TextView openMailButton;
    private CountdownHandler countdownHandler;

    private String getMailUrl(String email) {
        if (TextUtils.isEmpty(email)) {
            return "";
        }
        String domain = email.split("@")[1];
        if ("gmail.com".equals(domain)) {
            domain = "google.com";
        }
        return "http://mail." + domain;
    }

    private void initViews() {
        emailText = (TextView) view.findViewById(R.id.tv_emailsent_name);
        resendText = (TextView) view.findViewById(R.id.tv_emailsent_resend);
        openMailButton = (TextView) view.findViewById(R.id.tv_submit);
        String emailInfo = DeviceStore.getInstance().getEnvInfo();
        String content = String.format(getString(R.string.psdk_modify_pwd_emailsent_text2), emailInfo);
        emailText.setText(Html.fromHtml(content));

        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown restarts at once, before the request's reply arrives.
                resendEmail();
                startCountdown();
            }
        });
        openMailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("go2mil", getStatisticsPage());
                String emailInfo = DeviceStore.getInstance().getEnvInfo();
                String url = getMailUrl(emailInfo);
                PassportPageUtils.openInSystemBrowser(url);
            }
        });
    }

    private void resendEmail() {
        LoginPingback.sendSeatPingback("iv_resent", getStatisticsPage());
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_wait));
        String email = DeviceStore.getInstance().getEnvInfo();
        LoginApi.requestSmsCode(email, new VerifyCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The reply can arrive after the fragment is detached; in that case host is not
                // touched.
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
            }

            @Override
            public void onFailure(Object error) {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                // A failed resend restarts the countdown from 60 again.
                startCountdown();
                // A non-String error, including null, counts as a network failure and shows a
                // toast; a String error is shown as the dialog text.
                if (error == null || !(error instanceof String)) {
                    LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                    PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                } else {
                    DialogHelper.showMessageDialog(host, (String) error, null, "");
                }
            }
        });
    }

    private void showCountdown(int seconds) {
        resendText.setText(host.getString(R.string.psdk_modify_pwd_emailsent_retip, seconds));
        resendText.setEnabled(false);
    }

    private void enableResend() {
        resendText.setText(R.string.psdk_modify_pwd_emailsent_resend);
        resendText.setEnabled(true);
    }

    private void startCountdown() {
        if (countdownHandler == null) {
            countdownHandler = new CountdownHandler(this);
        }
        countdownHandler.start();
    }

    /**
     * When logged in, from value 4 returns to the logged-in page and any other value finishes.
     * When logged out, 1, 2 and 3 go to the phone login, password login and mail login pages, and
     * any other value finishes. For example, logged out with from 2 switches to LOGIN_REPWD.
     */
    private void handleBack() {
        int i = DeviceStore.getInstance().getModifyPwdCall().from;
        boolean isLoggedIn = PassportFacade.isLoggedIn();
        PhoneAccountActivity.UiId target;
        if (isLoggedIn) {
            if (i == 4) {
                target = PhoneAccountActivity.UiId.UNDERLOGIN;
            } else {
                host.finish();
                return;
            }
        } else if (i == 1) {
            target = PhoneAccountActivity.UiId.LOGIN_PHONE;
        } else if (i == 2) {
            target = PhoneAccountActivity.UiId.LOGIN_REPWD;
        } else if (i == 3) {
            target = PhoneAccountActivity.UiId.LOGIN_MAIL;
        } else {
            host.finish();
            return;
        }
        host.switchPageWithOption(target.ordinal(), true, null);
    }

    @Override
    public boolean onPageKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginPingback.sendSeatPingback("psprt_back", getStatisticsPage());
            handleBack();
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.psdk_modifypwd_sent;
    }

    @Override
    protected String attachHost() {
        return "ModifyPwdSentUI";
    }

    @Override
    protected String getStatisticsPage() {
        return "al_findpwd_input_verification";
    }

    @Override
    public void onDestroyView() {
        // Drops pending ticks so that no tick reaches this fragment's views after they are gone.
        countdownHandler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initViews();
        startCountdown();
        onPageCreated();
    }

    // Ticks once per second until the resend button can be enabled again.
    static class CountdownHandler extends Handler {
        /**
         * Seconds left before resend is enabled; start sets it to 60.
         */
        private int remainingSeconds;
        /**
         * A weak reference, so pending messages do not keep the fragment alive; once it is
         * collected, the ticks stop.
         */
        private WeakReference<ModifyPwdSentFragment> fragmentRef;

        public CountdownHandler(ModifyPwdSentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        public void start() {
            // Removing pending ticks first stops a restart from running two tick chains at once.
            removeMessages(1);
            remainingSeconds = 60;
            sendEmptyMessage(1);
        }

        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what) {
                // Trace: start sets 60 and ticks at once, so the first tick shows 59. One tick per
                // second then shows 58 down to 0, and the tick after 0 resets to 60 and enables
                // resend, about 60 seconds after start. If the fragment is gone, no next tick is
                // scheduled and the chain stops.
                if (remainingSeconds > 0) {
                    remainingSeconds--;
                    ModifyPwdSentFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.showCountdown(remainingSeconds);
                        sendEmptyMessageDelayed(1, 1000);
                    }
                } else {
                    remainingSeconds = 60;
                    ModifyPwdSentFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.enableResend();
                    }
                }
            }
        }
    }
}
