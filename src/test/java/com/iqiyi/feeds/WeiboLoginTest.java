/*
 * Tests Weibo login without the Weibo app or real network. A one-shot ServerSocket on a free local
 * port answers the profile request, and AsyncWeiboRunner is pointed at it. A preset token replaces
 * Weibo's authorization, and the package manager shadow decides whether the Weibo app counts as
 * installed. Asynchronous tests poll up to 100 times with 50 ms sleeps, idling the main looper
 * each time. tearDown restores the token, login state, session and API base so tests do not leak
 * state into each other.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Third-party login with Weibo in the no-UI login host: after Weibo authorizes, the profile is
 * fetched from the Weibo API (a fake server on this machine here) and the account is saved on the
 * passport server, which logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeiboLoginTest {
    /**
     * Stays null when serveProfile is not called, hence the null check in tearDown.
     */
    private ServerSocket server;
    /**
     * Volatile because the server thread writes it and the test thread reads it.
     */
    private volatile String requestLine;

    @After
    public void tearDown() throws Exception {
        WeiboSsoHandler.setSignedInToken(null);
        PassportFacade.saveUserInfo(null, false);
        LoginSession.getInstance().reset();
        AsyncWeiboRunner.setApiBase("https://api.weibo.com");
        if (server != null) {
            server.close();
        }
    }

    private void serveProfile(final String json) throws Exception {
        // Port 0 lets the system choose a free port, which is then given to AsyncWeiboRunner.
        server = new ServerSocket(0);
        AsyncWeiboRunner.setApiBase("http://127.0.0.1:" + server.getLocalPort());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Accepts exactly one connection, so each test gets one profile request.
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    requestLine = in.readLine();
                    // Skips headers up to the blank line; if the stream ends first, the exception
                    // is swallowed below and no response is written.
                    while (!in.readLine().isEmpty()) {
                    }
                    byte[] body = json.getBytes("UTF-8");
                    OutputStream out = socket.getOutputStream();
                    // Content-Length comes from the UTF-8 body; for an empty profile it is 0.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            }
        }).start();
    }

    private Activity activityWithWeibo(boolean installed) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (installed) {
            PackageInfo weibo = new PackageInfo();
            // An installed package named com.sina.weibo is what makes the app count as installed.
            weibo.packageName = "com.sina.weibo";
            weibo.versionCode = 3000;
            shadowOf(activity.getPackageManager()).installPackage(weibo);
        }
        return activity;
    }

    @Test
    public void weiboProfileBecomesTheLoginUser() throws Exception {
        FakePassportServer passport = new FakePassportServer().start(RuntimeEnvironment.getApplication());
        // The same reply serves both passport actions registered below.
        String user = "{code:'A00000',data:{authcookie:'c00kie',userinfo:{uid:'7',uname:'Wei'}}}";
        passport.answers.put("save_auth_token", user);
        passport.answers.put("get_user_info", user);
        serveProfile("{\"idstr\":\"5566\",\"screen_name\":\"Wei\",\"gender\":\"m\",\"avatar_large\":\"http://w.example/a.jpg\"}");
        WeiboToken token = new WeiboToken();
        token.setUid("5566");
        token.setAccessToken("wb-token");
        // Expires one hour ahead (3,600,000 ms), so the token counts as still valid.
        token.setExpiresTime(System.currentTimeMillis() + 3600000L);
        WeiboSsoHandler.setSignedInToken(token);
        // Called only to install the package; the returned activity is not used.
        activityWithWeibo(true);

        // the no-UI login host as the passport agent opens it for Weibo (type 2)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity2.class);
        intent.putExtra(LoginActivity2.KEY_SDK_LOGIN_TYPE, 2);
        LoginActivity2 host = Robolectric.buildActivity(LoginActivity2.class, intent).setup().get();
        // Waits up to 100 × 50 ms, about five seconds, for the save request to reach the passport
        // server.
        for (int i = 0; i < 100 && passport.last("save_auth_token.action") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(requestLine, requestLine.startsWith("GET /2/users/show.json?"));
        assertTrue(requestLine, requestLine.contains("uid=5566") && requestLine.contains("access_token=wb-token"));
        Map<String, String> params = passport.last("save_auth_token.action").getParams();
        // The Weibo uid is sent as ouid, the access token as atoken, and the login type as source
        // "2".
        assertEquals("5566", params.get("ouid"));
        assertEquals("wb-token", params.get("atoken"));
        assertEquals("2", params.get("source"));
        assertTrue(PassportFacade.isLoggedIn());
        assertTrue(host.isFinishing());
    }

    @Test
    public void anEmptyWeiboProfileFailsTheLogin() throws Exception {
        // Sends a response with an empty body.
        serveProfile("");
        WeiboToken token = new WeiboToken();
        token.setUid("5566");
        token.setAccessToken("wb-token");
        token.setExpiresTime(System.currentTimeMillis() + 3600000L);
        WeiboSsoHandler.setSignedInToken(token);
        QqLoginTest.Result result = new QqLoginTest.Result();

        WeiboLogin.getInstance(activityWithWeibo(true)).login(result);
        // The failure arrives asynchronously after the profile request, hence the same polling as
        // above.
        for (int i = 0; i < 100 && result.failure == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(requestLine, requestLine.startsWith("GET /2/users/show.json?"));
        assertNull(result.platform);
        assertTrue(result.failure != null);
    }

    @Test
    public void withoutWeiboInstalledTheLoginFails() {
        QqLoginTest.Result result = new QqLoginTest.Result();

        // No profile server is started; the install check fails before any request and sets the
        // failure without polling.
        WeiboLogin.getInstance(activityWithWeibo(false)).login(result);

        assertNull(result.platform);
        // The failure carries a fixed message from the not-installed check.
        assertEquals("未安装微博", result.failure.getMessage());
    }
}
