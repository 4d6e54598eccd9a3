/*
 * Opens LoginDialog through LoginActivity.showLoginDialog, the way another screen would, and
 * checks its title, its login choices, its show and hide callbacks and the events it posts. open()
 * starts the captured activity intent, idles the main looper so the fragment transaction runs, and
 * returns the fragment tagged LoginDialog. Tests then drive the dialog through EventBus posts or
 * clicks. For the length of each test the instance is subscribed to the event bus, collecting
 * LoginCloseEvents in closes and callback calls in shownHidden; both lists are fresh for each test
 * instance.
 */
package com.iqiyi.passportsdkagent.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.passportapi.R;
import com.iqiyi.passportsdkagent.client.login.LoginCloseEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The login entry other screens open: the dialog offers the login ways under the caller's title,
 * closes by itself when the caller's login succeeds, and reports a close without login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginDialogTest {
    /**
     * Filled by on(); its size tells how many close-without-login reports were posted during the
     * test.
     */
    private final List<Object> closes = new ArrayList<>();
    /**
     * Callback calls recorded in order as "show" or "hide", so a test can check that the dialog
     * told the caller it appeared and went away.
     */
    private final List<String> shownHidden = new ArrayList<>();
    /**
     * Kept from open() so the recreation test can save, destroy and rebuild the same activity.
     */
    private ActivityController<LoginActivity> controller;

    /**
     * EventBus calls this for each LoginCloseEvent while this instance is registered.
     */
    @Subscribe
    public void on(LoginCloseEvent e) {
        closes.add(e);
    }

    @Before
    public void setUp() {
        // Registered before open() runs, so no close event posted by the dialog is missed.
        EventBusUtils.register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops this instance from collecting events posted by later tests.
        EventBusUtils.unregister(this);
    }

    /**
     * requestCode is the caller's id; the success test matches it against the one carried inside
     * LoginParams.
     */
    private LoginDialog open(int requestCode) {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity.showLoginDialog(app, 0, "Log in to follow", "rpage", "ce", "s4", requestCode,
                new LoginDialog.LoginShowOrHideInterface() {
                    @Override
                    public void onLoginShow() {
                        shownHidden.add("show");
                    }

                    @Override
                    public void onLoginHide() {
                        shownHidden.add("hide");
                    }
                });
        // showLoginDialog only asks the application to start LoginActivity; the shadow hands back
        // that intent so the test can start the activity itself.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Kept short of resumed: the show pingback needs the pingback parameters of the app start.
        controller = Robolectric.buildActivity(LoginActivity.class, started).create().start();
        // Runs the queued main-thread work, including the fragment transaction that adds the
        // dialog, before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) controller.get().getSupportFragmentManager().findFragmentByTag("LoginDialog");
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void offersTheLoginWaysUnderTheCallersTitle() {
        LoginDialog dialog = open(77);

        TextView title = (TextView) dialog.getView().findViewById(R.id.login_dialog_title);
        assertEquals("Log in to follow", title.getText().toString());
        RecyclerView ways = (RecyclerView) dialog.getView().findViewById(R.id.login_item_recycler);
        assertEquals(4, ways.getAdapter().getItemCount());
        // The first callback must be the show, recorded while the dialog opened.
        assertEquals("show", shownHidden.get(0));
    }

    @Test
    public void closesWhenTheCallersLoginSucceeds() {
        LoginDialog dialog = open(77);

        // 78 differs from the 77 the dialog was opened with, so this success belongs to another
        // caller and must leave the dialog open.
        EventBusUtils.post(new LoginSuccessEvent(13, 0, 29, 0, LoginParams.create(0, 2, 78, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.loginSuccess);

        // The same event with 77, the dialog's own request code, now marks success, hides the
        // dialog and posts no close event.
        EventBusUtils.post(new LoginSuccessEvent(13, 0, 29, 0, LoginParams.create(0, 2, 77, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.loginSuccess);
        assertTrue(shownHidden.contains("hide"));
        assertTrue(closes.isEmpty());
    }

    @Test
    public void closingWithoutLoginIsReported() {
        LoginDialog dialog = open(5);

        // Closing by the button without a login must post exactly one LoginCloseEvent.
        dialog.getView().findViewById(R.id.login_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, closes.size());
        assertTrue(shownHidden.contains("hide"));
    }

    @Test
    public void aRecreatedLoginScreenShowsOneDialogAndFinishesWhenItCloses() {
        open(5);
        // Turned, as Android recreates it: state saved, destroyed, created again from that state.
        android.os.Bundle saved = new android.os.Bundle();
        // State is saved before stop and destroy, the order Android uses, so the restored fragment
        // manager holds the dialog.
        controller.saveInstanceState(saved).stop().destroy();
        // The rebuilt activity reuses the first intent and the saved state; if it showed the
        // dialog anew as well as restoring it, the count below would be two.
        controller = Robolectric.buildActivity(LoginActivity.class, controller.getIntent()).create(saved).start();
        shadowOf(Looper.getMainLooper()).idle();

        int dialogs = 0;
        for (Object fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginDialog) dialogs++;
        }
        assertEquals(1, dialogs);
        LoginDialog dialog = (LoginDialog) controller.get().getSupportFragmentManager().findFragmentByTag("LoginDialog");
        // Closing the restored dialog must also finish its host activity, leaving no empty login
        // screen behind.
        dialog.getView().findViewById(R.id.login_close_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
