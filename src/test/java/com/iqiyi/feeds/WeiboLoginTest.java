package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Third-party login with Weibo: after Weibo authorizes, the profile is fetched from the Weibo API
 * (a fake server on this machine here) and handed on as the login's user info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WeiboLoginTest {
    private ServerSocket server;
    private volatile String requestLine;

    @After
    public void tearDown() throws Exception {
        WeiboSsoHandler.setSignedInToken(null);
        HttpRequest3.setApiBase("https://api.weibo.com");
        if (server != null) {
            server.close();
        }
    }

    private void serveProfile(final String json) throws Exception {
        server = new ServerSocket(0);
        HttpRequest3.setApiBase("http://127.0.0.1:" + server.getLocalPort());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    requestLine = in.readLine();
                    while (!in.readLine().isEmpty()) {
                    }
                    byte[] body = json.getBytes("UTF-8");
                    OutputStream out = socket.getOutputStream();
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
            weibo.packageName = "com.sina.weibo";
            weibo.versionCode = 3000;
            shadowOf(activity.getPackageManager()).installPackage(weibo);
        }
        return activity;
    }

    @Test
    public void weiboProfileBecomesTheLoginUser() throws Exception {
        serveProfile("{\"idstr\":\"5566\",\"screen_name\":\"Wei\",\"gender\":\"m\",\"avatar_large\":\"http://w.example/a.jpg\"}");
        WeiboToken token = new WeiboToken();
        token.setUid("5566");
        token.setAccessToken("wb-token");
        token.setExpiresTime(System.currentTimeMillis() + 3600000L);
        WeiboSsoHandler.setSignedInToken(token);
        QqLoginTest.Result result = new QqLoginTest.Result();

        WeiboLogin.getInstance(activityWithWeibo(true)).login(result);
        for (int i = 0; i < 100 && result.platform == null && result.failure == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNull(result.failure);
        assertEquals("SinaWeibo", result.platform);
        assertEquals("Wei", result.userInfo.get("nickname"));
        assertEquals("m", result.userInfo.get("sex"));
        assertEquals("http://w.example/a.jpg", result.userInfo.get("headimgurl"));
        assertEquals("5566", result.userInfo.get("unionid"));
        assertEquals("wb-token", result.userInfo.get("token"));
        assertTrue(requestLine, requestLine.startsWith("GET /2/users/show.json?"));
        assertTrue(requestLine, requestLine.contains("uid=5566") && requestLine.contains("access_token=wb-token"));
    }

    @Test
    public void withoutWeiboInstalledTheLoginFails() {
        QqLoginTest.Result result = new QqLoginTest.Result();

        WeiboLogin.getInstance(activityWithWeibo(false)).login(result);

        assertNull(result.platform);
        assertEquals("未安装微博", result.failure.getMessage());
    }
}
