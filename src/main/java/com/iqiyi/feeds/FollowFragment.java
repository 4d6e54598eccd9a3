/*
 * Fragment that shows the followed-users feed, either as a home tab (page_source 0) or as the
 * standalone follow page (page_source 1). It shares its feeds list with FollowDataManager, asks it
 * for pages on pull-to-refresh and load-more, and redraws through FollowCallback. Page lifecycle
 * calls send page show and hide pingbacks (standalone only), drive the growth UI controller (home
 * tab only) and show a tips overlay while the unread count is positive. Arguments must be read in
 * onCreateData before the data manager is built, since initialFlag depends on pageSource.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.iqiyi.feeds.ui.fragment.HomeFragment;
import com.iqiyi.feeds.video.vvlog.VVLogConstants;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.PageHidePbParam;
import com.iqiyi.pingbackapi.pingback.params.PageShowPbParam;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.springview.BaseFooter;

import venus.CardEntity;
import venus.FeedsInfo;

public class FollowFragment extends FeedVideoBaseFragment implements FollowCallback, GrowthUIControllerProvider, PageSelectListener {
    private static final String TAG = "asx";
    @Override
    protected String getFtype() {
        return VVLogConstants.VvFtype.VV_FTYPE_1.getValue();
    }
    @Override
    public int getTaskId() {
        return getRxTaskID();
    }

    FollowDataManager dataManager;
    /**
     * Set on every start or restart; sendPageHidePingback measures the stay time from it.
     */
    long pageStartTime;

    // 0: home tab, 1: standalone follow page
    private int pageSource = 0;

    /**
     * Assigned only in createFooter; updateFooter dereferences it on the home tab.
     */
    FollowFooter footer2;
    LinearLayout tipsLayout;
    OverlayHost tipsController;

    boolean tipsShown = false;
    boolean dataLoaded = false;
    /**
     * Prevents a second page show pingback during the same visit; start, restart and stop reset
     * it.
     */
    boolean pingbackSent = false;

    @Override
    public CardAdapter createAdapter() {
        return getAdapter();
    }

    @Override
    public BaseFooter createFooter() {
        footer2 = new FollowFooter();
        return footer2;
    }

    String rpage = null;

    /**
     * The home tab always reports "homepage_followed". The standalone page reports rpage, which
     * stays null until sendPageShowPingback copies it from the data manager.
     */
    @Override
    public String getRpage() {
        if (pageSource == 0) {
            return "homepage_followed";
        } else {
            return rpage;
        }
    }

    @Override
    public int getStatus() {
        return 0;
    }

    /**
     * Created lazily over the shared feeds list, so updates from the data manager show up without
     * copying.
     */
    protected FollowAdapter getAdapter() {
        if (adapter == null) {
            adapter = new FollowAdapter(getContext(), feeds);
        }
        return (FollowAdapter) adapter;
    }

    @Override
    public void onCreateData(Bundle savedInstanceState) {
        super.onCreateData(savedInstanceState);
        readArguments();

        // initialFlag is true only for the home tab.
        dataManager = new FollowDataManager(feeds, this, pageSource == 0);
    }

    void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, or without the key, pageSource stays 0 (home tab).
            pageSource = arguments.getInt("page_source", 0);
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        mContent.setBackground(new StripeDrawable());
    }

    @Override
    protected OverlayContainer onCreateErrorOverlay(Context context) {
        OverlayContainer errorOverlay = super.onCreateErrorOverlay(context);
        // Overlay 3 is the empty state that onFollowDataLoaded shows; this listener swaps in the
        // follow login text and the empty-state icon.
        errorOverlay.getOverlay(3).addListener(new Overlay.OverlayListener() {
            @Override
            public void onShow(Overlay overlay, ViewGroup overlayHost, int id) {
                if (id == 3) {
                    ErrorSimpleRenderer renderer = (ErrorSimpleRenderer) overlay;
                    renderer.tipsText.setText(R.string.login_tip_follow);
                    renderer.icon.setImageResource(R.drawable.happyface_empty);
                }
            }

            @Override
            public void onHide(Overlay overlay, ViewGroup overlayHost, int id) {

            }
        });
        return errorOverlay;
    }

    @Override
    protected void attachCallback(FeedPlayerController controller) {
        super.attachCallback(controller);
        if (controller != null) {
            controller.setLoopEnabled(true);
        }
    }

    @Override
    public void onProgressUpdate(Object playableInfoObj, long duration, long currentPosition, long bufferPosition, int percentBuffer) {
        super.onProgressUpdate(playableInfoObj, duration, currentPosition, bufferPosition, percentBuffer);
        if (ChannelFeedFragment.getShareDialog((FeedsInfo) playableInfoObj)) {
            if (videoPresenter != null && videoPresenter.getCurrentHolder() != null) {
                videoPresenter.getCurrentHolder().setRange(currentPosition, duration);
            }
        }
    }

    @Override
    public void onFollowDataLoaded(List<FeedsInfo> entities, boolean hasValidCards, boolean isRefresh, int loadItemSize, String type, boolean isCache) {
        if (adapter == null) {
            return;
        }
        mContent.setBackgroundResource(0);
        hideError();
        if (isRefresh && "unfollow".equals(type) && !isCache && CollectionUtils.isNullOrEmpty(entities)) {
            showError(3);
            removeTipsView();
            FollowDataManager.setUnreadCount(0);
        }
        ((FollowAdapter) adapter).prepareSplitters();
        // On the home tab, any list whose type is not unfollow hides the tips and resets the
        // unread count.
        if (pageSource == 0 && !dataManager.isUnfollow()) {
            removeTipsView();
            FollowDataManager.setUnreadCount(0);
        }
        updateFooter();
        if (isRefresh) {
            sendPageShowPingback();
            if (videoPresenter != null) {
                videoPresenter.onViewAttached();
            }
        } else if (feeds.size() - loadItemSize >= 0) {
            ((FollowAdapter) adapter).notifyItemRangeChanged(feeds.size() - loadItemSize, loadItemSize);
            return;
        }
        ((FollowAdapter) adapter).notifyDataSetChanged();
    }

    @Override
    public void onRefreshFinished(boolean hasFeed, boolean isRefresh) {
        if (mSpringView != null) {
            if (hasFeed) {
                mSpringView.onFinishFreshAndLoad();
                mSpringView.setCanLoadmore(hasFeed);
            } else {
                mSpringView.changeFooter(2048);
            }
        }
        if (dataLoader != null) {
            dataLoader.setLoading(false);
        }
        TabSelectedEvent.postTabSelected(this, false);
    }

    @Override
    public boolean canHandle(Object videoPlayInfo) {
        return true;
    }

    @Override
    public boolean autoSendPagePingback() {
        return pageSource == 0;
    }

    @Override
    public void onFirstPageStart() {
        super.onFirstPageStart();
        pingbackSent = false;
        pageStartTime = System.currentTimeMillis();
        if (pageSource == 0) {
            rpage = "homepage_followed";
            dataManager.loadLocal();
            if (mGrowthUIController != null) {
                mGrowthUIController.start();
                mGrowthUIController.resume();
            }
        }
        sendPageShowPingback();
        EventBusHelper.post(new RedPacketStateEvent(5));
    }

    @Override
    public void onPageRestart() {
        super.onPageRestart();
        pingbackSent = false;
        pageStartTime = System.currentTimeMillis();
        if (FollowDataManager.getUnreadCount() > 0) {
            showFollowTips();
        }
        dataManager.refreshIfPending();
        sendPageShowPingback();

        if (pageSource == 0 && mGrowthUIController != null) {
            mGrowthUIController.start();
            mGrowthUIController.resume();
        }
        EventBusHelper.post(new RedPacketStateEvent(5));
    }

    /**
     * Copies rpage from the data manager first, so the standalone page reports the rpage of the
     * latest response. Nothing is sent if a pingback already went out for this visit or if rpage
     * is still empty.
     */
    void sendPageShowPingback() {
        if (autoSendPagePingback()) {
            return;
        }

        rpage = dataManager.getRpage();
        PingbackSdk.pageTrackerStatic().setPage(this, getView());

        if (pingbackSent || TextUtils.isEmpty(getRpage())){
            return;
        }

        new PageShowPbParam(getRpage())
                .setParams(onGetPingbackParams())
                .setCe(getCe())
                .setS2(getS2())
                .setS3(getS3())
                .setS4(getS4())
                .send();
        pingbackSent = true;
    }

    void sendPageHidePingback() {
        if (!TextUtils.isEmpty(getRpage()) && !autoSendPagePingback()) {
            long duration = System.currentTimeMillis() - pageStartTime;
            // A negative duration, such as after the clock moves back, is reported as 0.
            long stayTime = duration <= 0L ? 0L : duration;
            new PageHidePbParam(getRpage())
                    .setParams(onGetPingbackParams())
                    .setCe(getCe())
                    .setTm(String.valueOf(stayTime))
                    .setS2(getS2())
                    .setS3(getS3())
                    .setS4(getS4())
                    .send();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowSuccessEvent(FollowSuccessEvent event) {
        if (FollowDataManager.getUnreadCount() > 0) {
            showFollowTips();
        } else {
            removeTipsView();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        pingbackSent = false;
        removeTipsView();
        sendPageHidePingback();

        if (pageSource == 0 && mGrowthUIController != null) {
            mGrowthUIController.pause();
        }
        EventBusHelper.post(new RedPacketStateEvent(6));
    }

    @Override
    public void onLoadError() {
        showError(1);
    }

    @Override
    public void onStartRefresh() {
        if (pageSource != 1) {
            dataManager.requestFeeds(true);

            ActionReporter.reportAction(9, getRpage(), null);
            UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
        } else {
            dataManager.refresh(true);
        }
        TabSelectedEvent.postTabSelected(this, true);

        if (mSpringView != null) {
            mSpringView.changeFooter(512);
        }

        new ClickPbParam(getRpage())
                .setBlock("drop_refresh")
                .setRseat("drop_refresh")
                .setParams(onGetPingbackParams())
                .send();
    }

    @Override
    public void onStopRefresh() {
        dataManager.requestFeeds(false);

        ActionReporter.reportAction(10, getRpage(), null);
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());

        new ClickPbParam(getRpage())
                .setBlock("pull_load")
                .setRseat("pull_load")
                .setParams(onGetPingbackParams())
                .send();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static count so a later instance does not start with stale tips.
        FollowDataManager.setUnreadCount(0);
        if (dataManager != null) {
            dataManager.release();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feed_follow;
    }

    /**
     * Home tab only. The footer grows by the tips bar height while the tips are shown and the list
     * type is unfollow.
     */
    void updateFooter() {
        if (pageSource != 0) {
            return;
        }
        footer2.setExpanded(isTipsShown());
    }

    boolean isTipsShown() {
        return dataManager.isUnfollow() && tipsShown;
    }

    /**
     * On the first call it inflates the tips view and makes a tap on it trigger a list refresh.
     */
    void showFollowTips() {
        if (pageSource != 0) {
            return;
        }
        if (tipsLayout == null) {
            createTipsView();
            tipsLayout.setOnClickListener(new FollowRefreshListener(this));
        }
        addTipsView();
        updateFooter();
    }


    /**
     * Does nothing when already shown. If no parent overlay host is found, nothing is added and
     * tipsShown stays false, so a later call tries again.
     */
    void addTipsView() {
        if (tipsShown) {
            return;
        }
        if (tipsController == null) {
            tipsController = FrameOverlayHost.findParentOverlay(this);
        }
        if (tipsController != null) {
            // The height is the tips bar dimension.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.hint_new_totast_bar_height));
            tipsController.addOverlay(tipsLayout, params, 1);
            tipsShown = true;
        }
    }

    /**
     * Clears tipsShown only when an overlay host was found earlier.
     */
    void removeTipsView() {
        if (tipsController != null) {
            tipsController.removeOverlay(tipsLayout);
            tipsShown = false;
        }
    }

    void createTipsView() {
        View view = getLayoutInflater().inflate(R.layout.f_qylt_follow_tips, null);
        tipsLayout = (LinearLayout) view.findViewById(R.id.ll_follow_tip);
    }

    @Override
    public void release() {
        if (videoPresenter == null || !FeedsJsonUtils.isSupportedType(videoPresenter.getFeedsInfo())) {
            super.release();
        } else {
            initPlayer(videoPresenter.getFeedsInfo());
        }
    }

    /**
     * The news id, rpage and ftype go into the detail route; card entities are also passed whole.
     */
    void initPlayer(FeedsInfo feed) {
        Postcard postcard = PageLauncher.buildDetailPostcard(
                FeedsInfoAccessor.getNewsId(feed),
                getRpage(), "", "", VVLogConstants.VvFtype.VV_FTYPE_1.getValue()
        );
        if (feed instanceof CardEntity) {
            postcard.withSerializable("card_entity", feed);
        }
        if (videoPresenter != null && videoPresenter.getPlayerView2() != null) {
            // When the player view exists, its on-screen bounds feed a scale-up transition and are
            // also passed as [left, top, width, height].
            int width = videoPresenter.getPlayerView2().getMeasuredWidth();
            int height = videoPresenter.getPlayerView2().getMeasuredHeight();
            int[] location = new int[2];
            videoPresenter.getPlayerView2().getLocationOnScreen(location);
            int left = location[0];
            int top = location[1];
            ActivityOptionsCompat com = ActivityOptionsCompat.makeScaleUpAnimation(videoPresenter.getPlayerView2(), left, top, width, height);
            postcard.withOptionsCompat(com);
            postcard.withFloatArray("card_video_location", new float[]{left, top, width, height});

        }
        postcard.navigation();
    }

    @Override
    public void onPageSelected(int pagePosition) {
        if (mSpringView != null) {
            mSpringView.callFresh();
        }
    }



    @Override
    public Object getPayload() {
        return null;
    }

    @Override
    public GrowthUIController initGrowthUIController() {
        Fragment parent = getParentFragment();
        BaseFeedFragment feedFragment = null;
        if (null != parent && parent instanceof HomeFragment) {
            feedFragment = (BaseFeedFragment) parent;
        }
        return OperatorFactory.createOperatorWithOptions(getRxTaskID(), this, true, feedFragment);
    }
}
