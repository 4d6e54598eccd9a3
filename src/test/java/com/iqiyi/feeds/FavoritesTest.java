/*
 * Opens FavoritesActivity against a LocalApiServer whose bodies map answers by path, after the
 * start-time setup the screen needs. One test loads two favorites, checks their rows, long-presses
 * the first and deletes it, and checks the POST that carries its id. The other tests cover a
 * stopped server, which shows the error overlay, and a server with no answer at first, where the
 * overlay's retry loads the list once an answer is registered. await polls with main-looper idles
 * so results from worker threads reach the views.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.ui.activity.FavoritesActivity;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import java.net.URLDecoder;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The favorites page: the server's favorites show as rows, a long press starts the batch edit,
 * and deleting the selected row sends its id and removes it from the list; an unreachable server
 * shows the network error and no edit button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesTest {
    /**
     * Two items: a video with a nickName, and a gallery of 5 images with no nickName. "more":0
     * means no further page, which adds an end-of-list row.
     */
    static final String FAVORITES = "{\"code\":\"A00000\",\"data\":{\"more\":0,\"lastUpdateTime\":1690000000000,\"feedStore\":["
            + "{\"newsId\":11,\"lastUpdateTime\":1700000000000,\"displayName\":\"Cat plays piano\",\"nickName\":\"Kitty\",\"toutiaoType\":2,\"duration\":75},"
            + "{\"newsId\":12,\"lastUpdateTime\":1690000000000,\"displayName\":\"Ten city walks\",\"toutiaoType\":3,\"imageCount\":5}]}}";
    /**
     * A new server for each test, stopped in tearDown.
     */
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule).
        AppContextHolder.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        PingbackSwitch.getInstance().init(app, true);
        Fresco.initialize(app);
        // Gives Robolectric's package info for the app a version name before the route navigator
        // and the App delegate are set up.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        // The delegate is attached to the base context before the pingback initializer runs for
        // the current process.
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 50 times, 100 ms apart (about 5 s), and idles the main looper each pass so
     * posted results reach the views. It ends with one more idle and never fails on timeout;
     * callers assert afterwards.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly. isShown also requires
     * every ancestor to be visible, so text inside a hidden overlay does not count.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A RecyclerView makes no child views until it is measured and laid out; this gives it an
     * exact 1080x1920 box.
     */
    static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void favoritesShowAndASelectedOneIsDeleted() throws Exception {
        server.bodies.put("/api/news/v1/haoduo/storeFeeds", FAVORITES);
        server.bodies.put("/api/news/v1/store", "{\"code\":\"A00000\",\"data\":{\"result\":true}}");
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity activity = controller.get();
        RecyclerView list = activity.contentView;
        // The first page comes back on another thread; waiting on the item count lets the adapter
        // fill first.
        await(() -> list.getAdapter().getItemCount() > 0);

        // two favorites and the end-of-list row, since the server has no more
        assertEquals(3, list.getAdapter().getItemCount());
        // The first page request starts from lastUpdateTime 0 with a page size of 20.
        assertTrue(server.requestTo("/api/news/v1/haoduo/storeFeeds").contains("lastUpdateTime=0&pageSize=20"));
        layOut(list);
        // After layout, child 0 is the video favorite and child 1 the gallery.
        View first = list.getChildAt(0);
        assertEquals("Cat plays piano", ((TextView) first.findViewById(R.id.tv_favorite_title)).getText().toString());
        assertEquals("Kitty", ((TextView) first.findViewById(R.id.tv_favorite_writer)).getText().toString());
        // The gallery's imageCount of 5 is shown as "5图".
        assertEquals("5图", ((TextView) list.getChildAt(1).findViewById(R.id.txt_gallery_type)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_edit).getVisibility());

        // The long press starts the batch edit with the pressed row already selected, so the
        // delete button counts 1.
        first.performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_edit).getVisibility());
        TextView delete = (TextView) activity.findViewById(R.id.btn_delete_batch);
        assertEquals("删除(1)", delete.getText().toString());
        delete.performClick();
        // Waits until the deleted row is gone, leaving one favorite plus the end row.
        await(() -> list.getAdapter().getItemCount() == 2);

        // The recorded request line and body are URL-decoded, so the JSON and the form fields can
        // be matched as plain text.
        String request = URLDecoder.decode(server.requestTo("/api/news/v1/store"), "UTF-8");
        assertTrue(request, request.startsWith("POST /api/news/v1/store"));
        assertTrue(request, request.contains("\"newsId\":11") && request.contains("storeState=0"));
        assertEquals(2, list.getAdapter().getItemCount());
        // The edit bar is hidden by main-looper work that has run within these 300 ms.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.container_edit).getVisibility());
        controller.pause().stop().destroy();
    }
    @Test
    public void anUnreachableServerShowsTheNetworkErrorAndNoEditButton() throws Exception {
        // Stopped before the screen opens, so the first load cannot connect.
        server.stop();
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity activity = controller.get();
        View edit = activity.findViewById(R.id.btn_edit);
        android.view.ViewGroup overlay = (android.view.ViewGroup) activity.findViewById(R.id.content_loading);
        await(() -> shows(overlay, "网络开小差了，请检查后重试"));

        assertTrue(shows(overlay, "网络开小差了，请检查后重试"));
        // The failed load leaves the adapter empty: no end-of-list row is added.
        assertEquals(0, activity.contentView.getAdapter().getItemCount());
        assertEquals(View.GONE, edit.getVisibility());
        // The empty-state view stays hidden; only the network error shows.
        assertEquals(View.GONE, activity.noContentContainer.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void retryOnTheErrorPageLoadsTheFavoritesAgain() throws Exception {
        // The server has no favorites for the first load: the base screen's error page shows.
        ActivityController<FavoritesActivity> controller = Robolectric.buildActivity(FavoritesActivity.class).setup();
        FavoritesActivity activity = controller.get();
        android.view.ViewGroup overlay = (android.view.ViewGroup) activity.findViewById(R.id.content_loading);
        await(() -> shows(overlay, "网络开小差了，请检查后重试"));
        assertTrue(shows(overlay, "网络开小差了，请检查后重试"));

        // Only now does the server have an answer, so the retry's request gets the two favorites.
        server.bodies.put("/api/news/v1/haoduo/storeFeeds", FAVORITES);
        overlay.findViewById(R.id.error_retry).performClick();
        // 3 is the two favorites plus the end-of-list row.
        await(() -> activity.contentView.getAdapter().getItemCount() == 3);
        assertEquals(3, activity.contentView.getAdapter().getItemCount());
        // The error text is no longer shown once the list has loaded.
        assertTrue(!shows(overlay, "网络开小差了，请检查后重试"));
        controller.pause().stop().destroy();
    }
}
