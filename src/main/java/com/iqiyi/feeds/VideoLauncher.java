/*
 * Opens the right video page for a feed, a feed list, an id, preview data or an episode.
 * launchWithInterceptors fills in a default option and, if the option allows it, lets the first
 * interceptor that accepts the data take over. Otherwise it calls launchActivity, which builds the
 * intent, picks the activity by subtype and starts it with a scale-up transition. buildIntent also
 * writes CurrentFeedHolder and the static coverUrl, which are shared static state overwritten on
 * every launch.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.feeds.video.data.LocationSize;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.feeds.video.data.VideoPreviewData;
import com.iqiyi.feeds.video.ui.page.TinyVideoActivity;
import com.iqiyi.feeds.video.ui.page.VideoDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import venus.FeedsInfo;
import venus.episode.Episode;

public class VideoLauncher {

    /**
     * Interceptors are checked in insertion order, and only the first one that accepts the data
     * decides.
     */
    static List<LaunchInterceptor> interceptors = new ArrayList<>();

    interface LaunchInterceptor {
        boolean accepts(Object object);
        boolean intercept(Activity activity, Fragment fragment, Object object, VideoPageOption option);
    }

    public static VideoPageOption createPageOption(String r_page, String block, String r_seat) {
        VideoPageOption option = new VideoPageOption();
        option.r_page = r_page;
        option.block = block;
        option.r_seat = r_seat;
        return option;
    }

    public static VideoPageOption createHistoryOption(boolean historyGetFlag, Long albumId) {
        VideoPageOption option = new VideoPageOption();
        option.historyGetFlag = historyGetFlag;
        option.albumId = albumId;
        return option;
    }

    /**
     * @param activity   启动页面
     * @param fragment   从该fragment返回, 一般与activity二选一
     * @param intent     启动参数
     * @param pageOption 一些额外的设置项
     */
    private static void startWithLocation(Activity activity, Fragment fragment, Intent intent, VideoPageOption pageOption) {


        // The location is replaced by a LocationSize only when a scale-up bundle was made;
        // otherwise it becomes null.
        Bundle scaleUpBundle = TransitionUtils.makeScaleUpBundle(pageOption.location);

        LocationSize locationSize = null;
        if (pageOption.location != null && scaleUpBundle != null) {
            locationSize = TransitionUtils.toLocationSize(pageOption.location);
        }
        // pageOption is changed in place, and the changed option is put into the intent below as
        // well.
        pageOption.location = locationSize;

        intent.putExtra("KEY_CLICK_LOCATION", locationSize);

        putOptionExtras(intent, pageOption);

        TransitionUtils.startActivityWithAnim(activity, fragment, intent, scaleUpBundle);
    }

    /**
     * playPageOption must not be null here, because a default is filled in only by
     * launchWithInterceptors.
     */
    public static void launchActivity(Activity activity, Fragment fragment, Object data, byte videoSubType, VideoPageOption playPageOption) {

        Intent intent = buildIntent(data, videoSubType, playPageOption);

        if (intent == null) {
            return;
        }

        Class cls = null;
        // Subtypes 1 to 4 choose the tiny, preview, detail and long-detail pages. Any other
        // subtype starts nothing, but buildIntent has already updated CurrentFeedHolder by then.
        if (videoSubType == 1) {
            cls = TinyVideoActivity.class;
        } else if (videoSubType == 3) {
            cls = VideoPreviewActivity.class;
        } else if (videoSubType == 2) {
            cls = VideoDetailActivity.class;
        } else if (videoSubType == 4) {
            cls = LongVideoDetailActivity.class;
        }

        if (cls == null) {
            return;
        }

        // Without an activity, the application context is used to resolve the component.
        if (activity != null) {
            intent.setClass(activity, cls);
        } else {
            intent.setClass(App.get(), cls);
        }

        startWithLocation(activity, fragment, intent, playPageOption);

    }

    /**
     * Puts the whole option into the intent, and also its fields as separate extras.
     */
    private static void putOptionExtras(Intent intent, VideoPageOption pageOption) {
        intent.putExtra("VIDEO_PLAY_EXT_DATA", pageOption);
        intent.putExtra("start_mode", pageOption.pageMode);
        intent.putExtra("s2", pageOption.r_page);
        intent.putExtra("s3", pageOption.block);
        intent.putExtra("s4", pageOption.r_seat);
        intent.putExtra("KEY_INDEX", pageOption.index);
    }

    static String coverUrl;

    public static void launchSimple(Object arg, byte type, VideoPageOption playPageOption) {
        launchWithInterceptors(null, null, arg, type, playPageOption);
    }

    /**
     * Returns the first accepting interceptor's result; false from it still leads to a normal
     * launch.
     */
    private static boolean dispatchToInterceptors(Activity activity, Fragment fragment, Object data, VideoPageOption option) {
        for (LaunchInterceptor interceptor : interceptors) {
            if (interceptor.accepts(data)) {
                return interceptor.intercept(activity, fragment, data, option);
            }
        }
        return false;
    }

    /**
     * True only for a non-empty List in which every element is a FeedsInfo; a list holding a
     * FeedsInfo and a String gives false.
     */
    private static boolean isFeedsList(Object feedsInfo) {
        if (!(feedsInfo instanceof List)) {
            return false;
        }
        List list = (List) feedsInfo;
        if (ListUtils.isEmpty(list)) {
            return false;
        }
        for (Object o : list) {
            if (!(o instanceof FeedsInfo)) {
                return false;
            }
        }
        return true;
    }

    private static Intent buildIntent(Object data, byte videoSubType, VideoPageOption playPageOption) {

        if (data == null) {
            Toast.makeText(App.get(), "Invalid param", Toast.LENGTH_SHORT).show();
            return null;
        }

        Intent intent = new Intent();
        // coverUrl is reset on each build so that a launch with non-feed data does not keep the
        // previous cover.
        coverUrl = null;

        long contId = -1;
        long episodeId = -1;

        if (data instanceof FeedsInfo) {
            FeedsInfo feed = (FeedsInfo) data;
            contId = FeedsInfoAccessor.getNewsId(feed);
            coverUrl = FeedsInfoAccessor.getCoverImage(feed).get(0).url;
            // A single feed always opens at index 0 and clears any stored list.
            playPageOption.index = 0;
            CurrentFeedHolder.currentFeed = feed;
            CurrentFeedHolder.feedsList = null;

        } else if (isFeedsList(data)) {

            List<FeedsInfo> feedsList = (List<FeedsInfo>) data;
            // A one-item list is handled like a single feed.
            if (feedsList.size() == 1) {
                CurrentFeedHolder.currentFeed = feedsList.get(0);
                coverUrl = FeedsInfoAccessor.getCoverImage(CurrentFeedHolder.currentFeed).get(0).url;
                contId = FeedsInfoAccessor.getNewsId(CurrentFeedHolder.currentFeed);
                CurrentFeedHolder.feedsList = null;
                playPageOption.index = 0;
            } else {
                int index;
                // An index past the end is clamped to the last item: with 4 feeds and index 9 it
                // becomes 3.
                if (playPageOption.index >= ListUtils.sizeOf(feedsList)) {
                    playPageOption.index = feedsList.size() - 1;
                }
                index = playPageOption.index;
                // For a list, the whole list is stored and currentFeed is cleared; no contId extra
                // is added.
                CurrentFeedHolder.feedsList = feedsList;
                CurrentFeedHolder.currentFeed = null;
                coverUrl = FeedsJsonUtils.getFirstHqImageUrl(feedsList.get(index));
            }

        } else if (data instanceof Long) {
            // For subtype 4, a Long is an episode id and the content id comes from the option; for
            // any other subtype, the Long is the content id.
            if (videoSubType == 4) {
                contId = playPageOption.contId;
                episodeId = (long) data;
            } else {
                contId = (long) data;
            }
        } else if (data instanceof VideoPreviewData) {
            intent.putExtra("preview_data", (Serializable) data);

        } else if (data instanceof Episode) {
            intent.putExtra("KEY_EPISODE", (Serializable) data);
        }

        // -1 means "not set", and keys with that value are left out of the intent.
        if (contId != -1) {
            intent.putExtra("contId", contId);
        }
        if (episodeId != -1) {
            intent.putExtra("KEY_EPISODE_ID", episodeId);
        }

        return intent;
    }

    public static void launchWithInterceptors(Activity activity, Fragment fragment, Object data, byte videoSubType, VideoPageOption playPageOption){

        // Null data is dropped silently here, so the toast in buildIntent shows only when
        // launchActivity is called directly.
        if (data == null) {
            return;
        }

        if (playPageOption == null) {
            // Callers may pass null; they get an option with empty page, block and seat.
            playPageOption = createPageOption("", "", "");
        }

        // Interceptors are consulted only when the option allows a launch to be intercepted.
        if (playPageOption.acceptLaunchInterrupt) {
            if (dispatchToInterceptors(activity, fragment, data, playPageOption)) {
                return;
            }
        }

        launchActivity(activity, fragment, data, videoSubType, playPageOption);

    }

}
