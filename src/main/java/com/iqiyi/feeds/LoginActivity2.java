/*
 * Runs a login with no visible screen: it reads a login type from its launching intent, asks
 * ThirdPartyAuthPlugin to start the matching login, and closes once the plugin reports cancel,
 * success or failure. It registers itself as the plugin's listener after starting the login and
 * unregisters in onDestroy. Activity results are passed on to the QQ or Weibo SDK so their login
 * callbacks can complete.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tencent.tauth.Tencent;

import java.util.HashMap;

/**
 * 登录页(无界面)
 */
public class LoginActivity2 extends AccountBaseActivity implements LoginListener {

    /**
     * Intent extra for the login type. start() writes it and onCreate() reads it, with -1 as the
     * default when it is absent.
     */
    public static final String KEY_SDK_LOGIN_TYPE = "key_sdk_login_type";

    private final int loginType = -1;

    /**
     * 根据登录类型做相应处理
     */
    private void handleLoginType(int loginType) {
        // Types 2 (Weibo) and 4 (QQ) leave the activity open so the listener callbacks can finish it. Type 29
        // starts the SDK login and finishes at once. Any other value finishes without starting a
        // login.
        switch (loginType) {
            case 2:
                ThirdPartyAuthPlugin.getInstance().startQuickLogin(this);
                break;
            case 4:
                ThirdPartyAuthPlugin.getInstance().startLogin(this);
                break;
            case 29:
                ThirdPartyAuthPlugin.getInstance().startSdkLogin(this);
                finish();// 直接退出
                break;
            default:
                finish();// 直接退出
                break;
        }
    }

    public static void start(Context context, int loginType) {
        Intent intent = new Intent(context, LoginActivity2.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as an Application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(KEY_SDK_LOGIN_TYPE, loginType);
        context.startActivity(intent);
    }

    @Override
    public void onCancel() {
        // The isFinishing guard, used in all three callbacks, stops a second callback from
        // finishing the activity again.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onSuccess(String visitor_uid, HashMap<String, Object> map) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onFailure(Throwable e) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass runs first. Request code 10101 goes to the Tencent SDK with the QQ UI
        // listener, 32973 goes to the Weibo SSO handler, and any other code is ignored.
        if (requestCode == 10101) {
            Tencent.handleResultData(data,
                    QqLoginManager.getInstance(this).createUiListener());
        } else if (requestCode == 32973) {
            // The result is dropped when Weibo has no SSO handler.
            if (WeiboLogin.getInstance(this).getSsoHandler() != null) {
                WeiboLogin.getInstance(this).getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiboConfig.getInstance().initWeibo(this);

        // A missing type (-1) still reaches handleLoginType, whose default branch also calls
        // finish.
        int loginType = getIntent().getIntExtra(KEY_SDK_LOGIN_TYPE, -1);
        if (loginType == -1) {
            finish();// 直接退出
        }

        handleLoginType(loginType);
        // The listener is registered only after the login has been started.
        ThirdPartyAuthPlugin.getInstance().setListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The try stops an exception from removeListener escaping onDestroy.
            ThirdPartyAuthPlugin.getInstance().removeListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
