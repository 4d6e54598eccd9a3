/*
 * Shows one channel's search results in a paged list, driven by event bus results that carry this
 * fragment's task id. onCreateData reads the channel, query text and source from the arguments.
 * onStartRefresh asks for page 1 and resets the page counter, and onStopRefresh asks for the next
 * page, both with a page size of 10 and only once a channel is set. onFetchFeed handles each
 * CardEvent: it may fire a jump, updates the loader and error overlay, tags each result's pingback
 * JSON with query, timing and position data, then appends it to the shared feeds list passed to
 * the SearchAdapter. Show pingbacks go out on first page start and on page restart.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.feeds.ui.activity.SearchActivity;
import com.iqiyi.feeds.ui.fragment.AbsListFragment;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.CardEvent;
import venus.FeedsInfo;
import venus.search.SearchChannelBean;

public class SearchChannelResultFragment extends AbsListFragment {
    /**
     * Set just before each request, so costTime measures from request to the matching CardEvent.
     */
    long startTime;
    long costTime;
    /**
     * Replaced from the arguments in onCreateData, where a missing key gives null;
     * onRecevieJumpEvent checks for that.
     */
    String searchContent = "";
    String searchSource = "";
    /**
     * Counts non-empty pages appended since the last reset; the next-page request asks for
     * pageIndex + 1.
     */
    int pageIndex = 0;
    /**
     * While null, no request is made and no show pingback is sent.
     */
    SearchChannelBean.ChannelEntity channelEntity;

    /**
     * The overlay gets the query known at creation time, and its retry goes to onErrorRetry.
     */
    @Override
    protected OverlayContainer onCreateErrorOverlay(Context context) {
        SearchErrorOverlay errorOverlay = new SearchErrorOverlay(searchContent);
        errorOverlay.setRetryListener(this::onErrorRetry);
        return errorOverlay;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFetchFeed(CardEvent cardEvent) {
        // Results for other requests share the bus and are dropped by comparing task ids.
        if (cardEvent == null || cardEvent.taskId != getRxTaskID()) {
            return;
        }
        // A jump fires only for the first page (pageIndex 0 or less) of a non-empty result that
        // has both a type and a target, through the same handler the bus uses for JumpEvent.
        if (pageIndex <= 0 && !cardEvent._isEmpty() && !TextUtils.isEmpty(cardEvent.type) && !TextUtils.isEmpty(cardEvent.jump)) {
            onRecevieJumpEvent(new JumpEvent(cardEvent.type, cardEvent.jump));
        }

        dataLoader.onResult(cardEvent.isPullToRefresh);
        // Success with null data shows overlay state 3 and failure shows state 1; the empty or
        // non-empty branch below may set the overlay again.
        if (cardEvent.success) {
            if (cardEvent.data != null) {
                hideError();
            } else {
                showError(3);
            }
        } else {
            showError(1);
        }
        //平均时长统计
        costTime = System.currentTimeMillis() - startTime;

        // The base class sees the raw card list before this method filters and tags items into
        // feeds.
        onDataLoaded(cardEvent._getCardList(), cardEvent.isPullToRefresh);

        // An empty page keeps the current list when it already has items or the result came from
        // cache; otherwise the empty state, or the network error for a failed request, shows and
        // the spinner stops.
        if (cardEvent._isEmpty()) {
            if (!CollectionUtils.isNullOrEmpty(feeds) || cardEvent.isFromCache) {
                // 还有之前的数据或者是缓存的，更新footer
                updateFooter(true);
            } else {
                showError(cardEvent.success ? 3 : 1);
                if (mSpringView != null) {
                    mSpringView.onFinishFreshAndLoad();
                }
            }
        } else {
            // A pull-to-refresh or a first-page result replaces the list instead of appending to
            // it.
            if (cardEvent.isPullToRefresh) {
                feeds.clear();
            }
            if (pageIndex == 0) {
                feeds.clear();
            }
            // The first non-empty response raises pageIndex to 1, so the next onStopRefresh asks
            // for page 2.
            pageIndex++;
            // Null items and items without feed JSON are dropped; items without itemPingBack are
            // added unchanged.
            for (FeedsInfo feedsInfo : cardEvent._getCardList()) {
                //添加关键字
                if (feedsInfo != null && feedsInfo._getFeedJSONObject() != null) {
                    if (feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack") != null) {
                        feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s_r", searchContent);
                        //======添加卡片信息======
                        if (searchSource.equals("suggest")) {
                            feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s_token", "main#" + searchContent);
                        } else if (searchSource.equals("hot")) {
                            feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s_token", "hot_" + searchContent);
                        } else {
                            if (feedsInfo._getFeedJSONObject().getJSONObject("whlnetPingBackGlobalMeta") != null
                                    && !TextUtils.isEmpty(feedsInfo._getFeedJSONObject().getJSONObject("whlnetPingBackGlobalMeta").getString("s_bkt"))) {
                                feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s_token",
                                        feedsInfo._getFeedJSONObject().getJSONObject("whlnetPingBackGlobalMeta").getString("s_bkt") + "_" + searchContent);
                            } else {
                                feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s_token", searchContent);
                            }
                        }

                        //用来计算平均时长 S_CT
                        feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s_ct", costTime);
                        feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("n_iden", DeviceImeiProvider.getImei(getContext()));
                        // Position is taken before the item is added and counts only kept items,
                        // so the first item on page 1 is 1 and page 2 continues from there.
                        feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("position", feeds.size() + 1);

                        String s3 = getS3();
                        feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s3", s3);
                        String s4 = getS4();
                        feedsInfo._getFeedJSONObject().getJSONObject("itemPingBack").put("s4", s4);
                    }
                    feeds.add(feedsInfo);
                }
            }

            // A non-empty page always clears the overlay and ends the refresh or load spinner.
            hideError();
            updateFooter(true);
        }
        ((SearchAdapter) adapter).updateFeeds(feeds);
    }

    /**
     * The block name comes from the channel, so nothing is sent before onCreateData supplies one.
     */
    private void sendPingback() {
        if (channelEntity == null) {
            return;
        }
        new ShowPbParam(getView())
                .setParams(onGetPingbackParams())
                .setRpage("search_result")
                .setBlock(channelEntity.block)
                .send();
    }

    @Override
    public String getRpage() {
        return "search_result";
    }

    @Override
    public void onStartRefresh() {
        if (channelEntity == null) {
            return;
        }
        // The timer starts before the request, and pageIndex is reset so the response counts as
        // the first page and clears the list.
        markStartTime();
        SearchRepository.searchVideos(getRxTaskID(), searchContent, 1, 10, channelEntity.dataType, searchSource);
        resetPageIndex();
    }

    @Override
    public void onPageRestart() {
        super.onPageRestart();
        sendPingback();
    }

    @Override
    public void onStopRefresh() {
        if (channelEntity == null) {
            return;
        }
        markStartTime();
        // Requests the page after the last one appended, with the same page size of 10.
        SearchRepository.searchVideos(getRxTaskID(), searchContent, pageIndex + 1, 10, channelEntity.dataType, searchSource);
    }

    private void resetPageIndex() {
        pageIndex = 0;
    }

    /**
     * Puts the loader and overlay into the loading state before the base class starts the first
     * page, then records a show pingback.
     */
    @Override
    public void onFirstPageStart() {
        dataLoader.setLoading(true);
        showError(0);
        mSpringView.setType(3);
        super.onFirstPageStart();
        sendPingback();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void markStartTime() {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off for this list.
        if (mSpringView.isCanPullRefresh()) {
            mSpringView.setCanPullRefresh(false);
        }
    }

    /**
     * The keyword reaches the overlay only if it already exists; otherwise onCreateErrorOverlay
     * reads searchContent when it builds one.
     */
    @Override
    public void onCreateData(Bundle savedInstanceState) {
        super.onCreateData(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            channelEntity = (SearchChannelBean.ChannelEntity) bundle.getSerializable("channel");
            searchContent = bundle.getString("search_content_key");
            searchSource = bundle.getString("search_source");
            if (getErrorOverlay() != null ) ((SearchErrorOverlay) getErrorOverlay()).setNoResultKeyword(searchContent);
        }
        // The loader is disabled after the arguments are read.
        dataLoader.setEnabled(false);
    }

    /**
     * Subclasses swap the adapter through createAdapter2, which must stay a SearchAdapter because
     * onFetchFeed casts to it.
     */
    @Override
    public CardAdapter createAdapter() {
        return createAdapter2();
    }

    protected SearchAdapter createAdapter2() {
        return new SearchAdapter(getContext(), feeds);
    }


    public void onEmptyRefresh() {

    }

    /**
     * True ends the refresh and load; false switches the footer to style 2048. This class only
     * passes true.
     */
    public void updateFooter(boolean showEndText) {
        if (mSpringView != null) {
            if (showEndText) {
                mSpringView.onFinishFreshAndLoad();
            } else {
                mSpringView.changeFooter(2048);
            }
        }
    }

    /**
     * Acts only when the host SearchActivity reports the query as new. Type "1" opens a web page,
     * "2" routes by URI, and other types do nothing. The query is then recorded as last searched,
     * so the same query does not jump twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecevieJumpEvent(JumpEvent entity) {
        if (searchContent != null && getActivity() != null && ((SearchActivity) getActivity()).isNewQuery(searchContent)) {
            if ("1".equals(entity.type)) {
                PageLauncher.buildWebPostcard(entity.jump, "").navigation();
            } else if ("2".equals(entity.type)) {
                RouteNavigator.postcardForUri(Uri.parse(entity.jump)).navigation(getContext());
            }
            ((SearchActivity)getActivity()).setLastSearched(searchContent);
        }
    }
}
