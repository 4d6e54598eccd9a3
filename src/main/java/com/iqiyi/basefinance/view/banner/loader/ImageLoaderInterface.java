package com.iqiyi.basefinance.view.banner.loader;

import android.content.Context;
import android.view.View;

/**
 * How a banner makes the view of one page and shows that page's item in it.
 */
public interface ImageLoaderInterface<T extends View> {

    T createImageView(Context context);

    void displayImage(Context context, Object path, T imageView);
}
