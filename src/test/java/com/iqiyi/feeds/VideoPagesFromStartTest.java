package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.iqiyi.comment.fragment.WowCommentRecycleView;
import com.iqiyi.feeds.video.ui.page.TinyVideoActivity;
import com.iqiyi.feeds.video.ui.page.VideoDetailActivity;
import com.iqiyi.passportsdkagent.client.ui.LoginActivity;
import com.iqiyi.passportsdkagent.client.ui.LoginDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * From the start, the video pages a home card opens: on a video's page a reader writes a comment
 * and likes it and another one, in the page's list and in its comment panel, also when it is sent
 * before the panel's list has come (the answer to it then names no listed comment), and likes a
 * reply once; on a short video's page a signed-out reader's comment, like and double tap ask for the
 * login first, whose dialog starts each of its four login ways and closes on a phone's window; on a long video's page, on mobile data, the first episode and then the chosen last
 * one play once the reader continues past the data tip; on a phone's window a video's and a short
 * video's comment panels show their comments and take a finger's touches.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPagesFromStartTest {
    private ScreenApiServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        System.clearProperty("feeds.net.host");
        PassportFacade.saveUserInfo(null, false);
    }

    /** The page the home feed's only card opens when tapped, built as Android builds it. */
    private static <T extends android.app.Activity> T openFromHome(Class<T> page) throws Exception {
        return openFromHome(page, 1, 0);
    }

    /** The page that the card at position of a home feed of cards opens when tapped. */
    private static <T extends android.app.Activity> T openFromHome(Class<T> page, int cards, int position) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFeedTest.block(HomeFeedTest.homeFeed(main, cards), position).performClick();
        Intent opened = HomeFeedTest.opened();
        assertEquals(page.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(page, opened).setup().get();
    }

    private static View rowOf(RecyclerView list, String comment) {
        FavoritesTest.layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View text = row.findViewById(com.iqiyi.comment.R.id.comment_content);
            if (text instanceof TextView && comment.contentEquals(((TextView) text).getText())) {
                return row;
            }
        }
        throw new AssertionError("no row " + comment);
    }

    /** The like button of a comment's row, once it shows: a comment still being sent has none. */
    private static View likeButton(RecyclerView list, String comment) throws InterruptedException {
        assertTrue(ScreenApiServer.waitUntil(() -> rowOf(list, comment).findViewById(com.iqiyi.comment.R.id.comment_like_view).getVisibility() == View.VISIBLE));
        return rowOf(list, comment).findViewById(com.iqiyi.comment.R.id.comment_like_view);
    }

    private static String timeOf(View row) {
        return ((TextView) row.findViewById(com.iqiyi.comment.R.id.comment_time)).getText().toString();
    }

    /** Writes a comment (or a reply) in the input and sends it to the server. */
    private void send(InputHelperView input, String comment) throws Exception {
        long sent = server.requests.stream().filter(r -> r.startsWith("/api/route/comment/publish")).count();
        input.focusInput();
        ((EditText) input.findViewById(com.iqiyi.comment.R.id.input_edit_text)).append(comment);
        View send = input.findViewById(com.iqiyi.comment.R.id.send_btn);
        send.setEnabled(true);
        send.performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> server.requests.stream().filter(r -> r.startsWith("/api/route/comment/publish")).count() > sent));
    }

    /** The requests sent to path, each as the comment id it names (contentid). */
    private List<String> commentIdsSentTo(String path) {
        List<String> named = new ArrayList<>();
        for (String r : server.requests) {
            if (r.startsWith(path)) named.add(r.replaceAll(".*contentid=(\\w+).*", "$1"));
        }
        return named;
    }

    /** The login that a tap opened last. */
    private Intent login;

    /** The title of the login that a tap opened. */
    private String loginTitle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        login = HomeFeedTest.opened();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int titleId = login.getIntExtra("p_title_id", 0);
        return titleId != 0 ? RuntimeEnvironment.getApplication().getString(titleId) : login.getStringExtra("p_title");
    }

    private static void doubleTap(View window) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 60, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP,
                    window.getWidth() / 2, window.getHeight() / 2, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The screen each login way of the login dialog starts, with the login type it asks for; then its close ends the dialog. */
    private static String loginWaysThenClose(Intent login) {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginDialog dialog = (LoginDialog) screen.getSupportFragmentManager().findFragmentByTag("LoginDialog");
        RecyclerView ways = (RecyclerView) dialog.getView().findViewById(com.iqiyi.passportapi.R.id.login_item_recycler);
        StringBuilder started = new StringBuilder();
        for (int i = 0; i < ways.getAdapter().getItemCount(); i++) {
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            Touch.tap(ways.getChildAt(i));
            Intent way = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            started.append(way.getComponent().getShortClassName().replaceAll(".*\\.", "")).append(' ')
                    .append(way.getIntExtra("key_sdk_login_type", 0)).append(';');
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Touch.tap(dialog.getView().findViewById(com.iqiyi.passportapi.R.id.login_close_btn));
        assertTrue(screen.isFinishing());
        return started.toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAShortVideosPageCommentLikeAndADoubleTapAskSignedOutReadersToLogInFirst() throws Exception {
        server = new ScreenApiServer()
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":1001,\"isCanDisplay\":true,"
                        + "\"isCanWrite\":true,\"base\":{\"displayName\":\"Cat dance\"},\"likeDetail\":{\"totalCount\":9},\"qitan\":{\"qitanId\":55},\"video\":{\"tvId\":1234,"
                        + "\"width\":720,\"height\":1280,\"duration\":15}},\"blocks\":[{\"viewType\":\"13\",\"actions\":{\"SingleClick\":{\"viewType\":1002}}}]}]}}");
        TinyVideoActivity page = openFromHome(TinyVideoActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView likes = (TextView) page.findViewById(com.iqiyi.comment.R.id.tv_like_count);
        View window = page.getWindow().getDecorView();

        page.findViewById(com.iqiyi.comment.R.id.tv_bar_bottom_comment).performClick();
        assertEquals("登录后可评论", loginTitle());
        // WeChat, QQ, phone (the account page), Weibo
        assertEquals("LoginActivity2 29;LoginActivity2 4;PhoneAccountActivity 0;LoginActivity2 2;", loginWaysThenClose(login));
        page.findViewById(com.iqiyi.comment.R.id.btn_bar_bottom_like).performClick();
        assertEquals(page.getString(com.iqiyi.comment.R.string.loginui_login_notice_login_msg_tips_like), loginTitle());
        doubleTap(window);
        assertEquals("登录后可喜欢", loginTitle());
        assertEquals("9", likes.getText().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("comment") == null);

        CommentListTest.signIn("9");
        page.findViewById(com.iqiyi.comment.R.id.tv_bar_bottom_comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getSupportFragmentManager().findFragmentByTag("comment") != null);
        doubleTap(window);
        assertTrue(server.waitFor("/api/hudong/v2/like"));
        assertEquals("10", likes.getText().toString());
        page.findViewById(com.iqiyi.comment.R.id.btn_bar_bottom_like).performClick();
        assertTrue(server.waitFor("/api/hudong/v2/dislike"));
        assertEquals("9", likes.getText().toString());
    }

    @Test
    public void aCommentWrittenUnderAVideoAndLikedWithAnotherOneNamesEachLikedComment() throws Exception {
        server = new ScreenApiServer()
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":1001,"
                        + "\"base\":{\"displayName\":\"Cat video\"},\"video\":{\"tvId\":1234},\"qitan\":{\"qitanId\":55}},"
                        + "\"blocks\":[{\"viewType\":\"13\",\"actions\":{\"SingleClick\":{\"viewType\":1003}}}]}]}}")
                .answer("/api/news/v1/commentList", CommentListTest.COMMENTS)
                .answer("/api/route/comment/publishComment", "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c9\",\"addTime\":1700000100}}}");
        VideoDetailActivity page = openFromHome(VideoDetailActivity.class);
        WowCommentRecycleView comments = (WowCommentRecycleView) page.findViewById(com.iqiyi.comment.R.id.comment_recycleview);
        assertTrue(ScreenApiServer.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 2));
        CommentListTest.signIn("9");

        // the page's input bar sends to its comments
        send((InputHelperView) page.findViewById(R.id.input_helper), "Me too");
        likeButton(comments, "Me too").performClick();
        assertTrue(server.waitFor("/qx_api/comment/like"));
        View greatCat = rowOf(comments, "Great cat");
        greatCat.findViewById(com.iqiyi.comment.R.id.comment_like_view).performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> commentIdsSentTo("/qx_api/comment/like").size() == 2));
        assertEquals("[c9, c1]", commentIdsSentTo("/qx_api/comment/like").toString());
        // 3 likes before, counted at once
        assertTrue(((TextView) greatCat.findViewById(com.iqiyi.comment.R.id.comment_like_num)).getText().toString().startsWith("4"));

        // the same in the comment panel its comment button opens, which loads the comments again
        server.answer("/api/route/comment/publishComment", "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c10\",\"addTime\":1700000200}}}");
        page.findViewById(R.id.rl_comment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommentDialogFragment panel = (CommentDialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment");
        assertTrue(ScreenApiServer.waitUntil(() -> panel.commentFragment != null && panel.commentFragment.commentPresenter != null
                && !panel.commentFragment.commentPresenter.loading));
        send(panel.commentFragment.inputView, "Me again");
        likeButton(panel.commentFragment.commentList, "Me again").performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> commentIdsSentTo("/qx_api/comment/like").size() == 3));
        likeButton(panel.commentFragment.commentList, "Great cat").performClick();
        ScreenApiServer.waitUntil(() -> commentIdsSentTo("/qx_api/comment/like").size() == 4);
        assertEquals("[c9, c1, c10, c1]", commentIdsSentTo("/qx_api/comment/like").toString());
    }

    @Test
    public void aCommentSentBeforeThePanelShowsItsListLeavesTheListedCommentsTheirIds() throws Exception {
        server = new ScreenApiServer()
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":1001,"
                        + "\"base\":{\"displayName\":\"Cat video\"},\"video\":{\"tvId\":1234},\"qitan\":{\"qitanId\":55}},"
                        + "\"blocks\":[{\"viewType\":\"13\",\"actions\":{\"SingleClick\":{\"viewType\":1003}}}]}]}}")
                .answer("/api/news/v1/commentList", CommentListTest.COMMENTS);
        VideoDetailActivity page = openFromHome(VideoDetailActivity.class);
        WowCommentRecycleView comments = (WowCommentRecycleView) page.findViewById(com.iqiyi.comment.R.id.comment_recycleview);
        assertTrue(ScreenApiServer.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 2));
        CommentListTest.signIn("9");

        // on a slow network the panel's list comes after the comment is sent (and lists it last),
        // and the answer to the comment after the list
        CountDownLatch listed = server.hold("/api/news/v1/commentList", CommentListTest.COMMENTS.replace("]}}",
                ",{\"contentId\":\"c9\",\"content\":\"Me too\",\"addTime\":1700000100,\"userInfo\":{\"uid\":\"9\"},\"counterList\":{\"likes\":0}}]}}"));
        CountDownLatch published = server.hold("/api/route/comment/publishComment",
                "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c9\",\"addTime\":1700000100}}}");
        page.findViewById(R.id.rl_comment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommentDialogFragment panel = (CommentDialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment");
        assertTrue(ScreenApiServer.waitUntil(() -> panel.commentFragment != null && panel.commentFragment.commentPresenter != null));
        InputHelperView input = panel.commentFragment.inputView;
        input.focusInput();
        ((EditText) input.findViewById(com.iqiyi.comment.R.id.input_edit_text)).setText("Me too");
        input.findViewById(com.iqiyi.comment.R.id.send_btn).setEnabled(true);
        input.findViewById(com.iqiyi.comment.R.id.send_btn).performClick();
        listed.countDown();
        assertTrue(ScreenApiServer.waitUntil(() -> !panel.commentFragment.commentPresenter.loading));
        published.countDown();
        assertTrue(server.waitFor("/api/route/comment/publishComment"));

        WowCommentRecycleView list = panel.commentFragment.commentList;
        likeButton(list, "Me too").performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> commentIdsSentTo("/qx_api/comment/like").size() == 1));
        likeButton(list, "Great cat").performClick();
        assertTrue(ScreenApiServer.waitUntil(() -> commentIdsSentTo("/qx_api/comment/like").size() == 2));
        assertEquals("[c9, c1]", commentIdsSentTo("/qx_api/comment/like").toString());
    }

    @Test
    public void aReplyUnderAVideosCommentIsLikedOnceUnderItsOwnId() throws Exception {
        server = new ScreenApiServer()
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":1001,"
                        + "\"base\":{\"displayName\":\"Cat video\"},\"video\":{\"tvId\":1234},\"qitan\":{\"qitanId\":55}},"
                        + "\"blocks\":[{\"viewType\":\"13\",\"actions\":{\"SingleClick\":{\"viewType\":1003}}}]}]}}")
                .answer("/api/news/v1/commentList", CommentListTest.COMMENTS);
        CountDownLatch answered = server.hold("/api/route/comment/publishReply",
                "{\"code\":\"A00000\",\"data\":{\"reply\":{\"id\":\"r7\",\"addTime\":1700000100}}}");
        VideoDetailActivity page = openFromHome(VideoDetailActivity.class);
        WowCommentRecycleView comments = (WowCommentRecycleView) page.findViewById(com.iqiyi.comment.R.id.comment_recycleview);
        assertTrue(ScreenApiServer.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 2));
        CommentListTest.signIn("9");

        // a tap on a comment turns the input into a reply to it
        rowOf(comments, "Great cat").findViewById(com.iqiyi.comment.R.id.comment_content).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        InputHelperView input = (InputHelperView) page.findViewById(R.id.input_helper);
        input.focusInput();
        ((EditText) input.findViewById(com.iqiyi.comment.R.id.input_edit_text)).append("Agreed");
        input.findViewById(com.iqiyi.comment.R.id.send_btn).setEnabled(true);
        input.findViewById(com.iqiyi.comment.R.id.send_btn).performClick();
        // the reply shows while it is sent, then takes its id (and time) from the server's answer
        assertTrue(ScreenApiServer.waitUntil(() -> {
            try {
                return rowOf(comments, "Agreed") != null;
            } catch (AssertionError notYet) {
                return false;
            }
        }));
        String sending = timeOf(rowOf(comments, "Agreed"));
        answered.countDown();
        assertTrue(ScreenApiServer.waitUntil(() -> !sending.equals(timeOf(rowOf(comments, "Agreed")))));
        likeButton(comments, "Agreed").performClick();
        assertTrue(server.waitFor("/qx_api/comment/like"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[r7]", commentIdsSentTo("/qx_api/comment/").toString());
    }

    /**
     * Signed in through the SMS login, on a phone's window: the panel that a video page's comment
     * button opens shows the server's two comments in the window; a touch on a comment's like names
     * that comment; a touch on a comment opens the reply field, which refuses an empty reply and
     * sends a written one into the list, whose like names the reply. A short video's comment count
     * opens the same panel, its comments in the window too.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void onAPhonesWindowTheCommentPanelShowsItsCommentsAndTakesTouches() throws Exception {
        server = PhoneLoginFromStartTest.passportServer()
                // a video and a short video, with the same comments
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":[{\"data\":{\"newsId\":1001,"
                        + "\"base\":{\"displayName\":\"Cat video\"},\"video\":{\"tvId\":1234},\"qitan\":{\"qitanId\":55}},"
                        + "\"blocks\":[{\"viewType\":\"13\",\"actions\":{\"SingleClick\":{\"viewType\":1003}}}]},"
                        + "{\"data\":{\"newsId\":1001,\"isCanDisplay\":true,\"isCanWrite\":true,\"base\":{\"displayName\":\"Cat dance\"},"
                        + "\"qitan\":{\"qitanId\":55},\"video\":{\"tvId\":1234,\"width\":720,\"height\":1280,\"duration\":15}},"
                        + "\"blocks\":[{\"viewType\":\"13\",\"actions\":{\"SingleClick\":{\"viewType\":1002}}}]}]}}")
                .answer("/api/news/v1/commentList", CommentListTest.COMMENTS)
                .answer("/api/route/comment/publishReply", "{\"code\":\"A00000\",\"data\":{\"reply\":{\"id\":\"r7\",\"addTime\":1700000100}}}");
        PhoneLoginFromStartTest.smsSignIn(server);
        VideoDetailActivity page = openFromHome(VideoDetailActivity.class, 2, 0);
        WowCommentRecycleView comments = (WowCommentRecycleView) page.findViewById(com.iqiyi.comment.R.id.comment_recycleview);
        assertTrue(ScreenApiServer.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() > 2));

        WowCommentRecycleView list = panelOpenedBy(page, page.findViewById(R.id.btn_comment));
        Touch.assertInWindow(shownRow(list, "Great cat"));
        Touch.assertInWindow(shownRow(list, "Plays well"));
        Touch.tap(shownRow(list, "Plays well").findViewById(com.iqiyi.comment.R.id.comment_like_view));
        assertTrue(ScreenApiServer.waitUntil(() -> commentIdsSentTo("/qx_api/comment/like").size() == 1));

        Touch.tap(shownRow(list, "Great cat").findViewById(com.iqiyi.comment.R.id.comment_content));
        InputHelperView input = ((CommentDialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment")).commentFragment.inputView;
        Touch.assertInWindow(input.findViewById(com.iqiyi.comment.R.id.input_edit_text));
        View send = input.findViewById(com.iqiyi.comment.R.id.send_btn);
        // the field holds only the reply's badge
        Touch.tap(send);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(com.iqiyi.comment.R.id.toast_textView);
        assertEquals(page.getString(com.iqiyi.comment.R.string.sign_in_text48), toast.getText().toString());
        ((EditText) input.findViewById(com.iqiyi.comment.R.id.input_edit_text)).append("Agreed");
        Touch.tap(send);
        assertTrue(server.waitFor("/api/route/comment/publishReply"));
        Touch.tap(shownRow(list, "Agreed").findViewById(com.iqiyi.comment.R.id.comment_like_view));
        assertTrue(ScreenApiServer.waitUntil(() -> commentIdsSentTo("/qx_api/comment/like").size() == 2));
        assertEquals("[c2, r7]", commentIdsSentTo("/qx_api/comment/like").toString());
        assertEquals(1, server.requests.stream().filter(r -> r.startsWith("/api/route/comment/publishReply")).count());

        TinyVideoActivity tiny = openFromHome(TinyVideoActivity.class, 2, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        WowCommentRecycleView tinyList = panelOpenedBy(tiny, tiny.findViewById(com.iqiyi.comment.R.id.btn_bar_bottom_comment_count));
        Touch.assertInWindow(shownRow(tinyList, "Great cat"));
        Touch.assertInWindow(shownRow(tinyList, "Plays well"));
    }

    /** The row of a comment as the window lays the list out, once it shows its like button (a reply being sent has none). */
    private static View shownRow(RecyclerView list, String comment) throws InterruptedException {
        View[] row = new View[1];
        ScreenApiServer.waitUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(com.iqiyi.comment.R.id.comment_content);
                if (text != null && comment.contentEquals(text.getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null && row[0].findViewById(com.iqiyi.comment.R.id.comment_like_view).isShown();
        });
        assertTrue("no row " + comment + " in a list " + list.getHeight() + " px high", row[0] != null);
        return row[0];
    }

    /** The list of the comment panel that a touch on button opens, once its comments have come. */
    private static WowCommentRecycleView panelOpenedBy(android.support.v4.app.FragmentActivity page, View button) throws Exception {
        Touch.tap(button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CommentDialogFragment panel = (CommentDialogFragment) page.getSupportFragmentManager().findFragmentByTag("comment");
        assertTrue(ScreenApiServer.waitUntil(() -> panel.commentFragment != null && panel.commentFragment.commentPresenter != null
                && !panel.commentFragment.commentPresenter.loading && panel.commentFragment.commentList.getAdapter().getItemCount() > 1));
        return panel.commentFragment.commentList;
    }

    @Test
    public void onMobileDataTheFirstEpisodeAndTheChosenLastOnePlayOnceTheReaderContinues() throws Exception {
        String album = "\"album\":{\"albumId\":5,\"albumTitle\":\"Long Story\",\"playType\":1}";
        server = new ScreenApiServer()
                .answer(HomeFeedTest.PAGE, "{\"code\":\"A00000\",\"data\":{\"cards\":["
                        + HomeFeedTest.card(4711, "Long Story", 77, "\"SingleClick\":{\"viewType\":1013,\"data\":{\"episodeId\":\"12\"}}") + "]}}")
                // the album's own fields come with its episode list, as each listed episode takes them
                .answer("/api/haoduo/v1/episodeList", "{\"code\":\"A00000\",\"data\":{\"albumId\":5,\"albumTitle\":\"Long Story\","
                        + "\"playType\":1,\"episodeList\":[{\"episodeId\":11,\"episodeNo\":1,\"episodeTitle\":\"Part 1\"},"
                        + "{\"episodeId\":12,\"episodeNo\":2,\"episodeTitle\":\"Part 2\"},{\"episodeId\":13,\"episodeNo\":3,\"episodeTitle\":\"Part 3\"}]}}")
                .answer("/api/haoduo/v1/episode?", "{\"code\":\"A00000\",\"data\":{\"episodeId\":12,\"episodeNo\":2,"
                        + "\"episodeTitle\":\"Part 2\"," + album + "}}");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        LongVideoDetailActivity page = openFromHome(LongVideoDetailActivity.class);
        // the episode header is a row of the page's list, there once the list is laid out
        assertTrue(ScreenApiServer.waitUntil(() -> page.findViewById(R.id.long_choose_list) != null));
        RecyclerView episodes = (RecyclerView) page.findViewById(R.id.long_choose_list);
        assertTrue(ScreenApiServer.waitUntil(() -> episodes.getAdapter() != null && episodes.getAdapter().getItemCount() == 3));
        TextView tip = (TextView) page.findViewById(com.iqiyi.feeds.score.R.id.tv_play_tip);
        assertEquals("正在使用非WIFI网络，播放将产生流量费用", tip.getText().toString());
        page.findViewById(com.iqiyi.feeds.score.R.id.tv_retry_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PumaPlayerController engine = (PumaPlayerController) page.pageHelper.getControl().getPlayerImpl();
        assertEquals("12", engine.getPlayer().GetVideoInfo().tvid);
        assertTrue(page.pageHelper.getControl().isPlaying());

        episodes.measure(1080, 300);
        episodes.layout(0, 0, 1080, 300);
        episodes.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(13, page.initJoinPoints().episodeId);
        // a chosen episode asks again
        assertTrue(tip.isShown());
        page.findViewById(com.iqiyi.feeds.score.R.id.tv_retry_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        engine = (PumaPlayerController) page.pageHelper.getControl().getPlayerImpl();
        assertEquals("13", engine.getPlayer().GetVideoInfo().tvid);
        assertTrue(page.pageHelper.getControl().isPlaying());
        assertEquals("Long Story", ((TextView) page.findViewById(R.id.tv_video_detail_long_info_title)).getText().toString());
    }
}
