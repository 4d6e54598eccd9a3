/*
 * Keeps one process-wide set of channel lists: the channels the user displays, the remaining
 * "other" channels, a recommended list and a list of changed channels. They are stored as one JSON
 * blob in SharedPreferences, and the saved channels are mirrored into the local greenDAO Channel
 * table. The constructor reads the first-run flag. On first run it calls
 * RetrofitFactory.requestChannels and saves the hard-coded defaults; otherwise load() parses the
 * stored blob. Channel-list writes go through saveChannels, which deduplicates, stamps the update
 * time, commits and then starts syncChannelToLocal on an RxJava io thread.
 */
package venus.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Keep;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.BaseSubscriber;
import com.iqiyi.news.AppComponent;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.DatabaseManager;
import com.iqiyi.news.greendao.Channel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * 管理频道，采用单例，监听频道响应变化
 */
@Keep
public class ChannelManager {

    /**
     * Set once by get() using double-checked locking. volatile makes a fully built instance
     * visible to other threads.
     */
    public static volatile ChannelManager gchannelManager;

    static final String TAG = "ChannelManager";
    public static final String CHANNEL_LISTS_GSON = "channel_lists_json";
    public static final String RECOMMEND_CHANNELS_JSON = "recommend_channels_json";
    public static final String PREFERENCE = "Preference"; // 设置文件名
    public static final String FIRST_RUN = "1st_run";     // 第一次运行
    public static final String CHANNELS_UPDATE_TIME = "ch_up_time";
    /**
     * verifychannels() requires this id to be the first displayed channel, or the stored lists are
     * replaced by the defaults.
     */
    public static final long RecommendID = 500;  // 默认的推荐频道ID
    /**
     * Ids at or above this value count as virtual in isVirtualChannel, e.g. 602 and 617 do, 601
     * does not.
     */
    public static final int VIRTUAL_CHANNEL_START = 602;  // 虚拟频道起始ID

    /*  视频的频道Id入口 */
    public static final int LIVE_CHANNEL_ID = 69;
    public static final int VOTE_CHANNEL_ID = 617;
    /**
     * When true, checkTiny strips the ids in TINY_VIDEO_CHANNEL_ARRAY from the copies returned by
     * getUserChannel and getOtherChannel; the stored lists keep them.
     */
    public static boolean showTiny;
    public static final int[] TINY_VIDEO_CHANNEL_ARRAY = new int[]{LIVE_CHANNEL_ID,71};
    /**
     * Linear scan of TINY_VIDEO_CHANNEL_ARRAY, so only 69 and 71 return true.
     */
    public static boolean isTinyVideoChannel(long id){
        boolean isTiny = false;
        for(int i:TINY_VIDEO_CHANNEL_ARRAY){
            if(i==id){
                isTiny = true;
                break;
            }
        }
        return isTiny;
    }

    /**
     * Works on the copy the getters are about to return. List.remove(Object) drops the first
     * element equal to a probe ChannelInfo carrying each id, so it depends on ChannelInfo
     * equality.
     */
    private void checkTiny(List<ChannelInfo> list){
        if(showTiny && list!=null){
            for(int id:TINY_VIDEO_CHANNEL_ARRAY){
                list.remove(new ChannelInfo(id,""));
            }
        }
    }


    public static boolean isVirtualChannel(ChannelInfo ch){
        return ch!=null&&ch.id>=VIRTUAL_CHANNEL_START;
    }

    // 默认频道
    public static final List<ChannelInfo> defaultUserChannels;
    public static final List<ChannelInfo> defaultOtherChannels;

