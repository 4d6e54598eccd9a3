/*
 * Runs a video page. The final onCreate builds the layout, reads the launching intent into a
 * Setting, a page option, a content id and a starting feed. It then either binds a feed it already
 * has, or requests one by contId and binds it when the matching SingleFeedEvent arrives. Feeds
 * come from intent extras or from the static CurrentFeedHolder, which is emptied once read.
 * Subclasses supply the layout, views, data source and binding through abstract methods and hooks
 * that onCreate calls in a fixed order.
 */
package com.iqiyi.feeds.video.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.iqiyi.App;
import com.iqiyi.article.R;
import com.iqiyi.feeds.LoginRequestParams;
import com.iqiyi.feeds.SingleFeedEvent;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.BaseFeedsList;
import com.iqiyi.feeds.PlayerLifecycle;
import com.iqiyi.feeds.PageHost;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.ListUtils;
import com.iqiyi.feeds.FeedTransitionController;
import com.iqiyi.feeds.CurrentFeedHolder;
import com.iqiyi.feeds.FastJsonUtils;
import com.iqiyi.feeds.OverlayContainer;
import com.iqiyi.feeds.PingbackState;
import com.iqiyi.feeds.PingbackSdk;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.ErrorOfflineRenderer;
import com.iqiyi.feeds.NetworkMonitor;
import com.iqiyi.feeds.FeedCardRequests;
import com.iqiyi.feeds.video.data.LocationSize;
import com.iqiyi.feeds.video.data.Setting;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.feeds.video.ui.controller.InteractionManager;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.FeedsInfo;
import venus.card.cardUtils.CardPingbackConst;

public abstract class BaseVideoPageActivity extends SwipeBackActivity implements LoginRequestParams, PageHost {
    /**
     * Screen rectangle of the tapped card, read from the intent. onCreate clears it after starting
     * a network load but keeps it when a feed is already at hand.
     */
    protected LocationSize clickLocation;

    protected Setting setting = new Setting();

    //new data sources for pages
    protected FeedsInfo entityFeed;

    protected VideoPageOption pageOption = null;

    @BindView(R.id.vErrorContent)
    @Nullable
    ViewGroup mErrorContent;

    protected BaseFeedsList<FeedsInfo> feedDataSource;

    /**
     * -1 marks an unset id; loadFeedsFromIntent fills it from the "contId" extra or from a feed's
     * news id only while it is still -1.
     */
    @Autowired(name = "contId")
    protected long contId = -1;

    protected FeedTransitionController dataHolder;

    protected PlayerLifecycle playerHelper;

    protected int bgColor;
    protected boolean isNavBarColored = false;
    /**
     * Index of the opened feed within the list handed over by CurrentFeedHolder, clamped into that
     * list's range; it is 0 when a single feed is used.
     */
    protected int feedIndex;
    protected boolean isLoaded;
    protected InteractionManager interactionManager;
    protected String contIdString;
    protected long lastTimestamp = SystemClock.elapsedRealtime();


    protected boolean isEnabled = true;
    /**
     * Feed the page shows; getCurrentFeed returns it ahead of entityFeed.
     */
    protected FeedsInfo feedInfo;
    /**
     * Starts empty so that parseIntent can fill it from the "ftype" extra or from the pingback
     * page source; any value already set before parsing is kept.
     */
    protected String fType = "";
    protected String defaultPageType = "9";
    protected String ftypeOne = "10";
    protected String ftypeTwo = "11";

