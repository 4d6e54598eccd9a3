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

import com.alibaba.fastjson.parser.ParserConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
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
    static final String COMMENTS = "{\"code\":\"A00000\",\"data\":{\"newsID\":1001,\"isCanDisplay\":true,\"isCanWrite\":true,"
            + "\"isCanFake\":true,\"count\":2,\"comments\":["
            + "{\"contentId\":\"c1\",\"content\":\"Great cat\",\"addTime\":1700000000,\"userInfo\":{\"uid\":\"7\",\"uname\":\"Ann\"},\"counterList\":{\"likes\":3}},"
            + "{\"contentId\":\"c2\",\"content\":\"Plays well\",\"addTime\":1700000000,\"userInfo\":{\"uid\":\"8\",\"uname\":\"Bob\"},\"counterList\":{\"likes\":0}}]}}";
    private LocalApiServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalApiServer();
        Application app = RuntimeEnvironment.getApplication();
        // What the start's modules set up before a screen opens (FeedsInitModule, CoreInitModule,
        // MainAppInitializer).
        ParserConfig.getGlobalInstance().setAsmEnable(false);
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
        SoLoader.setInTestMode();
        Fresco.initialize(app);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        RouteNavigator.init(app, false);
        App delegate = new App(app, 3, false, 0, 0, new Intent()) {
        };
        delegate.onBaseContextAttached(app.getBaseContext());
        new PingbackInitializer().onProcessInit(delegate, App.getCurrentProcess());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static String text(RecyclerView list, int position) {
        return ((CommentTextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.comment_content))
                .getText().toString();
    }

    @Test
    public void theContentsCommentsShowAndAWrittenOneIsPosted() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS);
        server.bodies.put("/api/route/comment/publishComment", "{\"code\":\"A00000\",\"data\":{\"comment\":{\"contentId\":\"c9\",\"addTime\":1700000100}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FavoritesTest.await(() -> list.getAdapter().getItemCount() > 0);

        String request = server.requestTo("/api/news/v1/commentList");
        assertTrue(request, request.contains("qitanId=55") && request.contains("newsId=1001"));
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
        FavoritesTest.await(() -> server.requestTo("/api/route/comment/publishComment") != null);

        String posted = URLDecoder.decode(server.requestTo("/api/route/comment/publishComment"), "UTF-8");
        assertTrue(posted, posted.contains("text=Me too") && posted.contains("sourceId=1001") && posted.contains("qitanid=55"));
        FavoritesTest.layOut(list);
        assertEquals("Me too", text(list, 0));
        assertNotNull(list.findViewHolderForAdapterPosition(2));
        controller.pause().stop().destroy();
    }

    @Test
    public void commentsOfAnotherContentAreNotShown() throws Exception {
        server.bodies.put("/api/news/v1/commentList", COMMENTS.replace("\"newsID\":1001", "\"newsID\":2002"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtras(PageLauncher.buildCommentBundle(55, 1001, true, false, false, "video", "detail", "", "", 0, "3"));
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        WowCommentRecycleView list = controller.get().findViewById(R.id.comment_recycler);
        FeedCommentPresenter presenter = ((CommentListFragment) controller.get().currentFragment).commentPresenter;
        // The answer has come in once the presenter is no longer loading.
        FavoritesTest.await(() -> !presenter.loading);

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
        ActivityController<CommentActivity> host = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        // The video page opens the panel this way, here with the list hidden (write only).
        CommentUtils.showCommentDialog(host.get(), PageLauncher.buildCommentBundle(55, 1001, false, false, false, "video", "detail", "", "", 0, "3"), null);
        FavoritesTest.await(() -> host.get().getSupportFragmentManager().findFragmentByTag("comment") != null);
        CommentDialogFragment dialog = (CommentDialogFragment) host.get().getSupportFragmentManager().findFragmentByTag("comment");
        FavoritesTest.await(() -> dialog.commentFragment != null && dialog.commentFragment.commentPresenter != null
                && !dialog.commentFragment.commentPresenter.loading);
        WowCommentRecycleView list = dialog.commentFragment.commentList;
        assertEquals(View.GONE, list.getVisibility());

        InputHelperView input = dialog.commentFragment.inputView;
        input.focusInput();
        ((EditText) input.findViewById(R.id.input_edit_text)).setText("First!");
        View send = input.findViewById(R.id.send_btn);
        send.setEnabled(true);
        send.performClick();
        FavoritesTest.await(() -> list.getVisibility() == View.VISIBLE);

        assertTrue(server.requestTo("/api/route/comment/publishComment") != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        host.pause().stop().destroy();
    }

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
        com.iqiyi.passportcore.bridge.mq.PassportInstanceFactory.attachContext(RuntimeEnvironment.getApplication());
        assertTrue(!PassportUtil.isLogin());
        UserInfo user = new UserInfo();
        user.setUserStatus(UserInfo.USER_STATUS.LOGIN);
        UserInfo.LoginResponse login = new UserInfo.LoginResponse();
        login.cookie_qencry = "c00kie";
        user.setLoginResponse(login);
        PassportFacade.saveUserInfo(user, false);
        assertTrue(PassportUtil.isLogin());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.comment_like_view).performClick();
        FavoritesTest.await(() -> server.requestTo("/qx_api/comment/like") != null);

        assertTrue(server.requests.toString(), server.requestTo("/qx_api/comment/like").contains("contentid=c1"));
        // 3 likes before, counted at once
        assertTrue(((android.widget.TextView) row.findViewById(R.id.comment_like_num)).getText().toString().startsWith("4"));
        controller.pause().stop().destroy();
    }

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
        ShadowLooper.idleMainLooper();

        android.widget.TextView toast = org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.toast_textView);
        assertEquals(controller.get().getString(R.string.sign_in_text48), toast.getText().toString());
        assertEquals(rows, list.getAdapter().getItemCount());
        assertEquals(null, server.requestTo("/api/route/comment/publishComment"));
        controller.pause().stop().destroy();
    }
}
