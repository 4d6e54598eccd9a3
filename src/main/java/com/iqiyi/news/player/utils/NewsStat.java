/*
 * Collects the statistics for one video view: ids and source codes, success flags, an error code,
 * buffering counts and several load and play durations. The player calls paired start and finish
 * methods that stamp System.currentTimeMillis() and then store the difference. Some of them use 0
 * or -1 as a "not started" marker. Other setters record outcomes such as album fetch, start of
 * play and error codes. toString turns the object into JSON through StatJsonHelper.
 */
package com.iqiyi.news.player.utils;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.news.StatJsonHelper;
import com.iqiyi.news.Md5Util;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.videoplayer.NewsPlayData;

import java.util.Map;

@Keep
public class NewsStat {

    /**
     * Sub-type codes repeat across source types (1, 2 and 3 each have several names), so a sub
     * type only means something together with its from type.
     */
    public static final int FROM_SUB_TYPE_NORMAL = 0;
    public static final int FROM_SUB_TYPE_RECOM = 1;
    public static final int FROM_TYPE_HOME = 1;
    final String TAG = "stat";
    public static final int FROM_TYPE_RICH_MEDIA = 4;
    public static final int FROM_SUB_TYPE_LOOP_VIDEO = 3;
    public static final int FROM_TYPE_VIDEO_DETAIL = 14;
    public static final int FROM_TYPE_TOP = 2;
    public static final int FROM_SUB_TYPE_RECENT_UPDATE = 2;
    public static final int FROM_TYPE_SEARCH = 3;
    public static final int FROM_SUB_TYPE_FOLLOW_UPDATE = 2;
    public static final int FROM_TYPE_COLLECT = 6;
    public static final int FROM_TYPE_VIDEO_LIST = 5;
    public static final int FROM_TYPE_TOPIC = 10;
    public static final int FROM_TYPE_OFFLINE = 7;
    public static final int FROM_SUB_TYPE_DAILY_NEWS = 5;
    public static final int FROM_TYPE_PUSH = 8;
    public static final int FROM_TYPE_EDITER = 13;
    public static final int FROM_TYPE_OUTSIZE = 9;
    public static final int FROM_SUB_TYPE_VOTE = 4;
    public static final int FROM_SUB_TYPE_VMEDIAER = 3;
    public static final int FROM_TYPE_VMEDIAER = 12;
    public static final int FROM_SUB_TYPE_SUBJECT = 1;
    public static final int FROM_TYPE_FOLLOW_PAGE = 11;
    public static final int FROM_TYPE_RANK_LIST = 18;
    public static final int FROM_TYPE_FULL_SCREEN = 19;
    /**
     * STATUS_FALSE and STATUS_TRUE are the 0 and 1 values stored in the int success flags.
     */
    public static final int STATUS_FALSE = 0;
    public static final int STATUS_TRUE = 1;
    public static final int FROM_SUB_TYPE_IN_VOTE_POPUP = 1;
    public static final int FROM_TYPE_VOTE_POPUP = 17;
    public static final int FROM_TYPE_VOTE_LIST = 16;
    public static final int FROM_TYPE_VOTE_GUIDE = 15;
    public static final int FROM_SUB_TYPE_IN_VOTE_LIST = 1;
    public static final int FROM_SUB_TYPE_IN_VOTE_INST = 1;
    static final int STATUS_GET_ALBUM_SUCCESS = 1;
    /**
     * Album fetch failure shares the value 0 with STATUS_FALSE.
     */
    static final int STATUS_GET_ALBUM_FAILURE = STATUS_FALSE;
    static final int STATUS_SKIP_GET_ALBUM = 2;
    static final int STATUS_GET_ALBUM_PLAYADDRISNULL = 3;
    static final int STATUS_GET_ALBUM_PLAYADDRFORMATERROR = 4;
    static final String TAB = "---- \t";
    static String mVVFilePath = null;
    static final String PLAYURL_TYPE_MP4 = ".mp4";
    static final String PLAYURL_TYPE_PHP = ".php";
    /**
     * Values for errcode, which starts as "0" and is replaced by the setErrcode methods.
     */
    static final String ERRCODE_OTHER = "2";
    static final String PLAYURL_TYPE_M3U8 = ".m3u";
    static final String ERRCODE_NO_ADDR = "1";

