package com.iqiyi.feeds.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.NestedWebContainer;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ScreenApiServer;
import com.iqiyi.feeds.ScrollWebLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * The article page: opened by its intent with a news id, it asks the server (on 127.0.0.1) for the
 * article, loads the article's HTML into the page's web view, and shows the title the page's
 * script asks for through the JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsArticleTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void opensTheArticleLoadsItsHtmlAndShowsItsTitle() throws Exception {
        server = new ScreenApiServer().answer("/api/news/v1/info", "{\"code\":\"A00000\",\"data\":{\"newsId\":4711,"
                + "\"title\":\"Rivers in spring\",\"content\":\"<h1>Rivers in spring</h1><p>The water rises.</p>\"}}");
        ScreenApiServer.startApp();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsArticleActivity.class)
                .putExtra(NewsArticleActivity.NEWS_ID_KEY, "4711");
        NewsArticleActivity activity = Robolectric.buildActivity(NewsArticleActivity.class, intent).setup().get();

        assertTrue("no article request", server.waitFor("/api/news/v1/info?newsId=4711"));
        WebView web = (WebView) ((NestedWebContainer) activity.findViewById(R.id.container_layout)).getTopWebView();
        ShadowWebView shadow = shadowOf(web);
        assertTrue("no article html", ScreenApiServer.waitUntil(() -> shadow.getLastLoadDataWithBaseURL() != null));
        String html = shadow.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Rivers in spring</h1><p>The water rises.</p>"));
        assertEquals("text/html", shadow.getLastLoadDataWithBaseURL().mimeType);

        // The page's script hands its queued bridge messages back through a link: it shows the title.
        String messages = "[{\"func\":\"showFeedTitle\",\"params\":{\"show\":true,\"title\":\"Rivers in spring\"}}]";
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "qynews://private/setresult/SCENE_FETCHQUEUE&" + messages);
        TextView title = (TextView) activity.findViewById(R.id.toolbar_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Rivers in spring", title.getText().toString());

        // A video in the article plays in the app's player, on the network the start watches.
        NetworkMonitor.startMonitoring();
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "qynews://private/setresult/SCENE_FETCHQUEUE&"
                + "[{\"func\":\"playNativeVideo\",\"params\":{\"tvid\":\"8800\",\"frame\":[0,10,320,190]}}]");
        assertEquals(8800L, FeedsInfoAccessor.getVideo(activity.feedsInfo).tvId);
    }

    @Test
    public void theScrollLayoutKeepsAChildsMeasuredHeightBelowItsTopPadding() {
        // The article's parts stand in a ScrollWebLayout: padding on top moves a part down
        // without taking from its height.
        ScrollWebLayout layout = new ScrollWebLayout(RuntimeEnvironment.getApplication());
        layout.setPadding(0, 30, 0, 0);
        View part = new View(layout.getContext());
        layout.addView(part, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        layout.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 320, 480);
        assertEquals(30, part.getTop());
        assertEquals(100, part.getHeight());
    }
}
