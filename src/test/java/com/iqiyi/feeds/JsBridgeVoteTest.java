/*
 * Runs the two vote bridge functions from an H5 page against a LocalApiServer and checks both the
 * request the app sends and the answer the page gets. setUp makes a new server, which also points
 * every ApiConfig host at it, drops earlier request clients, starts the app and opens
 * WebViewActivity on a vote page. tearDown signs out, stops the server and drops the clients
 * again. pageCalls sends one call and returns the last loaded URL once it carries that call's id.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.iqiyi.feeds.jsbridge.BaseWebViewFragment;
import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.passportsdkagent.client.plugin.IClientPassportCallbackImpl;
import com.iqiyi.passportsdkagent.client.plugin.UserStateCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The vote functions of an H5 page (danceVoteBridge, loginGetActivityVote): the page's call goes
 * to the vote server, and the page gets the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeVoteTest {
    private LocalApiServer server;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        // Done before startApp, so the start builds request clients for this test's application
        // and the redirected hosts.
        LocalApiServer.resetClients();
        Application app = ScreenApiServer.startApp();
        ApmqProxy.init(app);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("url", "https://h5.test/vote.html")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The main looper is idled first, so the fragment exists when it is looked up by tag.
        web = ((BaseWebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("BaseWebViewFragment")).getWebView();
    }

    @After
    public void tearDown() throws Exception {
        PassportFacade.saveUserInfo(null, false);
        server.stop();
        LocalApiServer.resetClients();
    }

    /** The page calls a function; returns the page's answer once it has one with the call's id. */
    private String pageCalls(String call, String callbackId) throws InterruptedException {
        ShadowWebView page = shadowOf(web);
        page.getWebViewClient().shouldOverrideUrlLoading(web, "qynews://private/setresult/SCENE_FETCHQUEUE&[" + call + "]");
        // waitUntil's result is ignored: if no answer arrives, the last URL is returned as is and
        // the caller's contains check fails. String.valueOf turns a null URL into the text null.
        ScreenApiServer.waitUntil(() -> String.valueOf(page.getLastLoadedUrl()).contains(callbackId));
        return page.getLastLoadedUrl();
    }

    @Test
    public void danceVoteIsCastAndThePageGetsTheServersAnswerOrTheFailure() throws Exception {
        server.bodies.put("/api/route/smartapp/goldEagle/cost", "{\"code\":\"A00000\",\"msg\":\"ok\",\"data\":{\"votesLeft\":4}}");
        String answer = pageCalls("{\"func\":\"danceVoteBridge\",\"__callback_id\":\"d1\",\"params\":"
                + "{\"voteAppId\":\"dance2026\",\"vid\":\"v88\",\"stoken\":\"st5\",\"options\":\"3\"}}", "d1");
        String request = server.requestTo("/api/route/smartapp/goldEagle/cost");
        // The vote is a POST whose body carries the four params as form fields, in the order they
        // appear here.
        assertTrue(String.valueOf(request), request.startsWith("POST ")
                && request.contains("voteAppId=dance2026&vid=v88&stoken=st5&options=3"));
        assertTrue(answer, answer.contains("d1") && answer.contains("A00000") && answer.contains("votesLeft\\\":4"));

        // The server can't be reached: the page is told the vote failed.
        server.stop();
        answer = pageCalls("{\"func\":\"danceVoteBridge\",\"__callback_id\":\"d2\",\"params\":{\"voteAppId\":\"dance2026\",\"vid\":\"v88\"}}", "d2");
        // Once the server is stopped the request cannot connect, and the page gets code -1 for
        // call d2.
        assertTrue(answer, answer.contains("d2") && answer.contains("code\\\":-1"));
    }

    @Test
    public void activityVoteWaitsForTheReadersLoginThenComesFromTheServer() throws Exception {
        server.bodies.put("/api/hudong/v1/person/task/complete", "{\"code\":\"A00000\",\"data\":{\"votes\":2}}");
        String before = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "qynews://private/setresult/SCENE_FETCHQUEUE&"
                + "[{\"func\":\"loginGetActivityVote\",\"__callback_id\":\"g1\",\"params\":{\"vid\":\"v88\",\"taskId\":\"t7\"}}]");
        shadowOf(Looper.getMainLooper()).idle();
        // While signed out, the call sends no request and loads nothing, so the page gets no
        // answer yet.
        assertNull(server.requestTo("/api/hudong/v1/person/task/complete"));
        assertEquals(before, shadowOf(web).getLastLoadedUrl());

        // The reader signs in on the login page the call opened.
        CommentListTest.signIn("9");
        // UserStateCache is set up with the application context before onLogin, so the login
        // callback sees the signed-in reader.
        UserStateCache.init(web.getContext().getApplicationContext());
        IClientPassportCallbackImpl.getInstance().onLogin(0);
        // Polled because the request and its answer complete off the test thread after onLogin.
        assertTrue(ScreenApiServer.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("g1")));
        String request = server.requestTo("/api/hudong/v1/person/task/complete");
        // This call is a GET with vid and taskId in the query, unlike the vote's POST body.
        assertTrue(String.valueOf(request), request.startsWith("GET ") && request.contains("vid=v88&taskId=t7"));
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("votes\\\":2"));
    }
}
