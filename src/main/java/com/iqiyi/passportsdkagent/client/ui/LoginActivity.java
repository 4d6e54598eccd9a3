/*
 * Hosts the login dialog for callers that may not be a FragmentActivity. showLoginDialog packs the
 * title, rpage, ce, s4 and request code into an Intent and keeps the show/hide listener in a
 * static field. onCreate then hands the extras to a new LoginDialog. The activity is the dialog's
 * own listener: it forwards show and hide to the stored listener and, on hide, finishes itself
 * with no transition.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.iqiyi.feeds.BaseActivity;
import com.iqiyi.feeds.LevelLogger;

public class LoginActivity extends BaseActivity implements LoginDialog.LoginShowOrHideInterface {
 static final String TAG = "LoginActivity";
    /**
     * Static because the listener object can't go in the Intent; each showLoginDialog call
     * replaces it, and onDestroy clears it.
     */
    private static LoginDialog.LoginShowOrHideInterface mInterface;

    public static void showLoginDialog(Context context, int paramTitleId, String defaultTitle, String rpage, String ce, String s4, int reqCode, LoginDialog.LoginShowOrHideInterface showHideListener) {

        if (context == null) {
            LevelLogger.debug(TAG, "context is null, cannot show login dialog");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt(LoginDialog.P_TITLE_ID, paramTitleId);
        bundle.putString(LoginDialog.P_TITLE, defaultTitle);
        bundle.putString(LoginDialog.P_RPAGE, rpage);
        bundle.putString(LoginDialog.P_CE, ce);
        bundle.putString("s4", s4);
        bundle.putInt(LoginDialog.P_REQ_CODE, reqCode);

        // Stored before startActivity because onCreate calls LoginDialog.show, which immediately
        // calls onLoginShow here, and that call forwards to this field.
        mInterface = showHideListener;
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Recreated (e.g. turned): the dialog restored with it is kept, and hides through this one.
        LoginDialog loginDialog = (LoginDialog) fragmentManager.findFragmentByTag("LoginDialog");
        if (loginDialog != null) {
            loginDialog.setLoginShowOrHideListener(this);
            return;
        }
        // Arguments are the launching Intent's extras unchanged, so the keys written by
        // showLoginDialog are exactly the ones LoginDialog.onCreate reads.
        loginDialog = new LoginDialog();
        loginDialog.setLoginShowOrHideListener(this);
        loginDialog.setArguments(getIntent().getExtras());
        loginDialog.show(fragmentManager, "LoginDialog");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mInterface = null;
    }

    @Override
    public void onLoginHide() {
        if (mInterface != null) {
            mInterface.onLoginHide();
        }
        // Finishes only after forwarding, so the caller hears of the hide before this activity
        // goes away.
        finish();
        //remove default animation of activity
        overridePendingTransition(0, 0);
    }

    @Override
    public void onLoginShow() {
        if (mInterface != null) {
            mInterface.onLoginShow();
        }
    }
}
