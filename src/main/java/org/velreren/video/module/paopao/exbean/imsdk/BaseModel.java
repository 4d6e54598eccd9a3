package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcelable;

/**
 * Media part of an IM message; getUrl is null for models without a file.
 */
public abstract class BaseModel implements Parcelable {
    public abstract String getUrl();
}
