package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.tauth.Tencent;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Third-party login through the no-UI login host (type 4, QQ): the QQ account is handed to the
 * passport server, the user it answers is logged in, and the host finishes with QQ kept as the
 * last login type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SsoQqLoginTest {

    @After
    public void signOut() {
        Tencent.setSignedInAccount(null);
        PassportFacade.saveUserInfo(null, false);
        // The third-party login leaves its attempt in the session (saving its answer marks it SMS
        // verified); later logins start from a clean one.
        LoginSession.getInstance().reset();
    }

    @Test
    public void qqAccountIsSavedOnThePassportServer() throws Exception {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        String user = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'7',uname:'Lin'}}}";
        server.answers.put("save_auth_token", user);
        server.answers.put("get_user_info", user);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Tencent.setSignedInAccount(new JSONObject()
                .put("access_token", "tok-1").put("expires_in", "7776000").put("openid", "open-9")
                .put("nickname", "Lin").put("gender", "女").put("figureurl_qq_2", "http://q.example/a.png"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity2.class);
        intent.putExtra(LoginActivity2.KEY_SDK_LOGIN_TYPE, 4);
        LoginActivity2 host = Robolectric.buildActivity(LoginActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        HttpRequest2<?> save = server.last("save_auth_token.action");
        assertNotNull(save);
        Map<String, String> params = save.getParams();
        assertEquals("open-9", params.get("ouid"));
        assertEquals("tok-1", params.get("atoken"));
        assertEquals("Lin", params.get("ouname"));
        assertEquals("4", params.get("source"));
        assertTrue(host.isFinishing());
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("4", LoginConfig.getLastLoginTypeString());
    }
}
