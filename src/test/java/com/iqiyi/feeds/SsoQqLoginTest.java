package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.iqiyi.passportcore.bridge.mq.PassportAgentMQPluginImpl;
import com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory;
import com.iqiyi.passportsdkagent.client.ui.LoginActivity;
import com.iqiyi.passportsdkagent.client.ui.LoginDialog;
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
 * Third-party login with QQ, from the login entry's QQ way and from the half-screen relogin dialog
 * when QQ was the last login way: through the passport agent either opens the no-UI login host
 * (type 4, QQ), where the QQ account is handed to the passport server, the user it answers is
 * logged in, and the host finishes with QQ kept as the last login type.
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

    /** QQ installed and signed in, the passport server answering its account, the passport agent started. */
    private static FakePassportServer qqReady(FakePassportServer server) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(app);
        String user = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'7',uname:'Lin'}}}";
        server.answers.put("save_auth_token", user);
        server.answers.put("get_user_info", user);
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        Tencent.setSignedInAccount(new JSONObject()
                .put("access_token", "tok-1").put("expires_in", "7776000").put("openid", "open-9")
                .put("nickname", "Lin").put("gender", "女").put("figureurl_qq_2", "http://q.example/a.png"));
        // what the start's modules set up: the message bridge and the passport agent
        ApmqProxy.init(app);
        PassportInstanceFactory.attachContext(app);
        ((PassportAgentMQPluginImpl) new PassportInstanceFactory().newInstance()).init(app);
        return server;
    }

    /** The SSO host the agent opened logs in with QQ's account. */
    private static void qqLogsIn(FakePassportServer server) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity2.class.getName(), intent.getComponent().getClassName());
        LoginActivity2 host = Robolectric.buildActivity(LoginActivity2.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        PassportHttpRequest<?> save = server.last("save_auth_token.action");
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

    @Test
    public void qqAccountIsSavedOnThePassportServer() throws Exception {
        FakePassportServer server = qqReady(new FakePassportServer());

        // the login entry other screens open; its QQ way goes through the passport agent
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity.showLoginDialog(app, 0, "Log in", "", "", "", 3, null);
        LoginActivity entry = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) entry.getSupportFragmentManager().findFragmentByTag("LoginDialog");
        RecyclerView ways = dialog.getView().findViewById(com.iqiyi.passportapi.R.id.login_item_recycler);
        ways.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        ways.layout(0, 0, 1080, 600);
        ways.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        qqLogsIn(server);
    }

    @Test
    public void theReloginDialogOffersQqAgain() throws Exception {
        // the app's own third-party bridge, and QQ as the last login way
        FakePassportServer server = new FakePassportServer();
        server.sdkLogin = new GphoneSdkLogin();
        qqReady(server);
        LoginConfig.setLastLoginType("4");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivityMarker.class).putExtra("actionid", 1);
        LoginActivityMarker lite = Robolectric.buildActivity(LoginActivityMarker.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SnsLoginDialog relogin = (SnsLoginDialog) lite.getSupportFragmentManager().findFragmentByTag("LiteReSnsLoginUI");
        relogin.getDialog().findViewById(org.velreren.android.video.ui.account.R.id.rl_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        qqLogsIn(server);
    }
}
