/*
 * Shows a login QR code and polls until the login is confirmed. loadQrCode asks
 * PassportFacade.getToken for a token and loads the QR image built from it. Once the image is set,
 * startPolling creates a fresh Handler that checks getAuthCookie every 2 seconds and reloads the
 * code after 60 seconds. A P01006 failure switches to the scanned view. Success cancels the timers
 * and passes the returned code to verifyAuthCookie, whose success records the page and runs
 * checkMultiAccount. pollHandler is the shared timer state: cancelTimers clears it on pause, on
 * reload, on a back-to-scan tap and after a successful poll, and onResume starts a new load.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class LoginByQrFragment extends BaseLoginPage implements View.OnClickListener {

    private TextView tipText;
    private AvatarImageView qrImage;
    private ImageView refreshIcon;
    private TextView helpText;
    private TextView backToScanText;
    private OtherWayView otherWayView;

    /**
     * defaultToken and overrideToken are read by loadQrCode but not assigned in this class. Being
     * protected, they can be set from subclasses or from the same package.
     */
    protected String defaultToken;
    protected String loginToken;
    protected String overrideToken;
    /**
     * Current timer chain, or null when no timers run. Every poll and the refresh are posted on
     * it, and replacing it or setting it to null is how an older chain stops.
     */
    private Handler pollHandler;
    /**
     * Limits the psprt_qrcode pingback to the first image shown by this fragment instance.
     */
    private boolean firstShow = true;
    /**
     * False while a load is in progress and set true only on a failure path, so tapping the image
     * reloads only after a failed load.
     */
    private boolean qrReady;
    private LoadingView progressView;
    private QrScanSuccessView scanSuccessView;
    /**
     * scanned switches getStatisticsPage to qr_login_ok. firstPoll limits the page pingback to the
     * first P01006 of each scan cycle.
     */
    private boolean scanned = false;
    private boolean firstPoll = true;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (otherWayView != null) {
            otherWayView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onMultiAccountSkipped() {
        // The actionid extra defaults to 1, so only an explicit 0 goes to UNDERLOGIN.
        if (host.getIntent().getIntExtra("actionid", 1) == 0) {
            host.switchPageWithOption(PhoneAccountActivity.UiId.UNDERLOGIN.ordinal(), true, null);
        } else {
            LoginHelper.guideFingerRegister((Activity) host);
        }
    }

    private void startPolling(final String token) {
        // The tip is visible only while polling; loadQrCode hides it again.
        tipText.setVisibility(View.VISIBLE);
        // Old timers are cancelled before a new Handler is made, so an earlier poll or refresh
        // never runs alongside the new chain.
        cancelTimers();
        pollHandler = new Handler();
        scheduleQrRefresh();
        pollQrStatus(token);
    }

    /**
     * Returns 0 here. The method is protected, so a subclass can change it: 2 makes loadQrCode
     * send qtoken "1", and the value is also passed to buildQrLoginUri.
     */
    protected int getScanType() {
        return 0;
    }

    private void pollQrStatus(final String token) {
        if (pollHandler != null) {
            // chainHandler records which handler this poll belongs to. After a failure the poll
            // repeats only if pollHandler is still that same object, so cancelTimers or a new
            // startPolling ends the loop even while a request is in flight.
            final Handler chainHandler = pollHandler;
            // Each request waits 2000 ms, and the next one is posted only from the failure
            // callback. Polls therefore never overlap and start at least 2 seconds apart.
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PassportFacade.getAuthCookie(token, new HttpCallback() {
                        @Override
                        public void onFailure(Object o) {
                            if (!isAdded()) {
                                return;
                            }
                            // Only the P01006 failure string switches to the scanned view; any
                            // other failure just keeps polling.
                            if (o instanceof String && "P01006".equals(o)) {
                                progressView.setVisibility(View.GONE);
                                scanSuccessView.setVisibility(View.VISIBLE);
                                scanned = true;
                                // 第一次扫描成功之后才统计PV
                                if (firstPoll) {
                                    firstPoll = false;
                                    // The page pingback fires once per scan cycle; back-to-scan
                                    // sets firstPoll true again.
                                    LoginPingback.sendPagePingback(getStatisticsPage());
                                }
                                LoginSession.getInstance().setTelecomEnabled(true);
                            }
                            if (pollHandler == chainHandler) {
                                pollQrStatus(token);
                            }
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // Timers are cancelled before the isAdded check, so the loop also
                            // stops for a detached fragment.
                            cancelTimers();

                            if (!isAdded()) {
                                return;
                            }
                            // The success result is cast to String; any other type throws
                            // ClassCastException.
                            String authCode = (String) o;
                            loginByQrCode(authCode);
                        }
                    });
                }
            }, 2000);
        }
    }

    private void showRefreshAnim() {
        refreshIcon.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(host, R.anim.psdk_phone_account_vcode_refresh_anim);
        refreshIcon.setAnimation(anim);
        refreshIcon.startAnimation(anim);
    }

    private void loginByQrCode(String authCode) {
        host.showLoginLoadingBar(host.getString(R.string.psdk_loading_login));
        PassportFacade.verifyAuthCookie(authCode, new PassportResultListener() {
            @Override
            public void onSuccess() {
                // The last login page is saved before the isAdded check, so it is recorded even if
                // the fragment has been detached.
                LoginConfig.saveLastLoginPage(attachHost());
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                // The al_hriskqr login type takes precedence. Otherwise the pingback depends on
                // attachHost, which is protected and can return other names. With this class's
                // value, LoginByQRCodeUI, the pingback sent is mbaqrlgnok.
                if ("al_hriskqr".equals(LoginSession.getInstance().getLoginType())) {
                    LoginPingback.sendPagePingback("al_hriskqr_lgnok");
                } else if ("LoginByQRCodeUI".equals(attachHost())) {
                    LoginPingback.sendPagePingback("mbaqrlgnok");
                } else if ("PhoneVerifyQRCodeUI".equals(attachHost())) {
                    LoginPingback.sendPagePingback("psprt_xsbqrok");
                }
                checkMultiAccount();

            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                // The error code is sent as a one-element array, and then the dialog shows both
                // the message and the code.
                LoginPingback.sendPsprtPingback(getStatisticsPage(), new String[]{errCode});
                DialogHelper.showErrorDialog(host, errMsg, errCode, getStatisticsPage());
            }

            @Override
            public void onCancel() {
                if (!isAdded()) {
                    return;
                }
                host.dismissLoadingBar();
                LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                // A cancelled verification is reported as a timeout and shows the network-failure
                // toast.
                PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
            }
        });
    }

    private void hideRefreshAnim() {
        refreshIcon.clearAnimation();
        refreshIcon.setVisibility(View.GONE);
    }

    private void loadQrCode() {
        // qrReady is cleared first, so image taps are ignored until this load fails.
        qrReady = false;
        // Cancelling here stops any old poll or refresh from firing while the new token is being
        // fetched.
        cancelTimers();
        showRefreshAnim();
        qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
        tipText.setVisibility(View.INVISIBLE);
        // Token choice starts from defaultToken and "0". Scan type 2 switches qtoken to "1". A
        // non-empty overrideToken replaces pptoken and forces "1". An empty pptoken falls back to
        // "" and "0". For example, with scan type 0 and no tokens set, getToken receives "0" and
        // ""; with overrideToken set, it receives "1" and that token.
        String pptoken = defaultToken;
        String qtoken = "0";
        int scanType = getScanType();
        if (scanType == 2) {
            qtoken = "1";
        }
        if (!PassportSdkUtils.isEmpty(overrideToken)) {
            pptoken = overrideToken;
            qtoken = "1";
        }
        if (PassportSdkUtils.isEmpty(pptoken)) {
            pptoken = "";
            qtoken = "0";
        }
        PassportFacade.getToken(qtoken, pptoken, new HttpCallback() {
            @Override
            public void onFailure(Object o) {
                // qrReady is set before the isAdded check, so a later tap can retry even if the
                // fragment was detached at the time.
                qrReady = true;
                if (!isAdded()) {
                    return;
                }
                qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
                hideRefreshAnim();
                // A String failure is shown as the dialog message; any other failure object is
                // treated as a timeout with a toast.
                if (o instanceof String) {
                    DialogHelper.showErrorDialog(host, (String) o, null, "");
                } else {
                    LoginPingback.sendSeatPingback("psprt_timeout", getStatisticsPage());
                    PassportFacade.getUiHandler().showToast(host, R.string.psdk_tips_network_fail_and_try);
                }
            }

            @Override
            public void onSuccess(Object o) {
                if (!isAdded()) {
                    return;
                }
                final String token = (String) o;
                // The URI is built from "240", the token and the scan type. Polling starts only in
                // onFinalImageSet, so a code that never displays is never polled.
                qrImage.loadImage(UserStateUtils.buildQrLoginUri("240", token, getScanType()), new BaseControllerListener() {
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        qrReady = true;
                        if (!isAdded()) {
                            return;
                        }
                        qrImage.setImageResource(R.drawable.psdk_qrlogin_bg);
                        hideRefreshAnim();
                        // The throwable's text is logged, or "nul" when it is null.
                        PassportLog.getInstance().append(throwable != null ? throwable.toString() : "nul");
                    }

                    @Override
                    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                        if (!isAdded()) {
                            return;
                        }
                        hideRefreshAnim();
                        startPolling(token);
                        if (firstShow) {
                            LoginPingback.sendSeatPingback("psprt_qrcode", getStatisticsPage());
                            firstShow = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * The refresh fires 60000 ms after polling starts. It calls loadQrCode, which cancels this
     * handler's remaining polls before fetching a new token.
     */
    private void scheduleQrRefresh() {
        if (pollHandler != null) {
            pollHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LoginPingback.sendSeatPingback("psprt_qrcodechg", getStatisticsPage());
                    loadQrCode();
                }
            }, 60 * 1000);
        }
    }

    private void cancelTimers() {
        if (pollHandler != null) {
            // Passing null removes every pending callback. Setting the field to null then makes
            // pollQrStatus and scheduleQrRefresh do nothing and fails the chainHandler check in
            // any in-flight callback.
            pollHandler.removeCallbacksAndMessages(null);
            pollHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Timers stop on pause; onResume loads a new code instead of resuming the old chain.
        cancelTimers();
    }

    public void initViews() {
        TextView protocolView = view.findViewById(R.id.psdk_tv_protocol);
        PassportPageUtils.setProtocolText(host, protocolView);
        qrImage = view.findViewById(R.id.iv_qrlogin);
        refreshIcon = view.findViewById(R.id.iv_qrlogin_refresh);
        tipText = view.findViewById(R.id.tv_qrlogin_tip);
        progressView = view.findViewById(R.id.pr_qr);
        scanSuccessView = view.findViewById(R.id.pl_qr_scan_success);
        backToScanText = view.findViewById(R.id.tv_back_to_scan);
        backToScanText.setOnClickListener(this);
        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (qrReady) {
                    LoginPingback.sendSeatPingback("psprt_qrcodechg", getStatisticsPage());
                    loadQrCode();
                }
            }
        });
        // The help link and the other-way view are bound only for the LoginByQRCodeUI host. With
        // another host name otherWayView stays null, which is why the null checks in
        // onActivityResult and onDestroyView are needed.
        if ("LoginByQRCodeUI".equals(attachHost())) {
            helpText = view.findViewById(R.id.tv_help);
            // The help link is hidden when online service is disabled.
            if (PassportFacade.getDataModule().isOnlineServiceEnabled()) {
                helpText.setOnClickListener(this);
            } else {
                helpText.setVisibility(View.GONE);
            }
            otherWayView = view.findViewById(R.id.other_way_view);
            otherWayView.setFragment(this);
            setupRegisterEntry();
        }
    }

    @Override
    protected int getLayoutId() {
        LoginSession.getInstance().setSourceTag("LoginByQRCodeUI");
        return R.layout.psdk_login_qr;
    }

    @Override
    protected String attachHost() {
        return "LoginByQRCodeUI";
    }

    @Override
    protected String getStatisticsPage() {
        // Once a scan is reported the page is qr_login_ok; otherwise the session login type is
        // used.
        if (scanned) {
            return "qr_login_ok";
        }
        return LoginSession.getInstance().getLoginType();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_help) {
            LoginPingback.sendSeatPingback("psprt_help", getStatisticsPage());
            PassportFacade.getNetworkModule().startOnlineServiceActivity(host);
        } else if (id == R.id.tv_back_to_scan) {
            LoginPingback.sendSeatPingback("psprt_qragain", getStatisticsPage());
            // Back-to-scan resets the scan state and the telecom flag, stops the timers, swaps the
            // views and loads a new code.
            scanned = false;
            firstPoll = true;
            LoginSession.getInstance().setTelecomEnabled(false);
            cancelTimers();
            scanSuccessView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            loadQrCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume loads a fresh code, including the first display, since onResume follows
        // onViewCreated.
        loadQrCode();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view is stored before initViews, whose lookups read it.
        this.view = view;
        initViews();
        PassportFacade.getNetworkModule().listener().notifyLoginPageShown(host.getIntent(), LoginSession.getInstance().getLoginType());
        exitPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (otherWayView != null) {
            otherWayView.cancelPending();
        }
    }

}
