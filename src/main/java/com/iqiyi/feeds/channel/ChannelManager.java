/*
 * Lazily created singleton that holds the feed channel list, stored as JSON in a private
 * SharedPreferences file together with the time of the last request. Construction reads the stored
 * time and the cached list, and asks ChannelUpdater for fresh channels: always when there is no
 * usable cache, otherwise only once the refresh interval has passed. saveChannels dedupes a
 * received list, keeps it in memory and stores it. getUserChannel reads in a fixed priority: this
 * session's saved list, then the cached list, then the stored JSON parsed again, then the built-in
 * defaults.
 */
package com.iqiyi.feeds.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.feeds.NullSafeCollections;
import com.iqiyi.feeds.ChannelUpdater;
import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.RefreshConfig;

import java.util.ArrayList;
import java.util.List;

import venus.ChannelInfo;
import venus.channel.ChannelListData;

/**
 * 基础频道管理类
 */
@Keep
public class ChannelManager {

    public final static String CHANNEL_INFO = "channel_info";

    /**
     * Fixed ids for the recommend and follow pages; both also head the default list below.
     */
    public final static long RecommendID = 500;
    public final static long FOLLOW_PAGE = -1000;

    public static final String CHANNEL_NAME = "channel_name";
    public static final String CHANNEL_ID = "channel_id";
    public static final String TITLE = "Title";
    public static final String PREFERENCE = "Preference";
    public static final String KEY_DELIVER_STAY_TIME = "deliver_stay_time";
    public static final String HIDE_BACKGROUND_LOADING_DRAWABLE = "hide_bg_loading_drawable";
    public static final String CHANNELS_UPDATE_TIME = "haoduo_ch_up_time";
    public static final String CHANNEL_LISTS_GSON = "haoduo_channel_lists_json";

    static final String TAG = "ChannelManager";
    /**
     * 默认的用户频道列表
     */
    public static List<ChannelInfo> defaultUserChannels = new ArrayList<>();

    static {
        // The defaults are used only when no saved, cached or stored list has any entry; the
        // follow page comes first and recommend second.
        defaultUserChannels.add(new ChannelInfo(ChannelManager.FOLLOW_PAGE, "关注"));
        defaultUserChannels.add(new ChannelInfo(ChannelManager.RecommendID, "推荐"));

        defaultUserChannels.add(new ChannelInfo(10001L, "影视"));
        defaultUserChannels.add(new ChannelInfo(10002L, "社会"));
        defaultUserChannels.add(new ChannelInfo(10003L, "音乐"));
        defaultUserChannels.add(new ChannelInfo(10004L, "搞笑"));
        defaultUserChannels.add(new ChannelInfo(10006L, "少儿"));
        defaultUserChannels.add(new ChannelInfo(10007L, "美食"));
        defaultUserChannels.add(new ChannelInfo(10008L, "游戏"));
        defaultUserChannels.add(new ChannelInfo(10009L, "动漫"));
        defaultUserChannels.add(new ChannelInfo(10010L, "生活"));
        defaultUserChannels.add(new ChannelInfo(10011L, "综艺"));
        defaultUserChannels.add(new ChannelInfo(10012L, "小品"));
        defaultUserChannels.add(new ChannelInfo(10013L, "体育"));
        defaultUserChannels.add(new ChannelInfo(10015L, "军事"));
        defaultUserChannels.add(new ChannelInfo(10016L, "汽车"));
        defaultUserChannels.add(new ChannelInfo(10017L, "萌宠"));
        defaultUserChannels.add(new ChannelInfo(10018L, "文化"));
    }

    // 频道的配置
    public static List<ChannelInfo> lastNetChannels;
    /**
     * thisNetChannels holds the list saved during this process and takes priority over
     * lastNetChannels, which is loaded from the cache at construction.
     */
    public static List<ChannelInfo> thisNetChannels;
    private static ChannelManager gchannelManager;
    SharedPreferences mPreferences;
    SharedPreferences.Editor mEditor;
    public long mLastUpdate = 0;

    ChannelManager() {
        if (mPreferences == null)
            mPreferences = App.get().getSharedPreferences(ChannelManager.PREFERENCE, Context.MODE_PRIVATE);

        mEditor = mPreferences.edit();
        mLastUpdate = mPreferences.getLong(CHANNELS_UPDATE_TIME, 0);
        mEditor.apply();
        // Loading the cache may start a network update from inside the constructor.
        loadLastCacheData();
    }

    /**
     * Returns null for a null source and keeps null entries as null, so the copy has the same size
     * and order as the source and can be edited without touching the stored list.
     */
    public static List<ChannelInfo> deepCopy(List<ChannelInfo> src) {
        List<ChannelInfo> dest = null;
        if (src != null) {
            dest = new ArrayList<>();
            for (ChannelInfo info : src) {
                dest.add(info == null ? null : info.clone());
            }
        }
        return dest;
    }

    public static ChannelManager get() {
        // Built on the first call; the class lock keeps two threads from both constructing it
        // while the field is still null.
        if (gchannelManager == null) {
            synchronized (ChannelManager.class) {
                if (gchannelManager == null)
                    gchannelManager = new ChannelManager();
            }
        }
        return gchannelManager;
    }

