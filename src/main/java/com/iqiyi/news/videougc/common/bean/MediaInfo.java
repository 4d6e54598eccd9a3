/*
 * Describes a media file by width, height, rotation angle, duration and path, and passes them
 * through a Parcel in that order.
 */
package com.iqiyi.news.videougc.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

@Keep
public class MediaInfo implements Parcelable {
    public int width;


    public int height;
    public int angle;
    public long duration;
    public String mediaPath;

    public MediaInfo() {
    }

    /**
     * The int duration is widened to the long field. mediaPath stays null with this constructor.
     */
    public MediaInfo(int width, int height, int angle, int duration) {
        this.width = width;
        this.height = height;
        this.angle = angle;
        this.duration = duration;
    }

    protected MediaInfo(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        angle = in.readInt();
        duration = in.readLong();
        mediaPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(angle);
        dest.writeLong(duration);
        dest.writeString(mediaPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaInfo> CREATOR = new Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            return new MediaInfo(in);
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    /**
     * Null gives false. At 0 or 180 degrees the frame keeps its stored shape, so 1920x1080 is
     * horizontal. At any other remainder, such as 90, the sides count as swapped, so 1920x1080 is
     * not horizontal and 1080x1920 is. Java's remainder keeps the sign, so -90 stays -90 and takes
     * the swapped branch.
     */
    public static boolean isVideoHorizontal(MediaInfo mediaInfo) {
        return mediaInfo != null
                && (((mediaInfo.angle % 360) == 0 || (mediaInfo.angle % 360) == 180) ? (mediaInfo.width > mediaInfo.height) : (mediaInfo.width <= mediaInfo.height));
    }
}
