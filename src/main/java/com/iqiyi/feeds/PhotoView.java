package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.teldetix.android.widgets.gestures.Settings;

/**
 * A picture view whose gesture controller holds its zoom settings (the largest zoom, the zoom
 * factor of {@link Settings}), which the comment pictures' smooth zoom caps its scale at.
 */
public class PhotoView extends ImageView {
    private final GestureController gestureController = new GestureController();

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureController getGestureController() {
        return gestureController;
    }

    public static class GestureController {
        private final Settings settings = new Settings();

        public Settings getSettings() {
            return settings;
        }
    }
}
