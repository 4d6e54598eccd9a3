/*
 * Fills in and submits the feedback screen against a local stub. open() points the feedback host
 * at the stub through a system property, runs the start's module setup and builds the activity.
 * submit() clicks Submit past the click debounce. The first test checks that the form is sent with
 * the ticket from the first route and that the screen finishes. The second checks that missing
 * fields stop the send, marking their label, and that neither route is called. The @After method
 * clears the property and the stub.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.feeds.ui.fragment.UserFeedbackFragment;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.card.R;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.spkit.SPKit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;

/**
 * Sending feedback: with a type, a description and a phone number filled in, submit fetches a
 * ticket from the feedback service, sends the form with it, and the screen closes; a form missing
 * its type or a valid contact is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserFeedbackTest {
    /**
     * Created in open(), so each test gets its own stub, which tearDown stops.
     */
    private LocalApiServer server;

    @After
    public void tearDown() throws Exception {
        // Clears the host property so later tests do not send to this stopped stub.
        System.clearProperty("feeds.api.host");
        server.stop();
        // Reset after the stop so clients built against this stub's address are not reused.
        LocalApiServer.resetClients();
    }

    /**
     * Kept so each test can pause, stop and destroy the screen it opened.
     */
    private ActivityController<UserFeedbackActivity> controller;

    private UserFeedbackActivity open() throws Exception {
        server = new LocalApiServer();
        // Two routes: "g" answers the ticket "T-7" that the sent form must carry, and "s" accepts
        // the form.
        server.bodies.put("/f/b/g", "{\"code\":\"A00000\",\"data\":\"T-7\"}");
        server.bodies.put("/f/b/s", "{\"code\":\"A00000\",\"data\":\"success\"}");
        // Reset before the property is set, so the next client is built with the stub's host.
        LocalApiServer.resetClients();
        // the feedback service answers on this machine
        System.setProperty("feeds.api.host", "http://" + server.hostAndPort());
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
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());

        controller = Robolectric.buildActivity(UserFeedbackActivity.class).setup();
        // Lets work posted during setup run before the test touches the views.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Moves the main looper 500 ms forward, past the 400 ms repeat window, and resets
     * ClickDebounce, so that a second submit in the same test is not swallowed.
     */
    private static void submit(UserFeedbackActivity page) {
        // a tap after the click aspect's 400 ms repeat window
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        butterknife.internal.ClickDebounce.reset();
        page.findViewById(R.id.submit).performClick();
    }

    @Test
    public void submitSendsTheFormWithTheServersTicketAndCloses() throws Exception {
        UserFeedbackActivity page = open();
        RecyclerView types = (RecyclerView) page.findViewById(R.id.feedback_type_list);
        // Raw ints used as measure specs have the UNSPECIFIED mode with sizes 1080 and 1920.
        // Measuring and laying out gives the list its rows to click.
        types.measure(1080, 1920);
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(0).performClick();
        ((EditText) page.findViewById(R.id.feedback_content)).setText("The video stops");
        ((EditText) page.findViewById(R.id.communicate_value)).setText("13800000000");
        submit(page);

        // Polls up to 50 times with 100 ms sleeps (about 5 s) while the two requests run on other
        // threads. It ends early once the page is finishing.
        for (int i = 0; i < 50 && !page.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        String sent = server.requestTo("/f/b/s");
        assertTrue("no feedback sent", sent != null);
        // The body is form-encoded, so it is decoded before the fields are matched.
        String form = URLDecoder.decode(sent, "UTF-8");
        assertTrue(form, form.contains("ticket=T-7") && form.contains("content=The video stops")
                && form.contains("phone=13800000000") && form.contains("fb_class=" + UserFeedbackFragment.feedbackTypes.get(0)));
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }

    /** Submit stops at the first missing field: no type, then a contact that is no phone, mail or QQ. */
    @Test
    public void submitWithoutTypeOrValidContactSendsNothing() throws Exception {
        UserFeedbackActivity page = open();
        ((EditText) page.findViewById(R.id.feedback_content)).setText("The video stops");
        ((EditText) page.findViewById(R.id.communicate_value)).setText("13800000000");
        // No type was picked: the type label turns to color_352 and nothing is sent.
        submit(page);
        TextView typeLabel = (TextView) page.findViewById(R.id.feedback_label_1);
        assertEquals(page.getResources().getColor(R.color.color_352), typeLabel.getCurrentTextColor());

        RecyclerView types = (RecyclerView) page.findViewById(R.id.feedback_type_list);
        types.measure(1080, 1920);
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(1).performClick();
        ((EditText) page.findViewById(R.id.communicate_value)).setText("12345");
        submit(page);
        TextView contactLabel = (TextView) page.findViewById(R.id.feedback_label_3);
        assertEquals(page.getResources().getColor(R.color.color_352), contactLabel.getCurrentTextColor());

        // Gives any wrongly started request time to reach the stub before the check that neither
        // route was hit.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertTrue(server.requestTo("/f/b/g") == null && server.requestTo("/f/b/s") == null);
        assertFalse(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
