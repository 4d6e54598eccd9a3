/*
 * Each test fills a LocalApiServer with canned bodies keyed by path, and openSignedIn then runs
 * the start's initialisers, fakes the passport server, saves a signed-in user and builds
 * BrowseHistoryActivityV2. The server and the UI both work asynchronously, so the tests wait with
 * FavoritesTest.await until text shows or disappears, then read the recorded requests with
 * server.requestTo. Edit mode is entered through btn_edit, a row is selected by clicking its
 * container, and a delete button sends the request. The click debounce is reset before every
 * click, so each performClick counts on its own. The server is stopped after each test.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2;
import com.iqiyi.feeds.ui.fragment.browserHistory.LongVideoBrowseHistoryFragment;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.spkit.SPKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The browse history (route /app/101002): for a signed-in user the short-video tab lists the
 * history the server keeps for the account (served on 127.0.0.1); in edit mode a selected row is
 * deleted on the server and leaves the list. The long-video tab (its own helper and local store)
 * deletes a selected row, then clears all after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowseHistoryScreenTest {
    /**
     * Assigned at the start of each test and stopped in tearDown.
     */
    private LocalApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signedInUserSeesTheStoredHistory() throws Exception {
        server = new LocalApiServer();
        // The feed path answers a single history row whose title and nickname are looked for on
        // screen.
        server.bodies.put("/api/news/v1/haoduo/historyFeeds", "{\"code\":\"A00000\",\"data\":{\"more\":0,\"scanHistory\":["
                + "{\"newsId\":11,\"lastUpdateTime\":1700000000000,\"displayName\":\"Cat plays piano\",\"nickName\":\"Kitty\"}]}}");
        ActivityController<BrowseHistoryActivityV2> controller = openSignedIn();
        BrowseHistoryActivityV2 activity = controller.get();
        // Loading runs off the main thread, so the test waits until the title shows before
        // checking the request.
        FavoritesTest.await(() -> FavoritesTest.shows(activity.getWindow().getDecorView(), "Cat plays piano"));

        // The first page is asked for with lastUpdateTime=0 and pageNum=1.
        assertTrue(server.requestTo("/api/news/v1/haoduo/historyFeeds").contains("lastUpdateTime=0&pageNum=1"));
        assertTrue(FavoritesTest.shows(activity.getWindow().getDecorView(), "Cat plays piano"));
        assertTrue(FavoritesTest.shows(activity.getWindow().getDecorView(), "Kitty"));
        controller.pause().stop().destroy();
    }

    @Test
    public void selectedHistoryIsDeletedOnTheServerAndLeavesTheList() throws Exception {
        server = new LocalApiServer();
        server.bodies.put("/api/news/v1/haoduo/historyFeeds", "{\"code\":\"A00000\",\"data\":{\"more\":0,\"scanHistory\":["
                + "{\"newsId\":11,\"lastUpdateTime\":1700000000000,\"displayName\":\"Cat plays piano\",\"nickName\":\"Kitty\"},"
                + "{\"newsId\":12,\"lastUpdateTime\":1700000000000,\"displayName\":\"Dog sings\",\"nickName\":\"Rex\"}]}}");
        // The answer to the delete call; the feed answer above stays in place.
        server.bodies.put("/api/news/v1/history", "{\"code\":\"A00000\",\"data\":{\"result\":true}}");
        ActivityController<BrowseHistoryActivityV2> controller = openSignedIn();
        BrowseHistoryActivityV2 activity = controller.get();
        View page = activity.getWindow().getDecorView();
        FavoritesTest.await(() -> FavoritesTest.shows(page, "Dog sings"));

        butterknife.internal.ClickDebounce.reset();
        activity.findViewById(R.id.btn_edit).performClick();
        // The main looper is idled so the switch to edit mode is applied before the rows are
        // searched.
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.content);
        // Only the row that shows "Cat plays piano" is clicked, which selects it; the "Dog sings"
        // row stays unselected.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FavoritesTest.shows(list.getChildAt(i), "Cat plays piano")) {
                butterknife.internal.ClickDebounce.reset();
                list.getChildAt(i).findViewById(R.id.item_container).performClick();
            }
        }
        butterknife.internal.ClickDebounce.reset();
        activity.findViewById(R.id.delete_batch).performClick();
        // Waits until the row has left the list, which happens only after the delete has been
        // answered.
        FavoritesTest.await(() -> !FavoritesTest.shows(page, "Cat plays piano"));

        // The "?" matters: "/api/news/v1/history?" matches the delete request but not the feed
        // request to "/api/news/v1/historyFeeds".
        String delete = server.requestTo("/api/news/v1/history?");
        assertTrue(delete, delete.startsWith("POST /api/news/v1/history?historyState=0&batch=1"));
        // The recorded text ends with the body: a JSON array holding only the selected row (newsId
        // 11), not row 12.
        assertTrue(delete, delete.endsWith(" [{\"lastUpdateTime\":1700000000000,\"newsId\":11}]"));
        assertFalse(FavoritesTest.shows(page, "Cat plays piano"));
        assertTrue(FavoritesTest.shows(page, "Dog sings"));
        // Deleting rows keeps the screen open.
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void longVideoRowsAreDeletedThenAllCleared() throws Exception {
        server = new LocalApiServer();
        server.bodies.put("/api/haoduo/v1/historyFeeds", "{\"code\":\"A00000\",\"data\":{\"more\":0,\"scanHistory\":["
                + "{\"albumId\":21,\"episodeId\":211,\"lastUpdateTime\":1700000000000,\"episodeTitle\":\"Sea story\"},"
                + "{\"albumId\":22,\"episodeId\":221,\"lastUpdateTime\":1700000000000,\"episodeTitle\":\"Sky story\"}]}}");
        server.bodies.put("/api/haoduo/v1/history", "{\"code\":\"A00000\",\"data\":{\"result\":true}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseHistoryActivityV2.class);
        // The extra opens the screen on its second tab, the long-video history.
        intent.putExtra(BrowseHistoryActivityV2.EXTRA_TAB, BrowseHistoryActivityV2.TAB_SECOND);
        ActivityController<BrowseHistoryActivityV2> controller = openSignedIn(intent);
        BrowseHistoryActivityV2 activity = controller.get();
        View page = activity.getWindow().getDecorView();
        FavoritesTest.await(() -> FavoritesTest.shows(page, "Sky story"));
        // Finds the long-video fragment's view; it is copied into a final local so the lambdas
        // below can use it.
        View found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LongVideoBrowseHistoryFragment) {
                found = f.getView();
            }
        }
        final View tab = found;

        butterknife.internal.ClickDebounce.reset();
        activity.findViewById(R.id.btn_edit).performClick();
        ShadowLooper.idleMainLooper();
        // The list is searched inside the tab's own view, so it is this fragment's list and not
        // another view with the same id.
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.content);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FavoritesTest.shows(list.getChildAt(i), "Sea story")) {
                butterknife.internal.ClickDebounce.reset();
                // The long-video rows use itemContainer, not the short-video rows' item_container.
                list.getChildAt(i).findViewById(R.id.itemContainer).performClick();
            }
        }
        butterknife.internal.ClickDebounce.reset();
        tab.findViewById(R.id.delete_batch).performClick();
        // Waits for both the row to vanish and the request to be recorded, so the request
        // assertions below read a request that is already there.
        FavoritesTest.await(() -> !FavoritesTest.shows(tab, "Sea story") && server.requestTo("/api/haoduo/v1/history?") != null);
        String delete = server.requestTo("/api/haoduo/v1/history?");
        assertTrue(delete, delete.startsWith("POST /api/haoduo/v1/history?historyState=0&batch=1"));
        // Only the selected album is checked; the order of the fields in the body is not.
        assertTrue(delete, delete.contains("\"albumId\":21"));
        assertFalse(FavoritesTest.shows(tab, "Sea story"));
        assertTrue(FavoritesTest.shows(tab, "Sky story"));

        // From here the feed path answers an empty history, so a reload after clearing shows no
        // rows.
        server.bodies.put("/api/haoduo/v1/historyFeeds", "{\"code\":\"A00000\",\"data\":{\"more\":0,\"scanHistory\":[]}}");
        butterknife.internal.ClickDebounce.reset();
        // Edit mode is entered again before delete_all is tapped.
        activity.findViewById(R.id.btn_edit).performClick();
        ShadowLooper.idleMainLooper();
        butterknife.internal.ClickDebounce.reset();
        tab.findViewById(R.id.delete_all).performClick();
        ShadowLooper.idleMainLooper();
        butterknife.internal.ClickDebounce.reset();
        // Confirms in the dialog that delete_all opened; nothing is cleared before this tap.
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_confirm).performClick();
        // The trailing space picks the request whose path has no query string, unlike the batch
        // delete, which is matched with "?".
        FavoritesTest.await(() -> !FavoritesTest.shows(tab, "Sky story") && server.requestTo("/api/haoduo/v1/history ") != null);
        // historyState=-1 marks the clear-all, against 0 for the batch delete of selected rows.
        assertTrue(server.requestTo("/api/haoduo/v1/history ").contains("historyState=-1&batch=1"));
        assertFalse(FavoritesTest.shows(tab, "Sky story"));
        controller.pause().stop().destroy();
    }

    /** A signed-in user opens the browse history, as the start's modules leave the app. */
    private ActivityController<BrowseHistoryActivityV2> openSignedIn() {
        // With a null intent the activity opens without extras, on its default short-video tab.
        return openSignedIn(null);
    }

    private ActivityController<BrowseHistoryActivityV2> openSignedIn(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens.
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        PingbackSwitch.getInstance().init(app, true);
        // Fresco has to be initialised before any of its views are inflated.
        Fresco.initialize(app);
        // The version name is set before RouteNavigator.init, which runs right after it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        // The delegate must attach its base context before the pingback and account modules get
        // it.
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
        // The passport's own start (SdkInitModule's message queue, AccountInitModule), its server faked.
        ApmqProxy.init(app);
        // Runs the account module's start against the delegate, as the app's start would.
        new AccountInitModule().onCreate(delegate, App.getCurrentProcess());
        // The fake passport server is in place before PassportModule is first obtained.
        new FakePassportServer().start(app);
        PassportModule.getInstance();
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        user.setUserAccount("Li");
        PassportFacade.saveUserInfo(user, true);
        // Fails here if the sign-in did not take, before the screen opens.
        assertTrue(PassportUtil.isLogin());

        ActivityController<BrowseHistoryActivityV2> controller = Robolectric.buildActivity(BrowseHistoryActivityV2.class, intent).setup();
        return controller;
    }
}
