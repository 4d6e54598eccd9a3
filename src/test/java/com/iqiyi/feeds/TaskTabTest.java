/*
 * Opens the main screen, clicks the fourth tab (the task tab) and checks the web view its task
 * fragment shows. It must be the same WebView the session tracker keeps, now placed in the tab's
 * webview container and loaded with TaskWebHolder's task list URL.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.iqiyi.feeds.jsbridge.TaskListWebviewFragment;
import com.iqiyi.feeds.ui.fragment.MainFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The task tab (1004) of the main screen: its H5 page shows in the web view that the main screen
 * keeps for it, and loads the task list.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskTabTest {

    @Test
    public void theTaskTabShowsTheTaskListPageInTheKeptWebView() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs six seconds of main-looper time so startup work posted with a delay of up to that
        // long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.home);
        ViewGroup tabs = main.getView().findViewById(R.id.tab_container);
        // The fourth tab (index 3) is the one labelled with this text.
        assertEquals("任务", ((android.widget.TextView) tabs.getChildAt(3).findViewById(R.id.b1)).getText().toString());

        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TaskListWebviewFragment task = null;
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TaskListWebviewFragment) {
                task = (TaskListWebviewFragment) fragment;
            }
        }
        assertNotNull(task);
        WebView web = task.getWebView();
        // It is the same instance, not an equal copy: the main screen's kept web view is reused.
        assertEquals(activity.sessionTracker.getWebView(), web);
        // The kept view has been moved into the tab's own container.
        assertEquals(R.id.webview_container, ((ViewGroup) web.getParent()).getId());
        assertEquals(TaskWebHolder.taskListUrl, shadowOf(web).getLastLoadedUrl());
    }
}
