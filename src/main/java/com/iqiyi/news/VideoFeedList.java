/*
 * loadMore asks the tiny-video recommend endpoint for the videos after an anchor feed, and the
 * loading flag allows one request at a time. The answer arrives on the main thread in onLoaded.
 * onLoaded clears the flag, stores whether more can come, inserts the new feeds and tells the
 * listener. release unsubscribes any request in flight before the base release.
 */
package com.iqiyi.news;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import venus.FeedJSONObject;
import venus.FeedsInfo;
import venus.NewsListData;
import venus.feed.NewsListEntity;

/**
 * The continuous-play list: the videos that follow one (/api/news/v1/continuePlay), inserted
 * before the list's last slot (the footer, a null item).
 */
public class VideoFeedList extends DataList<FeedsInfo> {
    final int taskId;
    final int pullType;
    final int businessId;
    String channelId;
    final String sourceKey;
    Subscriber<NewsListEntity> request;

    public VideoFeedList(int taskId, int pullType, int businessId, String channelId, String sourceKey) {
        this.taskId = taskId;
        this.pullType = pullType;
        this.businessId = businessId;
        this.channelId = channelId;
        this.sourceKey = sourceKey;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void loadMore(FeedsInfo anchor) {
        // A call while a request is in flight is dropped, not queued.
        if (loading) {
            return;
        }
        loading = true;
        if (listener != null) {
            listener.onLoadStart();
        }
        Map<String, String> params = new HashMap<>();
        // Without an anchor the request goes out with no newsId.
        if (anchor != null) {
            params.put("newsId", String.valueOf(anchor._getNewsId()));
        }
        if (sourceKey != null) {
            params.put("sourceKey", sourceKey);
        }
        request = new Subscriber<NewsListEntity>() {
            @Override
            public void onNext(NewsListEntity answer) {
                NewsListData data = answer == null ? null : answer.data;
                onLoaded(data == null ? null : data.feeds, data != null && data.more);
            }

            @Override
            public void onError(Throwable e) {
                // On failure no feeds are inserted and more keeps its previous value.
                onLoaded(null, more);
            }

            @Override
            public void onCompleted() {
            }
        };
        // The request runs on an io thread and answers on the main thread, where items and the
        // listener are touched.
        RetrofitFactory.oldApi(com.iqiyi.news.network.api.FeedApi.class)
                .getTinyVideoRecommend(pullType, channelId, String.valueOf(businessId), params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(request);
    }

    void onLoaded(List<FeedJSONObject> feeds, boolean hasMore) {
        loading = false;
        more = hasMore;
        // With no listener the flags are still updated, but the feeds are dropped, not added.
        if (listener == null) {
            return;
        }
        if (feeds != null && !feeds.isEmpty()) {
            // before the footer slot, when the list ends with one
            int position = !items.isEmpty() && items.get(items.size() - 1) == null ? items.size() - 1 : items.size();
            // Example: items [a, b, null] with two new feeds give position 2 and [a, b, f1, f2,
            // null]; for [a, b] they are appended at position 2.
            items.addAll(position, feeds);
            listener.onDataChanged(this, ACT_INSERT, position);
        }
        // Called after every answer, also when nothing was inserted.
        listener.onLoadFinished(more);
    }

    @Override
    public void release() {
        if (request != null) {
            // Unsubscribing drops a late answer, so onLoaded does not run after release.
            request.unsubscribe();
        }
        super.release();
    }
}
