/*
 * Checks that a browsable VIEW intent for a route link resolves, through the manifest, to
 * RouteActivity. RouteActivity finishes at once and starts MainActivity with the same link, the
 * "s2" extra, and the clear-top and new-task flags. The first test then sets up MainActivity from
 * that intent, advances the main looper six seconds, and expects MainFragment with its first tab
 * selected. The second test routes a link with viewType 1005 and expects WebViewActivity to be
 * opened with the decoded url.
 */
package com.iqiyi.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.iqiyi.feeds.MainActivity;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.EarnMoneyJumpsTest;
import com.iqiyi.feeds.ScreenApiServer;
import com.iqiyi.feeds.jsbridge.WebViewActivity;
import com.iqiyi.feeds.ui.fragment.MainFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A route link of the app (iqiyinews://com.iqiyi.news/route?page=..), opened from a web page or
 * another app, reaches RouteActivity, which hands the link on to the main page and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteActivityTest {

    @Test
    public void aRouteLinkOpensTheMainPageWithTheLink() {
        Application app = RuntimeEnvironment.getApplication();
        Uri link = Uri.parse("iqiyinews://com.iqiyi.news/route?page=12&newsId=5&subType=0");
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        // Resolving through the package manager shows the manifest's intent filter matches the
        // link itself, not just an explicit class.
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(RouteActivity.class.getName(), target.activityInfo.name);

        RouteActivity route = Robolectric.buildActivity(RouteActivity.class,
                view.setClassName(app, target.activityInfo.name).putExtra("s2", "push")).create().get();
        assertTrue(route.isFinishing());
        Intent next = shadowOf(route).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getData());
        assertEquals("push", next.getStringExtra("s2"));
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking keeps only the two flags, so other flags set on the intent do not fail the test.
        assertEquals(flags, next.getFlags() & flags);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs main-looper tasks posted with delays of up to six seconds before the fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The fragment is looked up in the container with id android.R.id.home.
        Fragment shown = main.getSupportFragmentManager().findFragmentById(android.R.id.home);
        assertTrue(shown instanceof MainFragment);
        ViewGroup tabs = shown.getView().findViewById(R.id.tab_container);
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void aRouteLinkWithAViewTypeOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ScreenApiServer.routeFromThisApp(app);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyinews://com.iqiyi.news/route?viewType=1005"
                + "&url=https%3A%2F%2Fh5.test%2Frules.html")).setClass(app, RouteActivity.class);
        RouteActivity route = Robolectric.buildActivity(RouteActivity.class, view).create().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(route).getNextStartedActivity()).setup();
        Intent opened = EarnMoneyJumpsTest.nextStarted(app);
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://h5.test/rules.html", opened.getStringExtra("url"));
    }
}
