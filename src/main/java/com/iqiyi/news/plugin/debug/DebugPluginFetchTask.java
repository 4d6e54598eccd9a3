/*
 * Runnable that downloads the debug plugin from url, installs it from the path PeckerPlugin
 * recorded, starts debugging, then clears that shared path.
 */
package com.iqiyi.news.plugin.debug;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.news.PluginInstaller;

final class DebugPluginFetchTask implements Runnable {
	final String url;
	
	DebugPluginFetchTask(String s, Context context) {
		url = s;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			// Installs only when the fetch reports success and left a non-empty path.
			if(PeckerPlugin.fetchDebugPlugin(url) && !TextUtils.isEmpty(PeckerPlugin.debugPluginPath))
			{
			//下载完毕，安装插件
				PluginInstaller.install(PeckerPlugin.debugPluginPath);
				PeckerPlugin.startDebug(context);
			
			}
			// Runs whether or not the install ran, but is skipped if install or startDebug throws.
			PeckerPlugin.debugPluginPath = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final Context context;
}
