/*
 * Mutable record pairing a red-packet entry view with the flags checked before its show pingback
 * is sent.
 */
package com.iqiyi.feeds;

import android.app.Activity;

public class RedPacketViewState {
    public Activity activity;
    public RedPacketProgressButton view;
    public RedPacketPopup target;
    public int index;
    public boolean enabled;
    public boolean shown;
}
