/*
 * Offers login through another installed app that shares the account, with phone login as the
 * fallback. On every onResume it asks that app for its login state. When the app is logged in, the
 * button requests a login token directly. Otherwise the button starts the other app's login with a
 * fresh transferKey, and the token comes back through onNewIntent, where transferKey decodes it.
 * Both routes end in startTokenLogin, which fetches user info and closes the screen on success,
 * and transferKey is kept in the instance state so a reply still decodes after recreation.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.interflow.core.InterflowObj;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.R;

public class InterflowActivity extends AccountBaseActivity  {
    public static final String TAG = "InterflowActivity";

    public static final String TRANSFER_DATA_KEY = "TRANSFERDATA";
    public static final String BUNDLE_KEY = "BUNDLEKEY";

    private OtherWayView otherWayView;
    private ScreenTopBar titleLayout;

    private AvatarImageView iconView;
    private TextView nameView;
    private TextView loginButton;

    /**
     * Key generated for each login launch and used to decode the returned token; 0 means no launch
     * has been made, so onNewIntent ignores incoming intents until one has.
     */
    private long transferKey;

    /**
     * Binds the layout; the title's right text sends a psprt_reg pingback, opens phone account
     * registration with action 4 and closes this screen.
     */
    private void initViews() {
        setContentView(R.layout.psdk_interflow);
        PassportPageUtils.setProtocolText(this, (TextView) findViewById(R.id.psdk_tv_protocol));

        nameView = (TextView) findViewById(R.id.tv_interflow_name);
        loginButton = (TextView) findViewById(R.id.tv_btn1);
        iconView = (AvatarImageView) findViewById(R.id.iv_icon_logo);

        otherWayView = (OtherWayView) findViewById(R.id.other_way_view);
        titleLayout = (ScreenTopBar) findViewById(R.id.phoneTitleLayout);
        titleLayout.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterflowActivity.this.finish();
            }
        });

        titleLayout.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPingback.sendSeatPingback("psprt_reg", getRpage());
                startPhoneAccount(4, null);
            }
        });

        ThemeHelper.applyTheme(this);
    }

    public static void startInterflow(Activity activity) {
            Intent intent = new Intent(activity, InterflowActivity.class);
            activity.startActivity(intent);
    }

    /**
     * Callers show the loading bar before calling this. Success sends the sso_login_ok pingback
     * and closes; failure and cancel dismiss the bar and show a message, leaving the screen open
     * for another try.
     */
    private void startTokenLogin(String token) {
        InterflowApi.fetchUserInfo(token, new PassportResultListener() {
            @Override
            public void onSuccess() {
                LoginPingback.sendPagePingback("sso_login_ok");
                dismissLoadingBar();
                finish();
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissLoadingBar();
                PassportFacade.getHostClient().showMessage(InterflowActivity.this,
                        getString(R.string.psdk_login_failure));
            }

            @Override
            public void onCancel() {
                dismissLoadingBar();
                PassportFacade.getHostClient().showMessage(InterflowActivity.this,
                        getString(R.string.psdk_net_err));
            }

        });
    }

    @Override
    public String getRpage() {
        return "sso_login";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen as the session's source tag before any login flow starts.
        LoginSession.getInstance().setSourceTag(TAG);
        // Restores the pending transfer key, so a token returned after recreation can still be
        // decoded.
        if(savedInstanceState != null) {
            transferKey = savedInstanceState.getLong("iqiyiLoginKey");
        }
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (otherWayView != null) {
            // Cancels any pending work held by the alternative-login view.
            otherWayView.cancelPending();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a launch with a non-zero key is expected to produce a reply; intents without an
        // interflow object or a token are ignored.
        if(transferKey > 0) {
            InterflowObj interflowObj = (InterflowObj) PassportSdkUtils.getParcelableExtraSafe(intent, "EXTRA_INTERFLOW_OBJ");

            if (interflowObj != null && !TextUtils.isEmpty(interflowObj.token)) {
                String token = InterflowKeyGenerator.parseToken(interflowObj.token, transferKey);
                // On the failure marker, the flow switches to phone login instead of using the
                // token.
                if (InterflowTransferActivity.TOKEN_FAILED_RESULT.equals(token)) {
                    DebugLogger.log(TAG, "InterflowTransferActivity.TOKEN_FAILED");
                    if (otherWayView != null){
                        otherWayView.goPhoneLogin(this);
                    }
                    return;
                }

                showLoginLoadingBar(getString(R.string.psdk_loading_wait));

                startTokenLogin(token);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LoginPingback.sendSeatPingback("psprt_back", getRpage());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks on every resume, so returning from the other app's login rebinds the button to
        // that app's new state.
        checkIqiyiLogin();
    }

    private void checkIqiyiLogin() {
        DebugLogger.log(TAG, "try to getIqiyiLoginInfo");
        InterflowSdk.getIqiyiUserInfo(new InterflowInfoCallback() {
            @Override
            public void onFailure() {
                DebugLogger.log(TAG, "getIqiyiLoginInfo onFail");
                updateLoginState(false, null, null);
            }

            @Override
            public void onSuccess(Bundle info) {
                DebugLogger.log(TAG, "onGetIqiyiUserInfo success");
                boolean isLogin = info.getBoolean("KEY_INFO_ISLOGIN");
                String uname = info.getString("KEY_INFO_UNAME");
                String uicon = info.getString("KEY_INFO_UICON");
                updateLoginState(isLogin, uname, uicon);
            }

        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("iqiyiLoginKey",transferKey);
    }

    /**
     * Binds the button to the login state. When logged in, it shows the remote name, shows the
     * icon unless PassportSdkUtils.isNullOrNullString rejects it, and requests a token. When
     * logged out, it shows the default icon and text and launches the remote login.
     */
    private void updateLoginState(boolean hasLogin, String uname, String uicon) {
        if (hasLogin) {
            if (!PassportSdkUtils.isNullOrNullString(uicon)) {
                iconView.setImageURI(uicon);
            }
            nameView.setText(uname);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("sso_login_btn", getRpage());
                    requestLoginToken();
                }
            });
        } else {
            iconView.setImageResource(R.drawable.psdk_icon_interflow);
            nameView.setText(R.string.psdk_interflow_iqiyilogin);
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoginPingback.sendSeatPingback("sso_login_btn", getRpage());
                    launchIqiyiLogin();
                }
            });
        }
    }

    /**
     * Each launch replaces transferKey, so a reply is decoded with the latest key; if the other
     * app cannot be started, the screen falls back to phone login.
     */
    private void launchIqiyiLogin() {
        this.transferKey = InterflowKeyGenerator.generateKey();
        try {
            InterflowSdk.startLoginActivity(this, this.transferKey);
        } catch (Exception e) {
            DebugLogger.log(TAG, "iqiyi version < 9.6.5");
            if (otherWayView != null){
                otherWayView.goPhoneLogin(this);
            }
        }
    }

    private void launchIqiyiLoginSilently() {
        this.transferKey = InterflowKeyGenerator.generateKey();
        try {
            InterflowSdk.startGameTransferActivity(this, this.transferKey, "");
        } catch (Exception e) {
        }
    }


    /**
     * Failure dismisses the loading bar and shows an error; success keeps the bar up for
     * startTokenLogin to dismiss.
     */
    private void requestLoginToken() {
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        InterflowSdk.requestInterflowLogin(new OptKeyCallback() {
            @Override
            public void onFailure() {
                dismissLoadingBar();
                PassportFacade.getHostClient().showMessage(InterflowActivity.this,
                        getString(R.string.psdk_auth_err));
            }

            @Override
            public void onSuccess(String token) {
                startTokenLogin(token);
            }
        });
    }
    /**
     * Delegates to startPhoneAccount unchanged.
     */
    public void jumpToPage(int action, Bundle transferData) {
        startPhoneAccount(action, transferData);
    }

    //to regist activity
    public void startPhoneAccount(int action, Bundle transferData) {
        // Opens the phone account screen with skipInterflow set, the action id and the optional
        // transfer bundle, then finishes this screen through finish(0, 0).
        Intent intent = new Intent(this, PhoneAccountActivity.class);
        intent.putExtra("skipInterflow", true);
        intent.putExtra("AccountBaseActivity", true);
        intent.putExtra("actionid", action);
        intent.putExtra(TRANSFER_DATA_KEY, transferData);
        this.startActivity(intent);
        finish(0, 0);
    }

}
