/*
 * Static login hooks, kept by @Keep, that a plugin calls to post a login-success event, open the
 * host's login screen or dialog, and read the stored user status. Screen launches go through the
 * host's own classes, so the plugin needs no direct reference to them.
 */
package com.iqiyi.news.plugin.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.news.app.passport.LoginEventCallback;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.ui.activity.LoginHintActivity;
import com.iqiyi.news.ui.fragment.LoginHintDialogFragment;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.spkit.SPKit;
import com.limpoxe.fairy.core.FairyGlobal;

@Keep
public final class LoginBridge {
    public static void onActivityResultData(Activity activity, int requestCode, final int resultCode, Intent data) {
    }

    public static void postSuccessLogin() {
        EventBusHelper.post(new LoginSuccessEvent());
    }

    /**
     * The three strings and the login type travel as intent extras under the keys "s2", "s3", "s4"
     * and "from_type_key". The activity is started from the application object, which is not an
     * Activity, so FLAG_ACTIVITY_NEW_TASK is required for the launch.
     */
    public static void showLogin(String s2Field, final String s3Field, final String s4Field, int loginType) {
        Intent intent = new Intent();
        intent.putExtra("s2", s2Field);
        intent.putExtra("s3", s3Field);
        intent.putExtra("s4", s4Field);
        intent.putExtra("from_type_key", loginType);
        intent.setComponent(new ComponentName(App.get(), LoginHintActivity.class));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FairyGlobal.getApplication().startActivity(intent);
    }

    /**
     * Unlike showLogin, this shows a dialog on the given context and reports through the supplied
     * callback.
     */
    public static void startLogin(Context context,
                                  int loginPosition,
                                  String title,
                                  String s2,
                                  String s3,
                                  long itemId,
                                  LoginEventCallback callback,
                                  int loginType){
        LoginHintDialogFragment.showDialog(context,loginPosition,title,s2,s3,itemId,callback,loginType);
    }

    /**
     * Reads the "user_iqiyi_status" int from the settings shared preferences.
     */
    public static int getUserIqiyiStatus() {
        return SPKit.getInstance().getSettingSharedPrefs().getInt("user_iqiyi_status");
    }
}
