/*
 * Tests flows from MainActivity's start: mine-tab login and rows, settings, feedback, the home
 * search bar and the growth popup. Most tests follow the same path: start() runs the start-up,
 * mineTab() selects the fifth tab, tap or touch clicks a view and returns the Intent it started,
 * and open builds that screen. ScreenApiServer answers the server calls for the tests that set one
 * up. Tests with a 360x640dp qualifier click through Touch so that real touch geometry applies.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.feeds.ui.fragment.MainFragment;
import com.iqiyi.feeds.ui.fragment.mine.MineFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the start: the mine tab of a signed-out user offers four login ways and its rows open
 * history, favorites (after login), settings and feedback; the home tab's search bar shows the
 * server's hot words and opens the search with one; the server's growth popup on the mine tab
 * jumps to its page (the task center) and closes; the settings' clear cache asks first, their
 * push and privacy rows open their pages, and their toolbar's back closes them. On a phone's
 * window (360x640dp) these rows and buttons take a finger's touch.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabStartTest {
    /**
     * Only the tests that need server answers create one, so it can stay null.
     */
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
    }

    static MainFragment start() {
        // Idling six seconds of main-looper time lets the start's delayed work run before the home
        // fragment is looked up.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // MainFragment is found by the android.R.id.home container id.
        return (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.home);
    }

    static View mineTab() {
        // The mine tab is child 4 of tab_container; after the click the looper is idled so the
        // child fragment is added before the search.
        MainFragment main = start();
        ((ViewGroup) main.getView().findViewById(R.id.tab_container)).getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) return fragment.getView();
        }
        // Fails the test if no MineFragment was added among the main fragment's children.
        throw new AssertionError("no mine tab");
    }

    /** Taps the view (after the click aspect's repeat window) and returns the screen it starts (the router may start it from its own thread), not one started before. */
    static Intent tap(View view) throws InterruptedException {
        // A plain performClick, without a touch position.
        return started(view::performClick);
    }

    /** As tap, with a finger: the view lies inside its window and the touch lands on it. */
    static Intent touch(View view) throws InterruptedException {
        // Touch.tap also checks that the view lies in its window and that the touch lands on it.
        return started(() -> Touch.tap(view));
    }

    private static Intent started(Runnable tap) throws InterruptedException {
        // Half a second of looper time plus the debounce reset keeps the click aspect from
        // dropping this click as a repeat of the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        butterknife.internal.ClickDebounce.reset();
        // Earlier starts are cleared so the first Intent found below comes from this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Polls up to 200 times: an Intent without a component is skipped at once, and an empty
        // queue waits 50 ms, so a start from another thread has about ten seconds to show up; null
        // means nothing started.
        for (int i = 0; i < 200; i++) {
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) return started;
            if (started == null) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
        }
        return null;
    }

    /**
     * The screen class comes from the Intent's component, so the Intent must have one, as the
     * Intents returned by tap and touch do.
     */
    static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String screenOf(Intent intent) {
        // getShortClassName drops the app's package prefix, which is why screens in the app's
        // package appear as ".Name" and others appear in full.
        return intent.getComponent().getShortClassName();
    }

    /** On a phone's window, each row's title shows in full inside its row, and a touch on the row opens its screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void signedOutMineTabOpensEachLoginWayAndEachRow() throws Exception {
        View mine = mineTab();
        assertEquals("org.velreren.android.video.ui.account.PhoneAccountActivity",
                screenOf(tap(mine.findViewById(com.iqiyi.card.R.id.my_iqiyi))));
        // Each social-login row starts its screen with its own key_sdk_login_type extra, and 0
        // would mean the extra is missing.
        assertEquals(29, tap(mine.findViewById(com.iqiyi.card.R.id.my_wechat)).getIntExtra("key_sdk_login_type", 0));
        assertEquals(4, tap(mine.findViewById(com.iqiyi.card.R.id.my_qq)).getIntExtra("key_sdk_login_type", 0));
        assertEquals(2, tap(mine.findViewById(com.iqiyi.card.R.id.my_weibo)).getIntExtra("key_sdk_login_type", 0));

        ViewGroup rows = mine.findViewById(com.iqiyi.card.R.id.item_container);
        assertEquals("观看历史", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // For rows 0, 1, 3 and 4 the title must be inside the window, at least one line tall, and
        // lie vertically within its row.
        for (int row : new int[]{0, 1, 3, 4}) {
            View item = rows.getChildAt(row);
            TextView title = item.findViewById(R.id.title);
            Touch.assertInWindow(title);
            int[] rowAt = new int[2], titleAt = new int[2];
            item.getLocationInWindow(rowAt);
            title.getLocationInWindow(titleAt);
            assertTrue(title.getText() + " is cut", title.getHeight() >= title.getLineHeight()
                    && titleAt[1] >= rowAt[1] && titleAt[1] + title.getHeight() <= rowAt[1] + item.getHeight());
        }
        assertEquals(".ui.activity.BrowseHistoryActivityV2", screenOf(touch(rows.getChildAt(0))));
        // Row 1 (favorites) opens the login screen, because the user is signed out.
        assertEquals("com.iqiyi.passportsdkagent.client.ui.LoginActivity", screenOf(touch(rows.getChildAt(1))));
        assertEquals(".SettingsActivity", screenOf(touch(rows.getChildAt(3))));
        assertEquals(".UserFeedbackActivity", screenOf(touch(rows.getChildAt(4))));
    }

    /** 设置 -> clear cache asks its question, with clear and cancel on the buttons; cancel closes it, clear says what it saved. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settingsClearCacheAsksItsQuestion() throws Exception {
        ViewGroup rows = mineTab().findViewById(com.iqiyi.card.R.id.item_container);
        // touch returns the settings Intent, and open builds that activity so its views can be
        // clicked.
        Activity settings = open(touch(rows.getChildAt(3)));
        Touch.tap(settings.findViewById(R.id.setting_item_two));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Clear the cached data?", ((TextView) dialog.findViewById(R.id.pop_msg)).getText().toString());
        assertEquals("Clear", ((TextView) dialog.findViewById(R.id.pop_confirm)).getText().toString());
        dialog.findViewById(R.id.pop_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must dismiss the dialog once the looper has run.
        assertFalse(dialog.isShowing());

        TextView size = settings.findViewById(R.id.setting_cache_size);
        // The expected toast is built from the size shown before clearing, since the field is
        // emptied after the clear.
        String saved = "已为您节省" + size.getText() + "空间";
        Touch.tap(settings.findViewById(R.id.setting_item_two));
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_confirm).performClick();
        // Clearing finishes asynchronously, so the test polls until the size text is empty.
        assertTrue(ScreenApiServer.waitUntil(() -> size.getText().length() == 0));
        assertEquals(saved, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textView)).getText().toString());
    }

    /** 设置's push row opens the system's notification settings, its privacy row the privacy page, and the toolbar's back closes them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void settingsToolbarBackGoesBack() throws Exception {
        ViewGroup rows = mineTab().findViewById(com.iqiyi.card.R.id.item_container);
        Activity settings = open(touch(rows.getChildAt(3)));
        // Cleared so the next started Intent is the push row's, which is identified by its action
        // and not by a component.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Touch.tap(settings.findViewById(R.id.ll_push));
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertEquals(".PrivacySecureActivity", screenOf(touch(settings.findViewById(R.id.setting_item_three))));
        Touch.tap(settings.findViewById(R.id.toolbar_back));
        shadowOf(Looper.getMainLooper()).idle();
        // The toolbar's back finishes the settings activity.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void feedbackRunsFromTheMineTab() throws Exception {
        View mine = mineTab();
        ViewGroup rows = mine.findViewById(com.iqiyi.card.R.id.item_container);

        Activity feedback = open(tap(rows.getChildAt(4)));
        RecyclerView types = feedback.findViewById(R.id.feedback_type_list);
        // A manual measure and layout make the RecyclerView create its children, so the last type
        // can be clicked.
        types.measure(1080, 1920);
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(types.getChildCount() - 1).performClick();
        // The debounce wait and reset mirror started(), so the submit click is not dropped as a
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        butterknife.internal.ClickDebounce.reset();
        feedback.findViewById(R.id.submit).performClick();
        // Submitting with a type chosen but no text shows this toast.
        assertEquals("亲，给些建议吧", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.toast_textView)).getText().toString());
    }

    @Test
    public void homeSearchBarShowsTheServersWordAndSearchesIt() throws Exception {
        // The billboard answer lists two words, and the first, "piano cover", is the one the
        // flipper shows first.
        server = new ScreenApiServer().answer("/api/haoduo/v1/whlNetSearch/billboard",
                "{\"code\":\"A00000\",\"data\":{\"billboardAll\":[{\"name\":\"piano cover\"},{\"name\":\"cats\"}]}}");
        MainFragment main = start();
        assertTrue(server.waitFor("/api/haoduo/v1/whlNetSearch/billboard"));
        ViewFlipper flipper = main.getView().findViewById(R.id.search_flipper);
        // The flipper fills from the server answer asynchronously, so its current child is polled.
        assertTrue(ScreenApiServer.waitUntil(() -> flipper.getCurrentView() instanceof TextView
                && "piano cover".equals(((TextView) flipper.getCurrentView()).getText().toString())));

        Intent search = tap(flipper);
        // The search Intent carries the shown word as its hint, and it opens as SearchActivity.
        assertEquals("piano cover", search.getStringExtra(SearchActivity.SEARCH_HINT_KEY));
        assertTrue(open(search) instanceof SearchActivity);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theMineTabsGrowthPopupJumpsToItsPage() throws Exception {
        // The popup's time window covers the test's run, and its buttonJump is the deep link the
        // go button follows.
        server = new ScreenApiServer().answer("/api/route/haoduo/resource/queryPopups?rpage=mine", "{\"code\":\"A00000\",\"data\":{\"list\":["
                + "{\"id\":\"42\",\"type\":1,\"bgImage\":\"http://127.0.0.1/p.png\",\"bgText\":\"Sign in for coins\",\"buttonText\":\"Read now\","
                + "\"buttonJump\":\"iqiyifeeds://com.iqiyi.feeds/score/1012\",\"startTime\":0,\"endTime\":4102444800000}]}}");
        View mine = mineTab();
        assertTrue(server.waitFor("/api/route/haoduo/resource/queryPopups?rpage=mine"));
        FragmentManager screens = ((FragmentActivity) mine.getContext()).getSupportFragmentManager();
        // The dialog fragment is added after the answer arrives, so its tag is polled.
        assertTrue(ScreenApiServer.waitUntil(() -> screens.findFragmentByTag("GrowthStandardDialogFragment") != null));
        GrowthStandardDialogFragment popup = (GrowthStandardDialogFragment) screens.findFragmentByTag("GrowthStandardDialogFragment");
        assertEquals("Sign in for coins", popup.contentText.getText().toString());
        assertEquals("Read now", popup.goButton.getText().toString());

        assertEquals(FragmentHostActivity.class.getName(), touch(popup.goButton).getComponent().getClassName());
        // After the go button starts FragmentHostActivity, the popup is no longer in the fragment
        // manager.
        assertTrue(screens.findFragmentByTag("GrowthStandardDialogFragment") == null);
    }
}
