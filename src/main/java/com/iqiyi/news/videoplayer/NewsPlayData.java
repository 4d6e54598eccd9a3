/*
 * Carries what is needed to play one video: ids, title, URLs, display data, playback settings, two
 * string maps, a list of alternative play URLs and an opaque Parcelable payload. Instances are
 * filled through setters, some of which return this for chaining, and are passed between
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle fields in
 * exactly the same order and with the same types, because the parcel carries no field names. A new
 * field has to be added at the same position in both.
 */
package com.iqiyi.news.videoplayer;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放数据
 */
public class NewsPlayData implements Parcelable {

    String title; //视频标题
    long albumId; //专辑ID
    long tvId; //视频ID
    int sourceType; // 视频来源类型
    int quality; // tv的质量定义
    int channel;
    int pageIndex; // 页码
    int status; // 状态
    long duration; // 时长
    String imageUrl; // 图片路径
    String shareUrl; // 视频分享链接
    String playUrl; // 播放url
    boolean muted; // 静音
    int retryCount; // 重试次数
    int bitrate; // 码率
    String sourceId; // source在服务器的id
    String channelId; // 当前channel在服务器的id
    String subtitle; // 副标题
    Map<String, String> extras; // 额外参数

    /**
     * Unlike extras, this map has no setter and is accessed directly; it is parcelled the same way
     * as extras.
     */
    public Map<String, String> headers;
    int playMode; // 播放模式
    String desc; // 描述
    int totalCount; // 视频总数

    public ArrayList<UrlPlayData> urlList = null; // 播放url列表

    public Parcelable extraData; //外部数据
    public String extraText; //外部文案

    int flags; // 外部flags

    public NewsPlayData() {
    }

    public NewsPlayData(long albumId, long tvId) {
        this.albumId = albumId;
        this.tvId = tvId;
    }

    /**
     * Reads fields in the order writeToParcel writes them; any mismatch shifts every later read.
     * Each map is read as a count followed by that many key and value string pairs. A map that was
     * null on the writing side therefore comes back as an empty HashMap, not null.
     */
    protected NewsPlayData(Parcel in) {
        title = in.readString();
        albumId = in.readLong();
        tvId = in.readLong();
        sourceType = in.readInt();
        quality = in.readInt();
        channel = in.readInt();
        pageIndex = in.readInt();
        status = in.readInt();
        duration = in.readLong();
        imageUrl = in.readString();
        shareUrl = in.readString();
        playUrl = in.readString();
        // A boolean travels as one byte, nonzero meaning true, matching the write in
        // writeToParcel.
        muted = in.readByte() != 0;
        retryCount = in.readInt();
        bitrate = in.readInt();
        sourceId = in.readString();
        channelId = in.readString();
        subtitle = in.readString();

        int size = in.readInt();
        extras = new HashMap<String, String>(size);
        String key;
        String value;
        for (int i = 0; i < size; i++) {
            key = in.readString();
            value = in.readString();
            extras.put(key, value);
        }

        size = in.readInt();
        headers = new HashMap<String, String>(size);
        for (int i = 0; i < size; i++) {
            key = in.readString();
            value = in.readString();
            headers.put(key, value);
        }

        playMode = in.readInt();
        desc = in.readString();
        totalCount = in.readInt();

        // A null list written by writeTypedList comes back as null here, and an empty one as an
        // empty list.
        urlList = in.createTypedArrayList(UrlPlayData.CREATOR);

        // Uses this class's loader to resolve whatever concrete Parcelable type was stored in
        // extraData; a null one is read back as null.
        extraData = in.readParcelable(NewsPlayData.class.getClassLoader());
        extraText = in.readString();

        flags = in.readInt();
    }

    /**
     * Both ids stay 0 if either string is empty; otherwise each is parsed only if it is all
     * digits. For example, ("123", "abc") gives albumId 123 and tvId 0, and ("", "5") gives 0 and
     * 0. A digit string beyond the range of long makes Long.valueOf throw NumberFormatException.
     */
    public NewsPlayData(String albumId, String tvId) {
        if (TextUtils.isEmpty(albumId) || TextUtils.isEmpty(tvId)) {
            this.albumId = 0;
            this.tvId = 0;
        } else {
            if (!TextUtils.isEmpty(albumId) && TextUtils.isDigitsOnly(albumId)) {
                this.albumId = Long.valueOf(albumId);
            }

            if (!TextUtils.isEmpty(tvId) && TextUtils.isDigitsOnly(tvId)) {
                this.tvId = Long.valueOf(tvId);
            }
        }
    }

    /**
     * The setters for channel, pageIndex, sourceType and playUrl return this so calls can be
     * chained; the other setters return void.
     */
    public NewsPlayData setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlList(ArrayList<UrlPlayData> urlList) {
        this.urlList = urlList;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public long getTvId() {
        return tvId;
    }

    public NewsPlayData setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public NewsPlayData setSourceType(int sourceType) {
        this.sourceType = sourceType;
        return this;
    }

    public NewsPlayData setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getQuality() {
        return quality;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getStatus() {
        return status;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public long getDuration() {
        return duration;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isMuted() {
        return muted;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getPlayMode() {
        return playMode;
    }

    public String getDesc() {
        return desc;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<UrlPlayData> getUrlList() {
        return urlList;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Writes in the fixed order that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(albumId);
        dest.writeLong(tvId);
        dest.writeInt(sourceType);
        dest.writeInt(quality);
        dest.writeInt(channel);
        dest.writeInt(pageIndex);
        dest.writeInt(status);
        dest.writeLong(duration);
        dest.writeString(imageUrl);
        dest.writeString(shareUrl);
        dest.writeString(playUrl);
        dest.writeByte((byte) (muted ? 1 : 0));
        dest.writeInt(retryCount);
        dest.writeInt(bitrate);
        dest.writeString(sourceId);
        dest.writeString(channelId);
        dest.writeString(subtitle);

        // The count goes first so the reader knows how many pairs follow; a null map is written as
        // count 0. Pairs are written in the map's iteration order.
        dest.writeInt(extras == null ? 0 : extras.size());
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }

        dest.writeInt(headers == null ? 0 : headers.size());
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                dest.writeString(entry.getKey());
                dest.writeString(entry.getValue());
            }
        }

        dest.writeInt(playMode);
        dest.writeString(desc);
        dest.writeInt(totalCount);

        dest.writeTypedList(urlList);

        // The parameter flags holds the parcel write flags and hides the field of the same name.
        // It is passed on here, while the field itself is written below through this.flags.
        dest.writeParcelable(extraData, flags);
        dest.writeString(extraText);

        dest.writeInt(this.flags);
    }

    /**
     * Required by Parcelable; rebuilds an instance through the Parcel constructor.
     */
    public static final Creator<NewsPlayData> CREATOR = new Creator<NewsPlayData>() {
        public NewsPlayData createFromParcel(Parcel in) {
            return new NewsPlayData(in);
        }

        public NewsPlayData[] newArray(int size) {
            return new NewsPlayData[size];
        }
    };

}
