/*
 * A channel tab of the feed list: it restores its channel from the fragment arguments, loads and
 * pages feed cards through FeedCardRequests under its own Rx task id, and rebuilds the list from
 * CardEvent results handled on the main thread as EventBus subscribers. While a video plays,
 * onProgressUpdate decides per feed whether to request related cards once, and CardInsertEvent
 * results are spliced in right after that feed. Refresh timestamps persist per channel in shared
 * preferences, and pingbacks and growth popups are sent on refresh, load-more and play events.
 * channelInfo must be set in onCreateData before any loading method runs.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.iqiyi.feeds.ui.fragment.HomeFragment;
import com.iqiyi.feeds.video.vvlog.VVLogConstants;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.spkit.SPKit;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.CardEvent;
import venus.CardInsertEvent;
import venus.ChannelInfo;
import venus.FeedsInfo;
import venus.VideoEntity;

/**
 * 频道子fragment
 */
public class ChannelFeedFragment extends FeedVideoBaseFragment<FeedsAdapter>
        implements GrowthUIControllerProvider, PageSelectListener
{
    static final String TAG = "aus";

    /**
     * Channel read from the "channel_info" argument; its id keys the refresh-time preference, the
     * feed requests, the c1 pingback parameter, rpage and ftype.
     */
    public ChannelInfo channelInfo;
    public SharedPreferences sharedPrefs;

    public ChannelFeedFragment() {

    }

    /**
     * Delegates to canRotateScreen; other methods cast adapter back to FeedsAdapterWithAd, so an
     * override must keep returning that type.
     */
    @Override
    public FeedsAdapter createAdapter()
    {
        FeedsAdapterWithAd adapter = canRotateScreen();
        return adapter;
    }

    /**
     * Each time the page shows, the default feed list for this channel is requested again.
     */
    @Override
    public void onPageShow() {
        super.onPageShow();
        FeedCardRequests.loadFeedListDefault(getRxTaskID(), channelInfo.id, true);
    }

    @Override
    public void onCreateData(Bundle bundle)
    {
        super.onCreateData(bundle);
        Bundle argument = getArguments();
        if (argument != null)
        {
            channelInfo = (ChannelInfo) argument.getSerializable("channel_info");
        }
        // Last pull-to-refresh times live in a private preference file keyed "channel" plus the
        // channel id, e.g. id 500 reads "channel500"; a channel never refreshed reads 0.
        sharedPrefs = getContext().getSharedPreferences("NEWLIST_PULLtoREFRESH_TIME",
                Context.MODE_PRIVATE);

        long last_refresh_time = sharedPrefs.getLong("channel" + channelInfo.id, 0);
        dataLoader.setLastRefreshTime(last_refresh_time);

    }

    /**
     * Returns true at most once per feed: the trigger time is triggerPoint times duration, and the
     * check fires once p is less than 5000 before it or past it. Example: triggerPoint 0.4 and
     * duration 60000 give 24000, so p of 19001 or more fires; setting hasRequestInsertCard makes
     * every later call return false.
     */
    public static boolean checkInsertCardTrigger(FeedsInfo vp, long duration, long p) {
        if(vp == null) {
            return false;
        }
        double triggerPoint = vp._getFloatValue("triggerPoint");
        int triggerTime = (int) ((float)triggerPoint * duration);

        if(!vp._getTempInfoEntity().hasRequestInsertCard && (triggerTime - p) < 5000) {
            // 请求数据
            vp._getTempInfoEntity().hasRequestInsertCard = true;
            return true;
        } else {
            return false;
        }

    }

    /**
     * Decides whether a feed takes part in the range and insert-card logic: any feed with an ad
     * qualifies, otherwise triggerPoint must lie strictly between 0 and 1, so 0 or 1 give false;
     * null gives false.
     */
    public static boolean getShareDialog(FeedsInfo vp)
    {
        if (vp == null)
        {
            return false;
        }
        if (FeedsInfoAccessor.getAD(vp) != null)
        {
            return true;
        }
        double triggerPoint = vp._getFloatValue("triggerPoint");
        if (triggerPoint > 0 && triggerPoint < 1)
        {
            return true;
        } else
        {
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onProgressUpdate(Object feed,
                                 long duration, long p, long playTime, int ui) {
        super.onProgressUpdate(feed, duration, p, playTime, ui);

        FeedsInfo vp = (FeedsInfo) feed;
        // getShareDialog returns false for a null feed, which skips the range and insert-card
        // steps but still reaches the red packet update.
        boolean canHandle = getShareDialog(vp);
        if (canHandle) {
            if (videoPresenter != null
                    && videoPresenter.getCurrentHolder() != null) {
                videoPresenter.getCurrentHolder().setRange(p, duration);
            }


            // When the trigger window is first reached, initPlayer requests related
            // recommendations for this feed's news id.
            if (feed != null && feed instanceof FeedsInfo && checkInsertCardTrigger(vp, duration, p)) {
                initPlayer(vp);
            }
        }

        // This update is posted on every progress tick while the setting is on, which is also the
        // default when unset; a feed without video reports block "0".
        if (SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SHOW_RED_PACKET", true)) {
            // red packet update: the monitor reads the action as rpage, the tv id as block, the
            // played time as type and the duration as seat.
            EventBusUtils.post(new PingbackParams().setRpage("UPDATE_REAL_PLAYED_TIME").setBlock(FeedsInfoAccessor.getVideo(vp) != null ? FeedsInfoAccessor.getVideo(vp).tvId + "" : "0")
                    .setType((int) playTime).setSeat((int) duration));

        }
    }

    @Override
    public void logEvent(String event) {

    }

    @Override
    public void onStatusChanged(String old, int status) {

    }

    /**
     * Requests related recommendations for the feed's news id under this fragment's task id; used
     * by the progress trigger and by the RelativeInsertEvent handler.
     */
    public void initPlayer(FeedsInfo vp)
    {
        long newsId = FeedsInfoAccessor.getNewsId(vp);
        FeedCardRequests.loadRelateRecommend(getRxTaskID(), newsId);
    }

    /**
     * Only automatic refresh requests post TabSelectedEvent here, with false; onStartRefresh posts
     * it with true.
     */
    @Override
    public void onRefreshRequested(boolean auto, int type)
    {
        super.onRefreshRequested(auto, type);
        if(auto){
            TabSelectedEvent.postTabSelected(this, false);
        }
    }

    /**
     * Persists the timestamp only for automatic refreshes, under the same key onCreateData reads,
     * so the next creation restores it; commit writes synchronously.
     */
    @Override
    public void onRefreshTimer(boolean auto, long timeStamp)
    {
        if (auto)
        {
            sharedPrefs.edit().putLong("channel" + channelInfo.id, timeStamp).commit();
        }
    }

    /**
     * Accepts only non-null FeedsInfo items that also pass getShareDialog, that is ad feeds or
     * feeds with a trigger point strictly between 0 and 1.
     */
    @Override
    public boolean canHandle(Object feed) {
        boolean canHandle = feed != null && feed instanceof FeedsInfo;
        if(!canHandle)
        {
            return false;
        } else
        {
            FeedsInfo vp = (FeedsInfo)feed;
            return getShareDialog(vp);
        }
    }

    /**
     * Selecting this page always starts a pull refresh on the spring view.
     */
    @Override
    public void onPageSelected(int pos) {
        mSpringView.callFresh();
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onCommand(int key, Object value) {
        super.onCommand(key, value);
        // Only FeedsInfo values that carry a video produce play pingbacks, and only while the red
        // packet setting is on (default true).
        if (value != null && value instanceof FeedsInfo) {

            VideoEntity video = FeedsInfoAccessor.getVideo((FeedsInfo) value);
            if (video == null) {
                return;
            }
            if (SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SHOW_RED_PACKET", true)) {
                PingbackParams pingback;


                if (key == 1) {//开始播放
                    // The start event sends the video duration times 1000 as seat, e.g. 90 becomes
                    // 90000.
                    pingback = new PingbackParams().setRpage("START_PLAY").setBlock(video.tvId + "").setSeat(video.duration * 1000);
                } else if (key == 3) {//播放结束
                    pingback = new PingbackParams().setRpage("COMPLETE_PLAY").setBlock(video.tvId + "");
                } else {
                    // Any other command key sends nothing.
                    return;
                }
                EventBusUtils.post(pingback);
            }

        }

    }


    /**
     * Channel 500 maps to "homepage_recommend", any other to "homepage_" plus the id, e.g. 12
     * gives "homepage_12"; with no channel it returns an empty string.
     */
    @Override
    public String getRpage() {

        if (channelInfo != null) {
            if (channelInfo.id == 500L) {
                return "homepage_recommend";
            }

            return "homepage_" + channelInfo.id;
        }
        return "";
    }

    /**
     * Builds the list adapter over the fragment's feeds list; protected, so a subclass can return
     * a different FeedsAdapterWithAd.
     */
    protected FeedsAdapterWithAd canRotateScreen() {
        FeedsAdapterWithAd adapter = new FeedsAdapterWithAd(getContext(), feeds);
        return adapter;
    }

    //region Growth UI
    @Override
    public GrowthUIController initGrowthUIController() {
        // Looks two levels up: only when the grandparent fragment is a HomeFragment is it passed
        // as the feed fragment, otherwise null is passed.
        Fragment parentFragment = getParentFragment();
        BaseFeedFragment feedFragment = null;
        if (parentFragment != null && parentFragment.getParentFragment() != null
                && parentFragment.getParentFragment() instanceof HomeFragment) {
            feedFragment = (BaseFeedFragment) parentFragment.getParentFragment();
        }

        return OperatorFactory.createOperatorWithOptions(getRxTaskID(), this, true, feedFragment);
    }

    @Override
    public void onFirstPageStart() {
        super.onFirstPageStart();
        {
            // onPageVisible is skipped while the activity is finishing, but popups are checked
            // regardless.
            if (mGrowthUIController != null) {
                if(!isActivityFinishing())
                    mGrowthUIController.onPageVisible();
                mGrowthUIController.checkPopups();
            }
        }
    }

    @Override
    public void onPageRestart() {
        super.onPageRestart();
        {
            if (mGrowthUIController != null) {
                if(!isActivityFinishing())
                    mGrowthUIController.onPageVisible();
                mGrowthUIController.checkPopups();
            }
        }
    }

    /**
     * Pull-down refresh: requests the list with 1, "hp" and no page params, reports action 9,
     * queries popups for this rpage and sends a drop_refresh click pingback that includes the
     * channel c1 parameter.
     */
    @Override
    public void onStartRefresh() {
        TabSelectedEvent.postTabSelected(this, true);
        FeedCardRequests.loadFeedList(getRxTaskID(), channelInfo.id, 1, "hp", null);
        ActionReporter.reportAction(9, getRpage(), null);
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());
        new ClickPbParam(getRpage()).setBlock("drop_refresh")
                .setRseat("drop_refresh")
                .setParams(onGetPingbackParams())
                .send();
    }

    /**
     * Load-more counterpart: passes 2 with page params taken from the activity, reports action 10,
     * and adds ce to its pull_load pingback.
     */
    @Override
    public void onStopRefresh() {
        FeedCardRequests.loadFeedList(getRxTaskID(), channelInfo.id, 2, "hp", PageParams.fromActivity(getActivity()));
        ActionReporter.reportAction(10, getRpage(), null);
        UserGrowthLoader.queryPopups2(getRxTaskID(), getRpage(), getS2());

        new ClickPbParam(getRpage()).setBlock("pull_load")
                .setRseat("pull_load")
                .setParams(onGetPingbackParams())
                .setCe(getCe())
                .send();

    }

    /**
     * Always false here, so the growth UI calls in this class always run; subclasses may override
     * it.
     */
    protected  boolean isActivityFinishing()
    {
        return false;
    }

    //endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearCacheDone(SimpleEvent clearEvent)
    {
        // After a cache clear the list is emptied, the empty list is pushed to the adapter and the
        // stored refresh time goes back to 0.
        feeds.clear();
        ((FeedsAdapterWithAd)adapter).updateFeeds(feeds);
        dataLoader.setLastRefreshTime(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedbackShieldFeed(FeedDislikeEvent event)
    {
        if (event == null)
        {
            return;
        }
        // Scans from the last item backwards and removes only the last feed whose news id equals
        // the disliked id, then releases the current video; an empty list exits at once.
        int i = feeds.size() - 1;
        do
        {
            if (i < 0)
            {
                break;
            }
            FeedsInfo vp = feeds.get(i);
            if (event.feedId == FeedsInfoAccessor.getNewsId(vp))
            {
                feeds.remove(i);
                ((FeedsAdapterWithAd)adapter).notifyItemRemoved(i);
                videoPresenter.releaseCurrent();
                break;
            }
            i--;
        } while (true);
    }

    /**
     * 加载情况，可以区别缓存、最终数据、出错等情况，以作出不同的界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchFeed(CardEvent cardEvt)
    {
        // Ignores results whose task id is not this fragment's.
        if (cardEvt.taskId != getRxTaskID()) {
            return;
        }

        StartupPopupManager.getInstance().onFeedFetched(this.getActivity());

        // Refresh state is stopped and onDataLoaded runs before the list is changed below.
        dataLoader.stopRefresh(cardEvt.isPullToRefresh);
        List<FeedsInfo> feedsInfos = (List<FeedsInfo>) cardEvt._getCardList();
        onDataLoaded(feedsInfos, cardEvt.isPullToRefresh);

        if(cardEvt._isEmpty())
        {
            // An empty cached result starts a network refresh and returns early, leaving the
            // adapter untouched; an empty network result shows the error page only if nothing is
            // listed yet.
            if(cardEvt.isFromCache)
            {
                mSpringView.callFresh();
                return;
            }
            if (NullSafeCollections.isEmpty(feeds))
            {
                onLoadError();
            }

            TabSelectedEvent.postTabSelected(this, false);
        } else {
            // Pull-to-refresh replaces the list when new cards arrive; load-more results are
            // appended to the end.
            feedsInfos = (List<FeedsInfo>) cardEvt._getCardList();
            if (cardEvt.isPullToRefresh)
            {
                TabSelectedEvent.postTabSelected(this, false);
                if(!NullSafeCollections.isEmpty(feedsInfos))
                    feeds.clear();
            }
            feeds.addAll(feedsInfos);
            hideError();
        }
        // 刷新级联adapter数据
        ((FeedsAdapterWithAd)adapter).updateFeeds(feeds);
        if(mSpringView != null)
            mSpringView.onFinishFreshAndLoad();
    }

    /**
     * Adds c1 with the channel id to the base pingback params when a channel is set.
     */
    @Override
    public Map<String, String> onGetPingbackParams() {
        Map<String, String> params = super.onGetPingbackParams();
        if (channelInfo != null) {
            params.put("c1", channelInfo.id + "");
        }
        return params;
    }

    /**
     * Logging out reruns the pull-down refresh path, including its pingbacks and popup query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent event) {
        onStartRefresh();
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        // Mirrors the page-start steps: the growth UI is told the page is hidden unless the
        // activity is finishing.
        if(mGrowthUIController != null && !isActivityFinishing()) {
            mGrowthUIController.onPageInvisible();
        }
    }

    /**
     * 加载issue
     */
    public void onLoadError()
    {
        showError(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestFeedReleativeInsertData(RelativeInsertEvent event)
    {
        if (NullSafeCollections.isEmpty(feeds))
            return;

        FeedsInfo feedsInfo = event.feedsInfo;
        if (feedsInfo == null)
            return;

        // Finds the first feed with the same news id as the event's feed and returns if none
        // matches; the match is flagged so the progress trigger will not request again, then
        // related cards are loaded for it.
        Iterator<FeedsInfo> iterator = feeds.iterator();
        FeedsInfo feed;
        do
        {
            if (!iterator.hasNext())
                return;
            feed = iterator.next();
        } while (FeedsInfoAccessor.getNewsId(feed) != FeedsInfoAccessor.getNewsId(feedsInfo));
        feed._getTempInfoEntity().hasRequestInsertCard = true;
        initPlayer(feed);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestFeedReleativeInsertData(CardInsertEvent event)
    {
        if (NullSafeCollections.isEmpty(feeds))
            return;
        // Handles only results for this fragment's task with a non-empty card list; the cards go
        // right after the first feed whose news id equals relativeNewsId, e.g. a match at index 4
        // with 3 cards fills indexes 5 to 7, and no match inserts nothing.
        if (getRxTaskID() == event.taskId && event.data != null && event.data.data != null && !NullSafeCollections.isEmpty(event.data.data.cards))
        {
            int size = feeds.size();
            for (int i = 0; i < size; i++)
            {
                if (FeedsInfoAccessor.getNewsId(feeds.get(i)) == event.relativeNewsId)
                {
                    feeds.addAll(i + 1, event.data.data.cards);
                    ((FeedsAdapterWithAd)adapter).notifyItemRangeInserted(i + 1, event.data.data.cards.size());
                    break;
                }
            }
        }
    }

    /**
     * Channel 500 uses VV_FTYPE_2, any other channel VV_FTYPE_3, and without a channel the base
     * class value.
     */
    @Override
    protected String getFtype() {
        String ftype;

        if (channelInfo != null) {
            if (channelInfo.id == 500L) {
                ftype = VVLogConstants.VvFtype.VV_FTYPE_2.getValue();
            } else {
                ftype = VVLogConstants.VvFtype.VV_FTYPE_3.getValue();
            }
        } else {
            ftype = super.getFtype();
        }
        return ftype;
    }
}