    static {
        // defaultOtherChannels is never filled here, so the default "other" list starts empty.
        defaultUserChannels = new ArrayList<>();
        defaultOtherChannels = new ArrayList<>();

            defaultUserChannels.add(new ChannelInfo(RecommendID,"推荐"));
            defaultUserChannels.add(new ChannelInfo(7,"电影"));
            defaultUserChannels.add(new ChannelInfo(10,"电视剧"));
            defaultUserChannels.add(new ChannelInfo(34,"搞笑"));
            defaultUserChannels.add(new ChannelInfo(11,"动漫"));
            defaultUserChannels.add(new ChannelInfo(63,"爱奇艺号"));
            defaultUserChannels.add(new ChannelInfo(8,"综艺"));
            defaultUserChannels.add(new ChannelInfo(1,"娱乐"));
            defaultUserChannels.add(new ChannelInfo(9,"音乐"));
            defaultUserChannels.add(new ChannelInfo(61,"少儿"));
            defaultUserChannels.add(new ChannelInfo(40,"开眼"));
            // The last default channel depends on the device manufacturer string: one manufacturer
            // gets channel 601, all others channel 12. Any exception while reading it falls back
            // to 12.
            try{
                if(Build.MANUFACTURER.toLowerCase().contains("vivo")){
                    defaultUserChannels.add(new ChannelInfo(601,"佳人"));
                }else{
                    defaultUserChannels.add(new ChannelInfo(12,"美女"));
                }
            }catch (Exception e){
                defaultUserChannels.add(new ChannelInfo(12,"美女"));
            }
    }

    SharedPreferences mPreferences;
    /**
     * One shared editor for every write. Channel lists use commit(), which writes synchronously,
     * while the first-run flag uses apply().
     */
    SharedPreferences.Editor mEditor;

    boolean isFirstRun;
    /**
     * Millisecond timestamp of the last saveChannels, restored from CHANNELS_UPDATE_TIME; 0 when
     * never saved. update_user_channels throttles uploads with it.
     */
    long mLastUpdate = 0;
    // 用户定制频道
    List<ChannelInfo> mUserChannels;
    // 显示频道外的列表
    List<ChannelInfo> mOtherChannels;
    List<ChannelInfo> mRecommendChannels;
    /**
     * Per-channel change records sent along with uploads. They are persisted only as part of the
     * blob written by saveChannels.
     */
    List<ChannelInfo> changedChannels;

    /**是否第一次请求*/
    boolean isFirstCreateRequest;

    // 频道变化与网络状态的回调
    public static interface InnerHander {
        boolean isChannelChanged();
        boolean isNetworkConnected();
    }

    InnerHander innerHander;

    public static ChannelManager get() {
        if(gchannelManager == null) {
            synchronized(ChannelManager.class) {
                if(gchannelManager == null) {
                    gchannelManager = new ChannelManager();
                }

            }
        }
        return gchannelManager;
    }

    /**
     * Accepts the lists only when the displayed list is non-empty and starts with the recommend
     * channel (id 500).
     */
    boolean verifychannels() {
        // TODO:: 严格检查
        return mUserChannels != null && mUserChannels.size() != 0 && mUserChannels.get(0).id == RecommendID;
    }

    /**
     * Rebuilds the in-memory lists from the stored blob. If parsing yields null, it requests
     * channels and saves the defaults. Otherwise it removes null entries, deduplicates the
     * displayed list, drops from the other list anything already displayed, and keeps the
     * recommended and changed lists as stored. A failed verifychannels then overwrites everything
     * with the defaults.
     */
    public void load() {
        String json = mPreferences.getString(CHANNEL_LISTS_GSON, "");
        ChannelListData channellist = JSON.parseObject(json, ChannelListData.class);
        if(channellist == null) {
            if(isNetworkConnected())
                RetrofitFactory.getInstance().requestChannels(0);
            restorDefaultChannel();
        } else {
            // 避免空节点
            channellist.displayChannels = removenullchannel(channellist.displayChannels);
            channellist.otherChannels = removenullchannel(channellist.otherChannels);
            if(channellist.displayChannels == null || channellist.displayChannels.size() == 0) {
                mUserChannels.addAll(defaultOtherChannels);
            } else {
                mUserChannels = removeRepeats(channellist.displayChannels);
            }
            // The user list must be settled first because it is the exclusion set for the other
            // list.
            mOtherChannels = removeRepeats(channellist.otherChannels, mUserChannels);
            mRecommendChannels = channellist.recommendChannels;
            changedChannels = channellist.changedChannels;
            //如果用户接受到的频道有问题，重新使用默认频道
            if(!verifychannels()) {
                restorDefaultChannel();
            }
        }
    }

