/*
 * Per-activity queries for playback, full-screen and visibility state, and for a page name.
 */
package com.iqiyi.feeds;

import android.app.Activity;

public interface ActivityStateListener {

    boolean isPlaying(Activity activity);

    boolean isFullScreen(Activity activity);

    String getPageName(Activity activity);

    boolean isVisible(Activity activity);
}
