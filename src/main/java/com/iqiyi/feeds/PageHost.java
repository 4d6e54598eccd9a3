/*
 * Contract for a page's host, exposing its task id, activity, settings and interaction manager.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import com.iqiyi.feeds.video.data.Setting;
import com.iqiyi.feeds.video.ui.controller.InteractionManager;

public interface PageHost {
    int getRxTaskID();
    Activity getActivity();
    Setting getSetting();
    InteractionManager getInteractionManager();

}
