package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;

/**
 * The push switch: on while the user lets the app post notifications. It is switched in the
 * system's notification settings, and read again when the settings page comes back.
 */
public class PushSwitchManager {
    private static final PushSwitchManager instance = new PushSwitchManager();

    private Boolean enabled;

    public static PushSwitchManager getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        if (enabled == null) {
            refreshEnabled();
        }
        return enabled;
    }

    public void refreshEnabled() {
        enabled = NotificationSettingsOpener.isNotificationEnabled();
    }

    public void openSettings(Context context) {
        if (context instanceof Activity) {
            NotificationSettingsOpener.openSettings((Activity) context);
        }
    }
}