    /**
     * Reads the launching intent into clickLocation, pageOption, fType and setting, then hands
     * over to loadFeedsFromIntent, whose result decides whether onCreate can go on.
     */
    private boolean parseIntent() {

        Intent intentFromTrans = getIntent();

        clickLocation = (LocationSize) intentFromTrans.getSerializableExtra("KEY_CLICK_LOCATION");

        // Falls back to a four-float array read as left, top, width, height and truncated to int,
        // so {10.8, 200.2, 320, 180} gives left 10 and top 200. An array of any other length
        // leaves clickLocation null.
        if (clickLocation == null) {
            float[] clickArea = intentFromTrans.getFloatArrayExtra("card_video_location");
            if (clickArea != null && clickArea.length == 4) {
                clickLocation = new LocationSize();

                clickLocation.left = (int) clickArea[0];
                clickLocation.top = (int) clickArea[1];
                clickLocation.width = (int) clickArea[2];
                clickLocation.height = (int) clickArea[3];
            }
        }


        // The serializable option wins over the JSON string form when both are present.
        if (intentFromTrans.hasExtra("VIDEO_PLAY_EXT_DATA")) {
            pageOption = (VideoPageOption) intentFromTrans.getSerializableExtra("VIDEO_PLAY_EXT_DATA");
        } else if (intentFromTrans.hasExtra("VIDEO_PLAY_EXT_DATA_STRING")) {
            pageOption = FastJsonUtils.parseAs(intentFromTrans.getStringExtra("VIDEO_PLAY_EXT_DATA_STRING"), VideoPageOption.class);
        }

        if (TextUtils.isEmpty(fType) && intentFromTrans.hasExtra("ftype")) {
            fType = intentFromTrans.getStringExtra("ftype");
        }

        // Only "1" and "2" from the pingback page source map to a type; any other source leaves
        // fType empty.
        if (TextUtils.isEmpty(fType)) {
            if (TextUtils.equals(PingbackState.getPageFrom(), "1")) {
                fType = ftypeOne;
            } else if (TextUtils.equals(PingbackState.getPageFrom(), "2")) {
                fType = ftypeTwo;
            }
        }

        // Option values come first. The s2, s3 and s4 extras below only fill fields the option
        // left empty, so an option with r_page "a" keeps "a" even when s2 is set.
        if (pageOption != null) {
            setting.mS2 = pageOption.r_page;
            setting.mS3 = pageOption.block;
            setting.mS4 = pageOption.r_seat;
            setting.mCombinationPageTaskId = pageOption.combinationPageTaskId;
            setting.mDataMode = pageOption.dataMode;
        }

        if (TextUtils.isEmpty(setting.mS2)) {
            setting.mS2 = intentFromTrans.getStringExtra("s2");
        }
        if (TextUtils.isEmpty(setting.mS3)) {
            setting.mS3 = intentFromTrans.getStringExtra("s3");
        }
        if (TextUtils.isEmpty(setting.mS4)) {
            setting.mS4 = intentFromTrans.getStringExtra("s4");
        }

        return loadFeedsFromIntent(intentFromTrans);

    }

    /**
     * Prefers feedInfo and falls back to entityFeed while feedInfo is still null, so ids and
     * pingbacks read the shown feed.
     */
    protected final FeedsInfo getCurrentFeed() {
        return feedInfo == null ? entityFeed : feedInfo;
    }


    protected String getTvId() {
        return FeedsIds.getTvIdString(getCurrentFeed(), true);
    }

    // Hook for subclasses, called once the intent has been parsed.
    protected void prepareData() {

    }


    protected void showErrorState(int code) {
        showError(code);
        setStatusBarFontStyle(true);
    }


    protected void sendBlockPingback(String block) {
        sendPingback(setting.mBlock, block);
    }

    protected void sendPingback(String block, String rseat) {
        sendPingbackWithParams(block, rseat, null);
    }

    /**
     * Builds a click pingback for getRpage with ce, contid and the tv id under both "r" and
     * "r_tvid". It adds the feed's custom params from feedInfo, then the caller's map only when it
     * has entries, and sends it.
     */
    protected void sendPingbackWithParams(String block, String rseat, Map params) {
        ClickPbParam param = new ClickPbParam(getRpage());
        param.setBlock(block);
        param.setRseat(rseat);
        param.setCe(getCe());
        param.setContid(getContId());
        param.setParam("r_tvid", getTvId());
        param.setParam("r", getTvId());
        param.setParams(CardPingbackConst.make_feed_pingback_customPrams(feedInfo));

        if (params != null && params.size() > 0) {
            param.setParams(params);
        }

        param.send();

    }

