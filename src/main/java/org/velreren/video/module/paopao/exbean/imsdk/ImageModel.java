/*
 * Carries an image message's url across a Parcel. The Parcel constructor and writeToParcel handle
 * that single field in the same order, and CREATOR rebuilds instances on the receiving side.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Media model of an image message: the image url.
 */
public class ImageModel extends BaseModel {
    private String url;

    public ImageModel() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, so a null url comes back as null.
     */
    protected ImageModel(Parcel in) {
        url = in.readString();
    }

    public static final Parcelable.Creator<ImageModel> CREATOR = new Parcelable.Creator<ImageModel>() {
        @Override
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
