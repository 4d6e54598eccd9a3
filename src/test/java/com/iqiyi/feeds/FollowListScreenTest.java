/*
 * Opens the fans and the follow list activities against a local ScreenApiServer with a user id
 * extra, and checks what each shows once the reply is bound. The first test sends a two-account
 * page and checks the request's query, the title, the row count and the first row's name; the
 * second sends an empty list and checks the empty view and its text. Each test creates its own
 * server, stopped in tearDown.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.ui.profile.activity.FansUserListActivity;
import com.iqiyi.feeds.ui.profile.activity.FollowUserListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Someone's fans and follows: the list page asks the server (on 127.0.0.1) for the user's list
 * and shows each account; an empty list shows the page's empty text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowListScreenTest {
    /**
     * Assigned inside each test, so it is null if a test fails before creating it.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        // The null check keeps tearDown from masking an earlier failure.
        if (server != null) server.stop();
    }

    @Test
    public void fansOfAUserAreListed() throws Exception {
        // Two accounts, so the adapter must reach two rows; the first one's nickname is checked
        // below.
        server = new ScreenApiServer().answer("/api/route/user/fans/list",
                "{\"code\":\"A00000\",\"data\":{\"hasMore\":false,\"list\":["
                        + "{\"uid\":\"7\",\"nickname\":\"Ann\",\"brief\":\"cooks\",\"showFollowButton\":true},"
                        + "{\"uid\":\"8\",\"nickname\":\"Bo\",\"brief\":\"sings\"}]}}");
        Application app = ScreenApiServer.startApp();

        // The userId extra is what the page puts into its request query.
        ActivityController<FansUserListActivity> controller = Robolectric.buildActivity(FansUserListActivity.class,
                new Intent(app, FansUserListActivity.class).putExtra("userId", "42")).setup();
        FansUserListActivity activity = controller.get();
        // Lets the activity's posted start-up work run, including sending the list request.
        ShadowLooper.idleMainLooper();
        // The query must carry the extra's userId, type=1 for this page and the first page of 20.
        assertTrue(server.waitFor("/api/route/user/fans/list?userId=42&type=1&pageNo=1&pageSize=20"));
        assertEquals("TA的粉丝", activity.getTitle().toString());

        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        // The reply is bound asynchronously, so the test waits for both rows before laying out.
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter().getItemCount() == 2));
        // Measuring and laying out creates the view holders that findViewHolderForAdapterPosition
        // reads.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ann", ((TextView) first.findViewById(R.id.user_name_textview)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.spring_view).getVisibility());
        // Ending the lifecycle stops the activity before the next test's server is created.
        controller.pause().stop().destroy();
    }

    @Test
    public void emptyFollowListShowsItsText() throws Exception {
        server = new ScreenApiServer().answer("/api/route/user/follow/list",
                "{\"code\":\"A00000\",\"data\":{\"hasMore\":false,\"list\":[]}}");
        Application app = ScreenApiServer.startApp();

        ActivityController<FollowUserListActivity> controller = Robolectric.buildActivity(FollowUserListActivity.class,
                new Intent(app, FollowUserListActivity.class).putExtra("userId", "42")).setup();
        FollowUserListActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        // The follow page requests a different path from the fans page for the same user.
        assertTrue(server.waitFor("/api/route/user/follow/list?userId=42"));
        final View empty = activity.findViewById(R.id.empty_view);
        // An empty list makes the empty view visible once the reply is handled, so the test waits
        // for it.
        assertTrue(ScreenApiServer.waitUntil(() -> empty.getVisibility() == View.VISIBLE));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals("还没有关注任何人",
                ((TextView) activity.findViewById(R.id.empty_text_view)).getText().toString());
        // Destroying the activity ends its lifecycle before the server stops in tearDown.
        controller.pause().stop().destroy();
    }
}
