/*
 * Contract for loading an image from a path into an ImageView at a target width and height.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.widget.ImageView;

public interface PickerImageLoader {

    void loadImage(Activity activity, String path, ImageView thumb, int screenwidth, int screenHeight);
}
