/*
 * Shows one news article. It reads a news id from the launching intent, requests the detail
 * through NewsDetailLoader, and when the matching NewsDetailEvent arrives it renders the article
 * HTML into the top web view of a nested scroll layout, with a recommendation list below it.
 * NewsDetailBridge passes messages from the page back into the BridgeCallback methods here, which
 * set the toolbar title, scroll to the full content and start inline video playback. Scroll
 * callbacks from ScrollWebLayout decide whether the toolbar title is visible and give
 * FeedsOffsetHelper the page offset, so the floating player follows its frame in the article.
 * Event-bus handlers compare getRxTaskID() with the event's task id so that only this page's
 * detail loads and image taps are handled, and most user actions send click pingbacks built from
 * onGetPingbackParams().
 */
package com.iqiyi.feeds.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.article.data.Message;
import com.iqiyi.article.nested.INestedArticleWebView;
import com.iqiyi.feeds.ArticleHtmlBuilder;
import com.iqiyi.feeds.CacheWriteEvent;
import com.iqiyi.feeds.ErrorSimpleRenderer;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FeedsOffsetHelper;
import com.iqiyi.feeds.FullImageEvent;
import com.iqiyi.feeds.ImageGalleryLauncher;
import com.iqiyi.feeds.ImageSaveEvent;
import com.iqiyi.feeds.NestedWebContainer;
import com.iqiyi.feeds.NetworkUtil;
import com.iqiyi.feeds.NewsDetailBridge;
import com.iqiyi.feeds.NewsDetailEvent;
import com.iqiyi.feeds.NewsDetailLoader;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.Overlay;
import com.iqiyi.feeds.PingbackSdk;
import com.iqiyi.feeds.PlayerEventBus;
import com.iqiyi.feeds.PlayerModeView;
import com.iqiyi.feeds.PlayerOverlayBase;
import com.iqiyi.feeds.RecommendController;
import com.iqiyi.feeds.AppRouter;
import com.iqiyi.feeds.ScrollCallback;
import com.iqiyi.feeds.ScrollListener;
import com.iqiyi.feeds.ScrollWebLayout;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.VideoPlayerController;
import com.iqiyi.feeds.VideoPlayerShortUiHelper;
import com.iqiyi.feeds.VVLogPlayerListener;
import com.iqiyi.feeds.Player;
import com.iqiyi.feeds.OrientationCompatUtils;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;
import org.teldetix.newslib.NetworkStatus;

import venus.FeedJSONObject;
import venus.FeedsInfo;
import venus.ImageEntity;
import venus.VideoEntity;
import venus.card.cardUtils.DisplayUtil;
import venus.wemedia.WeMediaEntity;

/**
 * Registered under the same route path that launch() builds, so the router opens this class with
 * the id in the NEWS_ID_KEY extra.
 */
@Route(path = "/app/1015")
public class NewsArticleActivity extends SwipeBackActivity implements NewsDetailBridge.BridgeCallback {

    /**
     * Article id. readIntent fills it from the first non-empty of three extras, and it is used for
     * the detail request, the recommendation list and the contid pingback value.
     */
    String newsId;
    private String titleText;
    /**
     * Scroll distance in pixels past which the toolbar shows titleText. It stays 0 until
     * onInitTitle converts the page's title height, so before that any positive web scroll passes
     * the check.
     */
    private int titleThreshold;

    /**
     * First extra key that readIntent checks; launch() puts the id under it.
     */
    public static final String NEWS_ID_KEY = "INTENT_KEY_NEWS_ID";


    @BindView(R.id.news_root)
    ViewGroup rootLayout;
    @BindView(R.id.playerView)
    PlayerModeView mPlayerView;
    @BindView(R.id.webview_container)
    NestedWebContainer mWebViewContainer;
    @BindView(R.id.news_webview_bottom_parent)
    RecyclerView mNewsActicalBottomLayout;



    TextView titleView;

    @BindView(R.id.news_webview_parent)
    ScrollWebLayout newsScrollView;

    View shareButton;

    DetailShareDialogWrapper2 shareDialog;
    FeedsInfo feedsInfo;
    NewsDetailBridge presenter;
    INestedArticleWebView webView;
    FeedsOffsetHelper videoHelper;
    WeMediaEntity weMedia;
    VideoPlayerBaseUiHelper playerUiController = null;
    VideoPlayerController playbackHelper = null;
    RecommendController bottomHelper;

