/*
 * Turns feeds into PlaybackRequest entries (album id, tvId, bitstream) and passes them to
 * PreloadAdapter.addPreloadList. reportSingleFeed queues one feed; reportNextFeeds finds the
 * current feed in a list and queues up to preloadCount feeds after it. Both return early unless
 * StatisticsLogger.isEnabled() is true. release releases the adapter and drops the singleton, so
 * the next getInstance builds a new one.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;

/**
 * 信息流视频预加载，复用PreloadAdapter
 */
public class FeedPingbackSender {

    // 是否使能预加载
    boolean enabled = true;
    // 预播列表长度
    int preloadCount = 3;

    static FeedPingbackSender instance;
    /**
     * Holds the application context from App.get() at construction time; both report methods pass
     * it to PreloadAdapter.getInstance.
     */
    protected WeakReference<Context> contextRef = new WeakReference<>(App.get());

    private FeedPingbackSender() {
    }

    /**
     * Returns -1 for null, empty or non-numeric text instead of throwing.
     */
    private int parseIntOrDefault(String str) {
        int re = -1;
        if (!TextUtils.isEmpty(str)) {
            try {
                re = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return re;
    }

    /**
     * Lazy singleton; release sets it back to null.
     */
    public static FeedPingbackSender getInstance() {
        if (instance == null)
            instance = new FeedPingbackSender();
        return instance;
    }

    /**
     * 判断列表中是否有同一视频，根据tvid
     *
     * @return same video index
     */
    protected int indexOfSameVideo(List list, FeedsInfo feed) {
        // Feeds with no video, or with tvId 0 or -1, never match. A match returns list.indexOf of
        // the matching element, which uses equals and gives the first equal element.
        int re = -1;
        if (FeedsInfoAccessor.getVideo(feed) == null || FeedsInfoAccessor.getVideo(feed).tvId == 0 || FeedsInfoAccessor.getVideo(feed).tvId == -1) {
            return re;
        }
        if (list != null && list.size() > 0) {
            FeedsInfo temp;
            for (Object x : list) {
                if (x != null && x instanceof FeedsInfo) {
                    temp = (FeedsInfo) x;
                    if (FeedsInfoAccessor.getVideo(temp) != null && FeedsInfoAccessor.getVideo(temp).tvId == FeedsInfoAccessor.getVideo(feed).tvId) {
                        return list.indexOf(x);
                    }
                }
            }
        }
        return re;
    }

    /**
     * 预加载当前视频
     */
    public void reportSingleFeed(Object feed) throws Exception {
        if (!StatisticsLogger.isEnabled()) {
            return;
        }
        if (feed == null || !(feed instanceof FeedsInfo)) {
            return;
        }
        List<PlaybackRequest> requests = new ArrayList<>();
        FeedsInfo item;
        item = (FeedsInfo) feed;
        // tvId 0 is accepted here, although indexOfSameVideo treats 0 as no id.
        if (item != null && FeedsInfoAccessor.getVideo(item) != null && FeedsInfoAccessor.getVideo(item).tvId >= 0) {
            // Integer.parseInt throws on a non-numeric bitstream, and the exception leaves the
            // method through throws Exception. reportNextFeeds uses parseIntOrDefault instead and
            // sends -1.
            PlaybackRequest req = new PlaybackRequest(String.valueOf(FeedsInfoAccessor.getAlbumId(item)), String.valueOf(FeedsInfoAccessor.getVideo(item).tvId), 1, Integer.parseInt(FeedsInfoAccessor.getVideo(item).bitstream), 0);
            requests.add(req);
        }
        if (requests.size() > 0) {
            PreloadAdapter.getInstance(contextRef.get()).addPreloadList(requests);
        }
    }

    /**
     * 发送后续feed的预加载信息
     */
    public void reportNextFeeds(List feeds, Object feed) throws Exception {
        if (!StatisticsLogger.isEnabled()) {
            return;
        }
        if (contextRef.get() == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        if (feed == null || !(feed instanceof FeedsInfo) || feeds == null || feeds.isEmpty()) {
            return;
        }
        // When the exact object is not in the list, the feed is matched by tvId instead.
        int index = feeds.indexOf(feed);
        if (index == -1) {
            index = indexOfSameVideo(feeds, (FeedsInfo) feed);
        }
        if (index == -1) {
            return;
        }
        Object item;
        FeedsInfo temp;
        List<PlaybackRequest> requests = new ArrayList<>();
        // The window starts at the position after the current feed. If the current feed is last,
        // size is not greater than index and nothing is queued.
        index++;
        if (feeds != null && feeds.size() > index && index > 0) {
            // end is capped at the list size. Example: size 10, preloadCount 3 and index 4 after
            // the increment gives end 7, and the loop visits positions 4, 5 and 6.
            int end = index + preloadCount;
            end = end >= feeds.size() ? feeds.size() : end;
            // Entries that are not FeedsInfo, or that have no video, are skipped but still use up
            // a slot in the window.
            for (; index < end; index++) {
                item = feeds.get(index);
                if (item instanceof FeedsInfo) {
                    temp = (FeedsInfo) item;
                    if (temp != null && FeedsInfoAccessor.getVideo(temp) != null && FeedsInfoAccessor.getVideo(temp).tvId >= 0) {
                        PlaybackRequest req = new PlaybackRequest(String.valueOf(FeedsInfoAccessor.getAlbumId(temp)), String.valueOf(FeedsInfoAccessor.getVideo(temp).tvId), 1, parseIntOrDefault(FeedsInfoAccessor.getVideo(temp).bitstream), 0);
                        requests.add(req);
                    }
                }
            }
        }

        if (requests.size() > 0) {
            PreloadAdapter.getInstance(contextRef.get()).addPreloadList(requests);
        }
    }

    /**
     * Releases the adapter only while the context is still reachable, and always clears the
     * singleton.
     */
    public void release() {
        if (contextRef != null && contextRef.get() != null) {
            PreloadAdapter.getInstance(contextRef.get()).release();
        }
        instance = null;
    }


}
