/*
 * Contract for a player holder that attaches into a view group, optionally at an index, and can be
 * dismissed.
 */
package com.iqiyi.feeds;

import android.content.res.Configuration;
import android.view.ViewGroup;

public interface PlayerContainer {
    void attachTo(ViewGroup container);
    void attachTo(ViewGroup container, int index);
    boolean isShowing();
    void dismiss();
    void onConfigurationChanged(Configuration newConfig);
}