    public String s2Extra;
    public String s3Extra;
    public String s4Extra;

    /**
     * Last known vertical scroll of the web view in pixels. Both scroll listeners update it, and
     * it is combined with the container top for videoHelper.
     */
    private int webScrollY;

    /**
     * Negates dy, so a positive offset scrolls the layout back by that amount; onShowWholeContent
     * depends on this sign.
     */
    private void scrollNewsViewBy(int dy) {
        newsScrollView.scrollBy(0, -dy);
    }

    /**
     * Sends the top-bar "more" click pingback, then opens the share panel for the current feed,
     * which is still null if the detail has not loaded.
     */
    private void onShareClick(View view) {
        new ClickPbParam(getRpage()).setBlock("top_bar").setRseat("more").setParams(onGetPingbackParams()).send();
        DetailShareDialogWrapper2.launchShareWithOptions(getRpage(), feedsInfo, true, true, true, true, true);
    }


    public static void launch(String newsId) {
        AppRouter.getInstance().build("/app/1015").withString(NEWS_ID_KEY, newsId).navigation();
    }


    /**
     * Creates the share wrapper once and rebinds it to the given feed on every call, so each share
     * uses the feedsInfo passed at that moment.
     */
    private DetailShareDialogWrapper2 getShareDialog(FeedsInfo feeds) {
        if (shareDialog == null)
            shareDialog = new DetailShareDialogWrapper2();
        shareDialog.bindFeedInfo(feeds);
        return shareDialog;
    }



    /**
     * The instanceof test is also false while playbackHelper is null, so nothing plays before
     * initPlayer has run. The article id goes into the extra map as contid.
     */
    private void startPlayback(FeedsInfo feeds) {
        if (playbackHelper instanceof VideoPlayerController) {
            playbackHelper.setRPage(getRpage());
            Map<String, String> extra = new HashMap<>();
            extra.put("contid", newsId);
            playbackHelper.setFeed(feeds, "12", extra);
            playbackHelper.play();
        }

    }

    /**
     * The scroll layout and NewsDetailBridge both get the container's top web view. The bridge's
     * callback is this activity, so page messages arrive in the BridgeCallback overrides below.
     */
    private void initScrollViews() {
        webView = mWebViewContainer.getTopWebView();
        newsScrollView.setTopWebView(webView);


        newsScrollView.setOnScrollListener(new ScrollCallback() {
            @Override
            public void onScrollStart() {

            }

            @Override
            public void onScrollChanged(int diff) {

            }

            @Override
            public void onScrollTo(int y, int scrolledPos) {

                // videoHelper gets the web scroll minus the container top. The top goes negative
                // as the outer layout scrolls, so webScrollY 400 with top -100 gives an offset of
                // 500.
                webScrollY = y;
                if (videoHelper != null) {
                    videoHelper.onScroll(webScrollY - mWebViewContainer.getTop());
                }
                // The title shows if either the inner web scroll or the container's outer offset
                // passes the threshold. For example, with titleThreshold 150, a web scroll of 160
                // shows it even while the container top is 0.
                if (webScrollY > titleThreshold || Math.abs(mWebViewContainer.getTop()) > titleThreshold) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(titleText);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                Log.d("scroll", "onWebViewScrolled mWebView.getWebScrollY() :" + webScrollY + "    mWebViewContainer.getTop()：" + mWebViewContainer.getTop());


            }
        });
        newsScrollView.setScrollListener(new ScrollListener() {


            @Override
            public void onOffsetChanged(int visibleOffsetHeight, int bottomParentVisibleTop) {
                super.onOffsetChanged(visibleOffsetHeight, bottomParentVisibleTop);

                // Only the container's outer offset is checked here, and with >=, so top -150
                // against threshold 150 already shows the title.
                if (Math.abs(mWebViewContainer.getTop()) >= titleThreshold) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(titleText);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                // While the bottom list's top is still below the layout's top edge, the web scroll
                // is read again so videoHelper keeps tracking the player frame.
                if (mNewsActicalBottomLayout.getTop() > 0) {
                    webScrollY = webView.getWebScrollY();
                    if (videoHelper != null) {
                        videoHelper.onScroll(webScrollY - mWebViewContainer.getTop());
                    }
                }

                // the bottom list has scrolled into view
                if (mNewsActicalBottomLayout.getTop() < newsScrollView.getMeasuredHeight()) {
                    bottomHelper.onScrolled();
                }
                Log.d("scroll", "onScrolled mWebView.getWebScrollY() :" + webScrollY + "    mWebViewContainer.getTop()：" + mWebViewContainer.getTop());

            }
        });

        // Created after the listeners are set. loadWebContent and webViewImageCached call this
        // presenter, so initViews must run before any detail or cache event is handled.
        presenter = new NewsDetailBridge(this, mWebViewContainer.getTopWebView());
        presenter.setPlayerController(newsScrollView);
        presenter.setCallback(this);

    }

