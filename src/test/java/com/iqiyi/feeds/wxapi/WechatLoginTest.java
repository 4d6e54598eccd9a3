/*
 * Tests the WeChat login return path under Robolectric. weChatAuthAnswer forges the reply WeChat
 * sends after an auth request, and WXEntryActivity is built with it against a FakePassportServer
 * whose answers are keyed by endpoint. The first test expects the code to be posted to
 * weixin_callback, the user with uid 9 to be logged in, and the entry to finish. The second feeds
 * a refused code first, then a fresh reply to the same entry through newIntent, and expects the
 * new code to be sent and to log in. signOut clears the saved user and the login session after
 * each test.
 */
package com.iqiyi.feeds.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.iqiyi.feeds.FakePassportServer;
import com.iqiyi.feeds.LoginSession;
import com.iqiyi.feeds.PassportFacade;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Third-party login with WeChat: WeChat's answer to the login request (an auth code) reaches the
 * app's entry activity, which hands the code to the passport server and logs in the user it
 * answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WechatLoginTest {

    @After
    public void signOut() {
        // Clearing both the saved user and the in-memory session matters; otherwise the next test
        // starts logged in and isLoggedIn passes without any work.
        PassportFacade.saveUserInfo(null, false);
        LoginSession.getInstance().reset();
    }

    /** The intent the WeChat app sends back with its login answer (command 1). */
    private static Intent weChatAuthAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 marks a successful auth; the code field carries the value the entry must
        // forward to the passport server.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "lls_engzo_wechat_login";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        // Aimed at WXEntryActivity rather than the pay entry, with command type 1 below; otherwise
        // it is built the same way as WXPayEntryActivityTest.weChatAnswer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtras(extras);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", 0x27000a00);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0x27000a00, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 1);
        return intent;
    }

    @Test
    public void weChatsAuthCodeLogsIn() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // The same user JSON answers both the callback and the user-info lookup, so either call in
        // the login flow sees uid 9 and the cookie.
        String user = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'9',uname:'Wen'}}}";
        server.answers.put("weixin_callback", user);
        server.answers.put("get_user_info", user);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAuthAnswer("wx-code")).setup().get();
        // Idling the main looper runs the work posted by the passport calls, so login has
        // completed before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        // The code param on the last weixin_callback.action request shows the auth code was
        // forwarded unchanged.
        assertEquals("wx-code", server.last("weixin_callback.action").getParams().get("code"));
        assertTrue(PassportFacade.isLoggedIn());
        assertEquals("9", PassportFacade.getUserInfo().getLoginResponse().getUserId());
        assertTrue(entry.isFinishing());
    }

    /**
     * A code the server refuses leaves the entry open under its error; WeChat's next answer to it
     * logs in with its own code.
     */
    @Test
    public void weChatsNextAnswerToTheOpenEntryLogsInWithItsCode() {
        FakePassportServer server = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // P00180 with an error message makes the first callback fail, so no user is saved by the
        // old code.
        server.answers.put("weixin_callback", "{code:'P00180',msg:'Code expired'}");
        // The controller is kept, not just the activity, so the same instance can get a new intent
        // later.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAuthAnswer("old-code")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String user = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'9',uname:'Wen'}}}";
        // The answers are swapped only after the first attempt has run, so the old code still met
        // the error.
        server.answers.put("weixin_callback", user);
        server.answers.put("get_user_info", user);

        // newIntent delivers the second reply to the existing entry rather than building a new
        // one; the new-code assert shows the entry reads this intent, not the one it was created
        // with.
        entry.newIntent(weChatAuthAnswer("new-code"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("new-code", server.last("weixin_callback.action").getParams().get("code"));
        assertTrue(PassportFacade.isLoggedIn());
    }
}
