/*
 * Runs the QQ login flow against Tencent's signed-in account and checks what reaches a
 * LoginListener. Result keeps whichever callback fired, and signOut clears the account after each
 * test. activityWithQq installs the QQ package or leaves it out. With QQ present, the account's
 * fields come back as the user info; with QQ absent, the login fails with a message.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.tencent.tauth.Tencent;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Third-party login with QQ: the account QQ signs in comes back as the login's user info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QqLoginTest {

    /**
     * A field stays null when its callback never fires, and onCancel records nothing, so a cancel
     * would leave all three fields null.
     */
    static class Result implements LoginListener {
        String platform;
        HashMap<String, Object> userInfo;
        Throwable failure;

        @Override
        public void onSuccess(String platform, HashMap<String, Object> userInfo) {
            this.platform = platform;
            this.userInfo = userInfo;
        }

        @Override
        public void onFailure(Throwable e) {
            failure = e;
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Clearing the account makes each test start signed out.
     */
    @After
    public void signOut() {
        Tencent.setSignedInAccount(null);
    }

    /**
     * Registering a PackageInfo for com.tencent.mobileqq makes the package manager report QQ as
     * installed.
     */
    private Activity activityWithQq(boolean installed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (installed) {
            PackageInfo qq = new PackageInfo();
            qq.packageName = "com.tencent.mobileqq";
            shadowOf(activity.getPackageManager()).installPackage(qq);
        }
        return activity;
    }

    @Test
    public void qqAccountBecomesTheLoginUser() throws Exception {
        // The fields map to user info as follows: nickname to nickname, gender to sex,
        // figureurl_qq_2 to headimgurl, openid to unionid and access_token to token.
        Tencent.setSignedInAccount(new JSONObject()
                .put("access_token", "tok-1").put("expires_in", "7776000").put("openid", "open-9")
                .put("nickname", "Lin").put("gender", "女").put("figureurl_qq_2", "http://q.example/a.png"));
        Result result = new Result();

        // The assertions follow the call directly, so the result must already be delivered when
        // login returns.
        QqLoginManager.getInstance(activityWithQq(true)).login(result);

        assertNull(result.failure);
        assertEquals("QQ", result.platform);
        assertEquals("Lin", result.userInfo.get("nickname"));
        assertEquals("女", result.userInfo.get("sex"));
        assertEquals("http://q.example/a.png", result.userInfo.get("headimgurl"));
        assertEquals("open-9", result.userInfo.get("unionid"));
        assertEquals("tok-1", result.userInfo.get("token"));
    }

    @Test
    public void withoutQqInstalledTheLoginFails() {
        Result result = new Result();

        QqLoginManager.getInstance(activityWithQq(false)).login(result);

        assertNull(result.platform);
        // The failure message is compared as exact text.
        assertEquals("未安装QQ", result.failure.getMessage());
    }
}