    /**
     * Binds the loaded feed and we-media entity to the bridge under this page's task id, then
     * renders the article HTML into the top web view with the original's content URL. The
     * watermark flag is always false and the return value is always 0.
     */
    int loadWebContent(boolean isPackageHtml, int touchViewId) {
        boolean isWaterMask = false;


        presenter.bindFeed(getRxTaskID(), feedsInfo);

        presenter.setWeMediaEntity(weMedia);
        String url = getContentUrl(feedsInfo);

        ArticleHtmlBuilder.getInstance().loadArticleHtmlDefault(webView, feedsInfo, new ArticleHtmlBuilder.ArticleHtmlConfig(), weMedia, isWaterMask, false, 0, null, null, url, isPackageHtml, touchViewId);

        return 0;
    }

    /**
     * Returns an empty string when the feed or its original entry is missing, so callers never get
     * null from here.
     */
    protected String getContentUrl(FeedsInfo feeds) {
        String url = "";
        if (feeds != null && feeds != null && FeedsInfoAccessor.getOriginal(feeds) != null) {
            url = FeedsInfoAccessor.getOriginal(feeds).contentUrl;
        }

        return url;
    }

    /**
     * Order matters: initToolbar installs the toolbar layout that holds the share icon and title
     * looked up below, and initScrollViews sets webView before the player's back handler can use
     * it.
     */
    void initViews() {
        initToolbar();
        initScrollViews();
        initPlayer();
        initVideoHelper();
        shareButton = findViewById(R.id.toolbar_share_icon);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        shareButton.setOnClickListener(view -> onShareClick(view));
    }