    /**
     * Finds the first feed and fills feedDataSource, trying in turn the "card_entity" extra, the
     * static list in CurrentFeedHolder, then its single current feed. It returns false only when
     * no feed was found and no content id is known; it returns true when a later network load by
     * contId can still fill the page.
     */
    protected boolean loadFeedsFromIntent(Intent intentFromTrans) {
        Serializable serializableEntity = intentFromTrans.getSerializableExtra("card_entity");

        if (serializableEntity instanceof FeedsInfo) {
            entityFeed = (FeedsInfo) serializableEntity;
        }
        if (entityFeed != null) {
            feedInfo = entityFeed;
            // An id already set takes precedence over the entity's news id.
            if (contId == -1) {
                contId = FeedsInfoAccessor.getNewsId(entityFeed);
            }

            feedDataSource = createDataSource();
            // With a handed-over list, the entity stays in feedInfo while entityFeed moves to the
            // list item at feedIndex. The static list is then set to null so it is read only once.
            if (!ListUtils.isEmpty(CurrentFeedHolder.feedsList)) {
                feedIndex = intentFromTrans.getIntExtra("KEY_INDEX", -1);

                if (feedIndex == -1 && pageOption != null) {
                    feedIndex = pageOption.index;
                }

                // Clamps the index: with 5 feeds, KEY_INDEX 7 becomes 4, and -1 with no pageOption
                // becomes 0. The list is non-empty here, so get stays in range.
                int feedsListSize = ListUtils.sizeOf(CurrentFeedHolder.feedsList);
                if (feedIndex >= feedsListSize) {
                    feedIndex = feedsListSize - 1;
                } else if (feedIndex < 0) {
                    feedIndex = 0;
                }
                entityFeed = CurrentFeedHolder.feedsList.get(feedIndex);
                if (contId == -1 && entityFeed != null) {
                    contId = FeedsInfoAccessor.getNewsId(entityFeed);
                }
                if (feedDataSource != null) {
                    // With indexAs0, only the tail from feedIndex is added, so index 2 of 5 feeds
                    // adds 3 items and the opened feed sits first.
                    if (pageOption != null && pageOption.indexAs0) {
                        feedDataSource.appendItems(CurrentFeedHolder.feedsList.subList(feedIndex, ListUtils.sizeOf(CurrentFeedHolder.feedsList)));
                    } else {
                        feedDataSource.appendItems(CurrentFeedHolder.feedsList);
                    }
                }
                //release, 优化内存占用
                CurrentFeedHolder.feedsList = null;
            }
        } else {
            // With no entity extra, the "contId" extra fills the id, and the feed comes from the
            // static list, else from the single current feed.
            if (contId == -1) {
                contId = intentFromTrans.getLongExtra("contId", -1);
            }
            if (ListUtils.isEmpty(CurrentFeedHolder.feedsList)) {
                if (CurrentFeedHolder.currentFeed != null) {
                    feedDataSource = createDataSource();
                    if (feedDataSource != null) {
                        feedDataSource.appendItem(CurrentFeedHolder.currentFeed);
                    }
                    feedIndex = 0;
                    entityFeed = CurrentFeedHolder.currentFeed;
                    if (contId == -1) {
                        contId = FeedsInfoAccessor.getNewsId(entityFeed);
                    }
                    CurrentFeedHolder.currentFeed = null;
                }
            } else {
                // Uses the same index clamping, list filling and release as the entity branch,
                // except that feedInfo is set from entityFeed afterwards.
                feedDataSource = createDataSource();
                feedIndex = intentFromTrans.getIntExtra("KEY_INDEX", -1);
                if (feedIndex == -1 && pageOption != null) {
                    feedIndex = pageOption.index;
                }

                int feedsListSize = ListUtils.sizeOf(CurrentFeedHolder.feedsList);
                if (feedIndex >= feedsListSize) {
                    feedIndex = feedsListSize - 1;
                } else if (feedIndex < 0) {
                    feedIndex = 0;
                }
                entityFeed = CurrentFeedHolder.feedsList.get(feedIndex);
                if (contId == -1 && entityFeed != null) {
                    contId = FeedsInfoAccessor.getNewsId(entityFeed);
                }
                if (feedDataSource != null) {
                    if (pageOption != null && pageOption.indexAs0) {
                        feedDataSource.appendItems(CurrentFeedHolder.feedsList.subList(feedIndex, ListUtils.sizeOf(CurrentFeedHolder.feedsList)));
                    } else {
                        feedDataSource.appendItems(CurrentFeedHolder.feedsList);
                    }
                }
                //release, 优化内存占用
                CurrentFeedHolder.feedsList = null;
            }
            // Cleared on both paths of this branch so a held feed is used by one page only.
            CurrentFeedHolder.currentFeed = null;
            // No feed but a known id still returns true; onCreate then loads the feed over the
            // network by contId.
            if (entityFeed != null) {
                if (contId == -1) {
                    contId = FeedsInfoAccessor.getNewsId(entityFeed);
                }
                feedInfo = entityFeed;
            } else {
                //waiting for loading data...
                if (contId == -1) {
                    //Fail..
                    return false;
                }
            }
        }
        contIdString = String.valueOf(contId);

        // Combination mode is on whenever the task id differs from -1.
        setting.mIsCombinationMode = setting.mCombinationPageTaskId != -1;
        return true;
    }

