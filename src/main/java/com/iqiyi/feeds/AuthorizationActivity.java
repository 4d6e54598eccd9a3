/*
 * Shows a confirm-or-cancel screen for a pending authorization request that arrives as an
 * AuthorizationCall extra. The call's action picks one of five modes (0 to 4), and the mode
 * decides the icon, the title, the page name and what the buttons do. onCreate reads the call once
 * into callType and authCookie, and every later handler branches on callType. Confirming leads, by
 * mode, to one of three outcomes: a single-sign-on token handed back to the calling app (3), a
 * login from stored or freshly requested tokens returned as the activity result (4), or a
 * passport-module message whose reply token is used to log in (the rest). Cancel, the title back
 * arrow and the back key all send a cancel message carrying authCookie first.
 */
package com.iqiyi.feeds;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.login.AuthorizationCall;
import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.android.video.ui.account.R;

public class AuthorizationActivity extends AccountBaseActivity implements View.OnClickListener {

    /**
     * Action code of the received call; it selects the mode for getRpage and for every click and
     * key handler.
     */
    private int callType;

    /**
     * Raw data string of the call, sent back as the authcookie of the cancel message; in mode 3 it
     * is the caller's package name, since both values read call.data.
     */
    private String authCookie;

    /**
     * Intent extra key under which the AuthorizationCall parcelable is expected.
     */
    public static final String LOGIN_CALL_KEY = "INTENT_LOGINCALL";

    private AvatarImageView iconView;


    private TextView nameView;