    static final String ERRCODE_OFFLINE = "3";

    /**
     * Marker used as the initial playDuration; any real duration of zero or more exceeds it, so
     * the max in statPlayDurationOnFinishPlay replaces it.
     */
    public static final int VIDEO_HISTORY_FINISH = -1000;

    int isStartPlay = STATUS_FALSE;
    long playDuration = VIDEO_HISTORY_FINISH;
    int isAutoPlay;
    String errcode = "0";
    String cardInfo = "";
    int isPlayBackSuccess;
    int bufferTimes = 0;
    /**
     * Sum of the values passed to setRealPlayTime; getRealPlayTim falls back to playDuration while
     * it is 0.
     */
    long mRealPlayTime;

    String fromType;
    String mAid;
    String tvid;
    String fromSubType;
    String categoryId;
    String fromCategoryId;

    String mVideoPlayerType;
    String mVideoFileType;

    String newsId;
    int resType;

    // 页面代码
    String rpage;
    // 版块 id
    String sectionId;
    // 视频时长
    long movieDuration;
    // 视频源
    String videoSrc;
    // 特殊字段
    Map<String, String> params;
    // 推荐来源
    String recSource;

    int currentStatus;
    String rTag;
    boolean mCurrentVVUpload;

    public NewsStat() {
    }


    // 使用 play data 构造
    public NewsStat(NewsPlayData data) {
        // The seven values from data go through the numeric constructor into the positional string
        // fields, and the other getters fill newsId, rTag, rpage, sectionId, movieDuration,
        // videoSrc and params.
        this(data.getAlbumId(), data.getTvId(), data.getQuality(), data.getPageIndex(), data.getStatus(),
                data.getDuration(), data.isMuted());
        this.newsId = data.getTitle();
        this.rTag = data.getImageUrl();
        this.rpage = data.getSourceId();
        this.sectionId = data.getChannelId();
        this.movieDuration = data.getChannel();
        this.videoSrc = data.getSubtitle();
        this.params = data.getExtras();
    }

    public NewsStat(long albumId, long tvId, int quality, int pageIndex, int status, long duration, boolean muted) {
        // Each number becomes its decimal string and lands by position: quality in fromType,
        // pageIndex in fromSubType, status in categoryId and duration in fromCategoryId.
        this(String.valueOf(albumId), String.valueOf(tvId), String.valueOf(quality), String.valueOf(pageIndex),
                String.valueOf(status),String.valueOf(duration), muted);
    }

    public NewsStat(String aid, String tvid, String fromType, String fromSubType, String categoryId,
                    String fromCategoryId, boolean isAutoPlay) {
        mAid = aid;
        this.tvid = tvid;
        this.fromType = fromType;
        this.fromSubType = fromSubType;
        // Marks the view as pending upload from the start.
        mCurrentVVUpload = true;
        this.categoryId = categoryId;
        this.fromCategoryId = fromCategoryId;
        this.isAutoPlay = isAutoPlay ? 1 : 0;
        // Puts playDuration back to the VIDEO_HISTORY_FINISH marker and all success flags to
        // STATUS_FALSE.
        playDuration = -1000;
        isAlbumSuccess = 0;
        isPlayBackSuccess = 0;
        isStartPlay = 0;
    }

    public boolean IsPlaySuccess() {
        return isStartPlay == 1;
    }

    public long getAddrLoadTime() {
        return addrLoadTime;
    }

    public String getAid() {
        return mAid;
    }

    public long getApiLoadTime() {
        return apiLoadTime;
    }

    public int getBufferTimes() {
        return bufferTimes;
    }

