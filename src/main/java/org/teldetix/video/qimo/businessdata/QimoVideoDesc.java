/*
 * Describes one video (ids, name, resolution, rate list, purchase and Dolby flags, playback state
 * and speed) and moves it between processes as a Parcelable. A new instance takes its defaults
 * from reset(), which repeats the field initializers. An unparcelled instance starts from the
 * initializers, and the Parcel constructor then overwrites every field. writeToParcel and the
 * Parcel constructor share one sequence: three booleans, eight ints, the rate list, seven strings,
 * a double, an int and a long.
 */
package org.teldetix.video.qimo.businessdata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedList;
import java.util.List;

import org.teldetix.video.qimo.ParcelTool;

public class QimoVideoDesc implements Parcelable {

    public boolean needPurchase = false;
    public boolean dolbySupport = false;
    public boolean dolbyAudio = false;
    public int boss = -1;
    public int ctype = -1;
    public int offlineState = -1;
    public int lastOfflineState = -1;

    /**
     * Starts at Integer.MIN_VALUE rather than the -1 used by the other unset ints, both here and
     * in reset(), so the two places must change together.
     */
    public int resolution = Integer.MIN_VALUE;
    public int category = 0;
    public int state = 5;

    public int duration = -1;

    /**
     * This class only ever assigns a LinkedList here. The Parcel constructor appends into this
     * empty instance rather than replacing it.
     */
    public List<Integer> rateList = new LinkedList<Integer>();

    public String albumId = "";
    public String tvId = "";
    public String name = "";
    public String collection = "";
    public String channelId = "";
    public String programId = "";
    public String title = "";

    public double playerRate = 1.0;
    public int danmaState = 4;
    public long featureBitmap = 0L;

    public QimoVideoDesc() {
        // Takes its defaults from reset(), so a reused instance and a fresh one start out
        // identical.
        reset();
    }

    protected QimoVideoDesc(Parcel in) {
        // Booleans are read through ParcelTool, matching writeBooleanToParcel below. This
        // constructor skips reset() because it assigns every field itself.
        needPurchase = ParcelTool.readBooleanFromParcel(in);
        dolbySupport = ParcelTool.readBooleanFromParcel(in);
        dolbyAudio = ParcelTool.readBooleanFromParcel(in);
        boss = in.readInt();
        ctype = in.readInt();
        offlineState = in.readInt();
        lastOfflineState = in.readInt();
        resolution = in.readInt();
        category = in.readInt();
        state = in.readInt();
        duration = in.readInt();
        // Appends the written elements into the empty list from the field initializer, so the
        // result is a new list object.
        in.readList(rateList, Integer.class.getClassLoader());
        albumId = in.readString();
        tvId = in.readString();
        name = in.readString();
        collection = in.readString();
        channelId = in.readString();
        programId = in.readString();
        title = in.readString();
        playerRate = in.readDouble();
        danmaState = in.readInt();
        featureBitmap = in.readLong();
    }

    public static final Creator<QimoVideoDesc> CREATOR = new Creator<QimoVideoDesc>() {
        @Override
        public QimoVideoDesc createFromParcel(Parcel in) {
            return new QimoVideoDesc(in);
        }

        @Override
        public QimoVideoDesc[] newArray(int size) {
            return new QimoVideoDesc[size];
        }
    };

    /**
     * Puts every field back to its default. rateList gets a new LinkedList instead of being
     * cleared, so a caller still holding the old list keeps its elements and no longer sees later
     * changes.
     */
    public void reset() {
        title = "";
        albumId = "";
        tvId = "";

        name = "";
        resolution = Integer.MIN_VALUE;
        rateList = new LinkedList<Integer>();
        category = 0;
        state = 5;
        duration = -1;
        collection = "";
        channelId = "";
        programId = "";
        needPurchase = false;
        dolbySupport = false;
        dolbyAudio = false;
        boss = -1;
        ctype = -1;

        danmaState = 4;
        playerRate = 1.0;
        featureBitmap = 0L;

        offlineState = -1;
        lastOfflineState = -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Builds a one-line log form of most fields. title is left out, and the rate list appears
        // only as its element count, which is 0 when the list is empty.
        StringBuilder sb = new StringBuilder();
        sb.append("QimoVideoDesc [albumId = ").append(albumId).append(", tvId = ").append(tvId)
                .append(", name = ").append(name)
                .append(", resolution = ").append(resolution)
                .append(", category = ").append(category)
                .append(", state = ").append(state)
                .append(", duration = ").append(duration)
                .append(", collection = ").append(collection)
                .append(", channelId = ").append(channelId)
                .append(", programId = ").append(programId)
                .append(", needPurchase = ").append(needPurchase)
                .append(" rate list size: ").append((rateList.size() > 0) ? rateList.size() : 0)
                .append(", dolbySupport = ").append(dolbySupport)
                .append("(").append(dolbyAudio).append(") ")
                .append(", boss = ").append(boss)
                .append(", ctype = ").append(ctype)
                .append(", danma_state = ").append(danmaState)
                .append(", player_rate = ").append(playerRate)
                .append(", feature_bitmap = ").append(featureBitmap)
                .append(", offlineState = ").append(offlineState)
                .append(", lastOfflineState = ").append(lastOfflineState)
                .append(" ]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's read order: the booleans, the eight ints from boss to
        // duration, the rate list, the seven strings from albumId to title, then playerRate,
        // danmaState and featureBitmap.
        ParcelTool.writeBooleanToParcel(dest, needPurchase);
        ParcelTool.writeBooleanToParcel(dest, dolbySupport);
        ParcelTool.writeBooleanToParcel(dest, dolbyAudio);
        dest.writeInt(boss);
        dest.writeInt(ctype);
        dest.writeInt(offlineState);
        dest.writeInt(lastOfflineState);
        dest.writeInt(resolution);
        dest.writeInt(category);
        dest.writeInt(state);
        dest.writeInt(duration);
        dest.writeList(rateList);
        dest.writeString(albumId);
        dest.writeString(tvId);
        dest.writeString(name);
        dest.writeString(collection);
        dest.writeString(channelId);
        dest.writeString(programId);
        dest.writeString(title);
        dest.writeDouble(playerRate);
        dest.writeInt(danmaState);
        dest.writeLong(featureBitmap);
    }
}
