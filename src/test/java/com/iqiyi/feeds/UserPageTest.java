/*
 * Drives UserInfoActivity against a local ScreenApiServer whose canned JSON replies are registered
 * by request path. Each test registers its replies, starts the app and builds the activity with a
 * userId extra of "42". It waits until the server has seen the header and video requests, then
 * polls until the views are filled before reading them. The server is kept in a field so tearDown
 * can stop it after every test, and each test ends by taking its activity through pause, stop and
 * destroy.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.ui.profile.activity.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Someone's user page: the header (name, counts, description) and the user's videos come from the
 * server (on 127.0.0.1); the video tab asks for its next page after the last record's time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserPageTest {
    /**
     * Assigned by each test and stopped in tearDown, so replies registered by one test are never
     * seen by another.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // The field is null if a test threw before assigning it; the check keeps tearDown from
        // adding a second failure on top of the first.
        if (server != null) server.stop();
    }

    @Test
    public void headerAndVideosOfTheUserAreShown() throws Exception {
        // Two canned replies: a header whose counts are already display strings, and one page of
        // two videos with hasMore true and a non-zero lastRecordTime.
        server = new ScreenApiServer()
                .answer("/api/news/v1/haoduo/user/roompage/head", "{\"code\":\"A00000\",\"data\":{\"uid\":\"42\","
                        + "\"nickname\":\"A very long nickname\",\"brief\":\"plays piano\",\"fansCountDisplay\":\"1.2万\","
                        + "\"followCountDisplay\":\"12\",\"likeTotalCountDisplay\":\"300\",\"subscribeStatus\":1}}")
                .answer("/api/news/v1/haoduo/user/roompage/feeds", "{\"code\":\"A00000\",\"data\":{\"hasMore\":true,"
                        + "\"lastRecordTime\":1700000000000,\"feeds\":[{\"newsId\":501,\"base\":{\"displayName\":\"Cat plays piano\"}},"
                        + "{\"newsId\":502,\"base\":{\"displayName\":\"Dog sings\"}}]}}");
        Application app = ScreenApiServer.startApp();

        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("userId", "42")).setup();
        UserInfoActivity activity = controller.get();
        // The header request must carry the userId extra as targetId; a false result fails here
        // instead of later on empty views.
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/head?targetId=42"));
        // The first video page is requested with lastRecordTime=0, type 0 and a page size of 20.
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/feeds?targetId=42&type=0&lastRecordTime=0&pageSize=20"));
        final UserInfoActivity page = activity;
        final RecyclerView videos = (RecyclerView) activity.findViewById(R.id.mListRecyclerView);
        // The requests arriving only shows they were sent; the replies are bound later on the main
        // thread, so this polls until the title is set and the adapter holds both feeds.
        assertTrue(ScreenApiServer.waitUntil(() -> page.getTitle().length() > 0
                && videos.getAdapter() != null && videos.getAdapter().getItemCount() == 2));

        // another user's page; a title over 8 characters keeps 7 and "..."
        assertEquals("personal_object", activity.getRpage());
        // Worked case: the 20-character nickname keeps its first 7 characters, "A very ", and
        // gains "...", which gives "A very ...".
        assertEquals("A very ...", activity.getTitle().toString());
        // The counts must equal the server's display strings exactly, so the page shows them
        // without reformatting.
        assertEquals("1.2万", ((TextView) activity.findViewById(R.id.mFansCountTextView)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.mFollowCountTextView)).getText().toString());
        assertEquals("plays piano", ((TextView) activity.findViewById(R.id.mDescTextView)).getText().toString());

        assertEquals(View.VISIBLE, videos.getVisibility());
        // Laying the list out at 1080 by 1920 makes it create and bind rows; without this,
        // findViewHolderForAdapterPosition(0) finds no holder.
        videos.measure(1080, 1920);
        videos.layout(0, 0, 1080, 1920);
        assertEquals(2, videos.getAdapter().getItemCount());
        assertEquals("Cat plays piano", ((TextView) videos.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.user_video_title)).getText().toString());
        // Ends the activity's lifecycle so it does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** A user without videos, whose reply carries no feed list: the video tab shows its empty view. */
    @Test
    public void aVideoReplyWithoutFeedsShowsTheEmptyView() throws Exception {
        // The feeds reply has hasMore false and no feeds array at all, which is a different case
        // from an empty list.
        server = new ScreenApiServer()
                .answer("/api/news/v1/haoduo/user/roompage/head", "{\"code\":\"A00000\",\"data\":{\"uid\":\"42\",\"nickname\":\"Ann\"}}")
                .answer("/api/news/v1/haoduo/user/roompage/feeds", "{\"code\":\"A00000\",\"data\":{\"hasMore\":false,\"lastRecordTime\":0}}");
        Application app = ScreenApiServer.startApp();

        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent(app, UserInfoActivity.class).putExtra("userId", "42")).setup();
        UserInfoActivity activity = controller.get();
        // Waits for the video request for user 42, since that request is what produces the empty
        // view.
        assertTrue(server.waitFor("/api/news/v1/haoduo/user/roompage/feeds?targetId=42"));
        View empty = activity.findViewById(R.id.mNoVideoContentView);
        // The empty view appears only after the reply is handled, so its visibility is polled
        // instead of read once.
        assertTrue(ScreenApiServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE));
        // The list itself is hidden, not merely left with no rows.
        assertEquals(View.GONE, activity.findViewById(R.id.mListRecyclerView).getVisibility());
        controller.pause().stop().destroy();
    }
}
