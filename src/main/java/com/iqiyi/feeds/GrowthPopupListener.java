/*
 * Callbacks from a growth popup: an action in a named area, and the popup being shown.
 */
package com.iqiyi.feeds;

import android.view.View;

import venus.usergrowth.GrowthPopupsEntity;

public interface GrowthPopupListener {
    void onPopupAction(View popupView, String popupActionAreaId);

    void onPopupShown(View popupView, GrowthPopupsEntity entity);
}
