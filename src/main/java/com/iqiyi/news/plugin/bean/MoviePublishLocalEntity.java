/*
 * A local record of a movie post, keyed by uuid, with a state from the four constants PREPARE to
 * SUCCESS and an int progress. It travels by Parcel or by Java serialization, and ImageItem is
 * Serializable too, so the images list can be serialized with it. The parcel order is movie
 * fields, content, images, uuid, progress, state, which differs from the declaration order. The
 * parcel constructor must mirror writeToParcel exactly.
 */
package com.iqiyi.news.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class MoviePublishLocalEntity implements Parcelable, Serializable {

    /**
     * The no-arg and six-argument constructors leave state at the int default 0, which matches
     * none of these four values.
     */
    public static final int PREPARE = 1;
    public static final int UPLOADING = 2;
    public static final int FAILED = 3;
    public static final int SUCCESS = 4;
    public int state;
    public static final Parcelable.Creator<MoviePublishLocalEntity> CREATOR = new Parcelable.Creator<MoviePublishLocalEntity>() {
        public MoviePublishLocalEntity createEntity(Parcel in) {
            return new MoviePublishLocalEntity(in);
        }

        public MoviePublishLocalEntity[] newEntityArray(int size) {
            return new MoviePublishLocalEntity[size];
        }

        @Override
        public MoviePublishLocalEntity createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public MoviePublishLocalEntity[] newArray(int size) {
            return newEntityArray(size);
        }
    };
    public String movieId;
    public String movieName;
    public String title;
    public String content;
    public ArrayList<ImageItem> images;
    public String uuid;
    public int progress;

    public MoviePublishLocalEntity() {

    }

    /**
     * Leaves state and progress at 0; the uuid is the only field taken first here, and parcelling
     * writes it after the images.
     */
    public MoviePublishLocalEntity(String uuid, String movieId, String movieName, String title, String content, ArrayList<ImageItem> images) {
        this.uuid = uuid;
        this.movieId = movieId;
        this.movieName = movieName;
        this.title = title;
        this.content = content;
        this.images = images;
    }

    /**
     * Same as the six-argument form plus an explicit state; progress still starts at 0.
     */
    public MoviePublishLocalEntity(int state, String uuid, String movieId, String movieName, String title, String content, ArrayList<ImageItem> images) {
        this.state = state;
        this.movieId = movieId;
        this.movieName = movieName;
        this.title = title;
        this.content = content;
        this.images = images;
        this.uuid = uuid;
    }

    protected MoviePublishLocalEntity(Parcel in) {
        this.movieId = in.readString();
        this.movieName = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        // Images sit between content and uuid on both sides; reordering either method shifts every
        // later field, e.g. progress would be read from the uuid's slot.
        this.images = in.createTypedArrayList(ImageItem.CREATOR);
        this.uuid = in.readString();
        this.progress = in.readInt();
        this.state = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.movieId);
        dest.writeString(this.movieName);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeTypedList(this.images);
        dest.writeString(this.uuid);
        dest.writeInt(this.progress);
        dest.writeInt(this.state);
    }
}
