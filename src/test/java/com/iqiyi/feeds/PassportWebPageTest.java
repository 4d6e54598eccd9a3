/*
 * Opens H5WebViewActivity on passport page addresses and talks to it through its "IqiyiJsBridge"
 * JavaScript interface as a page would. Each test starts a FakePassportServer, may save a
 * logged-in user, launches the page through its start helper, and builds the activity from the
 * intent that was started. Messages go in through a reflective call to the bridge's
 * invoke(String). Answers come out as the last URL loaded on the ShadowWebView, since the bridge
 * replies by loading a javascript: URL. The main looper is idled after each message because the
 * reply is posted. A logout after each test keeps the saved user from leaking into the next.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.passportsdk.model.UserInfo;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * A passport H5 page: it opens with the signed device parameters, and when it asks the JS bridge
 * for its start data (JSBRIDGE_INIT_PAGE) it gets the logged-in user's cookie and name back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PassportWebPageTest {

    @After
    public void logout() {
        // The passport user is kept statically, so it is cleared after each test.
        PassportFacade.saveUserInfo(null, false);
    }

    @Test
    public void pageGetsTheUsersCookieFromTheBridge() throws Exception {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        response.uname = "Li";
        user.setLoginResponse(response);
        // Saved before the page opens, so the bridge has a cookie and a name to hand back.
        PassportFacade.saveUserInfo(user, false);

        H5WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://m.passport.example/security.html");
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.jssdkWebview);
        ShadowWebView shadow = shadowOf(web);
        // The page opens with the device's signed parameters appended.
        String opened = shadow.getLastLoadedUrl();
        // The page's own address comes first, with the signed device parameters after it; &sign=
        // must be among them.
        assertTrue(opened.startsWith("https://m.passport.example/security.html?"));
        assertTrue(opened.contains("&sign="));

        Object bridge = shadow.getJavascriptInterface("IqiyiJsBridge");
        Method invoke = bridge.getClass().getDeclaredMethod("invoke", String.class);
        // setAccessible lets the call reach invoke even when the bridge's class is not public.
        invoke.setAccessible(true);
        invoke.invoke(bridge, "{\"type\":\"JSBRIDGE_INIT_PAGE\"}");
        // The reply is posted, so the looper is idled before the loaded URL is read.
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadow.getLastLoadedUrl();
        assertTrue(answer.startsWith("javascript:window.iqiyi.invoke("));
        assertTrue(answer.contains("JSBRIDGE_INIT_PAGE"));
        // The cookie goes out under the P00001 key, next to the user name.
        assertTrue(answer.contains("\"P00001\":\"c00kie\""));
        assertTrue(answer.contains("\"user_name\":\"Li\""));
    }

    /** A user name with an apostrophe stays inside the single-quoted string the page is answered in. */
    @Test
    public void aNameWithAnApostropheStaysInsideTheAnswersString() throws Exception {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse response = new UserInfo.LoginResponse();
        response.cookie_qencry = "c00kie";
        response.uname = "O'Neil";
        user.setLoginResponse(response);
        PassportFacade.saveUserInfo(user, false);
        H5WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://m.passport.example/security.html");
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ShadowWebView shadow = shadowOf((WebView) page.findViewById(R.id.jssdkWebview));
        Object bridge = shadow.getJavascriptInterface("IqiyiJsBridge");
        Method invoke = bridge.getClass().getDeclaredMethod("invoke", String.class);
        invoke.setAccessible(true);
        invoke.invoke(bridge, "{\"type\":\"JSBRIDGE_INIT_PAGE\"}");
        shadowOf(Looper.getMainLooper()).idle();

        String answer = shadow.getLastLoadedUrl();
        // The reply wraps its data in one single-quoted string, so a correct answer ends in "')".
        String open = "javascript:window.iqiyi.invoke('";
        assertTrue(answer, answer.startsWith(open) && answer.endsWith("')"));
        // Cuts out the quoted data: "javascript:window.iqiyi.invoke('X')" gives "X".
        String string = answer.substring(open.length(), answer.length() - 2);
        // an apostrophe left bare would end the page's string inside the name
        assertFalse(answer, string.replace("\\'", "").contains("'"));
        // The apostrophe must appear escaped, as O\'Neil, inside the JSON.
        assertTrue(answer, string.contains("\"user_name\":\"O\\'Neil\""));
    }

    @Test
    public void pageSetsItsTitleAndClosesWithItsToken() throws Exception {
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // No user is saved here, since the title and close messages do not need one.
        H5WebViewActivity.start(RuntimeEnvironment.getApplication(), "https://m.passport.example/verify.html");
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.jssdkWebview)).getJavascriptInterface("IqiyiJsBridge");
        Method invoke = bridge.getClass().getDeclaredMethod("invoke", String.class);
        invoke.setAccessible(true);

        invoke.invoke(bridge, "{\"type\":\"JSBRIDGE_SET_TITLE\",\"title\":\"Verify\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The title from the message must land in the top bar's centre text.
        assertEquals("Verify", ((ScreenTopBar) page.findViewById(R.id.phoneTitleLayout)).getCenterTv().getText().toString());

        // A close with RESULT_OK and token t1 must finish the page, set RESULT_OK, and pass the
        // token back as the "token" extra.
        invoke.invoke(bridge, "{\"type\":\"JSBRIDGE_CLOSE_PAGE\",\"request\":{\"result\":\"RESULT_OK\",\"token\":\"t1\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("t1", shadowOf(page).getResultIntent().getStringExtra("token"));
    }
}
