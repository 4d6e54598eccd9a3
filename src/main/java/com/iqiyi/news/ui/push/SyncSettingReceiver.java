/*
 * Stores the user's push on/off choice in the settings prefs by sending an explicit broadcast to
 * this receiver.
 */
package com.iqiyi.news.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.spkit.SPKit;

public class SyncSettingReceiver extends BroadcastReceiver {
	final String tag = "SyncSettingReceiver";
	public static final String KEY_IS_PUSH_ON = "key_isPushOn";

	public static void syncPushSetting(Context context, boolean pushOn) {
		Intent intent = new Intent(context,SyncSettingReceiver.class);
		intent.putExtra(KEY_IS_PUSH_ON, pushOn);
		context.sendBroadcast(intent);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			try {
				// A missing extra counts as push on. Any exception while writing is printed and
				// swallowed, which leaves the stored setting as it was.
				boolean isPushOn = intent.getBooleanExtra(KEY_IS_PUSH_ON, true);
                SPKit.getInstance().getSettingSharedPrefs().putBoolean("push setting key",isPushOn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
