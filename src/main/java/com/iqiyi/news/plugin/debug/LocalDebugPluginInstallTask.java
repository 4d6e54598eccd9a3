/*
 * Runnable that installs a debug plugin already on local storage, starts debugging with it and
 * saves the environment setting. It writes the path it finds into PeckerPlugin's shared
 * debugPluginPath.
 */
package com.iqiyi.news.plugin.debug;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.news.PluginInstaller;
import com.iqiyi.spkit.SPKit;

final class LocalDebugPluginInstallTask implements Runnable {

	LocalDebugPluginInstallTask(Context context) {
		this.context = context;
	}
	final Context context;
	@Override
	public void run() {
		com.iqiyi.news.plugin.debug.PeckerPlugin.debugPluginPath = PeckerPlugin.getPluginDownloadPath("debugPlugin");
		// A null or empty path means nothing was found, so nothing is installed or saved.
		if (!TextUtils.isEmpty(com.iqiyi.news.plugin.debug.PeckerPlugin.debugPluginPath))
		{
			PluginInstaller.install(com.iqiyi.news.plugin.debug.PeckerPlugin.debugPluginPath);
			PeckerPlugin.startDebug(context);
			// Saved only after install and start return without throwing.
			SPKit.getInstance().getSettingSharedPrefs().putInt("debug_plugin_env", 2);
		}
	}

	
}
