/*
 * Robolectric tests that drive the comment page against LocalApiServer, a local server. Most tests
 * first map request paths to canned JSON in server.bodies. They then open the page, poll until
 * rows load, act on views, and check both the requests the server recorded and the rows on screen.
 * setUp repeats the app's start-up work before any activity is built. tearDown stops the server
 * and signs the reader out, so each test starts with no user and its own server. The helpers build
 * list JSON, open the page and read texts from rows, and those rows must be laid out with
 * FavoritesTest.layOut before holders or child views can be read.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.iqiyi.App;
import com.iqiyi.comment.R;
import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.datasource.network.api.PingbackHost;
import com.iqiyi.libraries.utils.Utils;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.spkit.SPKit;

import java.net.URLDecoder;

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
 * The comment page: a content's comments come from the server and show as rows; a comment
 * written in the input goes to the server and shows at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentListTest {
    /**
     * A two-comment page for content 1001, the newsId the page is opened with: c1 by Ann with 3
     * likes (the like test expects 4 after a tap) and c2 by Bob with none, and its count equals
     * the two rows listed.
     */
    static final String COMMENTS = "{\"code\":\"A00000\",\"data\":{\"newsID\":1001,\"isCanDisplay\":true,\"isCanWrite\":true,"
            + "\"isCanFake\":true,\"count\":2,\"comments\":["
            + "{\"contentId\":\"c1\",\"content\":\"Great cat\",\"addTime\":1700000000,\"userInfo\":{\"uid\":\"7\",\"uname\":\"Ann\"},\"counterList\":{\"likes\":3}},"
            + "{\"contentId\":\"c2\",\"content\":\"Plays well\",\"addTime\":1700000000,\"userInfo\":{\"uid\":\"8\",\"uname\":\"Bob\"},\"counterList\":{\"likes\":0}}]}}";
    /**
     * Created anew in each setUp and stopped in tearDown. Tests fill bodies before opening the
     * page and read what was sent through requestTo, which they treat as null for a path never
     * called.
     */
    private LocalApiServer server;

    /**
     * Runs before every test, so each activity built later finds these modules already set up.
     */
    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        // The request client an earlier test built holds that test's app and any of its calls
        // still running: this test's screens build their own, as in a new process.
        LocalApiServer.resetClients();
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule,
        // MainAppInitializer).
        AppContextHolder.init(app);
        ApmqProxy.init(app);
        Utils.init(app);
        SPKit.getInstance().init(app);
        SpKitClient.init(app);
        PingbackHost.init(app);
        Ipv6Manager.init(app);
        ApiFactory.init(app);
        PingbackSwitch.getInstance().init(app, true);
        DynamicManager.init(app);
        Fresco.initialize(app);
        // Gives the app's own package info a version name, set through the Robolectric shadow
        // since the package manager's data has no public setter.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        ScreenApiServer.routeFromThisApp(app);
        // An anonymous subclass of App wraps the Robolectric application; its base context is
        // attached before it is handed to PingbackInitializer.
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
    }

    @After
    public void tearDown() {
        // Stopping the server and clearing the saved user keeps a sign-in or a running call from
        // one test out of the next.
        server.stop();
        PassportFacade.saveUserInfo(null, false);
    }

    /** A signed-in reader, as the account module saves one at sign-in. */
    static void signIn(String uid) {
        // Sets up the account side for the signed-in state the like, reply and delete tests need;
        // the cookie saved below is what the delete request later sends as authcookie.
        new FakePassportServer().start(RuntimeEnvironment.getApplication());
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(RuntimeEnvironment.getApplication());
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse login = new UserInfo.LoginResponse();
        login.cookie_qencry = "c00kie";
        // The uid decides ownership: comments() gives comment ci the uid i, so signing in as "1"
        // makes c1 the reader's own comment.
        login.setUserId(uid);
        user.setLoginResponse(login);
        PassportFacade.saveUserInfo(user, false);
    }

    /**
     * Builds a list answer whose count is the given total while only rows from..to are listed, so
     * a count above the listed rows means more pages; comments(25, 1, 20, "") lists c1 to c20 of
     * 25. Row i gets content "Comment i" and a uid and name made from i. A non-empty extra takes
     * the place of the first row's counterList, so it must bring its own counterList. With from
     * above to, the array is empty.
     */
    static String comments(int count, int from, int to, String extra) {
        StringBuilder list = new StringBuilder();
        for (int i = from; i <= to; i++) {
            // The comma goes before every row but the first, which keeps the JSON array valid.
            list.append(i > from ? "," : "").append("{\"contentId\":\"c").append(i).append("\",\"content\":\"Comment ").append(i)
                    .append("\",\"addTime\":1700000000,\"userInfo\":{\"uid\":\"").append(i).append("\",\"uname\":\"U").append(i)
                    .append("\"}").append(i == from && !extra.isEmpty() ? extra : ",\"counterList\":{\"likes\":0}").append("}");
        }
        return "{\"code\":\"A00000\",\"data\":{\"newsID\":1001,\"isCanDisplay\":true,\"isCanWrite\":true,\"isCanFake\":true,"
                + "\"count\":" + count + ",\"comments\":[" + list + "]}}";
    }

    /**
     * Opens the comment page for qitanId 55 and newsId 1001, the ids the list request is checked
     * for, with the list shown; setup() takes the activity through create, start and resume.
     */
    static ActivityController<CommentActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        return Robolectric.buildActivity(CommentActivity.class, intent).setup();
    }

    /**
     * Reads only rows now attached to the RecyclerView, in child order, and only where the view is
     * a shown TextView, so rows scrolled out and hidden labels are left out; lay the list out
     * first after any change.
     */
    static java.util.List<String> shownTexts(RecyclerView list, int id) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            if (view instanceof android.widget.TextView && view.isShown()) {
                texts.add(((android.widget.TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /**
     * Looks the row up by adapter position, which gives null for a row not laid out, so this
     * throws unless that row is in view after a layout.
     */
    static String text(RecyclerView list, int position) {
        return ((CommentTextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.comment_content))
                .getText().toString();
    }

    /**
     * Loads the list, checks its rows and request, then posts a comment and expects it first, with
     * the two loaded comments still below it.
     */
    @Test
    public void theContentsCommentsShowAndAWrittenOneIsPosted() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        server.bodies.put("/api/route/comment/publishComment", "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c9\",\"addTime\":1700000100}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        // Loading runs off the main thread, so the test polls until the adapter has rows rather
        // than reading at once.
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);

        String request = server.requestTo("/api/news/v1/commentList");
        // The list request must carry both ids from the launch bundle.
        assertTrue(request, request.contains("qitanId=55") && request.contains("newsId=1001"));
        // Lays out the rows so that view holders exist for text().
        FavoritesTest.layOut(list);
        assertEquals("Great cat", text(list, 0));
        assertEquals("Plays well", text(list, 1));
        assertTrue(FavoritesTest.shows(list, "Ann"));

        // The input opens as the list opens it once the reader is signed in; then the reader
        // writes and sends.
        InputHelperView input = controller.get().findViewById(R.id.comment_inputhelperview);
        input.focusInput();
        ((EditText) input.findViewById(R.id.input_edit_text)).setText("Me too");
        View send = input.findViewById(R.id.send_btn);
        send.setEnabled(true);
        send.performClick();
        // Posting is asynchronous; the wait ends once the server has recorded the publish call.
        FavoritesTest.await(() -> server.requestTo("/api/route/comment/publishComment") != null);

        // The body is URL-encoded, so it is decoded before looking for the plain text.
        String posted = URLDecoder.decode(server.requestTo("/api/route/comment/publishComment"), "UTF-8");
        // Unlike the list request, the post names the content as sourceId and the comment area as
        // qitanid in lower case.
        assertTrue(posted, posted.contains("text=Me too") && posted.contains("sourceId=1001") && posted.contains("qitanid=55"));
        FavoritesTest.layOut(list);
        // The posted comment shows at position 0 without the list being loaded again.
        assertEquals("Me too", text(list, 0));
        // A holder at position 2 means the two loaded comments are still there below the new one.
        assertNotNull(list.findViewHolderForAdapterPosition(2));
        // Running the activity to destroy lets its teardown finish before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void commentsOfAnotherContentAreNotShown() throws Exception {
        // Only the newsID in the answer changes, to 2002, while the page still asks for 1001.
        server.bodies.put("/api/news/v1/commentList", COMMENTS.replace("\"newsID\":1001", "\"newsID\":2002"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        // The presenter's loading flag is read directly because an empty list gives no row to wait
        // for.
        FeedCommentPresenter presenter = ((CommentListFragment) controller.get().currentFragment).commentPresenter;
        // The answer has come in once the presenter is no longer loading.
        FavoritesTest.await(() -> !presenter.loading);

        // A recorded request shows the answer did arrive, so the empty list below comes from the
        // other id and not from a call never made.
        assertTrue(server.requestTo("/api/news/v1/commentList") != null);

        assertEquals(0, list.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void thePanelOpenedForWritingShowsTheListOnceThePostSucceeds() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        server.bodies.put("/api/route/comment/publishComment", "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c9\"}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        // The host page only gives the dialog an activity to attach to.
        ActivityController<CommentActivity> host = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        // The video page opens the panel this way, here with the list hidden (write only).
        CommentUtils.showCommentDialog(host.get(), PageLauncher.buildCommentBundle(55, 1001, false, false, false, "video", "detail", "", "", 0, "3"), null);
        // The dialog is added through the fragment manager, so it is found by its tag once that
        // commit has run.
        FavoritesTest.await(() -> host.get().getSupportFragmentManager().findFragmentByTag("comment") != null);
        CommentDialogFragment dialog = (CommentDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("comment");
        // Waits until the dialog's fragment, its presenter and the first load all exist and are
        // done, so the list's visibility is settled.
        FavoritesTest.await(() -> dialog.commentFragment != null && dialog.commentFragment.commentPresenter != null
                && !dialog.commentFragment.commentPresenter.loading);
        WowCommentRecycleView list = dialog.commentFragment.commentList;
        // The third launch value false keeps the list hidden at first.
        assertEquals(View.GONE, list.getVisibility());

        InputHelperView input = dialog.commentFragment.inputView;
        input.focusInput();
        ((EditText) input.findViewById(R.id.input_edit_text)).setText("First!");
        View send = input.findViewById(R.id.send_btn);
        send.setEnabled(true);
        send.performClick();
        // A successful post is what turns the hidden list visible.
        FavoritesTest.await(() -> list.getVisibility() == View.VISIBLE);

        assertTrue(server.requestTo("/api/route/comment/publishComment") != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        host.pause().stop().destroy();
    }

    /**
     * Tapping like on c1 after sign-in sends a like request naming c1 and raises the shown count
     * from 3 to 4; no body is mapped for the like path.
     */
    @Test
    public void aTappedLikeCountsAtOnceAndGoesToTheServer() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);
        FavoritesTest.layOut(list);

        // liking needs a signed-in reader (as the account module sets one up at sign-in)
        assertTrue(!PassportUtil.isLogin());
        // Signing in after the list has loaded means the rows were built for a signed-out reader.
        signIn("9");
        assertTrue(PassportUtil.isLogin());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.comment_like_view).performClick();
        FavoritesTest.await(() -> server.requestTo("/qx_api/comment/like") != null);

        // The full request log is the failure message, showing what was sent instead.
        assertTrue(server.requests.toString(), server.requestTo("/qx_api/comment/like").contains("contentid=c1"));
        // 3 likes before, counted at once
        assertTrue(((android.widget.TextView) row.findViewById(R.id.comment_like_num)).getText().toString().startsWith("4"));
        controller.pause().stop().destroy();
    }

    /**
     * A comment of three spaces counts as blank: a toast shows, no row is added and nothing is
     * posted.
     */
    @Test
    public void aBlankCommentIsRefusedAndNotSent() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);

        int rows = list.getAdapter().getItemCount();
        InputHelperView input = controller.get().findViewById(R.id.comment_inputhelperview);
        input.focusInput();
        ((EditText) input.findViewById(R.id.input_edit_text)).setText("   ");
        View send = input.findViewById(R.id.send_btn);
        send.setEnabled(true);
        send.performClick();
        // Runs posted main-thread work so the toast exists before it is read.
        ShadowLooper.idleMainLooper();

        // The toast uses its own layout, so its text is read from toast_textView.
        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textView);
        assertEquals(controller.get().getString(R.string.sign_in_text48), toast.getText().toString());
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(null, server.requestTo("/api/route/comment/publishComment"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theNextPageLoadsWhenTheListReachesItsEnd() throws Exception {
        // First page: rows 1 to 20 with a total of 25.
        server.bodies.put("/api/news/v1/commentList", comments(25, 1, 20, ""));
        ActivityController<CommentActivity> controller = open();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);
        assertTrue(server.requestTo("/api/news/v1/commentList").contains("pageNum=1"));

        // A full page: the last row is the load-more row, which asks for the next page once shown.
        server.bodies.put("/api/news/v1/commentList", comments(25, 21, 25, ""));
        // The server now answers with rows 21 to 25, so the next page request gets those; rows
        // also counts the load-more row.
        int rows = list.getAdapter().getItemCount();
        list.scrollToPosition(rows - 1);
        FavoritesTest.layOut(list);
        // Moves the main looper's clock on by a second so delayed work due by then runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The second request must ask for page 2.
        FavoritesTest.await(() -> server.requests.size() > 0 && server.requests.toString().contains("pageNum=2"));
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > rows);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        FavoritesTest.layOut(list);
        // Comment 25 is the last row of the second page.
        assertTrue(shownTexts(list, R.id.comment_content).contains("Comment 25"));
        // five comments are less than a page: the list ends and asks for no more
        assertTrue(FavoritesTest.shows(list, "已显示全部内容"));
        // hasMore is off because the second page held 5 rows, fewer than the 20 of a full page.
        assertTrue(!list.hasMore);
        controller.pause().stop().destroy();
    }

    @Test
    public void repliesShowUnderTheirCommentAndTheRestOpenOnTap() throws Exception {
        // Comment 1 carries three inline replies while its counters give 5 replies in all; Comment
        // 2 has none.
        server.bodies.put("/api/news/v1/commentList", comments(2, 1, 2, ",\"replyList\":["
                + "{\"id\":\"r1\",\"content\":\"Reply 1\",\"userInfo\":{\"uid\":\"21\",\"uname\":\"R1\"}},"
                + "{\"id\":\"r2\",\"content\":\"Reply 2\",\"userInfo\":{\"uid\":\"22\",\"uname\":\"R2\"}},"
                + "{\"id\":\"r3\",\"content\":\"Reply 3\",\"userInfo\":{\"uid\":\"23\",\"uname\":\"R3\"}}],"
                + "\"counterList\":{\"replies\":5,\"replycount\":5}"));
        // The other two replies, r4 and r5, served when the rest are asked for.
        server.bodies.put("/qx_api/comment/get_replies", "{\"code\":\"A00000\",\"data\":{\"totalCount\":5,\"count\":2,\"replies\":["
                + "{\"id\":\"r4\",\"content\":\"Reply 4\",\"userInfo\":{\"uid\":\"24\",\"uname\":\"R4\"}},"
                + "{\"id\":\"r5\",\"content\":\"Reply 5\",\"userInfo\":{\"uid\":\"25\",\"uname\":\"R5\"}}]}}");
        ActivityController<CommentActivity> controller = open();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);
        FavoritesTest.layOut(list);

        // Each inline reply is its own row between its comment and the next comment.
        assertEquals("[Comment 1, Reply 1, Reply 2, Reply 3, Comment 2]", shownTexts(list, R.id.comment_content).toString());
        // The attached row at child index 4 holds the expand label; its count 5 comes from the
        // counters, not from the three replies listed.
        android.widget.TextView more = (android.widget.TextView) list.getChildAt(4).findViewById(R.id.comment_more_count);
        assertEquals("展开查看全部(5)条回复", more.getText().toString());

        more.performClick();
        FavoritesTest.await(() -> server.requestTo("/qx_api/comment/get_replies") != null);
        // New rows need a layout pass before shownTexts can see them, so each poll lays the list
        // out again.
        FavoritesTest.await(() -> {
            FavoritesTest.layOut(list);
            return shownTexts(list, R.id.comment_content).contains("Reply 5");
        });
        FavoritesTest.layOut(list);

        // The rest of the replies are asked for by the parent comment's id.
        assertTrue(server.requestTo("/qx_api/comment/get_replies").contains("contentid=c1"));
        // The fetched replies go after the three already shown and before Comment 2.
        assertEquals("[Comment 1, Reply 1, Reply 2, Reply 3, Reply 4, Reply 5, Comment 2]", shownTexts(list, R.id.comment_content).toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aTapOnAReplysRowBesideItsTextOpensTheReplyToIt() throws Exception {
        server.bodies.put("/api/news/v1/commentList", comments(1, 1, 1, ",\"replyList\":["
                + "{\"id\":\"r1\",\"content\":\"Reply 1\",\"userInfo\":{\"uid\":\"21\",\"uname\":\"R1\"}}],"
                + "\"counterList\":{\"replies\":1,\"replycount\":1}"));
        ActivityController<CommentActivity> controller = open();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);
        FavoritesTest.layOut(list);
        // Signed in after loading; the tap below is on the reply row itself, child 1, not on its
        // text view.
        signIn("1");
        assertEquals("[Comment 1, Reply 1]", shownTexts(list, R.id.comment_content).toString());

        list.getChildAt(1).performClick();
        // Runs the posted main-thread work so the reply field is open before it is looked up.
        ShadowLooper.idleMainLooper();

        // Looked up in the whole activity, not only in the list, to find the reply field the tap
        // opened.
        EditText edit = controller.get().findViewById(R.id.input_edit_text);
        assertNotNull("no reply field opened", edit);
        // The field names R1, the author of the reply being answered.
        assertTrue(edit.getText().toString(), edit.getText().toString().contains("R1"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aSignedInReaderDeletesTheirOwnComment() throws Exception {
        server.bodies.put("/api/news/v1/commentList", comments(2, 1, 2, ""));
        server.bodies.put("/sns-comment-api/comment/delete", "{\"code\":\"A00000\"}");
        ActivityController<CommentActivity> controller = open();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);
        FavoritesTest.layOut(list);
        // uid 1 is the author comments() gives c1, which makes it the reader's own comment.
        signIn("1");

        // a long press on the reader's own comment offers to delete it
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_content).performLongClick();
        ShadowLooper.idleMainLooper();
        // The options dialog is a DialogFragment found by the tag it is shown under; its second
        // button is the delete action.
        View dialog = ((android.support.v4.app.DialogFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("")).getView();
        android.widget.TextView delete = dialog.findViewById(com.iqiyi.feeds.R.id.button_icon_2);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        FavoritesTest.await(() -> server.requestTo("/sns-comment-api/comment/delete") != null);
        // Lays out again on each poll until Comment 1 is no longer among the shown rows.
        FavoritesTest.await(() -> {
            FavoritesTest.layOut(list);
            return !shownTexts(list, R.id.comment_content).contains("Comment 1");
        });
        FavoritesTest.layOut(list);

        String posted = server.requestTo("/sns-comment-api/comment/delete");
        // The delete carries the comment id and the cookie saved by signIn.
        assertTrue(posted, posted.contains("contentid=c1") && posted.contains("authcookie=c00kie"));
        // Only Comment 2 remains once the server has accepted the delete.
        assertEquals("[Comment 2]", shownTexts(list, R.id.comment_content).toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmojiPickedInTheInputIsSentWithTheText() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        server.bodies.put("/api/route/comment/publishComment", "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c9\"}}}");
        // the emoji package, as the dynamic-module download leaves it
        java.io.File apk = new java.io.File(DynamicManager.getApkPath("emotion"));
        // An empty file at the path DynamicManager gives for the emotion module is enough here for
        // the emoji panel to open.
        apk.getParentFile().mkdirs();
        new java.io.FileOutputStream(apk).close();
        ActivityController<CommentActivity> controller = open();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);

        InputHelperView input = controller.get().findViewById(R.id.comment_inputhelperview);
        input.focusInput();
        EditText edit = input.findViewById(R.id.input_edit_text);
        edit.setText("Nice");
        // Switches the input to the emoji panel.
        input.findViewById(R.id.inputview_emoji).performClick();
        EmojiViewPager emojis = input.findViewById(R.id.emoji_viewpager);
        ((android.widget.GridView) emojis.pageViews.get(0)).performItemClick(null, 0, 0);
        // Picking the first cell of the first page appends that emoji's code after the typed text.
        assertEquals("Nice[微笑]", edit.getText().toString());
        input.findViewById(R.id.send_btn).performClick();
        FavoritesTest.await(() -> server.requestTo("/api/route/comment/publishComment") != null);

        String posted = URLDecoder.decode(server.requestTo("/api/route/comment/publishComment"), "UTF-8");
        // The emoji goes to the server as its code inside the comment text.
        assertTrue(posted, posted.contains("text=Nice[微笑]"));
        FavoritesTest.layOut(list);
        // The new top row shows the code just as it was sent.
        assertEquals("Nice[微笑]", text(list, 0));
        controller.pause().stop().destroy();
        // Removes the file after the activity is gone, so the next test decides for itself whether
        // the package exists.
        apk.delete();
    }

    /** The emoji panel's delete key after a "]" that no "[" opens removes that one character. */
    @Test
    public void theEmojiDeleteKeyRemovesALoneClosingBracket() throws Exception {
        java.io.File apk = new java.io.File(DynamicManager.getApkPath("emotion"));
        apk.getParentFile().mkdirs();
        new java.io.FileOutputStream(apk).close();
        ActivityController<CommentActivity> controller = open();
        InputHelperView input = controller.get().findViewById(R.id.comment_inputhelperview);
        input.focusInput();
        EditText edit = input.findViewById(R.id.input_edit_text);
        // A closing bracket with no opening one before it, so there is no emoji code to remove as
        // a whole.
        edit.setText("Nice :]");
        // The cursor goes to the end because the delete key acts at the cursor.
        edit.setSelection(edit.length());
        input.findViewById(R.id.inputview_emoji).performClick();
        android.widget.GridView page = (android.widget.GridView) ((EmojiViewPager) input.findViewById(R.id.emoji_viewpager)).pageViews.get(0);
        // The last cell of the page is the delete key.
        page.performItemClick(null, page.getAdapter().getCount() - 1, 0);
        // Only the "]" goes; "Nice :" stays.
        assertEquals("Nice :", edit.getText().toString());
        controller.pause().stop().destroy();
        apk.delete();
    }

    /**
     * The token's image field tool1 becomes the upload's access_token, and the upload's file_id f1
     * becomes the picId in the published comment.
     */
    @Test
    public void aPickedImageIsUploadedAndPublishedWithTheComment() throws Exception {
        ActivityController<CommentActivity> controller = pickImageAndSend("{\"code\":\"A00000\",\"data\":{\"image\":\"tool1\",\"video\":\"tool2\"}}");
        FavoritesTest.await(() -> server.requestTo("/api/route/comment/publishComment") != null);

        assertTrue(server.requestTo("/common_upload").contains("access_token=tool1"));
        String posted = URLDecoder.decode(server.requestTo("/api/route/comment/publishComment"), "UTF-8");
        assertTrue(posted, posted.contains("text=Look") && posted.contains("\"picId\":\"f1\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAnUploadTokenTheImageCommentIsNeitherUploadedNorPublished() throws Exception {
        // a token without the image tool
        ActivityController<CommentActivity> controller = pickImageAndSend("{\"code\":\"A00000\",\"data\":{\"video\":\"tool2\"}}");
        // Waits for the token call, since with no image field in it no later call should follow.
        FavoritesTest.await(() -> server.requestTo("/wowapi/v1/qichuan/token") != null);
        // Sleeping gives any background call that might follow time to run, and idling then
        // delivers its main-thread callbacks.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();

        assertEquals(null, server.requestTo("/common_upload"));
        assertEquals(null, server.requestTo("/api/route/comment/publishComment"));
        controller.pause().stop().destroy();
    }

    /**
     * Maps the list, token, upload and publish answers, writes a 40 by 30 PNG into the cache dir,
     * opens the page, and hands the image to the input as the picker would. It then types "Look"
     * and presses send, returning without waiting, so each caller awaits the calls it expects and
     * destroys the controller.
     */
    private ActivityController<CommentActivity> pickImageAndSend(String token) throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        server.bodies.put("/wowapi/v1/qichuan/token", token);
        server.bodies.put("/common_upload", "{\"code\":\"A00000\",\"data\":{\"file_id\":\"f1\",\"share_url\":\"http://img.test/f1.jpg\"}}");
        server.bodies.put("/api/route/comment/publishComment", "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c9\"}}}");
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<CommentActivity> controller = open();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);

        InputHelperView input = controller.get().findViewById(R.id.comment_inputhelperview);
        input.focusInput();
        // (the picker stays shut for 3 s after an image is dropped; the clock starts at boot)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        // The photo button starts the image picker; the test checks which activity was started but
        // never runs it.
        input.findViewById(R.id.inputview_take_photo).performClick();
        assertEquals(ImageGridActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // the picker hands the chosen image back to the input that opened it
        venus.ImageItemEntity image = new venus.ImageItemEntity();
        image.path = photo.getPath();
        com.iqiyi.imagepicker.imagepicker.event.ImageSelectEvent picked = new com.iqiyi.imagepicker.imagepicker.event.ImageSelectEvent();
        // The task id ties the event to this input.
        picked.taskId = input.getTaskId();
        picked.data = new com.iqiyi.imagepicker.imagepicker.bean.ImageSelectEntity(new java.util.ArrayList<>(java.util.Collections.singletonList(image)));
        EventBusUtils.post(picked);
        // Lets the posted event be delivered before the text is set.
        ShadowLooper.idleMainLooper();
        ((EditText) input.findViewById(R.id.input_edit_text)).setText("Look");
        input.findViewById(R.id.send_btn).performClick();
        return controller;
    }

    @Test
    public void aSignedInReaderRepliesToAComment() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        server.bodies.put("/api/route/comment/publishReply", "{\"code\":\"A00000\",\"data\":{\"reply\":{\"id\":77}}}");
        ActivityController<CommentActivity> controller = open();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);
        FavoritesTest.layOut(list);
        signIn("9");

        // tapping a comment turns the input into a reply to it
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.comment_content).performClick();
        ShadowLooper.idleMainLooper();
        InputHelperView input = controller.get().findViewById(R.id.comment_inputhelperview);
        EditText edit = input.findViewById(R.id.input_edit_text);
        // append, not setText, keeps whatever the tap already put into the field.
        edit.append("Agreed");
        View send = input.findViewById(R.id.send_btn);
        send.setEnabled(true);
        send.performClick();
        FavoritesTest.await(() -> server.requestTo("/api/route/comment/publishReply") != null);
        FavoritesTest.layOut(list);

        String posted = URLDecoder.decode(server.requestTo("/api/route/comment/publishReply"), "UTF-8");
        // The reply carries its text and the parent id c1.
        assertTrue(posted, posted.contains("Agreed") && posted.contains("c1"));
        // The reply shows as its own row under Great cat and before Plays well.
        assertEquals("[Great cat, Agreed, Plays well]", shownTexts(list, R.id.comment_content).toString());
        controller.pause().stop().destroy();
    }
}
