package com.iqiyi.feeds.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.webkit.WebView;

import com.iqiyi.feeds.JsCallbackHelper;
import com.iqiyi.feeds.JsWebViewClient;
import com.iqiyi.jsbridgecore.JSBridgeResponseFromH5;
import com.iqiyi.jsbridgecore.model.CallbackParamsResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeTest {

    /** Stands for the page's host: serves two bridge functions by name. */
    public static class Host {
        final List<String> calls = new ArrayList<>();
        WebView webView;

        public void jsBridgeInit(JSBridgeResponseFromH5 data) {
            calls.add("jsBridgeInit:" + data.params);
            JsCallbackHelper.sendCallback(data.callbackId, new CallbackParamsResponse("init", "ok"), webView);
        }

        public void pop(JSBridgeResponseFromH5 data) {
            calls.add("pop");
        }
    }

    private static String fetchQueue(String json) {
        return "qynews://private/setresult/SCENE_FETCHQUEUE&" + Uri.encode(json);
    }

    @Test
    public void pageCallReachesHandlerAndAnswerGoesToItsCallback() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsWebViewClient client = new JsWebViewClient();
        Host host = new Host();
        host.webView = webView;
        client.getJsbridge().register(host);

        // The page signals a queued message; the app asks the page for its queue.
        assertTrue(client.shouldOverrideUrlLoading(webView, "qynews://dispatch_message/"));
        assertEquals("javascript:window.QYNewsJSBridge._fetchQueue();", shadowOf(webView).getLastLoadedUrl());

        // The page hands the queue back: one call with a callback id.
        assertTrue(client.shouldOverrideUrlLoading(webView, fetchQueue(
                "[{\"func\":\"jsBridgeInit\",\"params\":{\"a\":1},\"__msg_type\":\"call\",\"__callback_id\":\"cb7\"}]")));
        assertEquals(1, host.calls.size());
        assertTrue(host.calls.get(0).startsWith("jsBridgeInit:"));
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:window.QYNewsJSBridge._handleMessageFromQYNews(JSON.parse('"));
        assertTrue(answer, answer.contains("cb7") && answer.contains("__params") && answer.contains("ok"));
    }

    @Test
    public void unknownFunctionsAndOtherSchemesAreKeptFromThePage() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        JsWebViewClient client = new JsWebViewClient();
        Host host = new Host();
        client.getJsbridge().register(host);

        // A function with no task class still reaches a handler of that name; one nobody serves is dropped.
        client.shouldOverrideUrlLoading(webView, fetchQueue("[{\"func\":\"nobody\"},{\"func\":\"pop\"}]"));
        assertEquals("[pop]", host.calls.toString());

        // A handler left the page is no longer called.
        client.getJsbridge().unregister(host);
        client.shouldOverrideUrlLoading(webView, fetchQueue("[{\"func\":\"pop\"}]"));
        assertEquals(1, host.calls.size());

        // http(s) pages load in the web view; unknown schemes are swallowed.
        assertEquals(false, client.shouldOverrideUrlLoading(webView, "https://page.test/a.html"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=x"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
