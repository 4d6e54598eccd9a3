/*
 * Abstract base for view holders that bind GalleryItem data, handing the item view to
 * DataViewHolder.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.view.View;

public abstract class BaseImageViewHolder extends DataViewHolder<GalleryItem> {

    public BaseImageViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
