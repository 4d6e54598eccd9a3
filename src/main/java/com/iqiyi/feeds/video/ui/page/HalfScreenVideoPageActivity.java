/*
 * Runs a video detail page with the player on top in a small mode and the page content below it,
 * pushed down by the player's height, and switches that layout to and from full screen. Setup
 * happens in prepareData when the page data already passes checkFeedData, or in bindData when a
 * FeedsInfo arrives. Both paths share the initialized flag, so the controller, UI helper and ad
 * controller are built once. Sensor rotation, ad expand and shrink actions, and back presses all
 * go through enterFullScreen and exitFullScreen, which change window flags, content visibility,
 * view mode and ad screen mode together. Subclasses supply the data, layouts, UI helper and hooks,
 * and the class also sends exposure pingbacks for visible recommend items.
 */
package com.iqiyi.feeds.video.ui.page;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.AdPlatformFactory;
import com.iqiyi.feeds.BaseFeedsList;
import com.iqiyi.feeds.BaselineDiversionHelper;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.FullScreenUtils;
import com.iqiyi.feeds.LoopingLottieView;
import com.iqiyi.feeds.Player;
import com.iqiyi.feeds.NetworkStatusEvent;
import com.iqiyi.feeds.NetworkStatusReporter;
import com.iqiyi.feeds.OrientationCompatUtils;
import com.iqiyi.feeds.OrientationControl;
import com.iqiyi.feeds.OrientationCallback;
import com.iqiyi.feeds.PlayItemEvent;
import com.iqiyi.feeds.PlayerModeView;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ScaleToFillMatrixProvider;
import com.iqiyi.feeds.VVLogPlayerListener;
import com.iqiyi.feeds.VideoPlayerController;
import com.iqiyi.feeds.ViewVisibility;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.feeds.video.data.LocationSize;
import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter;
import com.iqiyi.feeds.video.ui.controller.AdUiController;
import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper;
import com.iqiyi.libraries.utils.ViewUtil;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import iqiyi.com.dynamic.umeng.MobclickAgent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.ad.ADInfo;
import venus.card.cardUtils.CardPingbackConst;

import videoplayer.pumaplayer.contents.AdCallbackParams;

public abstract class HalfScreenVideoPageActivity extends BaseVideoPageActivity {

    /**
     * Made by createUiHelper inside initPageHelper and null until then, which is why most methods
     * check it before use.
     */
    public VideoPlayerBaseUiHelper uiHelper = null;
    /**
     * Resume, pause and destroy are passed on to it only when it is non-null.
     */
    public OrientationControl lifecycleHelper = null;
    /**
     * Also stored in the inherited playerHelper field, so the base class works with the same
     * controller instance.
     */
    public VideoPlayerController pageHelper = null;

    /**
     * Its showSmallMode size gives the top margin of the content and the cover height.
     */
    @BindView(R.id.player)
    public PlayerModeView mPlayerView;

    // 控制区域容器,全屏时隐藏
    @BindView(R.id.controlsContainer)
    public View mToolbarContainer;

    // Layout for contents
    @BindView(R.id.page_content)
    public FrameLayout mContent;

    /**
     * Holds the cover layout that initViewComponents inflates into it.
     */
    @BindView(R.id.coverLayout)
    protected FrameLayout mCoverLayout;

    /**
     * Not bound by annotation: it is looked up in the inflated cover layout, so it is null until
     * initViewComponents has run.
     */
    SimpleDraweeView mCover;

    public LoopingLottieView mCoverLoadingIndicatorView;

    @BindView(R.id.root)
    FrameLayout mRoot;


    /**
     * Captured in onPageReady before any full-screen change, and restored by exitFullScreen; it
     * stays 0 if the window was not available then.
     */
    int savedSystemUiVisibility;

    /**
     * Optional binding, so it may be null; it is handed to BaselineDiversionHelper in bindData.
     */
    @BindView(R.id.backToIqiyiStub)
    @Nullable
    ViewStub mBackToIQiyiStub;


    /**
     * Created lazily and reused, then rebound to the given feed on every getShareDialog call.
     */
    private DetailShareDialogWrapper2 shareDialog;

    /**
     * Built in initAdController; enterFullScreen and exitFullScreen call it without a null check,
     * so they need setup to have run first.
     */
    AdUiController adUiController;