    /**
     * Builds a new list and leaves the input untouched.
     */
    List<ChannelInfo> removenullchannel(List<ChannelInfo> channels) {
        List<ChannelInfo> ret = new ArrayList<>();
        for(ChannelInfo ch: channels) {
            if(ch != null) {
                ret.add(ch);
            }
        }
        return ret;
    }

    /**
     * The four lists are created before load() or restorDefaultChannel runs, because saveChannels
     * reads mRecommendChannels and changedChannels and needs them non-null.
     */
    ChannelManager() {
        if(mPreferences == null) {
            mUserChannels = new ArrayList<>();
            mOtherChannels = new ArrayList<>();
            mRecommendChannels = new ArrayList<>();
            changedChannels = new ArrayList<>();
            mPreferences = AppComponent.getInstance().getContext().getSharedPreferences(
                            PREFERENCE, Context.MODE_PRIVATE);
            mEditor = mPreferences.edit();
            // 默认第一次运行
            isFirstRun = mPreferences.getBoolean(FIRST_RUN, true);
            mLastUpdate = mPreferences.getLong(CHANNELS_UPDATE_TIME, 0);
            if(isFirstRun) {
                if(isNetworkConnected())
                    RetrofitFactory.getInstance().requestChannels(0);
                isFirstRun = false;
                // The first-run flag is cleared before the defaults are saved. A second
                // construction therefore goes through load() even if this save has not yet reached
                // disk.
                mEditor.putBoolean(FIRST_RUN, false);
                mEditor.apply();
                restorDefaultChannel();
                // Makes the next updateChannelOnCreate skip its upload, because a request was
                // already made here.
                isFirstCreateRequest = true;
            } else {
                load();
            }
        }
    }

