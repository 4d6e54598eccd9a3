/*
 * A Parcelable payload for a movie post, holding a title, content, the movie's id and title, and a
 * list of ImageItem. writeToParcel and the parcel constructor use the same field order. The images
 * are written as a typed list and rebuilt through ImageItem.CREATOR, so each item is parcelled by
 * its own writeToParcel.
 */
package com.iqiyi.news.plugin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MoviePublishFeedEntitiy implements android.os.Parcelable {
    /**
     * The Creator callbacks only forward to createEntity and newEntityArray, which call the parcel
     * constructor and allocate the array.
     */
    public static final transient Parcelable.Creator<MoviePublishFeedEntitiy> CREATOR = new Parcelable.Creator<MoviePublishFeedEntitiy>() {
        public MoviePublishFeedEntitiy createEntity(Parcel in) {
            return new MoviePublishFeedEntitiy(in);
        }

        public MoviePublishFeedEntitiy[] newEntityArray(int size) {
            return new MoviePublishFeedEntitiy[size];
        }

        @Override
        public MoviePublishFeedEntitiy createFromParcel(Parcel source) {
            return createEntity(source);
        }

        @Override
        public MoviePublishFeedEntitiy[] newArray(int size) {
            return newEntityArray(size);
        }
    };
    public String title;
    public String content;
    public String movieId;
    public String movieTitle;
    public ArrayList<ImageItem> images;
    public MoviePublishFeedEntitiy(){

    }

    protected MoviePublishFeedEntitiy(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.movieId = in.readString();
        this.movieTitle = in.readString();
        // createTypedArrayList returns null when a null list was written, so images can come back
        // null rather than empty.
        this.images = in.createTypedArrayList(ImageItem.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.movieId);
        dest.writeString(this.movieTitle);
        dest.writeTypedList(this.images);
    }
}
