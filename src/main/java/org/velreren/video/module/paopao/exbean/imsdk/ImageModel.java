package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;

/**
 * Media model of an image message: the image url.
 */
public class ImageModel extends BaseModel {
    private String url;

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