    /**
     * Joins the displayed channel ids with commas and no trailing separator, e.g. ids 500, 7, 10
     * give "500,7,10". Returns "0" for a null or empty list.
     */
    String getChannelIds() {
        if(mUserChannels == null)
            return "0";
        if(mUserChannels.size() == 0)
            return "0";
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < mUserChannels.size() - 1; i++) {
            sb.append(mUserChannels.get(i).id).append(",");
        }
        sb.append(mUserChannels.get(mUserChannels.size() - 1).id);
        return sb.toString();
    }

    public InnerHander getInnerHandler() {
        return innerHander;
    }

    /**
     * Same joining as getChannelIds, applied to the other list.
     */
    String getOhterChannelIds() {
        if(mOtherChannels == null)
            return "0";
        if(mOtherChannels.size() == 0)
            return "0";
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < mOtherChannels.size() - 1; i++) {
            sb.append(mOtherChannels.get(i).id).append(",");
        }
        sb.append(mOtherChannels.get(mOtherChannels.size() - 1).id);
        return sb.toString();
    }

    /**
     * Uploads at most once per 15 minutes (900000 ms) since the last save. A non-positive elapsed
     * time means the clock moved backwards, and it also forces an upload. For example, with
     * mLastUpdate 0 the elapsed time is huge, so it uploads.
     */
    public void update_user_channels() {
        long curr = System.currentTimeMillis();
        //double check 避免因时钟导致的 bug
        long elapsed = curr - mLastUpdate;
        if(elapsed >= 15 * 60 * 1000 || elapsed <= 0) {
            update_channels_immediate();
        }
    }

    /**
     * Uploads only when at least one displayed channel exists, sending the user, other and changed
     * lists together.
     */
    public void update_channels_immediate() {
        if(mUserChannels != null && mUserChannels.size() > 0 && isNetworkConnected())
            RetrofitFactory.getInstance().uploadChannels(1,mUserChannels,mOtherChannels,changedChannels);
    }

    /**
     * Skips the upload exactly once after a first-run construction, then behaves like
     * update_channels_immediate on later calls.
     */
    public void updateChannelOnCreate(){
        if(!isFirstCreateRequest)
            update_channels_immediate();
        //更新之后重置为非第一次请求
        isFirstCreateRequest = false;
    }

    /**
     * Deduplicates each list, then removes displayed channels from the other list so one channel
     * never appears in both. The four lists are written as a single JSON blob with the current
     * time, committed synchronously, and then mirrored to the database.
     */
    public void saveChannels(List<ChannelInfo> userchs, List<ChannelInfo> otherchs) {
        mUserChannels = removeRepeats(userchs);
        mOtherChannels = removeRepeats(otherchs);
        mOtherChannels = removeRepeats(mOtherChannels, mUserChannels);
        ChannelListData channellist = new ChannelListData(mUserChannels,mOtherChannels,mRecommendChannels,changedChannels);
        mEditor.putString(CHANNEL_LISTS_GSON, JSON.toJSONString(channellist));
        mLastUpdate = System.currentTimeMillis();
        mEditor.putLong(CHANNELS_UPDATE_TIME, mLastUpdate);
        mEditor.commit();
        syncChannelToLocal();
    }

    /**
     * Same as the two-list overload, except that the recommended list is replaced in place by
     * liveChannels before saving.
     */
    public void saveChannels(List<ChannelInfo> userchs, List<ChannelInfo> otherchs, List<ChannelInfo> liveChannels) {
        mUserChannels = removeRepeats(userchs);
        mOtherChannels = removeRepeats(otherchs);
        mOtherChannels = removeRepeats(mOtherChannels, mUserChannels);
        mRecommendChannels.clear();
        mRecommendChannels.addAll(liveChannels);
        ChannelListData channellist = new ChannelListData(mUserChannels,mOtherChannels,mRecommendChannels,changedChannels);
        mEditor.putString(CHANNEL_LISTS_GSON, JSON.toJSONString(channellist));
        mLastUpdate = System.currentTimeMillis();
        mEditor.putLong(CHANNELS_UPDATE_TIME, mLastUpdate);
        mEditor.commit();
        syncChannelToLocal();
    }

    /**
     * Stored under its own key, separate from the channel-list blob, and committed synchronously.
     */
    public void saveRecommendChannelsSync(List<ChannelInfo> channels){
        mEditor.putString(RECOMMEND_CHANNELS_JSON, JSON.toJSONString(channels));
        mEditor.commit();
    }

    public List<ChannelInfo> loadRecommendChannelsSync(){
        String json = mPreferences.getString(RECOMMEND_CHANNELS_JSON, "");
        // Builds the generic type List<ChannelInfo> so fastjson turns each element into a
        // ChannelInfo rather than a generic map.
        Type type = new ParameterizedTypeImpl(new Type[] { ChannelInfo.class },
                null, List.class);
        List<ChannelInfo> channels = JSON.parseObject(json, type);
        if(channels == null)
            channels = new ArrayList<>();
        return channels;
    }

    /**
     * Keeps the first occurrence of each channel in order and skips null entries, using
     * ChannelInfo equality. A null list gives an empty list. Each contains() call scans the
     * result, so the cost grows quadratically.
     */
    public static List<ChannelInfo> removeRepeats(List<ChannelInfo> channels) {
        List<ChannelInfo> distinctLists = new ArrayList<ChannelInfo>();
        //去除空的频道节点
        if(channels == null)
            return distinctLists;
        //去除重复的频道节点
        for(ChannelInfo channel: channels) {
            if(channel != null && !distinctLists.contains(channel)) {
                distinctLists.add(channel);
            }
        }
        return distinctLists;
    }

    /**
     * Returns the channels1 entries that are not in channels2, keeping their order and any
     * duplicates. If either argument is null, the result is an empty list, not channels1.
     */
    public static List<ChannelInfo> removeRepeats(List<ChannelInfo> channels1, List<ChannelInfo> channels2) {
        if(channels1 == null || channels2 == null)
            return new ArrayList<ChannelInfo>();
        List<ChannelInfo> distinctLists = new ArrayList<ChannelInfo>();
        for(ChannelInfo channel: channels1) {
            if(!channels2.contains(channel)) {
                distinctLists.add(channel);
            }
        }
        return distinctLists;
    }

    /**
     * Clones each element into a new list and keeps null entries as null. A null input returns
     * null, not an empty list.
     */
    public static List<ChannelInfo> deepCopy(List<ChannelInfo> channellists){
        List<ChannelInfo> copys = null;
        if(channellists != null){
            copys = new ArrayList<>();

            for(ChannelInfo info: channellists){
                copys.add(info==null?null:info.clone());
            }
        }
        return copys;
    }

    // api 提供
    public List<ChannelInfo> getUserChannel() {

        // Three cases. If the in-memory list is non-empty, it returns a filtered deep copy, or the
        // live list itself if copying throws. If it is empty on first run, it returns the shared
        // static defaults. Otherwise it reparses the stored blob, restoring and returning the
        // defaults when that blob has no displayed channels.
        List<ChannelInfo> ret = null;
        if(mUserChannels.size() > 0) {
            try {
                //拷贝一份给外部使用
                ret = deepCopy(mUserChannels);
                checkTiny(ret);

            }catch (Exception e){
                ret = mUserChannels;
            }
        } else if(isFirstRun){
            ret = defaultUserChannels;
        }else {
            String json = mPreferences.getString(CHANNEL_LISTS_GSON, "");
            ChannelListData channelList = JSON.parseObject(json, ChannelListData.class);
            if(channelList == null) {
                ret = defaultUserChannels;
            } else if(channelList.displayChannels == null || channelList.displayChannels.size() == 0) {
                restorDefaultChannel();
                ret = defaultUserChannels;
            } else {
                ret = channelList.displayChannels;
            }
        }
        return ret;
    }

    /**
     * Counts the entries flagged isNewChannel in the in-memory other list.
     */
    public int getOtherNewChannel(){
        int nChann = 0;
        for(ChannelInfo channel:mOtherChannels){
            if(channel.isNewChannel)
                nChann++;
        }
        return nChann;
    }

    public int getUserNewChannel(){
        int nChann = 0;
        for(ChannelInfo channel:mUserChannels){
            if(channel.isNewChannel)
                nChann++;
        }
        return nChann;
    }

    public List<ChannelInfo> getOtherChannel() {

        // Mirrors getUserChannel, but a stored blob without other channels is returned as is,
        // without restoring defaults.
        List<ChannelInfo> ret = null;
        if(mOtherChannels.size() > 0) {
            try {
                ret = deepCopy(mOtherChannels);
                checkTiny(ret);
            } catch (Exception e){
                ret = mOtherChannels;
            }
        } else if(isFirstRun){
            ret = defaultOtherChannels;
        }else {
            String json = mPreferences.getString(CHANNEL_LISTS_GSON, "");
            ChannelListData channelList = JSON.parseObject(json, ChannelListData.class);
            if(channelList == null) {
                ret = defaultOtherChannels;
            } else {
                ret = channelList.otherChannels;
            }
        }
        return ret;
    }

    /**
     * Returns null rather than an empty list when no recommended channels are held.
     */
    public List<ChannelInfo> getWemediaChannel() {
        List<ChannelInfo> ret = null;
        if(mRecommendChannels.size() > 0) {
            try {
                ret = deepCopy(mRecommendChannels);
            } catch (Exception e){
                ret = mRecommendChannels;
            }
        }
        return ret;
    }

    /**
     * Saving the defaults also resets the update time and triggers a database sync.
     */
    public void restorDefaultChannel() {
        saveChannels(defaultUserChannels, defaultOtherChannels);
    }

    /**
     * Trims changedChannels in place so it keeps only entries still present in either given list;
     * nothing is persisted here.
     */
    public void removeOfflineChangedChannel(List<ChannelInfo> mUserScentList,List<ChannelInfo> mOtherScentList){
        if(changedChannels == null)
            return;
        Iterator<ChannelInfo> it = changedChannels.iterator();
        while (it.hasNext()){
            ChannelInfo change = it.next();
            if(mUserScentList.contains(change))
                continue;
            if(mOtherScentList.contains(change))
                continue;
            it.remove();
        }
    }

    /**
     * For each incoming entry, removes existing records with the same id and then appends all
     * incoming entries. A re-sent id therefore replaces its old record and moves to the end.
     * Nothing is persisted until the next saveChannels.
     */
    public void saveChangedChannels(List<ChannelInfo> changedChannel){
        if(changedChannel == null)
            return;
        if(changedChannels == null)
            changedChannels = new ArrayList<>();
        for (int i = 0; i < changedChannel.size(); i++) {
            Iterator<ChannelInfo> iterator = changedChannels.iterator();
            while (iterator.hasNext()) {
                ChannelInfo old = iterator.next();
                if (old.id == changedChannel.get(i).id)
                    iterator.remove();
            }
        }
        changedChannels.addAll(changedChannel);
    }

    public void registInnerHandler(InnerHander handler) {
        innerHander = handler;
    }

    /**
     * Returns false when no handler has been registered.
     */
    boolean isChannelChanged() {
        if(innerHander != null) {
            return innerHander.isChannelChanged();
        }
        return false;
    }

    boolean isNetworkConnected() {
    return true;
    }

    /**
     * Clears the flags on the live objects, then saves so the cleared flags reach the stored blob.
     */
    public void resetNewChannelFlag() {
        if(mUserChannels != null)
            for(ChannelInfo mod : mUserChannels) {
                mod.isNewChannel = false;
            }

        if(mOtherChannels != null)
            for(ChannelInfo mod : mOtherChannels) {
                mod.isNewChannel = false;
            }
        saveChannels(mUserChannels, mOtherChannels);
    }

    /*
     * 将频道信息展平，因为有的频道保存在首页本地数据表Channel中，需要同步过去
     */
    public void syncChannelToLocal() {
        // Uses the getters, so the tiny-video filtering applied while showTiny is set also limits
        // what reaches the database.
        final ArrayList<ChannelInfo> allChannel = new ArrayList<>();
        allChannel.addAll(getUserChannel());
        allChannel.addAll(getOtherChannel());
        syncChannelToLocal(allChannel);
    }

    /**
     * Runs on the io scheduler. It loads every Channel row, renames rows whose id matches a given
     * channel (the last match wins), creates rows with zero min and max order for new ids, and
     * writes them all in one insert-or-replace transaction. Rows for channels not in the list are
     * left untouched. Exceptions are printed and swallowed, so the caller is never told of a
     * failure.
     */
    public void syncChannelToLocal(final List<ChannelInfo> allChannel) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    List<Channel> dbChannelList = new ArrayList<>();
                    List<Channel> tables = DatabaseManager.getInstance().getDbHelper().getDaoSession().getChannelDao().loadAll();
                    for(ChannelInfo ch : allChannel) {
                        Channel dbChannel = null;
                        for(Channel tab : tables) {
                            if(tab.getId() == ch.id) {
                                tab.setName(ch.name);
                                dbChannel = tab;
                            }
                        }
                        if(dbChannel == null) {
                            dbChannel = new Channel();
                            dbChannel.setName(ch.name);
                            dbChannel.setId(ch.id);
                            dbChannel.setMaxOrder(0L);
                            dbChannel.setMinOrder(0L);
                        }
                        dbChannelList.add(dbChannel);
                    }
                    DatabaseManager.getInstance().getDbHelper().getDaoSession().getChannelDao().insertOrReplaceInTx(dbChannelList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(new BaseSubscriber());
    }
}