    protected abstract boolean bindData(Object data, boolean freshData);

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Sets the layout before onPreInit and initViewComponents so both run against the inflated
     * views, and attaches the error overlay only when the optional vErrorContent view exists.
     */
    void setupPage() {
        setContentView(getLayoutId());
        onPreInit();
        //创建页面组件 options
        initViewComponents();
        bgColor = getResources().getColor(com.iqiyi.feeds.score.R.color.color222222);
        setStatusBarVisibility(false);
        if (mErrorContent != null) {
            getErrorOverlay().setContainer(mErrorContent);
        }
    }

    protected abstract int getLayoutId();

    protected void onPreInit() {

    }

    protected abstract void initViewComponents();

    protected boolean hasFeed() {
        return entityFeed != null || feedInfo != null;
    }

    protected boolean canResumePlayback() {
        return true;
    }

    protected Object getFeedData() {
        return getCurrentFeed();
    }

    //called when prepare data is null.
    protected void loadData() {
        // The base request only starts an asynchronous fetch and returns true, so the loading
        // state shows until onSingleFeed binds the result. A subclass returning false gets error 3
        // and onLoadFailed.
        if (requestPageData()) {
            showLoadingState();
            onDataLoaded();
        } else {
            showErrorState(3);
            onLoadFailed();
        }
    }

    protected boolean requestPageData() {
        FeedCardRequests.loadSingleFeed(getRxTaskID(), contId);
        return true;
    }

    boolean canLoad() {
        return true;
    }

    protected void onDataLoaded() {

    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The order matters: getRpage fills setting before setupPage, the views exist before
        // parseIntent may show an error, and interactionManager is built only after the intent has
        // filled setting.
        super.onCreate(savedInstanceState);
        setting.mRPage = getRpage();
        setupPage();
        // Window.setNavigationBarColor exists only from API 21, so older devices keep the default
        // bar, and the flag records which case applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            isNavBarColored = false;
        } else {
            isNavBarColored = true;
            getWindow().setNavigationBarColor(getResources().getColor(com.iqiyi.feeds.score.R.color.color222222));
        }

        // A missing intent or a failed parse shows error 3 and stops before any data hooks run.
        if (super.getIntent() == null || !parseIntent()) {
            showErrorState(3);
            onCreateFailed();
            return;
        }

        interactionManager = new InteractionManager(this, setting);

        prepareData();
        // A feed found in the intent or the holder is bound at once with freshData false, skipping
        // the network.
        if (hasFeed()) {
            interactionManager.setFeedsInfo(getCurrentFeed());
            bindData(getFeedData(), false);
            onPostLoad();
            onPageReady();
            return;
        }

