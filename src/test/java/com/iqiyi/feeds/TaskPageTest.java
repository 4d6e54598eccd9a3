/*
 * Runs the task tab's H5 page end to end against a stub server that is started once for the class.
 * The helpers open the task tab on a started main screen and fake calls from the page by handing
 * bridge URLs straight to the web view's client. The first test checks the address taken from the
 * dynamic settings, a toast call, and a login shared by two calls. The second follows the page's
 * score link into the task center, taps the daily sign-in button and reads the reward dialog. A
 * user is signed out after each test.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.iqiyi.feeds.jsbridge.TaskListWebviewFragment;
import com.iqiyi.feeds.ui.fragment.MainFragment;
import com.iqiyi.passportsdkagent.client.ui.LoginDialog;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The task tab's H5 page, from the start: its address comes from the server's dynamic settings,
 * its bridge calls are served (toast; one login for a logon and a task, whose Back the page is
 * told), and its link to the task center opens it, where the daily sign-in shows its reward.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskPageTest {
    static ScreenApiServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Three canned routes. The module config's taskListUrl is a JSON array holding a JSON
        // string, which is why its quotes are escaped twice. The task list reports that the user
        // has not signed in yet, so the sign-in button is offered. The sign route returns a score
        // of 20.
        server = new ScreenApiServer()
                .answer("/api/route2/module/android", "{\"code\":\"A00000\",\"data\":{\"taskListUrl\":"
                        + "[\"{\\\"TaskListUrl\\\":\\\"https://h5.test/tasks.html\\\"}\"]}}")
                .answer("/api/route/haoduo/cash/queryTaskList", "{\"code\":\"A00000\",\"data\":{\"signInInfo\":"
                        + "{\"signIn\":false,\"continuousDay\":2},\"dailyTask\":[]}}")
                .answer("/api/route/haoduo/cash/sign", "{\"code\":\"A00000\",\"data\":{\"flag\":true,"
                        + "\"score\":20,\"continuousValue\":3,\"text\":\"3 days in a row\"}}");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @After
    public void signOut() {
        // Clears the user that the second test signs in, so that the next test starts signed out.
        PassportFacade.saveUserInfo(null, false);
    }

    /**
     * Clicks the fourth tab (index 3), idles so the fragment transaction commits, then returns the
     * web view of the first TaskListWebviewFragment among the main fragment's children. If none is
     * there, it throws an AssertionError.
     */
    static WebView openTaskTab(MainActivity activity) {
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.home);
        ((ViewGroup) main.getView().findViewById(R.id.tab_container)).getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TaskListWebviewFragment) {
                return ((TaskListWebviewFragment) fragment).getWebView();
            }
        }
        throw new AssertionError("no task tab");
    }

    /**
     * Fakes the page pushing its call queue: the JSON queue is appended to the bridge's setresult
     * URL and given to the client's shouldOverrideUrlLoading, with no real page load.
     */
    static void pageCalls(WebView web, String queue) {
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "qynews://private/setresult/SCENE_FETCHQUEUE&" + queue);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTaskPageLoadsTheSetAddressAndItsCallsAreServed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start asks for the dynamic settings; their answer arrives on a network thread
        assertTrue(server.waitFor("/api/route2/module/android"));
        ActivityController<MainActivity> main = EarnMoneyJumpsTest.startMain(app);
        // The screen preloads the set address with a "#cache" fragment, while the tab itself loads
        // the bare address.
        assertEquals("https://h5.test/tasks.html#cache", shadowOf(main.get().sessionTracker.getWebView()).getLastLoadedUrl());
        WebView web = openTaskTab(main.get());
        ShadowWebView page = shadowOf(web);
        assertEquals("https://h5.test/tasks.html", page.getLastLoadedUrl());

        pageCalls(web, "[{\"func\":\"toast\",\"params\":{\"msg\":\"Task done\"}}]");
        // The toast uses a custom view, so its text is read from that view's text field.
        assertEquals("Task done", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(org.teldetix.android.widgets.R.id.toast_textView)).getText().toString());

        // Signed out: the page's logon and its task wait on one login dialog; Back tells the page.
        pageCalls(web, "[{\"func\":\"logon\",\"__callback_id\":\"l1\"},"
                + "{\"func\":\"postTaskInfo\",\"params\":{\"taskName\":\"read_h5\"}}]");
        // Counts the LoginDialog fragments to prove that the logon call and the task call, both
        // needing a login, open only one dialog.
        int dialogs = 0;
        LoginDialog login = null;
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LoginDialog) {
                dialogs++;
                login = (LoginDialog) fragment;
            }
        }
        assertEquals(1, dialogs);
        // Backing out of the dialog answers the pending logon. The answer is loaded into the page
        // as a URL whose JSON is escaped once more, hence the backslash before the quote in the
        // checked "status" value.
        login.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        String answer = page.getLastLoadedUrl();
        assertTrue(answer, answer.contains("l1") && answer.contains("status\\\":2"));
    }

    @Test
    public void theTaskPagesLinkOpensTheTaskCenterWhoseSignInShowsTheReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = EarnMoneyJumpsTest.startMain(app);
        CommentListTest.signIn("9");
        WebView web = openTaskTab(main.get());
        // Clears earlier starts so that nextStarted returns the activity the link opened.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "iqiyifeeds://com.iqiyi.feeds/score/1012");
        Intent opened = EarnMoneyJumpsTest.nextStarted(app);
        assertEquals(FragmentHostActivity.class.getName(), opened.getComponent().getClassName());

        FragmentHostActivity center = Robolectric.buildActivity(FragmentHostActivity.class, opened).setup().get();
        RecyclerView list = ((MissionCenterFragment) center.getSupportFragmentManager()
                .findFragmentById(android.R.id.home)).recyclerView;
        // Waits for the task list answer to fill the adapter.
        assertTrue(ScreenApiServer.waitUntil(() -> list.getAdapter().getItemCount() > 0));
        // With an exact 1080 by 4000 measure and a layout, the RecyclerView creates child views.
        // Before that it has none to search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View button = null;
        // Stops at the first row that holds the sign-in button.
        for (int i = 0; i < list.getChildCount() && button == null; i++) {
            button = list.getChildAt(i).findViewById(R.id.p_score_sign_in_btn);
        }
        button.performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof SignInSuccessDialog));
        // The score of 20 from the sign answer is shown with a leading plus sign.
        assertEquals("+20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.p_score_score_count)).getText().toString());
    }
}
