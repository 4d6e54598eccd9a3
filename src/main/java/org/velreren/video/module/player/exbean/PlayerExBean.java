/*
 * Carries the player module's request data across processes as a Parcelable ModuleBean. The base
 * bean's fields go first, then this class's fields in one fixed order. The Parcel constructor
 * reads them back in exactly the order writeToParcel writes them, so both lists must change
 * together or every later field is read at the wrong offset. The initializers on the public fields
 * are the defaults for beans built in-process; a bean rebuilt from a Parcel takes every value from
 * the stream instead.
 */
package org.velreren.video.module.player.exbean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pools;

import hessian.Qimo;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Player模块使用的ExBean
 *
 *
 */

public class PlayerExBean extends ModuleBean implements Parcelable {

    /**
     * Android looks up this static field to rebuild the bean from a Parcel; both callbacks
     * delegate to the helper methods below.
     */
    public static final Parcelable.Creator<PlayerExBean> CREATOR = new Parcelable.Creator<PlayerExBean>() {
        public PlayerExBean createFromParcel(Parcel in) {
            return parseParcel(in);
        }

        public PlayerExBean[] newArray(int size) {
            return newArrayOf(size);
        }

        public PlayerExBean parseParcel(Parcel in) {
            return new PlayerExBean(in);
        }

        public PlayerExBean[] newArrayOf(int size) {
            return new PlayerExBean[size];
        }
    };

    /**
     * 申请公共池
     */
    private static final Pools.SynchronizedPool<PlayerExBean> sPool = new Pools.SynchronizedPool<PlayerExBean>(10);

    /**
     * Field initializers run after super(in) returns and before this body, so every default
     * declared below is overwritten by the value read here, including a null string sent by the
     * writer.
     */
    protected PlayerExBean(Parcel in) {
        // The base bean's data sits first in the stream, matching the super.writeToParcel call at
        // the start of writeToParcel.
        super(in);
        cid = in.readString();
        url = in.readString();
        // The class loader lets the Parcel find DownloadObject's CREATOR; a null written on the
        // other side comes back as null.
        downloadObject = (DownloadObject) in.readParcelable(DownloadObject.class.getClassLoader());
        // Qimo travels through Java serialization, so it must be Serializable and its class must
        // load on the receiving side.
        qimo = (Qimo) in.readSerializable();
        source = in.readString();
        hostName = in.readString();
        // Booleans travel as one byte, written as 1 or 0; any nonzero byte reads as true.
        isOffline = in.readByte() != 0;
        isPreview = in.readByte() != 0;
        vid = in.readString();
        autoPlay = in.readByte() != 0;
        startPosition = in.readInt();
        pkgName = in.readString();
        title = in.readString();
        subTitle = in.readString();
        channelId = in.readInt();
        tag = in.readString();
        // playerType comes before playMode here and in writeToParcel, although the declarations
        // list them the other way round; only the stream order matters.
        playerType = in.readInt();
        playMode = in.readInt();
        definition = in.readInt();
        quality = in.readInt();
        isLive = (in.readByte() != 0);
        uuid = in.readString();
        seekTime = in.readInt();
        albumId = in.readString();
        startTime = in.readString();
        bufferLevel = in.readInt();
        progress = in.readLong();
        episodeIndex = in.readInt();
        ext = in.readString();
        isCached = in.readByte() != 0;
        tvName = in.readString();
        picUrl = in.readString();
        pageUrl = in.readString();
        shareUrl = in.readString();
        lastPlayTime = in.readLong();
        isAdEnabled = in.readByte() != 0;
        isDownloadable = in.readByte() != 0;
        orientation = in.readInt();
        extra = in.readString();
        referrer = in.readString();
        // isFromBackground is declared near the top but travels near the end, after referrer.
        isFromBackground = in.readByte() != 0;
        fromType = in.readInt();
        // The Bundle is read as a generic Parcelable with this class's loader, pairing with
        // writeParcelable on the write side.
        extras = in.readParcelable(PlayerExBean.class.getClassLoader());
        sourceIndex = in.readInt();
        extraIndex = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing the base part first keeps the stream aligned with the Parcel constructor, which
        // calls super(in) before reading anything else.
        super.writeToParcel(dest, flags);
        dest.writeString(cid);
        dest.writeString(url);
        dest.writeParcelable(downloadObject, flags);
        dest.writeSerializable(qimo);
        dest.writeString(source);
        dest.writeString(hostName);
        dest.writeByte((byte) (isOffline ? 1 : 0));
        dest.writeByte((byte) (isPreview ? 1 : 0));
        dest.writeString(vid);
        dest.writeByte((byte) (autoPlay ? 1 : 0));
        dest.writeInt(startPosition);
        dest.writeString(pkgName);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeInt(channelId);
        dest.writeString(tag);
        dest.writeInt(playerType);
        dest.writeInt(playMode);
        dest.writeInt(definition);
        dest.writeInt(quality);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeString(uuid);
        dest.writeInt(seekTime);
        dest.writeString(albumId);
        dest.writeString(startTime);
        dest.writeInt(bufferLevel);
        dest.writeLong(progress);
        dest.writeInt(episodeIndex);
        dest.writeString(ext);
        dest.writeByte((byte) (isCached ? 1 : 0));
        dest.writeString(tvName);
        dest.writeString(picUrl);
        dest.writeString(pageUrl);
        dest.writeString(shareUrl);
        dest.writeLong(lastPlayTime);
        dest.writeByte((byte) (isAdEnabled ? 1 : 0));
        dest.writeByte((byte) (isDownloadable ? 1 : 0));
        dest.writeInt(orientation);
        dest.writeString(extra);
        dest.writeString(referrer);
        dest.writeByte((byte) (isFromBackground ? 1 : 0));
        dest.writeInt(fromType);
        dest.writeParcelable(extras, flags);
        dest.writeInt(sourceIndex);
        dest.writeInt(extraIndex);
    }

    public String cid;
    public String url;
    public DownloadObject downloadObject;
    public Qimo qimo;
    public String source;
    public String hostName;
    public boolean isOffline;
    public boolean isPreview;
    public boolean isFromBackground;

    /**
     * Defaults for beans built in-process: playback starts automatically at position 0, and
     * channelId, playMode, playerType, definition, quality, episodeIndex and sourceIndex start at
     * -1 instead of 0.
     */
    public boolean autoPlay = true;
    public int startPosition = 0;
    public String vid;
    public String pkgName;
    public String title = "";
    public String subTitle = "";
    public int channelId = -1;
    public String tag;
    public int playMode = -1;
    public int playerType = -1;
    public int definition = -1;
    public int quality = -1;
    public boolean isLive = false;

    public String uuid;
    public int seekTime = 0;

    /**
     * 专辑ID
     */
    public String albumId = "";
    /**
     * startTime is a string and defaults to "0", not to the empty string used by most other text
     * fields.
     */
    public String startTime = "0";
    //判断缓冲级别
    public int bufferLevel;

    /**
     * progress and lastPlayTime are the only long fields and use writeLong/readLong; changing
     * either type means changing both sides of the stream.
     */
    public long progress = 0;
    public int episodeIndex = -1;
    public String ext = "";
    public boolean isCached;
    public String tvName = "";
    public String picUrl = "";

    public String pageUrl = "";
    public String shareUrl = "";

    public long lastPlayTime = -1;
    public boolean isAdEnabled = true;
    public boolean isDownloadable = true;
    public int orientation = 0;

    public String extra = "";
    public String referrer;
    public int fromType = 0;
    public Bundle extras;
    public int sourceIndex = -1;
    public int extraIndex;
}