        // On the network path, canLoad and then checkNetwork must pass; checkNetwork also shows a
        // toast when offline, and its failure leads to error 1.
        if (!canLoad()) {
            showErrorState(3);
            onCreateFailed();
            return;
        } else {
            if (!checkNetwork(true)) {
                showErrorState(1);
                onCreateFailed();
                return;
            }
        }
        loadData();
        clickLocation = null;
        onPageReady();
    }

    protected abstract void onPageReady();

    protected abstract void onCreateFailed();

    protected void onLoadFailed() {

    }

    /**
     * Registers ErrorOfflineRenderer for code 3, the code this class shows on parse and load
     * failures.
     */
    @Override
    public OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer overlayContainer = super.onCreateErrorOverlay(context);
        overlayContainer.putOverlay(3, new ErrorOfflineRenderer());
        return overlayContainer;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The data source is released but kept. playerHelper is also nulled, so the null checks in
        // onPause and onResume skip it.
        if (feedDataSource != null) {
            feedDataSource.onDestroy();
        }
        if (playerHelper != null) {
            playerHelper.onDestroy();
            playerHelper = null;
        }
    }


    @Override
    public void onErrorRetry() {
        // Retry only re-sends the request; the error view is hidden when the matching
        // SingleFeedEvent arrives in onSingleFeed.
        if (!canLoad()) {
            return;
        }
        if (checkNetwork(true)) {
            requestPageData();
        } else {
            showErrorState(1);
        }
    }



    @Override
    public Map<String, String> onGetPingbackParams() {
        Map<String, String> params = super.onGetPingbackParams();
        // Falls back to a fresh builder's params when the parent supplies none, so the puts below
        // have a map to write into.
        if (params == null) {
            params = PingbackSdk.newBuilder().getParams();
        }
        String tvId = getTvId();
        params.put("r", tvId);
        params.put("r_tvid", tvId);
        params.put("contid", getContId());
        return params;
    }

    @Override
    public void onPause() {
        super.onPause();
        allowScreenOff();
        if (playerHelper != null) {
            playerHelper.onPause();
        }
        lastTimestamp = SystemClock.elapsedRealtime();
    }

    @Override
    public void onResume() {
        super.onResume();
        lastTimestamp = SystemClock.elapsedRealtime();
        // ce is refreshed on every resume so that pingbacks built after returning use the current
        // value.
        setting.mCe = getCe();
        keepScreenOn();
        if (playerHelper != null && canResumePlayback()) {
            playerHelper.onResume();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingleFeed(SingleFeedEvent event) {
        // Events are dropped after destruction and whenever their RxTaskID is not this page's, so
        // a response to another page's request does not rebind this one.
        if (isDestroyed()) {
            return;
        }
        if (event.getRxTaskID() != super.getRxTaskID()) {
            return;
        }
        hideErrorState();
        onFeedLoadStart();
        // A missing level anywhere in the response counts as a failure and shows error 3.
        if (event.data == null || event.data.data == null || event.data.data.feed == null) {
            showErrorState(3);
            onLoadFailed();
            return;
        }
        entityFeed = event.data.data.feed;
        feedInfo = entityFeed;
        getInteractionManager().setFeedsInfo(entityFeed);
        // A new data source holding only the loaded feed replaces the old one, and binding uses
        // freshData true.
        feedDataSource = createDataSource();
        feedIndex = 0;
        if (feedDataSource != null) {
            feedDataSource.clearItems();
            feedDataSource.appendItem(entityFeed);
        }
        bindData(entityFeed, true);
    }

    protected void onFeedLoadStart() {

    }

    protected void onPostLoad() {

    }

    protected void showLoadingState() {
        showError(0);
        setStatusBarFontStyle(true);
    }

    protected void hideErrorState() {
        hideError();
        setStatusBarFontStyle(false);
    }

    protected abstract BaseFeedsList<FeedsInfo> createDataSource();

    protected void resetInteraction() {
        getInteractionManager().showShareDialog();
    }

    protected void keepScreenOn() {
        if (!isFinishing()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    protected void allowScreenOff() {
        if (!isFinishing()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Setting getSetting() {
        return setting;
    }

    @Override
    public InteractionManager getInteractionManager() {
        // Built lazily with the same feed choice as getCurrentFeed, for callers that run before
        // onCreate creates it or after onCreate stopped early.
        if (interactionManager == null) {
            interactionManager = new InteractionManager(this, setting);
            interactionManager.setFeedsInfo(feedInfo == null ? entityFeed : feedInfo);
        }
        return interactionManager;
    }

    protected String getContId() {
        return FeedsIds.getAlbumIdString(getCurrentFeed(), true);
    }

    /**
     * Static so any code can check connectivity. The toast uses the application context, and the
     * result comes from NetworkMonitor.checkNetworkAsync.
     */
    public static boolean checkNetwork(boolean showToast) {
        boolean valid = NetworkMonitor.checkNetworkAsync();
        if (!valid && showToast) {
            Toast.makeText(App.get(), R.string.str_network_err, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }
}
