/*
 * Starts MainActivity against a ScreenApiServer that answers the startup red-packet popup query,
 * then follows two jumps. The mine tab's go-earn button starts MainActivity again, and that
 * intent, fed back through newIntent, selects the task tab. A faked passport login success shows
 * the red-bag received dialog, whose background tap opens WebViewActivity with the url decoded
 * from jumpSchema. nextStarted waits for the next started intent that names a component.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.feeds.ui.fragment.MainFragment;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/**
 * The jumps to the earn-money pages, from the start: the mine tab's 去赚钱 opens the task tab, the
 * red bag's "received" dialog opens the page of its route link.
 */
@RunWith(RobolectricTestRunner.class)
public class EarnMoneyJumpsTest {
    /**
     * Started once for the class and shared by both tests, then stopped after all of them.
     */
    static ScreenApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // The url inside jumpSchema is percent-encoded. The second test expects it decoded into
        // the WebView intent's url extra.
        server = new ScreenApiServer().answer("/api/route/haoduo/cash/queryTempPopV3", "{\"code\":\"A00000\",\"data\":"
                + "{\"order\":\"0\",\"redPacket\":{\"flag\":true,\"title\":\"New user bonus\",\"jumpTitle\":\"Received\","
                + "\"jumpText\":\"50\",\"jumpSchema\":\"iqiyifeeds://com.iqiyi.feeds/route?viewType=1005"
                + "&url=https%3A%2F%2Fh5.test%2Fearn.html\"}}}");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    static ActivityController<MainActivity> startMain(Application app) {
        // Sends the app's requests to the local server before the activity is built.
        ScreenApiServer.routeFromThisApp(app);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Six seconds of main-looper time let the delayed startup work queued there run before the
        // test touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        return main;
    }

    static ViewGroup tabs(MainActivity activity) {
        // The shown fragment is looked up in android.R.id.home and cast to MainFragment, so any
        // other fragment there fails the cast.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.home);
        return ((MainFragment) shown).getView().findViewById(R.id.tab_container);
    }

    /** The next screen started (the start's permission request, which names no screen, is passed by). */
    public static Intent nextStarted(Application app) throws Exception {
        ShadowApplication shadowApp = shadowOf(app);
        // Each poll drops queued intents whose component is null and succeeds once a named intent
        // is at the head of the queue.
        assertTrue(ScreenApiServer.waitUntil(() -> {
            while (shadowApp.peekNextStartedActivity() != null && shadowApp.peekNextStartedActivity().getComponent() == null) {
                shadowApp.getNextStartedActivity();
            }
            return shadowApp.peekNextStartedActivity() != null;
        }));
        // Takes the intent off the queue, so a later call sees the next one.
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void goEarnOnTheMineTabOpensTheTaskTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = startMain(app);
        ViewGroup tabs = tabs(main.get());
        // In tab_container, child 4 is the mine tab and child 3 is the task tab.
        tabs.getChildAt(4).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Drops intents queued during startup, so nextStarted returns the one from the go-earn
        // click.
        shadowOf(app).clearNextStartedActivities();
        main.get().findViewById(R.id.txt_gotask).performClick();
        Intent opened = nextStarted(app);
        assertEquals(opened.toString(), MainActivity.class.getName(), opened.getComponent().getClassName());
        // Delivers the started intent to the running MainActivity, which must then select the task
        // tab.
        main.newIntent(opened);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getChildAt(3).isSelected());
    }

    @Test
    public void theRedBagsReceivedDialogOpensItsLink() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = startMain(app);
        // The popup query is answered off the main thread, so the test polls until the manager
        // holds the parsed red bag.
        assertTrue(ScreenApiServer.waitUntil(() -> StartupPopupManager.getInstance().redBagEntity != null));
        // The passport's answer to the red bag's login (its request code -44444).
        EventBusUtils.post(new LoginSuccessEvent(0, 0, 0, 0, LoginParams.create(main.get().getRxTaskID(), 0, -44444, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by a tag equal to its simple class name. A null here means it was
        // not shown, and the next line throws.
        RedBagHintDialogFragment received = (RedBagHintDialogFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(RedBagHintDialogFragment.class.getSimpleName());
        assertEquals("Received", received.jumpTitleView.getText().toString());

        // The tap on the dialog's background image starts the jump to the link's page.
        received.backgroundImage.performClick();
        Intent opened = nextStarted(app);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.test/earn.html", opened.getStringExtra("url"));
    }
}
