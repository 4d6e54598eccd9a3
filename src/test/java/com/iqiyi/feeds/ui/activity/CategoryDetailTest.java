/*
 * Each test has ScreenApiServer answer the category path with a JSON body and starts the app. It
 * then calls the activity's static start from a plain caller and builds CategoryDetailActivity
 * from the intent the caller recorded. The response is handled off the test thread, so the
 * assertions first wait for the server to see the request and then poll the view tree until the
 * views fill.
 */
package com.iqiyi.feeds.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ScreenApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The long-video tab's "find" screen: CategoryDetailActivity asks the server (on 127.0.0.1) for
 * the episode channels, shows one tab per channel and opens on the channel its caller named.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryDetailTest {
    /**
     * Kept in a field so that tearDown stops it even after a failed assertion. It stays null if a
     * test fails before creating it.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void showsTheServersChannelsAndOpensOnTheNamedOne() throws Exception {
        server = new ScreenApiServer().answer("/api/haoduo/v1/episode/category", "{\"code\":\"A00000\",\"data\":{\"channels\":["
                + "{\"name\":\"Movies\",\"channelId\":1},{\"name\":\"Series\",\"channelId\":2}]}}");
        ScreenApiServer.startApp();
        Activity caller = Robolectric.setupActivity(Activity.class);
        // The last argument, 2, is the channel id of "Series", which is second in the answer. The
        // pager is therefore expected on page index 1, not 2.
        CategoryDetailActivity.start(caller, "long_video", "head", "choose", 2);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // setup() drives the activity through create, start and resume, and the channel request
        // goes out from there.
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class, started).setup().get();

        assertTrue("no channel request", server.waitFor("/api/haoduo/v1/episode/category"));
        // The tab container's first child holds one text view per channel.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab)).getChildAt(0);
        // The result is not checked here; the count assertion that follows reports the failure.
        ScreenApiServer.waitUntil(() -> tabs.getChildCount() == 2);
        assertEquals(2, tabs.getChildCount());
        assertEquals("Movies", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Series", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());
    }

    /** A tag row without a default before one with a default: the channel's page still lists the defaults picked. */
    @Test
    public void aTagRowWithoutADefaultKeepsTheLaterRowsDefault() throws Exception {
        // The first tagTree row has no default item. The second row's default is "All types", and
        // the mode default is "Hottest".
        server = new ScreenApiServer().answer("/api/haoduo/v1/episode/category", "{\"code\":\"A00000\",\"data\":{"
                + "\"channels\":[{\"name\":\"Movies\",\"channelId\":1}],"
                + "\"mode\":[{\"itemName\":\"Hottest\",\"itemId\":24,\"defaultSelected\":true}],"
                + "\"tagTree\":[{\"items\":[{\"itemName\":\"Mainland\"},{\"itemName\":\"US\"}]},"
                + "{\"items\":[{\"itemName\":\"All types\",\"defaultSelected\":true},{\"itemName\":\"Comedy\"}]}]}}");
        ScreenApiServer.startApp();
        Activity caller = Robolectric.setupActivity(Activity.class);
        // No channel has id 0; the request below still names channelId=1, the only channel.
        CategoryDetailActivity.start(caller, "long_video", "head", "choose", 0);
        CategoryDetailActivity activity = Robolectric.buildActivity(CategoryDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertTrue(server.waitFor("/api/haoduo/v1/episode/category?channelId=1"));
        ScreenApiServer.waitUntil(() -> activity.findViewById(R.id.tv_filter_rule) != null
                && ((TextView) activity.findViewById(R.id.tv_filter_rule)).length() > 0);
        // Only the mode default and the second row's default are joined, with a bullet; the first
        // row adds nothing.
        assertEquals("Hottest \u2022 All types", ((TextView) activity.findViewById(R.id.tv_filter_rule)).getText().toString());
    }
}
