/*
 * A Robolectric test opens LongVideoDetailActivity on episode 12 against a ScreenApiServer that
 * answers the single-episode and episode-list requests. It waits for both requests to reach the
 * server. It then polls the view tree until the album title and a three-item episode list appear.
 * The page's join points must still name the opened episode.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A long video's page: opened on an episode id, it asks the server (on 127.0.0.1) for the episode,
 * shows its album's title above the episode strip and lists the album's episodes, the opened one
 * among them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LongVideoDetailTest {
    /**
     * Created inside the test, so it stays null if the test fails before the server starts.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // Stops the server after every test, and the null check covers a test that never created
        // it.
        if (server != null) server.stop();
    }

    @Test
    public void pageOpensTheEpisodeWithItsAlbumsEpisodes() throws Exception {
        // One album fragment is spliced into every episode of both answers, so the page's "Long
        // Story" title can come from either response.
        String album = "\"album\":{\"albumId\":5,\"albumTitle\":\"Long Story\",\"playType\":1}";
        server = new ScreenApiServer()
                .answer("/api/haoduo/v1/episodeList", "{\"code\":\"A00000\",\"data\":{\"albumId\":5,\"playType\":1,\"episodeList\":["
                        + "{\"episodeId\":11,\"episodeNo\":1,\"episodeTitle\":\"Part 1\"," + album + "},"
                        + "{\"episodeId\":12,\"episodeNo\":2,\"episodeTitle\":\"Part 2\"," + album + "},"
                        + "{\"episodeId\":13,\"episodeNo\":3,\"episodeTitle\":\"Part 3\"," + album + "}]}}")
                .answer("/api/haoduo/v1/episode?", "{\"code\":\"A00000\",\"data\":{\"episodeId\":12,\"episodeNo\":2,"
                        + "\"episodeTitle\":\"Part 2\"," + album + "}}");
        // The app is started through ScreenApiServer before the activity is built, so the page's
        // requests go to the local server.
        Application app = ScreenApiServer.startApp();
        Intent intent = new Intent(app, LongVideoDetailActivity.class);
        intent.putExtra("KEY_EPISODE_ID", 12L);
        LongVideoDetailActivity page = Robolectric.buildActivity(LongVideoDetailActivity.class, intent).setup().get();

        // The query must carry episodeId=12, which shows the page sends the id it took from the
        // intent extra.
        assertTrue("no episode request", server.waitFor("/api/haoduo/v1/episode?episodeId=12"));
        assertTrue("no episode list request", server.waitFor("/api/haoduo/v1/episodeList"));
        // The answers are applied asynchronously, so the title is polled instead of read once; a
        // null view counts as not ready yet.
        assertTrue(ScreenApiServer.waitUntil(() -> {
            TextView title = (TextView) page.findViewById(R.id.tv_video_detail_long_info_title);
            return title != null && "Long Story".contentEquals(title.getText());
        }));
        assertTrue(ScreenApiServer.waitUntil(() -> {
            RecyclerView episodes = (RecyclerView) page.findViewById(R.id.long_choose_list);
            // Three items match the three entries of the episode list answer, not the single
            // episode.
            return episodes != null && episodes.getAdapter().getItemCount() == 3;
        }));
        assertEquals(12, page.initJoinPoints().episodeId);
    }
}
