/*
 * Drives a bare subclass of the base screen through Robolectric. Each test opens it with open(),
 * shows the error page for a given cause and checks the tip text against the app's strings. It
 * then taps the error container and idles the main looper so work the tap posted runs. Page counts
 * its onErrorRetry calls, so the tests can tell whether the tap reached the screen, and the @After
 * method tears down the controller that open() stored.
 */
package com.iqiyi.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.R;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.news.ui.error.ErrorViewhelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version's base screen: the error page it shows in its content, and a retry tap that
 * reaches the screen only when the network is up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAppCompatActivityTest {

    /**
     * The smallest concrete screen: it only counts retries, so each test's assertion on retries
     * shows how many taps reached onErrorRetry.
     */
    public static class Page extends BaseAppCompatActivity {
        int retries;

        @Override
        public void onErrorRetry() {
            retries++;
        }
    }

    /**
     * Set by open() and used by close(); close() calls it unconditionally, so every test must call
     * open() first.
     */
    private ActivityController<Page> controller;

    private Page open() {
        // What the start's FeedsInitModule sets up before a screen opens.
        Utils.init(RuntimeEnvironment.getApplication());
        // setup() runs create, start, resume and makes the activity visible, so the content views
        // exist before showErrorPage is called.
        controller = Robolectric.buildActivity(Page.class).setup();
        return controller.get();
    }

    /** Closing the screen takes it off the event bus again. */
    @After
    public void close() {
        // Runs the remaining lifecycle steps in the order Android runs them when a screen closes.
        controller.pause().stop().destroy();
    }

    @Test
    public void errorPageShowsInTheContentAndRetryReachesTheScreen() {
        Page page = open();
        page.showErrorPage(ErrorViewhelper.REQUEST_ERROR);

        View container = page.findViewById(R.id.error_container);
        assertNotNull(container);
        TextView tips = page.findViewById(R.id.error_tips);
        assertEquals(page.getString(R.string.kq), tips.getText().toString());

        container.performClick();
        // Runs anything the click posted to the main looper before retries is read, so a retry
        // delivered later still counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page.retries);

        page.hideErrorPage();
        // Once hidden, the container is gone from the view tree, so the lookup returns null.
        assertNull(page.findViewById(R.id.error_container));
    }

    @Test
    public void retryWithoutNetworkOnlyTellsTheUser() {
        Page page = open();
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap below is expected to leave retries at 0 and show a toast
        // instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        page.showErrorPage(ErrorViewhelper.NO_NETWORK);
        TextView tips = page.findViewById(R.id.error_tips);
        assertEquals(page.getString(R.string.kx), tips.getText().toString());

        page.findViewById(R.id.error_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, page.retries);
        // The toast uses a custom view, so its message is read from toast_textView rather than
        // from the toast's plain text.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textView);
        assertEquals(page.getString(R.string.kp), toast.getText().toString());
    }
}
