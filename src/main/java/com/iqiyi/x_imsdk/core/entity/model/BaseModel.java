package com.iqiyi.x_imsdk.core.entity.model;

import android.os.Parcelable;

/**
 * Media part of an IM message (image, rich text, custom); getUrl is null for models without a
 * file.
 */
public abstract class BaseModel implements Parcelable {
    public abstract String getUrl();
}