    /**
     * Replaced with a new helper on every bindData call that receives a FeedsInfo.
     */
    BaselineDiversionHelper backToIQiyiHelper;

    /**
     * Set at the end of prepareData, or by bindData after its own setup. bindData and onDataLoaded
     * check it so the player and ad controller are not built a second time.
     */
    boolean initialized = false;

    /**
     * Receives the return value of inflate(layoutId, mContent); because a root is given, that
     * return value is mContent itself and not the inflated child.
     */
    protected void onContentInflated(View contentView) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_half_screen_video_page;
    }

    @Override
    protected BaseFeedsList<FeedsInfo> createDataSource() {
        return null;
    }

    /**
     * Keeps one dialog for the activity and points it at the latest feed before returning it.
     */
    protected DetailShareDialogWrapper2 getShareDialog(FeedsInfo info) {
        if (shareDialog == null) {
            shareDialog = new DetailShareDialogWrapper2();
        }
        shareDialog.bindFeedInfo(info);

        return shareDialog;
    }

    protected boolean parseIntent() {
        return true;
    }

    /**
     * Gate in prepareData: when it returns false, early setup is skipped and left to bindData.
     */
    protected abstract boolean checkFeedData(Object dataValue);

    protected abstract boolean canPlayData(Object data);

    /**
     * Two early exits: parseIntent returning false, or a content layout id of 0 or less. The
     * default id is -1, so nothing is inflated unless a subclass overrides getContentLayoutId.
     */
    @Override
    protected void onPreInit() {
        if (!parseIntent()) {
            return;
        }
        int layoutId = getContentLayoutId();
        if (layoutId <= 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(layoutId, mContent);

        onContentInflated(contentView);
    }

    protected int getContentLayoutId() {
        return -1;
    }

    /**
     * The order matters: the margin is set from the small-mode size, then the player controller is
     * made, and only then the ad controller, which needs pageHelper.getControl().
     */
    @Override
    protected void prepareData() {
        // When this is false, no setup happens here, and bindData does it once a FeedsInfo is
        // bound.
        if (!isAutoRotateEnabled()) {
            return;
        }
        Object data = getPageData();
        if (!checkFeedData(data)) {
            return;
        }
        adjustContentTopMargin();
        initPageHelper();
        initAdController();

        // Page data is fetched again here rather than reusing the checked value.
        bindFeedToPlayer(getPageData());
        initialized = true;
    }

    /**
     * 获取页面数据
     */
    protected abstract Object getPageData();

    /**
     * Creates the controller over the player container, then asks the subclass for a UI helper.
     * The default createUiHelper returns null, which finishes the activity, so a subclass must
     * override it.
     */
    protected void initPageHelper() {
        pageHelper = new VideoPlayerController(mPlayerView.getVideoContainer());
        playerHelper = pageHelper;
        pageHelper.setRPage(getRpage());

        uiHelper = createUiHelper();
        if (uiHelper == null) {
            finish();
            return;
        }

        // The full-screen layout is attached before the onPrepareViews hook runs, and the UI
        // helper is set and the view-count log listener registered after it.
        pageHelper.attachTo(uiHelper.createFullScreenLayout(2));
        onPrepareViews();
        pageHelper.setUiHelper(uiHelper);
        pageHelper.registerListener(new VVLogPlayerListener(pageHelper.getControl()));
    }


    /**
     * The anonymous subclass keeps the base ad handling by calling super first, then forwards show
     * to onAdCallback and hide to onAdFinished.
     */
    void initAdController() {
        adUiController = new AdUiController(pageHelper.getControl(), this, AdUiController.screenModeSmall) {
            @Override
            public void onAdShow(int adType, AdCallbackParams callbackParams) {
                super.onAdShow(adType, callbackParams);
                HalfScreenVideoPageActivity.this.onAdCallback(adType, callbackParams);
            }

            @Override
            public void onAdHide(int adType, AdCallbackParams adCallbackParams) {
                super.onAdHide(adType, adCallbackParams);
                onAdFinished(adType, adCallbackParams);
            }

            @Override
            public boolean onProgressUpdate(Player mp, long pst, long total) {
                return super.onProgressUpdate(mp, pst, total);
            }
        };
        // Expand enters landscape full screen and shrink leaves it. Close leaves full screen if
        // the player is expanded, and otherwise calls onBackPressed, which then finishes the
        // activity because nothing is expanded.
        adUiController.setListener(new AdUiController.AdActionListener() {
            @Override
            public void onExpand() {
                enterFullScreen(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onShrink() {
                exitFullScreen();
            }

            @Override
            public void onAdClose() {
                if (!exitFullScreenIfNeeded()) {
                    onBackPressed();
                }
            }
        });
        // Registered as a player listener so it receives ad callbacks, and then its ad view is
        // attached to the player.
        pageHelper.registerListener(adUiController);

        pageHelper.attachTo(adUiController.createAdView());
    }


    /**
     * Returns true only for FeedsInfo. Setup runs at most once, but loadPageData and a new back-to
     * helper run on every call, refreshes included.
     */
    @CallSuper
    @Override
    protected boolean bindData(Object dataValue, boolean isRefresh) {
        // 绑定播放的FeedsInfo
        if (isFeedsInfo(dataValue)) {

            if (!initialized) {
                // 调整布局margin
                adjustContentTopMargin();
                // 播放器初始化
                initPageHelper();

                initAdController();
                initialized = true;
            }

            loadPageData();
            backToIQiyiHelper = new BaselineDiversionHelper(this, mBackToIQiyiStub, contId);
            backToIQiyiHelper.show();

            return true;
        }
        return false;
    }

    protected abstract void loadPageData();

    /**
     * 判断数据是否为 FeedsInfo
     *
     * @param data FeedsInfo
     * @return 是 FeedsInfo 时为 true
     */
    protected boolean isFeedsInfo(Object data) {
        return data instanceof FeedsInfo;
    }

    /**
     * 绑定数据到播放器
     *
     * @param data
     */
    protected void bindFeedToPlayer(Object data) {
        if (pageHelper != null) {
            if (data instanceof FeedsInfo) {
                if (data != null) {
                    String ftype = fType;
                    if (((FeedsInfo) data)._getTempInfoEntity() != null && !TextUtils.isEmpty(((FeedsInfo) data)._getTempInfoEntity().vvFType)) {
                        ftype = ((FeedsInfo) data)._getTempInfoEntity().vvFType;
                    }
                    pageHelper.playFeed((FeedsInfo) data, ftype, null);
                    pageHelper.alignToScreenEdge();
                }
            }
        }
    }

    /**
     * Hook called after the full-screen layout is attached and before the UI helper is set on the
     * controller.
     */
    protected void onPrepareViews() {
    }

    /**
     * Inflating with attachToRoot true returns mCoverLayout, so both lookups search inside the
     * cover container.
     */
    @Override
    protected void initViewComponents() {
        View coverView = LayoutInflater.from(this).inflate(R.layout.video_cover_layout, mCoverLayout, true);
        mCover = (SimpleDraweeView) coverView.findViewById(R.id.cover);
        mCoverLoadingIndicatorView = (LoopingLottieView) coverView.findViewById(R.id.coverIndicator);
    }

    /**
     * Hides the content area when no setup ran, for example when the data never passed
     * checkFeedData and no FeedsInfo was bound.
     */
    @Override
    protected void onDataLoaded() {
        if (!initialized) {
            ViewUtil.setVisibility(mContent, View.GONE);
        }
    }


    /**
     * The system UI flags are saved here, before full screen changes them, so that exitFullScreen
     * can bring them back.
     */
    @Override
    protected void onPageReady() {
        mRoot.setBackgroundColor(bgColor);
        if (getWindow() != null && getWindow().getDecorView() != null) {
            savedSystemUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        }
    }

    protected void onRequestedOrientationChanged(int orientation) {

    }

    protected void onPageCreated() {

    }

    /**
     * Default true; returning false makes prepareData skip all setup.
     */
    protected boolean isAutoRotateEnabled() {
        return true;
    }

    /**
     * 进入全屏
     */
    public void enterFullScreen(int orientation) {
        if (mPlayerView != null) {
            MobclickAgent.onEvent(getActivity(), "v_f2");
            // An orientation workaround is applied on API level 26 only, before any orientation
            // request.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                OrientationCompatUtils.fixOrientation(this);
            }
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The argument means windowed: false marks the player view full screen and expanded,
            // which exitFullScreenIfNeeded reads.
            mPlayerView.setWindowed(false);

            mContent.setVisibility(View.GONE);

            if (uiHelper != null) {
                // View mode 3 is used here and view mode 2 in exitFullScreen, the same value
                // initPageHelper passes to createFullScreenLayout.
                uiHelper.setViewMode(3);
            }

            adUiController.applyScreenMode(AdUiController.screenModeFull);

            mToolbarContainer.setVisibility(View.GONE);

            // The orientation comes from the caller: landscape for an ad expand, and landscape or
            // reverse landscape from the sensor listener.
            setRequestedOrientation(orientation);
            FullScreenUtils.hideSystemUi(this);
        }
        // Swipe is turned off in full screen and turned back on in exitFullScreen.
        onFullScreenEntered();
        super.setSwipeEnabled(false);
    }

    protected void onFullScreenEntered() {

    }

    /**
     * 退出全屏
     */
    protected void exitFullScreen() {
        if (mPlayerView != null) {
            FullScreenUtils.restoreUiVisibility(this, savedSystemUiVisibility);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            mPlayerView.revertMode();

            mContent.setVisibility(View.VISIBLE);

            if (uiHelper != null) {
                uiHelper.setViewMode(2);
            }

            adUiController.applyScreenMode(AdUiController.screenModeSmall);

            mToolbarContainer.setVisibility(View.VISIBLE);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Runs even when mPlayerView is null, together with turning swipe back on.
        resetToolbarPadding();
        super.setSwipeEnabled(true);
    }

    /**
     * Sets only the left padding to zero and keeps the current top, right and bottom padding.
     */
    protected void resetToolbarPadding() {
        if (mToolbarContainer != null) {
            mToolbarContainer.setPadding(0, mToolbarContainer.getPaddingTop(), mToolbarContainer.getPaddingRight(), mToolbarContainer.getPaddingBottom());
        }
    }

    /**
     * 根据条件尝试退出全屏
     *
     * @return 已退出全屏时为 true
     */
    public boolean exitFullScreenIfNeeded() {
        if (mPlayerView != null && mPlayerView.isExpanded()) {
            exitFullScreen();
            return true;
        }
        return false;
    }

    /**
     * Wired by the view binding through debouncing listeners; the retry button calls the inherited
     * resetInteraction.
     */
    @OnClick({R.id.ivCloseDetail, R.id.btnRetry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseDetail:
                onBackPressed();
                break;
            case R.id.btnRetry:
                resetInteraction();
                break;
            default:
                break;
        }
    }

    /**
     * In full screen the first back press only leaves full screen and a second one finishes. The
     * superclass back handling is never called.
     */
    @Override
    public void onBackPressed() {
        if (!exitFullScreenIfNeeded()) {
            finish();
        }
    }

    /**
     * 显示封面
     */
    protected void showCover() {
        ViewUtil.setVisibility(mCover, View.VISIBLE);
        ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.VISIBLE);
        if (mCoverLoadingIndicatorView != null) {
            mCoverLoadingIndicatorView.playAnimation();
        }
    }

    /**
     * 数据加载错误，隐藏封面
     */
    @Override
    protected void showErrorState(int status) {
        super.showErrorState(status);
        hideCover();
    }

    /**
     * 隐藏封面
     */
    protected void hideCover() {
        ViewUtil.setVisibility(mCover, View.GONE);
        ViewUtil.setVisibility(mCoverLoadingIndicatorView, View.GONE);
        if (mCoverLoadingIndicatorView != null) {
            mCoverLoadingIndicatorView.cancelAnimation();
        }
    }

    /**
     * 调整布局margin
     */
    private void adjustContentTopMargin() {
        ViewUtil.setVisibility(mContent, View.VISIBLE);
        final LocationSize size = mPlayerView.showSmallMode();
        int topMargin = size.height;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mContent.getLayoutParams();
        layoutParams.topMargin = topMargin;
        mContent.setLayoutParams(layoutParams);
        setCoverHeight(size.height);
        if (mErrorContent != null) {
            layoutParams = (ViewGroup.MarginLayoutParams) mErrorContent.getLayoutParams();
            layoutParams.topMargin = topMargin;
            mErrorContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Chooses the background from the new orientation. Both branches install a
     * ScaleToFillMatrixProvider, and only the player background color differs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig != null) {
            if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
                setLandscapeBackground();
            } else {
                setPortraitBackground();
            }
        }
    }

    public void setLandscapeBackground() {
        // Skipped while the activity is finishing or before the controller and player view exist.
        if (pageHelper != null && pageHelper.getPlayerView() != null && !isFinishing()) {
            pageHelper.setMatrixListener(new ScaleToFillMatrixProvider());
            pageHelper.getPlayerView().setBackgroundColor(getResources().getColor(R.color.black));
        }
    }

    public void setPortraitBackground() {
        if (pageHelper != null && pageHelper.getPlayerView() != null && !isFinishing()) {
            pageHelper.setMatrixListener(new ScaleToFillMatrixProvider());
            pageHelper.getPlayerView().setBackgroundColor(getResources().getColor(R.color.player_landscape_background));
        }
    }

    /**
     * 设置封面图片
     *
     * @param coverUrl
     */
    protected void setCoverImage(String coverUrl) {
        if (mCover != null && mPlayerView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCover.getLayoutParams();
            if (uiHelper != null && uiHelper.isFullScreen()) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mCover.setLayoutParams(layoutParams);
                if (mCoverLayout != null) {
                    mCoverLayout.setLayoutParams(layoutParams);
                }
            } else {
                int height = mPlayerView.showSmallMode().height;
                layoutParams.height = height;
                mCover.setLayoutParams(layoutParams);
                if (mCoverLayout != null) {
                    mCoverLayout.setLayoutParams(layoutParams);
                }
            }
        }
        if (mCover != null && !TextUtils.isEmpty(coverUrl)) {
            mCover.setImageURI(coverUrl);
        }
    }

    protected void setCoverHeight(int height) {
        if (mCover != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCover.getLayoutParams();
            layoutParams.height = height;
            mCover.setLayoutParams(layoutParams);
        }
        if (mCoverLayout != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCoverLayout.getLayoutParams();
            layoutParams.height = height;
            mCoverLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 创建播放器UI控制代理
     */
    protected VideoPlayerBaseUiHelper createUiHelper() {
        return null;
    }

    @Override
    protected void onCreateFailed() {
        ViewUtil.setVisibility(mContent, View.GONE);
    }

    /**
     * Created once by getOrientationListener and returned on every later call.
     */
    OrientationCallback orientationListener = null;

    public OrientationCallback getOrientationListener() {
        if (orientationListener == null) {
            orientationListener = new OrientationCallback() {

                // Acts only when the requested orientation differs and the player is playing or
                // paused. Landscape outside full screen enters it and sends a rotate pingback.
                // Landscape inside full screen only rotates, for example from landscape to reverse
                // landscape. Portrait in full screen exits it, and any other orientation is
                // ignored.
                @Override
                public void onOrientationChanged(int orientation, int sensorType) {
                    // 仅在播放或暂停时跟随传感器切换横竖屏
                    if (getRequestedOrientation() != orientation && uiHelper != null && (uiHelper.isPlaying() || uiHelper.isPaused())) {
                        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                            if (!uiHelper.isFullScreen()) {
                                enterFullScreen(orientation);
                                sendPingback("turn_phone", "turn_phone");
                            } else {
                                setRequestedOrientation(orientation);
                            }
                        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            if (uiHelper.isFullScreen()) {
                                exitFullScreen();// 退出全屏
                            }
                        }
                    }
                }

                @Override
                public boolean canRotate() {

                    return false;
                }

                @Override
                public boolean isActive() {
                    return true;
                }
            };
        }
        return orientationListener;
    }

    /**
     * Delivered on the main thread; with uiHelper null, the event is neither applied nor reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetEvent(NetworkStatusEvent event) {
        if (event == null) {
            return;
        }
        if (uiHelper != null) {
            uiHelper.updateNetworkStatus(event);
            if (event.status != null) {
                NetworkStatusReporter.reportNetworkType(event.status);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.resume();
        }
        // A PlayItemEvent is posted on every resume, not only the first.
        EventBusUtils.post(new PlayItemEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.suspend();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
        }
    }

    protected boolean isPlayerReady() {
        return false;
    }

    protected boolean isAdPlaying() {
        return false;
    }

    /**
     * 广告回调
     */
    protected void onAdCallback(int adType, AdCallbackParams adCallbackParams) {

    }

    /**
     * 广告结束
     */
    protected void onAdFinished(int adType, AdCallbackParams adCallbackParams) {

    }

    protected void onPlayerSetup() {

    }

    protected void onPlayerReleased() {

    }

    /**
     * 发送待显示的子项目曝光
     */
    public void sendVisibleItemPingbacks(RecyclerView recyclerView, View rootView, List recyclerFeeds) {
        if (recyclerView == null || rootView == null) {
            return;
        }
        RecyclerView.ViewHolder holder;
        int lastVisiblePosition;
        int firstVisiblePosition = findFirstVisiblePosition(recyclerView);
        lastVisiblePosition = findLastVisiblePosition(recyclerView);
        // 循环展示的条数
        for (int position = firstVisiblePosition; position <= lastVisiblePosition; position++) {
            holder = recyclerView.findViewHolderForLayoutPosition(position);
            if (holder != null && holder.itemView != null && ViewVisibility.isCoveredBy(holder.itemView, rootView, 75)) {
                if (holder instanceof DetailRecommendAdapter.RecommendItem) {
                    isFeedHandled(((DetailRecommendAdapter.RecommendItem) holder).getFeed());
                } else if (holder instanceof DetailRecommendAdapter.ADItem) {
                    try {
                        // The flag is set only after both the show pingback and the impression
                        // tracking. An exception inside the try leaves it unset, so the item is
                        // tried again on the next call.
                        if (!((DetailRecommendAdapter.ADItem) holder).feedsInfo._getTempInfoEntity().hasSendPingback){
                            ADInfo adInfo = FeedsInfoAccessor.getAD(((DetailRecommendAdapter.ADItem) holder).feedsInfo);
                            if(adInfo != null && adInfo.outerAD != null){
                                // The common feed pingback params get the ad's id, style and adt
                                // added before the show pingback is sent.
                                Map<String, String>  customPrams = CardPingbackConst.make_feed_pingback_customPrams(((DetailRecommendAdapter.ADItem) holder).feedsInfo);
                                customPrams.put("adid",adInfo.outerAD.adId);
                                customPrams.put("adstyle",adInfo.outerAD.adStyle);
                                customPrams.put("adt",adInfo.outerAD.adt);
                                new ShowPbParam(getRpage())
                                        .setBlock("ad_relevant_feed")
                                        .setCe(getCe())
                                        .setParams(customPrams)
                                        .send();
                            }
                            AdPlatformFactory.getPlatform(adInfo).getTracker().onImpression(adInfo, null);
                            ((DetailRecommendAdapter.ADItem) holder).feedsInfo._getTempInfoEntity().hasSendPingback = true;
                        }

                    }catch (Exception e){}

                }
            }
        }
    }

    /**
     * Returns -1 for layout managers other than linear or staggered grid. For a staggered grid it
     * takes span 0's value: positions [4, 3] give 4.
     */
    protected int findFirstVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int firstVisiblePosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
            int[] firstVisiblePositions = new int[gridLayoutManager.getSpanCount()];
            gridLayoutManager.findFirstVisibleItemPositions(firstVisiblePositions);
            firstVisiblePosition = firstVisiblePositions[0];
        }
        return firstVisiblePosition;
    }

    /**
     * Same rules as findFirstVisiblePosition: -1 for other layout managers, and span 0's last
     * position for a staggered grid.
     */
    protected int findLastVisiblePosition(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisiblePosition = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = ((StaggeredGridLayoutManager) layoutManager);
            int[] lastVisiblePositions = new int[gridLayoutManager.getSpanCount()];
            gridLayoutManager.findLastVisibleItemPositions(lastVisiblePositions);
            lastVisiblePosition = lastVisiblePositions[0];
        }
        return lastVisiblePosition;
    }

    /**
     * The caller in sendVisibleItemPingbacks ignores the returned value.
     */
    protected boolean isFeedHandled(Object feed) {
        return false;
    }
}