    /**
     * Maps the mode to the page name used in every pingback: 0 gives qr_login_confirm, 3 gives
     * sso_login, 4 gives lottery_accredit, and any other value, including 1 and 2, gives
     * authorization_login.
     */
    @Override
    public String getRpage() {
        if (callType == 0) {
            return "qr_login_confirm";
        } else if (callType == 3) {
            return  "sso_login";
        } else if (callType == 4) {
            return "lottery_accredit";
        }
        return "authorization_login";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra, or one of another type, falls through to the finish() at the end, so
        // the activity closes without showing anything.
        Parcelable parcelable = PassportSdkUtils.getParcelableExtraSafe(getIntent(), LOGIN_CALL_KEY);
        if (parcelable instanceof AuthorizationCall) {
            AuthorizationCall call = (AuthorizationCall) parcelable;
            callType = call.action;
            authCookie = call.data;

            // Each mode branch calls initViews before touching iconView or nameView, because those
            // fields are only assigned there; every branch returns, so the closing finish() is
            // reached only for unknown actions.
            if (callType == 1) {
                initViews();
                iconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                nameView.setText(R.string.psdk_login_authorization_phoneweb);
                return;
            }

            if (callType == 2 || callType == 0) {
                initViews();
                // The device icon comes from the agent info stored in the session.
                showAuthorizationIcon();

                nameView.setText(R.string.psdk_login_authorization_newdevice);

                String authErrorTip = call.tip;

                // A non-empty tip is shown in a dialog whose dismissal finishes the activity, so
                // the confirm screen cannot be used once a tip arrives.
                if (authErrorTip != null && authErrorTip.length() > 0) {
                    DialogHelper.showTipDialog(this, getString(R.string.psdk_frequent_operation_tip),
                            authErrorTip, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                }

                return;
            }

            if (callType == 3) {
                String packageName = call.data;
                ApplicationInfo ai = null;
                try {
                    // An unknown package throws, which leaves ai null and closes the screen below.
                    ai = getPackageManager().getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    DebugLogger.logFormatted("AccountBaseActivity", "getPackageManager().getApplicationInfo:%s", e.getMessage());
                }

                if (ai == null) {
                    finish();
                    return;
                }

                CharSequence appName = ai.loadLabel(getPackageManager());

                // The icon URL comes from the whitelist entry for the package; with no entry or an
                // empty URL, the generic phone drawable is used instead.
                CallerInfo callerInfo = AuthWhiteList.getCallerInfo(packageName);
                Uri iconUri;
                if(callerInfo != null && !TextUtils.isEmpty(callerInfo.iconUrl)){
                    iconUri = Uri.parse(callerInfo.iconUrl);
                }else {
                    iconUri = null;
                }

                initViews();

                if (iconUri != null) {
                    iconView.setImageURI(iconUri);
                } else {
                    iconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                }

                nameView.setText(appName);
                return;
            }

            if (callType == 4) {
                initViews();
                // Mode 4 sends its page pingback here, once per creation, while modes 0 and 3 send
                // theirs on every onStart.
                LoginPingback.sendPagePingback(getRpage());
                String nickName = call.nickName;
                String avatar = call.avatar;

                // An empty nickname leaves the layout's default name text in place.
                if (!TextUtils.isEmpty(nickName)) {
                    nameView.setText(nickName);
                }

                if (!TextUtils.isEmpty(avatar)) {
                    iconView.setImageURI(Uri.parse(avatar));
                } else {
                    iconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                }
                return;
            }
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the session's stored authorization call whenever the screen is destroyed,
        // whatever the outcome was.
        LoginSession.getInstance().setAuthorizationCall(null);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(callType == 0 || 3 == callType) {
            LoginPingback.sendPagePingback(getRpage());
        }
    }

    /**
     * Inflates the layout and binds the back arrow, both buttons and the two views the mode
     * branches fill; it must run before iconView or nameView is used.
     */
    private void initViews() {
        setContentView(R.layout.psdk_authorization);
        ScreenTopBar titleLayout = (ScreenTopBar) findViewById(R.id.phoneTitleLayout);
        titleLayout.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAction();
            }
        });
        findViewById(R.id.tv_authorization_ok).setOnClickListener(this);
        findViewById(R.id.tv_authorization_cancel).setOnClickListener(this);
        iconView = (AvatarImageView) findViewById(R.id.iv_icon_authorization);
        nameView = (TextView) findViewById(R.id.tv_authorization_name);
        ThemeHelper.applyTheme(this);
    }

    /**
     * Picks the drawable from the session agent group (2 the tv drawable, 3 the pc drawable,
     * anything else the phone drawable), then clears the agent info so it is used only once; with
     * no agent info the phone icon is shown.
     */
    private void showAuthorizationIcon() {
        AgentInfoParser.AgentInfo info = LoginSession.getInstance().getAgentInfo();
        if (info != null) {
            switch (info.agentGroup) {
                case 2:
                    iconView.setImageResource(R.drawable.psdk_login_authorization_tv);
                    break;
                case 3:
                    iconView.setImageResource(R.drawable.psdk_login_authorization_pc);
                    break;
                default:
                    iconView.setImageResource(R.drawable.psdk_login_authorization_phone);
                    break;
            }
            LoginSession.getInstance().setAgentInfo(null);
        } else {
            iconView.setImageResource(R.drawable.psdk_login_authorization_phone);
        }
    }

    /**
     * Reports result code -1 to the passport module through notifyResult, whose reply drives
     * loginWithToken.
     */
    private void cancelAuthorization() {
        notifyResult(-1);
    }


    @Override
    public void onClick(View v) {
        // Cancel always sends the cancel message first; in mode 3 it also sends a null token, so
        // the calling app gets an answer before the screen closes.
        int id = v.getId();
        if (id == R.id.tv_authorization_cancel) {
            cancelLoginRequest();
            if (callType == 3) {
                InterflowSdk.sendInterflowToken(this, null);
            } else {
                if (callType == 0) {
                    LoginPingback.sendSeatPingback("psprt_cncl", getRpage());
                } else if (callType == 4) {
                    LoginPingback.sendSeatPingback("lottery_no", getRpage());
                }
            }
            finish();

        } else if (id == R.id.tv_authorization_ok) {
            // On confirm, mode 3 fetches a token for the calling app, mode 4 logs in from stored
            // tokens, and every other mode goes through cancelAuthorization.
            if (callType == 0) {
                LoginPingback.sendSeatPingback("qr_login_confirm", getRpage());
            }

            if (callType == 3) {
                LoginPingback.sendSeatPingback("sso_login_btn", getRpage());
                loginBySso();
            } else if (callType == 4) {
                LoginPingback.sendSeatPingback("lottery_yes", getRpage());
                loginWithStoredToken();
            } else {
                cancelAuthorization();
            }
        }
    }

    /**
     * Shows a loading bar, then asks for an opt key. On success the token goes to the calling app
     * and the screen closes; on failure the bar is dismissed and an error message is shown while
     * the screen stays open.
     */
    private void loginBySso() {
        showLoginLoadingBar(getString(R.string.psdk_loading_wait));
        InterflowApi.requestOptKey(new OptKeyCallback() {
            @Override
            public void onFailure() {
                dismissLoadingBar();
                PassportFacade.getHostClient().showMessage(AuthorizationActivity.this,
                        getString(R.string.psdk_auth_err));
            }

            @Override
            public void onSuccess(String token) {
                dismissLoadingBar();
                InterflowSdk.sendInterflowToken(AuthorizationActivity.this, token);
                finish();
            }
        });
    }

    /**
     * Picks a token source from the shared preferences. An unexpired token with a non-empty access
     * token logs in at once, and an unexpired one without it requests a new token. An expired one
     * with a refresh token is refreshed, and anything else requests a new token. The refresh token
     * is read up front but only used in the expired branch.
     */
    private void loginWithStoredToken() {
        showLoginLoadingBar(getString(R.string.psdk_loading_login));
        String refreshToken = PassportFacade.getHostClient().getString("passport_refresh_token", "", "com.iqiyi.passportsdk.SharedPreferences");
        if (!isTokenExpired()) {
            String accessToken = PassportFacade.getHostClient().getString("passport_access_token", "", "com.iqiyi.passportsdk.SharedPreferences");
            if (!TextUtils.isEmpty(accessToken)) {
                DebugLogger.log("AccountBaseActivity", "accessToken is useful ,so return now");
                onLoginSuccess(accessToken);
            } else {
                DebugLogger.log("AccountBaseActivity", "accessToken is no use ,so request it");
                requestAccessToken();
            }
        } else if (!TextUtils.isEmpty(refreshToken)) {
            DebugLogger.log("AccountBaseActivity", "refreshToken  is useful ,so refresh it");
            loginWithRefreshToken(refreshToken);
        } else {
            DebugLogger.log("AccountBaseActivity", "request token default");
            requestAccessToken();
        }
    }

    private void loginWithRefreshToken(String refreshToken) {
        PassportFacade.refreshAccessToken(refreshToken, new TokenCallback());
    }

    private void requestAccessToken() {
        PassportFacade.requestAccessToken(new TokenCallback());
    }

    /**
     * The stored expiry is in seconds and the save time in milliseconds, hence the factor of 1000:
     * saved at 10,000 ms with expires_in 60, the token counts as expired once the clock passes
     * 70,000 ms. With neither key stored, both default to 0, so any positive clock reading counts
     * as expired.
     */
    private boolean isTokenExpired() {
        long expiresIn = PassportFacade.getHostClient().getLong("passport_expires_in", 0, "com.iqiyi.passportsdk.SharedPreferences");
        long saveTime = PassportFacade.getHostClient().getLong("passport_save_time", 0, "com.iqiyi.passportsdk.SharedPreferences");
        long spend = System.currentTimeMillis() - saveTime;
        boolean value = spend > expiresIn * 1000L;
        DebugLogger.log("AccountBaseActivity", "value is : " + value);
        return value;
    }


    /**
     * Shared by the refresh and request paths; success ends in onLoginSuccess, and failure shows
     * the server message in a dialog and leaves the screen open.
     */
    class TokenCallback implements ActionCallback<String> {

        @Override
        public void onStart2() {
            dismissLoadingBar();
            PassportFacade.getHostClient().showToast(AuthorizationActivity.this, R.string.psdk_tips_network_fail_and_try);
        }


        @Override
        public void onSuccess(String o) {
            onLoginSuccess(o);
        }

        @Override
        public void onFailure(String code, String msg) {//also error
            dismissLoadingBar();
            DialogHelper.showMessageDialog(AuthorizationActivity.this, msg, null);
        }
    }

    /**
     * Returns the token to the starting activity as the "token" extra with RESULT_OK, then closes.
     */
    private void onLoginSuccess(String token) {
        dismissLoadingBar();
        TipsToastUtils.showToast(this, R.string.psdk_auth_ok);
        Intent intent = new Intent();
        intent.putExtra("token", token);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Handles the title back arrow. It sends the same cancel message as the cancel button, a null
     * token to the calling app in mode 3, and a back pingback for modes 0, 3 and 4, then closes.
     */
    private void onBackAction() {
        cancelLoginRequest();
        if (callType == 3) {
            InterflowSdk.sendInterflowToken(this, null);
        }
        if (callType == 0 || 3 == callType) {
            LoginPingback.sendSeatPingback("psprt_back", getRpage());
        } else if (callType == 4) {
            LoginPingback.sendSeatPingback("lottery_back", getRpage());
        }

        finish();
    }

    /**
     * Sends the result code in a bundle under "resultCode" to the passport module as message 219;
     * the reply object is cast to String and used as the login token.
     */
    private void notifyResult(int resultCode) {
        final Bundle authInfo = new Bundle();
        authInfo.putInt("resultCode", resultCode);

        ModuleCommunication passportService = ModuleCommunicationManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(219);
        bean.bundle = authInfo;

        passportService.sendMessage(bean, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object obj) {
                loginWithToken((String) obj);
            }
        });

    }

    /**
     * Tells the passport module, through message 317, to cancel the request identified by
     * authCookie; no reply is awaited.
     */
    private void cancelLoginRequest() {
        ModuleCommunication passportService = ModuleCommunicationManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(317);
        bean.authcookie = authCookie;
        passportService.sendMessageNoCallback(bean);
    }

    /**
     * Logs in through the passport module (message 216) with the token placed under "token".
     */
    private void loginWithToken(String token) {
        showLoginLoadingBar(getString(R.string.psdk_loading_login));
        Bundle bundle = new Bundle();
        bundle.putString("token", token);

        ModuleCommunication passportService = ModuleCommunicationManager.getInstance().getPassportModule();
        PassportExBean bean = PassportExBean.obtain(216);
        bean.bundle = bundle;

        passportService.sendMessage(bean, new ResponseCallback<Void>() {
            @Override
            public void onSuccess(Void o) {
                // A reply can arrive after the user has left, and the isFinishing checks stop UI
                // work on a closing activity.
                if (isFinishing()) {
                    return;
                }
                dismissLoadingBar();
                TipsToastUtils.showToast(AuthorizationActivity.this, R.string.psdk_auth_ok);
                finish();
            }

            @Override
            public void onResult(Object o) {
                if (isFinishing()) {
                    return;
                }

                dismissLoadingBar();
                // A String reply is shown in a dialog that outside touches cannot cancel; any
                // other reply gets the network-failure toast.
                if (o instanceof String) {
                    new CustomDialog.Builder(AuthorizationActivity.this).setMessage((String) o).setPositiveButton(R.string.psdk_btn_OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show().setCanceledOnTouchOutside(false);
                } else {
                    TipsToastUtils.showToast(AuthorizationActivity.this, R.string.psdk_tips_network_fail_and_try);
                }
            }
        });

    }

    /**
     * On the back key, mode 3 consumes the event after sending a null token and finishing; other
     * modes send their pingbacks and leave the key to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelLoginRequest();
            if (callType == 0 || 3 == callType) {
                LoginPingback.sendSeatPingback("psprt_back", getRpage());
            }

            int type = callType;
            if (type == 3) {
                InterflowSdk.sendInterflowToken(this, null);
                finish();
                return true;
            }

            if (type == 4) {
                LoginPingback.sendSeatPingback("lottery_back", getRpage());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
