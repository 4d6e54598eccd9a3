/*
 * Each test starts its own ScreenApiServer with canned JSON for the endpoints it needs, clears
 * SearchHistoryStore, builds a SearchActivity through Robolectric and drives it as a user would,
 * by typing into et_search, sending the keyboard's search action or clicking views. Work the
 * screen posts to the main thread is run with ShadowLooper.idleMainLooper(), while answers that
 * arrive over the network are awaited with server.waitFor or ScreenApiServer.waitUntil polls. The
 * checks then read the server's recorded requests, the activity's query text and page,
 * SearchHistoryStore and the shown view tree, which find searches for a text. The @After method
 * stops whichever server the test started.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.feeds.ui.activity.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The search screen as a user runs it: a typed word is searched with the keyboard's search key,
 * kept in the search history, and the result page asks the server (on 127.0.0.1) for its
 * channels, then the first channel's page searches the word, and a failed search shows the network
 * error, whose retry icon searches again; typed letters show the server's suggestions, and a picked one is
 * searched; an empty box searches the hint word, or nothing; the middle page shows the history
 * and the hot words, and a tapped hot word is searched; the hot words of the last visit show while
 * the network is slow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchScreenTest {
    /**
     * Set by every test before anything else, so tearDown can stop it even when an assertion fails
     * halfway.
     */
    private ScreenApiServer server;

    /**
     * Runs after each test, passed or failed; the null check covers a test that failed before it
     * assigned a server.
     */
    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    @Test
    public void typedWordIsSearchedKeptAndItsChannelsShown() throws Exception {
        // Two channels come back; only the first one's dataType "1" is expected in the search
        // request below.
        server = new ScreenApiServer().answer("/api/haoduo/v1/search/channel",
                "{\"code\":\"A00000\",\"data\":{\"search_channels\":["
                        + "{\"block\":\"all\",\"name\":\"All\",\"dataType\":\"1\"},"
                        + "{\"block\":\"author\",\"name\":\"Authors\",\"dataType\":\"2\"}]}}");
        ScreenApiServer.startApp();
        // Cleared so the history check below sees only this test's search.
        SearchHistoryStore.clear();

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        EditText input = (EditText) activity.findViewById(R.id.et_search);
        // The leading "@" is typed on purpose: the history drops it, while the channel request
        // below still carries it.
        input.setText("@piano cat");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Runs the tasks the search action posted to the main thread, so the history and the page
        // have changed before they are read.
        ShadowLooper.idleMainLooper();

        // kept without the leading "@", newest last
        assertEquals(Collections.singletonList("piano cat"), SearchHistoryStore.getHistory());
        assertEquals("piano cat", activity.getQueryText());
        assertTrue("no channel request", server.waitFor("/api/haoduo/v1/search/channel"));
        // The expected query keeps "@piano cat" as typed (the space URL-encoded as %20), asks for
        // page 1 of 10 items, and takes dataType 1 from the first channel answered above.
        assertTrue("the first channel did not search the word",
                server.waitFor("/api/news/card2/page/whlnetSearch?query=@piano%20cat&pageNo=1&pageSize=10&dataType=1"));
        // false means the result page, not the middle page, is showing.
        assertEquals(false, activity.isNoResultFragment());

        // back leaves the results for the middle page, with the box emptied
        activity.onBackPressed();
        // Lets the back press's posted work finish before the page and the box are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isNoResultFragment());
        assertEquals("", activity.getQueryText());
        // Pauses, stops and destroys the activity so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aFailedSearchShowsTheNetworkErrorAndItsRetryIconSearchesAgain() throws Exception {
        server = new ScreenApiServer().answer("/api/haoduo/v1/search/channel",
                "{\"code\":\"A00000\",\"data\":{\"search_channels\":[{\"block\":\"all\",\"name\":\"All\",\"dataType\":\"1\"}]}}");
        AtomicInteger searches = new AtomicInteger();
        // Replaces any answer for the search path with a handler that counts every search and
        // answers status 500 with no body (length -1), so every search fails.
        server.server.createContext("/api/news/card2/page/whlnetSearch", exchange -> {
            searches.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        ScreenApiServer.startApp();
        SearchHistoryStore.clear();

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        EditText input = (EditText) activity.findViewById(R.id.et_search);
        input.setText("piano");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View page = activity.getWindow().getDecorView();
        // Polls until the network-error text is shown anywhere in the window; find matches only
        // shown TextViews.
        assertTrue("no network-error screen", ScreenApiServer.waitUntil(() -> find(page, "网络不给力，点击重试") != null));

        // error_direct is the retry icon on the error page.
        activity.findViewById(R.id.error_direct).performClick();
        // Two searches in all: the typed one that failed, then the one the retry click sent.
        assertTrue("the retry icon did not search again", ScreenApiServer.waitUntil(() -> searches.get() == 2));
        controller.pause().stop().destroy();
    }

    @Test
    public void typedLettersShowSuggestionsAndAPickedOneIsSearched() throws Exception {
        // The suggest endpoint answers two words, so the list should show two rows with "piano"
        // first.
        server = new ScreenApiServer()
                .answer("/api/haoduo/v1/search/suggest", "{\"code\":\"A00000\",\"data\":[\"piano\",\"pianist\"]}");
        ScreenApiServer.startApp();
        SearchHistoryStore.clear();

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        EditText input = (EditText) activity.findViewById(R.id.et_search);
        // Two edits in a row; the request awaited below carries key=pia, the box's last text.
        input.setText("p");
        input.setText("pia");
        assertTrue("no suggest request", server.waitFor("/api/haoduo/v1/search/suggest?key=pia"));

        RecyclerView suggestions = (RecyclerView) activity.findViewById(R.id.search_suggest);
        // Suggestions arrive over the network, so this waits for the adapter to hold both words
        // before the list is checked.
        ScreenApiServer.waitUntil(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        // A RecyclerView creates its row views only when laid out; without measure and layout
        // getChildAt(0) would return null.
        suggestions.measure(0, 0);
        suggestions.layout(0, 0, 480, 800);
        assertEquals(2, suggestions.getAdapter().getItemCount());
        // Each row holds a TextView that also uses the id search_suggest, so the lookup inside the
        // first row finds the word's text.
        View first = suggestions.getChildAt(0).findViewById(R.id.search_suggest);
        assertEquals("piano", ((TextView) first).getText().toString());

        // Picking a suggestion should run a search for it: the result page shows and the word
        // becomes the only history entry.
        first.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, activity.isNoResultFragment());
        assertEquals(Collections.singletonList("piano"), SearchHistoryStore.getHistory());
        controller.pause().stop().destroy();
    }

    @Test
    public void emptyQuerySearchesTheHintOrNothing() throws Exception {
        server = new ScreenApiServer();
        ScreenApiServer.startApp();
        SearchHistoryStore.clear();

        // No hint extra and an empty box: the search key should leave the middle page showing and
        // add nothing to the history.
        ActivityController<SearchActivity> plain = Robolectric.buildActivity(SearchActivity.class).setup();
        ((EditText) plain.get().findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertTrue(plain.get().isNoResultFragment());
        assertTrue(SearchHistoryStore.getHistory().isEmpty());
        plain.pause().stop().destroy();

        // SEARCH_HINT_KEY passes the hint through the starting Intent; with the box still empty,
        // the search key searches the hint word.
        Intent withHint = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        withHint.putExtra(SearchActivity.SEARCH_HINT_KEY, "hot word");
        ActivityController<SearchActivity> hinted = Robolectric.buildActivity(SearchActivity.class, withHint).setup();
        ((EditText) hinted.get().findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(false, hinted.get().isNoResultFragment());
        assertEquals(Collections.singletonList("hot word"), SearchHistoryStore.getHistory());
        hinted.pause().stop().destroy();
    }

    @Test
    public void middlePageShowsHistoryAndHotWordsAndATappedHotWordIsSearched() throws Exception {
        server = new ScreenApiServer().answer("/api/haoduo/v1/whlNetSearch/billboard",
                "{\"code\":\"A00000\",\"data\":{\"billboardAll\":[{\"name\":\"piano cover\"}]}}");
        ScreenApiServer.startApp();
        SearchHistoryStore.clear();
        // Saved before the screen opens, so the middle page has one history word, "cat", to show.
        SearchHistoryStore.add("cat");
        SearchHistoryStore.save();

        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        View page = activity.getWindow().getDecorView();
        // The middle page asks for the hot words by itself when the screen opens; no typing is
        // needed.
        assertTrue("no billboard request", server.waitFor("/api/haoduo/v1/whlNetSearch/billboard"));
        assertTrue(ScreenApiServer.waitUntil(() -> find(page, "piano cover") != null));
        assertTrue(find(page, "cat") != null);

        View hot = find(page, "piano cover");
        // The matched TextView may not be the clickable view, so this climbs parents until one has
        // a click listener and taps that.
        while (!hot.hasOnClickListeners()) {
            hot = (View) hot.getParent();
        }
        hot.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(false, activity.isNoResultFragment());
        // The tapped hot word becomes the query text of the search it started.
        assertEquals("piano cover", activity.getQueryText());
        controller.pause().stop().destroy();
    }

    @Test
    public void hotWordsOfTheLastVisitShowWhileTheNetworkIsSlow() throws Exception {
        server = new ScreenApiServer().answer("/api/haoduo/v1/whlNetSearch/billboard",
                "{\"code\":\"A00000\",\"data\":{\"billboardAll\":[{\"name\":\"piano cover\"}]}}");
        ScreenApiServer.startApp();
        SearchHistoryStore.clear();
        // The first visit loads "piano cover" from the billboard answer, which the next visit can
        // show again.
        ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
        View firstPage = first.get().getWindow().getDecorView();
        assertTrue(ScreenApiServer.waitUntil(() -> find(firstPage, "piano cover") != null));
        first.pause().stop().destroy();

        // From here the billboard request gets an answer with no hot words, and slow is counted
        // down only after the check, so the "piano cover" found on the second visit can only come
        // from the first visit.
        CountDownLatch slow = server.hold("/api/haoduo/v1/whlNetSearch/billboard", "{\"code\":\"A00000\",\"data\":{}}");
        ActivityController<SearchActivity> again = Robolectric.buildActivity(SearchActivity.class).setup();
        View page = again.get().getWindow().getDecorView();
        assertTrue("the last hot words did not show", ScreenApiServer.waitUntil(() -> find(page, "piano cover") != null));
        // Releases the held answer before the activity is destroyed and tearDown stops the server.
        slow.countDown();
        again.pause().stop().destroy();
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given
     * string exactly and which isShown (itself and every ancestor visible); returns null when none
     * matches, which the waitUntil polls rely on.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