    /**
     * Shows or hides the toolbar title when the page asks. A null message is ignored and leaves
     * the current state.
     */
    @Override
    public void onShowFeedTitle(Message.TitleData data) {
        if (data != null) {
            if (data.show) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(data.title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * offset is how far the bottom list's top sits above the layout's bottom edge: height 1800 and
     * list top 1500 give 300, which is posted as scrollBy(0, -300). Nothing scrolls when the list
     * is already at or below that edge. Posting runs the scroll later on the main thread's message
     * queue.
     */
    @Override
    public void onShowWholeContent(Message.EmptyData data) {
        int offset = newsScrollView.getMeasuredHeight() - mNewsActicalBottomLayout.getTop();
        if (offset > 0) {
            newsScrollView.post(() -> scrollNewsViewBy(offset));
        }
        if (videoHelper != null) {
            videoHelper.onScroll(webView.getWebScrollY() - mWebViewContainer.getTop());
        }
        Log.d("scroll", " onWholeContentVisable  mWebView.getWebScrollY() :" + webView.getWebScrollY() + "    mWebViewContainer.getTop()：" + mWebViewContainer.getTop());
    }


    /**
     * With the network off, only a toast appears. Otherwise the player frame is placed first, a
     * placeholder feed is created if none has loaded, and the tvid string is parsed into a new
     * VideoEntity. A non-numeric tvid throws NumberFormatException here.
     */
    @Override
    public void onPlayNativeVideo(Message.FrameData data, int x, int y) {
        if (NetworkUtil.getStatus() == NetworkStatus.OFF) {
            TextToast.makeText(this, R.string.network_off, Toast.LENGTH_LONG).show();
            return;
        }
        setVideoPosition(data, x, y);
        if (feedsInfo == null) {
            feedsInfo = new FeedJSONObject();
        }
        VideoEntity v = new VideoEntity();
        v.tvId = Long.parseLong(data.tvid);
        FeedsInfoAccessor.setVideo(feedsInfo, v);

        startPlayback(feedsInfo);
        new ClickPbParam(getRpage())
                .setBlock("feed_card")
                .setRseat("play")
                .setParams(onGetPingbackParams())
                .send();


    }

    /**
     * Sets a white status bar and then the custom toolbar layout; the back button lookup needs
     * that layout to be in place.
     */
    void initToolbar() {
        setStatusBarStyle(true, Color.WHITE, false);
        setStatusBarFontStyle(true);
        setDefaultToolbar();
        setToolbarView(R.layout.news_article_toolbar);
        // Back clicks go through NewsArticleBackClickListener, which routes them through the click aspect
        // before finishing.
        mToolbar.findViewById(R.id.toolbar_back).setOnClickListener(new NewsArticleBackClickListener(this));
    }



    /**
     * Stores the title and converts its height from dp to pixels for the scroll checks; for
     * example, 50 dp at density 3 gives a threshold of 150.
     */
    @Override
    public void onInitTitle(Message.TitleData data) {
        if (data != null) {
            titleText = data.title;
            titleThreshold = DisplayUtil.dip2px(this, data.titleHeight);
        }
    }


    /**
     * frame holds left, top, right and bottom in dp at indexes 0 to 3, so it needs at least four
     * entries. For example, [10, 20, 310, 200] at density 2 becomes 20, 40, 620, 400 px. width and
     * height are the x and y passed to onPlayNativeVideo.
     */
    void setVideoPosition(Message.FrameData data, int width, int height) {
        int left = SizeUtils.dp2px(data.frame.get(0).floatValue());
        int top = SizeUtils.dp2px(data.frame.get(1).floatValue());
        int bottom = SizeUtils.dp2px(data.frame.get(3).floatValue());
        int right = SizeUtils.dp2px(data.frame.get(2).floatValue());

        videoHelper.setLayout(left, top, right, bottom, width, height);
    }

    /**
     * Falls back from NEWS_ID_KEY to "newsId" and then to "contId". The recommendation controller
     * needs a numeric id: a null or non-numeric id makes Long.valueOf throw, which finishes the
     * activity and leaves bottomHelper null.
     */
    void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            newsId = intent.getStringExtra(NEWS_ID_KEY);
            if (TextUtils.isEmpty(newsId)) {
                newsId = intent.getStringExtra("newsId");
            }
            if (TextUtils.isEmpty(newsId)) {
                newsId = intent.getStringExtra("contId");
            }
            s2Extra = intent.getStringExtra("s2");
            s3Extra = intent.getStringExtra("s3");
            s4Extra = intent.getStringExtra("s4");
        }
        try {
            bottomHelper = new RecommendController(mNewsActicalBottomLayout, Long.valueOf(newsId));
        } catch (Exception e) {
            this.finish();
        }


    }


    /**
     * Shows error overlay 0 while loading. The result comes back as a NewsDetailEvent tagged with
     * this page's task id.
     */
    void requestDetail() {
        showError(0);
        NewsDetailLoader.loadNewsDetail(getRxTaskID(), newsId);
    }

    /**
     * Creates the offset helper only once, over the root layout and the player's video container,
     * and installs an empty listener.
     */
    void initVideoHelper() {
        if (videoHelper == null) {
            videoHelper = new FeedsOffsetHelper(this, rootLayout, mPlayerView.getVideoContainer());
        }

        videoHelper.setListener(new FeedsOffsetHelper.OffsetListener() {
        });
    }


    /**
     * Builds the player on the player view's container, with a 40 dp vertical offset and a
     * position provider that reads videoHelper's current and target offsets each time it is asked.
     */
    void initPlayer() {

        playbackHelper = new VideoPlayerController(mPlayerView.getVideoContainer());
        mPlayerView.setOffset(0, SizeUtils.dp2px(40.0F));

        mPlayerView.setPositionProvider(new PlayerModeView.PositionProvider() {
            @Override
            public int[] getModeBounds(byte mode) {
                return new int[]{videoHelper.currentOffset,
                        videoHelper.targetY};
            }
        });

        // The back override rebinds the touch target to the article web view and resumes playback.
        // Returning false reports back as not consumed.
        playerUiController = new VideoPlayerShortUiHelper(playbackHelper.getControl(), this) {

            @Override
            public void handleVideoState(Player mp, Object payload) {
                super.handleVideoState(mp, payload);
            }

            @Override
            public boolean onBackPressed() {
                super.onBackPressed();
                playerUiController.bindTouchView((View) webView);
                if (playbackHelper instanceof VideoPlayerController) {
                    playbackHelper.play();
                }
                return false;
            }

            // Each prepared player sends a share_panel show pingback before the base handling
            // runs.
            @Override
            public boolean onPrepared(Player player) {
                new ShowPbParam(NewsArticleActivity.this.getRpage()).setBlock("share_panel")
                        .setParams(NewsArticleActivity.this.onGetPingbackParams()).send();
                return super.onPrepared(player);
            }

            @Override
            public boolean onPlayStateChange(Player play, long duration) {
                return super.onPlayStateChange(play, duration);
            }

            @Override
            public boolean onProgressUpdate(Player play, long position, long duration) {
                return super.onProgressUpdate(play, position, duration);

            }

            @Override
            public void onReset() {
                // A reset of the UI also resets the playback controller.
                super.onReset();
                if (playbackHelper instanceof VideoPlayerController) {
                    playbackHelper.reset();
                }
            }

            @Override
            public String getTag() {
                return "VideoDetailActivity_VideoPlayerUiController";
            }
        };
        // Controller callbacks map to page actions: start exits full screen, stop exits only when
        // the player view is expanded, clear restarts playback of the current feed, and release
        // enters full screen. isPlayingState always reports true and getStatus always returns 0.
        playerUiController.setCallback(new PlayerOverlayBase.PlayerController() {

            @Override
            public int getStatus() {
                return 0;
            }

            @Override
            public void setStatus(int status) {

            }

            @Override
            public void setStatusWithData(int status, Object data) {

            }

            @Override
            public void start() {
                exitFullscreen();

            }

            @Override
            public void startWithData(int warning, Object data) {

            }

            @Override
            public void stop() {
                exitFullscreenIfPlaying();
            }

            @Override
            public void pause() {

            }

            @Override
            public boolean isPlayingState() {
                return true;
            }

            @Override
            public boolean isBuffering() {
                return false;
            }

            @Override
            public Object getPayload() {
                return null;
            }

            @Override
            public void clear() {
                startPlayback(feedsInfo);
            }

            @Override
            public void release() {
                enterFullscreen();
            }

        });

        // Both the UI helper and a VVLogPlayerListener on the player's control are registered on
        // the shared player event bus.
        PlayerEventBus.getInstance().register(playerUiController).apply();
        PlayerEventBus.getInstance().register(new VVLogPlayerListener(playbackHelper.getPlayerView().getControl()))
                .apply();

        ((VideoPlayerShortUiHelper) playerUiController).setControlListener(new PlayerOverlayBase.PlayerEventListener() {
            // Each control event shares the current feed to one channel and sends a matching
            // feed_card pingback: start goes to Wechat, pause to WechatMoments, resume to QZone,
            // stop to QQ and release to SinaWeibo.
            @Override
            public void onStart() {
                getShareDialog(feedsInfo).shareToChannel("Wechat", 206);
                new ClickPbParam(getRpage()).setBlock("feed_card").setRseat("share_wechat_friend").setParams(onGetPingbackParams()).send();
            }

            @Override
            public void onEvent(int eventCode, Object value1, Object value2) {

            }

            @Override
            public void onPause() {
                getShareDialog(feedsInfo).shareToChannel("WechatMoments", 205);
                new ClickPbParam(getRpage()).setBlock("feed_card").setRseat("share_wechat_circle").setParams(onGetPingbackParams()).send();
            }

            @Override
            public void onResume() {
                getShareDialog(feedsInfo).shareToChannel("QZone", 213);
                new ClickPbParam(getRpage()).setBlock("feed_card").setRseat("share_qzone").setParams(onGetPingbackParams()).send();
            }

            @Override
            public void onStop() {
                getShareDialog(feedsInfo).shareToChannel("QQ", 214);
                new ClickPbParam(getRpage()).setBlock("feed_card").setRseat("share_qq").setParams(onGetPingbackParams()).send();

            }

            @Override
            public void onRelease() {
                getShareDialog(feedsInfo).shareToChannel("SinaWeibo", 207);
                new ClickPbParam(getRpage()).setBlock("feed_card").setRseat("share_weibo").setParams(onGetPingbackParams()).send();

            }
        });


        // Attaches the player to a full-screen layout made by the UI helper, then links that
        // helper to the playback controller.
        playbackHelper.attachTo(playerUiController.createFullScreenLayout(1));
        playbackHelper.setUiHelper(playerUiController);


    }

    /**
     * Exits only when the player view is expanded and reports whether it did. onBackPressed and
     * the controller's stop both go through this check.
     */
    public boolean exitFullscreenIfPlaying() {
        if (mPlayerView != null && mPlayerView.isExpanded()) {
            exitFullscreen();
            return true;
        }
        return false;
    }

    @Override
    public String getRpage() {
        return "rich_media_detail";
    }

    /**
     * On API 26 only, the orientation fix runs before landscape is requested. The offset helper is
     * locked and the player leaves windowed mode. Swipe-back, toolbar and status bar are turned
     * off even when mPlayerView is null.
     */
    public void enterFullscreen() {
        if (mPlayerView != null) {
            MobclickAgent.onEvent(this,"v_f2");
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) OrientationCompatUtils.fixOrientation(this);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            videoHelper.setLocked(true);


            mPlayerView.setWindowed(false);
            playerUiController.setViewMode(3);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);



        }
        super.setSwipeEnabled(false);
        mToolbar.setVisibility(View.GONE);
        setStatusBarVisibility(false);

    }

    /**
     * Mirrors enterFullscreen: unlocks the helper, restores the player's previous mode, returns to
     * portrait, and turns swipe-back, toolbar and status bar back on.
     */
    public void exitFullscreen() {
        if (mPlayerView != null) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            videoHelper.setLocked(false);

            mPlayerView.revertMode();

            playerUiController.setViewMode(1);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        super.setSwipeEnabled(true);
        mToolbar.setVisibility(View.VISIBLE);
        setStatusBarVisibility(true);
    }

    /**
     * While the player is expanded, back only leaves full screen; otherwise the activity handles
     * back normally.
     */
    @Override
    public void onBackPressed() {
        if (mPlayerView.isExpanded()) {
            exitFullscreenIfPlaying();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The layout is set first because readIntent hands the bottom list to RecommendController and
     * initViews looks up toolbar views. The detail request goes last so that its result finds the
     * bridge and helpers already built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_article_activity);
        readIntent();
        initViews();
        requestDetail();

    }

    /**
     * Customizes overlay 1, which onNewsDetailEvent shows on failure. Each time it is shown, it
     * sets the no-network tip and icon and also toasts the same text.
     */
    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer container = super.onCreateErrorOverlay(context);
        container.getOverlay(1).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup parent, int type) {
                ErrorSimpleRenderer simpleRenderer = (ErrorSimpleRenderer) overlay;
                simpleRenderer.tipsText.setText("网络开小差了，请检查后重试");
                simpleRenderer.icon.setImageResource(R.drawable.no_network);
                Toast.makeText(NewsArticleActivity.this,"网络开小差了，请检查后重试",Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onHide(Overlay overlay, ViewGroup parent, int type) {

            }
        });

        return container;
    }

    /**
     * bottomHelper stays null when readIntent could not build it, hence the check; playbackHelper
     * is created in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomHelper != null) {
            bottomHelper.unregister();
        }
        playbackHelper.onDestroy();
    }



    /**
     * Both error actions repeat the detail request.
     */
    @Override
    public void onErrorDirect() {
        requestDetail();
    }

    @Override
    public void onErrorRetry() {
        requestDetail();
    }

    /**
     * Extends the base params with the intent's s2, s3 and s4 (null when absent), the id, page and
     * ce. r_tvid is added once the feed carries a video.
     */
    @Override
    public Map<String, String> onGetPingbackParams() {
        Map<String, String> params = super.onGetPingbackParams();
        params.put("s2",s2Extra);
        params.put("s3",s3Extra);
        params.put("s4",s4Extra);
        params.put("contid",newsId);
        params.put("rpage",getRpage());
        params.put("ce",getCe());

        if(feedsInfo != null && FeedsInfoAccessor.getVideo(feedsInfo)!=null){
            params.put("r_tvid",""+FeedsInfoAccessor.getVideo(feedsInfo).tvId);
        }
        return params;
    }

    /**
     * Events from other tasks are dropped. A load counts as a success when the event succeeded
     * with data and either came from cache or carries code "A00000". The feed is then stored,
     * rendered and handed to the recommendation list; anything else shows error overlay 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewsDetailEvent(NewsDetailEvent event) {
        if (event.taskId != getRxTaskID()) {
            return;
        }
        if (event.success && event.data != null && (event.isFromCache
                || (!TextUtils.isEmpty(event.data.code)
                && event.data.code.equals("A00000")))) {
            hideError();
            feedsInfo = event.data.data;
            weMedia = FeedsInfoAccessor.getWeMedia(feedsInfo);
            loadWebContent(false, 0);
            bottomHelper.currentFeed = feedsInfo;
            bottomHelper.loadMore();
        } else {
            showError(1);
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        playbackHelper.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the page's pingback params and bottom list with the page tracker each time the
        // page resumes.
        PingbackSdk.pageTrackerStatic().setBlock(onGetPingbackParams(), mNewsActicalBottomLayout);
        playbackHelper.onResume();
    }

    /**
     * A save counts for this article only if its URL equals one of the six URL variants of an
     * image in the feed's image list. One picture-save pingback is sent per matching entity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveImage(ImageSaveEvent event) {
        if (event == null || TextUtils.isEmpty(event.url)) {
            return;
        }

        if (feedsInfo == null) {
            return;
        }
        List<ImageEntity> imageList = feedsInfo._getListValue("image", ImageEntity.class);
        if (!CollectionUtils.isNullOrEmpty(imageList)) {
            for (ImageEntity entity : imageList) {
                if (event.url.equals(entity.urlWebpGif) || event.url.equals(entity.urlGif) || event.url.equals(entity.url) || event.url.equals(entity.urlHq) || event.url.equals(entity.urlWebp55) || event.url.equals(entity.urlWebp85)) {
                    new ClickPbParam(getRpage()).setBlock("picture").setRseat("save").setParams(onGetPingbackParams()).send();
                }
            }
        }
    }

    /**
     * Pending image requests live in ArticleHtmlBuilder's shared cache, keyed by cache URI. On
     * success, entries of this page's task under that key get status 1, are sent to the page
     * through the bridge, and are removed; ConcurrentHashMap allows removal during the loop. On
     * failure the entry is removed whichever page it belongs to.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewImageCached(CacheWriteEvent event) {
        ConcurrentHashMap<String, Message.ImageLoadRequest> taskList = ArticleHtmlBuilder.getInstance().getMessageCache();
        if (taskList.isEmpty()) {
            return;
        }
        if (event.success) {
            for (Map.Entry<String, Message.ImageLoadRequest> ist : taskList.entrySet()) {
                if (ist.getValue().position == getRxTaskID() && ist.getKey().equals(event.cacheUri)) {
                    Message.ImageLoadRequest value = ist.getValue();
                    value.params.status = 1;
                    presenter.sendToJs(value.params, "", value.tag);
                    taskList.remove(ist.getKey());
                }
            }
        } else {
            taskList.remove(event.cacheUri);
        }
    }

    /**
     * Converts the tapped image's dp strings to pixels and adds the same 40 dp offset used for the
     * player view; for example, y "100" at density 2 gives 280. The gallery opens with a scale-up
     * animation from that rectangle. Parse or launch failures are swallowed, and the click
     * pingback is sent either way.
     */
    @SuppressLint("DigitDetector")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webViewImageClicked(FullImageEvent event) {
        if (getRxTaskID() != event.taskId) {
            return;
        }
        try {
            int rx = SizeUtils.dp2px(Float.parseFloat(event.x));
            int ry = SizeUtils.dp2px(Float.parseFloat(event.y)) + SizeUtils.dp2px(40.0F);
            int rHeight = SizeUtils.dp2px(Float.parseFloat(event.height));
            int rWidth = SizeUtils.dp2px(Float.parseFloat(event.width));
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(newsScrollView,
                    rx,
                    ry,
                    rWidth,
                    rHeight);
            ImageGalleryLauncher.launch(this, feedsInfo._getListValue("image", ImageEntity.class), Integer.parseInt(event.position), false, false, rx, ry, rHeight, rWidth, "", "", "", FeedsInfoAccessor.getNewsId(feedsInfo), options);
        } catch (Exception e) {

        }
        new ClickPbParam(getRpage()).setBlock("picture").setRseat("play").setParams(onGetPingbackParams()).send();
    }

}