    public String getCardInfo() {
        return this.cardInfo;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getFromCategoryId() {
        return this.fromCategoryId;
    }

    public String getFromSubType() {
        return this.fromSubType;
    }

    public String getFromType() {
        return this.fromType;
    }

    public int getFromTypeInt() {
        // "14" gives 14; a null, empty or non-digit fromType gives 0.
        if (!TextUtils.isEmpty(fromType) && TextUtils.isDigitsOnly(fromType)) {
            return Integer.valueOf(fromType);
        }
        return 0;
    }

    int isAlbumSuccess;

    public int getIsAlbumSuccess() {
        return this.isAlbumSuccess;
    }

    public int getIsAutoPlay() {
        return this.isAutoPlay;
    }

    public int getIsPlayBackSuccess() {
        return this.isPlayBackSuccess;
    }

    public int getIsStartPlay() {
        return this.isStartPlay;
    }

    long loadUseTime;

    public long getLoadUseTime() {
        return loadUseTime;
    }

    long addrLoadTime;
    long apiLoadTime = 0;
    /**
     * Comma-separated buffering durations in milliseconds, such as "320,1500,", filled by
     * onBufferFinish.
     */
    StringBuilder seekLoadTimes = new StringBuilder(32);
    StringBuilder natureloadTimes = new StringBuilder(32);

    public String getNatureloadTimes() {
        return natureloadTimes.toString();
    }

    public String getNewsId() {
        return newsId;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public long getRealPlayTim() {
        // The first call while nothing has been added copies playDuration, and later calls return
        // that cached value.
        if (mRealPlayTime == 0) mRealPlayTime = playDuration;
        return mRealPlayTime;
    }

    public String getRecSource() {
        return recSource;
    }

    public int getResType() {
        return resType;
    }

    public String getRpage() {
        return this.rpage;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSeekLoadTimes() {
        return seekLoadTimes.toString();
    }

    public long getStartBufferTime() {
        return this.startBufferTime;
    }

    public String getTvid() {
        return this.tvid;
    }

    public String getVideoFileType() {
        return mVideoFileType;
    }

    public String getVideoPlayerType() {
        return mVideoPlayerType;
    }

    public String getVideoSrc() {
        return videoSrc;
    }

    public long getmRealPlayTime() {
        return this.mRealPlayTime;
    }

    public String getrTag() {
        return this.rTag;
    }

    /**
     * 0 before any buffering, a timestamp while buffering, and -1 after onBufferFinish.
     */
    long startBufferTime = 0;

    public void onBufferFinish(boolean isDrag) {
        // Only a timestamp set by onBufferStart counts; after a finish the value is -1, so a
        // second finish without a new start records nothing.
        if (startBufferTime > 0) {
            if (isDrag) {
                seekLoadTimes.append(System.currentTimeMillis() - startBufferTime)
                        .append(",");
            } else {
                natureloadTimes.append(System.currentTimeMillis() - startBufferTime)
                        .append(",");
            }
        }

        // Disarms the timer until the next onBufferStart.
        startBufferTime = -1;
    }

    public void onBufferStart() {
        startBufferTime = System.currentTimeMillis();
    }

    public void setCategoryId(final String categoryId) {
        this.categoryId = categoryId;

    }

    public void setErrcodeNoAddr() {
        errcode = ERRCODE_NO_ADDR;

    }

    public void setErrcodeOffline() {
        errcode = ERRCODE_OFFLINE;
    }

    public void setErrcodeOther() {
        errcode = ERRCODE_OTHER;

    }

    public void setFromType(final String fromType) {
        this.fromType = fromType;

    }

    public void setIsAlbumSuccess(final int isAlbumSuccess) {
        this.isAlbumSuccess = isAlbumSuccess;

    }

    public void setIsAlbumSuccess(final boolean success) {
        if (success) {
            isAlbumSuccess = STATUS_TRUE;

        } else {
            isAlbumSuccess = STATUS_FALSE;
        }

    }

    public void setRealPlayTime(long realPlayTime) {
        this.mRealPlayTime += realPlayTime;
    }

    public void setRecSource(String recSource) {
        this.recSource = recSource;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setVideoFileType(final String filePath) {
        // An empty path records an empty file type.
        if (Md5Util.isEmpty(filePath)) {
            mVideoFileType = "";
        } else {

            final String filename = filePath;
            // Case-insensitive substring checks in this order: ".m3u8" or ".php" gives m3u8, then
            // ".mp4", then ".pfv", else "other"; "a.MP4" gives mp4.
            if (filename.toLowerCase().indexOf(".m3u8") > -1 || filename.toLowerCase().indexOf(PLAYURL_TYPE_PHP) > -1) {
                mVideoFileType = "m3u8";
            } else if (filename.toLowerCase().indexOf(PLAYURL_TYPE_MP4) > -1) {
                mVideoFileType = "mp4";
            } else if (filename.toLowerCase().indexOf(".pfv") > -1) {
                mVideoFileType = "pfv";
            } else {
                mVideoFileType = "other";
            }

        }
    }

    public void setVideoPlayerType(int videoPlayerType) {
        // Stored as its decimal string, for example 2 becomes "2".
        mVideoPlayerType = videoPlayerType + "";
    }

    public void setVideoSrc(String videoSrc) {
        this.videoSrc = videoSrc;
    }

    public void setrTag(String rTag) {
        this.rTag = rTag;
    }

    public void statAblumTimeOnFinishRequest() {
        // Stays 0 if statAblumTimeOnStartRequest was never called; otherwise it is the
        // milliseconds since that call.
        apiLoadTime = getAlbumStartTime == 0 ? 0 : System.currentTimeMillis()
                - getAlbumStartTime;

    }

    long getAlbumStartTime;

    public void statAblumTimeOnStartRequest() {
        getAlbumStartTime = System.currentTimeMillis();
        // Each new album request also resets currentStatus to 0.
        currentStatus = 0;

    }

    public void statAddBufferTimes() {
        bufferTimes++;
    }

    public void statBufferTimesOnFinishPlay(final int count) {

        // Overwrites the count kept by statAddBufferTimes with the player's final figure.
        bufferTimes = count;

    }

    public void statIsPlayBackFailure() {
        isPlayBackSuccess = STATUS_FALSE;
    }

    public void statIsPlayBackSuccess() {
        isPlayBackSuccess = STATUS_TRUE;

    }

    public void statIsStartPlayFailure() {
        isStartPlay = STATUS_FALSE;

    }

    public void statIsStartPlaySuccess() {
        isStartPlay = STATUS_TRUE;
        if (!mCurrentVVUpload) {
            mCurrentVVUpload = true;

        }

    }

    /**
     * 0 means no load is being timed.
     */
    long loadStartTime = 0;

    public void statLoadTimeOnFinishLoad() {
        // Only computed while loadUseTime is still 0 or 1, so the first finished load fixes it; a
        // start at 1000 and a finish at 1800 give 800.
        if (loadUseTime <= 1) {
            loadUseTime = loadStartTime == 0 ? 0 : System.currentTimeMillis()
                    - loadStartTime;
            // Cleared so the next statLoadTimeOnStartLoad can stamp again.
            loadStartTime = 0;
        }

    }

    public void statLoadTimeOnStartLoad() {
        // Repeated starts keep the earliest stamp until a finish clears it.
        if (loadStartTime == 0) {
            loadStartTime = System.currentTimeMillis();
        }

    }

    public void statPlayDurationOnFinishPlay(final long duration) {

        // For a long this matches only 0, which resets the accumulated real play time.
        if (duration >= 0 && duration < 1) {
            this.mRealPlayTime = 0;

        }
        if (duration == -1) {
            // -1 means "use the whole movie": playDuration takes movieDuration.
            playDuration = movieDuration;
        } else {
            // Keeps the largest duration reported; from the -1000 marker, 5000 then 3000 leaves
            // 5000.
            playDuration = duration < playDuration ? playDuration : duration;
        }

    }

    public void statResTypeOnPrepareData(final int resType) {
        this.resType = resType;

    }


    long getRealMp4StartTime = 0;

    public void statTvIdOnPrepareData(String tvid) {
        this.tvid = tvid;
    }

    @Override
    public String toString() {
        // Serialises the fields as StatJsonHelper maps them into a JSON object.
        return JSON.toJSONString(StatJsonHelper.getInstance().toJsonObject(this, true));
    }
}