    /**
     * 加载缓存的频道列表，没有缓存时直接请求网络
     */
    private void loadLastCacheData() {
        // A null parse result or an empty channel list forces an immediate network request;
        // otherwise the request happens only if the refresh interval has passed.
        final ChannelListData last = JSON.parseObject(mPreferences.getString(CHANNEL_LISTS_GSON, ""), ChannelListData.class);
        if (null == last || NullSafeCollections.isEmpty(last.displayChannels))
            requestNetChannelInfo(true);
        else {
            requestNetChannelInfo(false);
            // Null entries from the cached JSON are dropped before the list is kept in memory.
            lastNetChannels = removeNullChannel(last.displayChannels);
        }
    }

    List<ChannelInfo> removeNullChannel(List<ChannelInfo> channels)
    {
        ArrayList<ChannelInfo> newChannels = new ArrayList<ChannelInfo>();
        for (ChannelInfo info : channels) {
            if (info != null) {
                newChannels.add(info);
            }
        }
        return newChannels;
    }

    /**
     * Returns an empty list for null input, drops nulls and keeps the first of any entries equal
     * under ChannelInfo.equals, in their original order; e.g. [A, null, B, A] becomes [A, B]. The
     * contains check makes the cost grow with the square of the list size.
     */
    public static List<ChannelInfo> removeRepeats(List<ChannelInfo> list) {
        if (list == null)
            return new ArrayList<ChannelInfo>();
        List<ChannelInfo> newList = new ArrayList<ChannelInfo>();
        for (ChannelInfo info : list) {
            if (info != null && !newList.contains(info))
                newList.add(info);
        }

        return newList;
    }

    /**
     * 用于在没有下载到频道配置的时候请求数据
     *
     * @param getData true 直接去网络重新获取数据
     */
    public void requestNetChannelInfo(boolean getData) {
        long newTime = System.currentTimeMillis();
        long refreshInterval = RefreshConfig.refreshInterval;
        // Milliseconds since the last recorded request; e.g. with an interval of 3,600,000 a call
        // two hours later gives 7,200,000 and triggers an update.
        long diff = newTime - mLastUpdate;

        if (getData || diff > refreshInterval) {
            // The time is recorded before the update starts, so calls within the interval skip the
            // network even if that update never delivers channels.
            saveLastRequestTime();
            ChannelUpdater.updateChannels(0);
        }
    }

    // 记录最近一次请求的时间
    public void saveLastRequestTime() {
        mLastUpdate = System.currentTimeMillis();
        mEditor = mPreferences.edit();
        mEditor.putLong(CHANNELS_UPDATE_TIME, System.currentTimeMillis());
        // commit writes synchronously, so the time is on disk when the method returns.
        mEditor.commit();
    }


    // 保存频道配置
    public void saveChannels(List<ChannelInfo> channels) {
        // The deduped list replaces the in-memory one, which getUserChannel prefers from now on.
        thisNetChannels = removeRepeats(channels);

        ChannelListData lastData = new ChannelListData(thisNetChannels);
        // Stored in the same ChannelListData shape that loadLastCacheData and getUserChannel parse
        // back.
        mEditor.putString(CHANNEL_LISTS_GSON, JSON.toJSONString(lastData));

        // Saving also counts as a request for the refresh interval check.
        mLastUpdate = System.currentTimeMillis();
        mEditor.putLong(CHANNELS_UPDATE_TIME, mLastUpdate);

        mEditor.commit();
    }


    /**
     * 所有频道信息
     * 没有频道的时候使用缓存或默认频道
     */
    public List<ChannelInfo> getUserChannel() {
        // Each in-memory branch returns a deep copy; if copying throws, it falls back to a shallow
        // copy whose elements are shared with the stored list.
        List<ChannelInfo> channelsTmp = new ArrayList<>();
        if (!NullSafeCollections.isEmpty(thisNetChannels)) {
            try {
                channelsTmp = deepCopy(thisNetChannels);
                return channelsTmp;
            } catch (Exception e) {
                channelsTmp = new ArrayList<>();
                channelsTmp.addAll(thisNetChannels);
            }

        } else if (!NullSafeCollections.isEmpty(lastNetChannels)) {
            try {
                channelsTmp = deepCopy(lastNetChannels);
                return channelsTmp;
            } catch (Exception e) {
                channelsTmp = new ArrayList<>();
                channelsTmp.addAll(lastNetChannels);
            }

        } else {
            // Reached only when both in-memory lists are null or empty; the stored JSON is parsed
            // again and its list is returned as is, without a copy.
            final ChannelListData last = JSON.parseObject(mPreferences.getString(CHANNEL_LISTS_GSON, ""), ChannelListData.class);
            if (null == last || NullSafeCollections.isEmpty(last.displayChannels)) {
                // The defaults go into a new list, but the ChannelInfo objects are shared with
                // defaultUserChannels.
                channelsTmp.addAll(defaultUserChannels);
                return channelsTmp;
            }
            return last.displayChannels;
        }
        return channelsTmp;
    }



}
