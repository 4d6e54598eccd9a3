package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.iqiyi.feeds.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The search screen as a user runs it: a typed word is searched with the keyboard's search key,
 * kept in the search history, and the result page asks the server (on 127.0.0.1) for its
 * channels, then the first channel's page searches the word.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchScreenTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void typedWordIsSearchedKeptAndItsChannelsShown() throws Exception {
        server = new ScreenApiServer().answer("/api/haoduo/v1/search/channel",
                "{\"code\":\"A00000\",\"data\":{\"search_channels\":["
                        + "{\"block\":\"all\",\"name\":\"All\",\"dataType\":\"1\"},"
                        + "{\"block\":\"author\",\"name\":\"Authors\",\"dataType\":\"2\"}]}}");
        ScreenApiServer.startApp();
        SearchHistoryStore.clear();

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        EditText input = (EditText) activity.findViewById(R.id.et_search);
        input.setText("@piano cat");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();

        // kept without the leading "@", newest last
        assertEquals(Collections.singletonList("piano cat"), SearchHistoryStore.getHistory());
        assertEquals("piano cat", activity.getQueryText());
        assertTrue("no channel request", server.waitFor("/api/haoduo/v1/search/channel"));
        assertTrue("the first channel did not search the word",
                server.waitFor("/api/news/card2/page/whlnetSearch?query=@piano%20cat&pageNo=1&pageSize=10&dataType=1"));
        assertEquals(false, activity.isNoResultFragment());

        // back leaves the results for the middle page, with the box emptied
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isNoResultFragment());
        assertEquals("", activity.getQueryText());
        controller.pause().stop().destroy();
    }
}
