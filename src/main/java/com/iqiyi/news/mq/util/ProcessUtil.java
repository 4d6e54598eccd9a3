/*
 * Works out which app process the code runs in and which processes are running now. The current
 * name is read once from /proc/self/cmdline, cut at its first NUL byte and kept in a static cache.
 * Main and plugin names are built as the package name plus a suffix, and getProcessSubName strips
 * the package name off again. Liveness checks compare names against the ActivityManager list of
 * running processes and fall back to an empty set or false when the service or its list is null.
 */
package com.iqiyi.news.mq.util;

import android.app.ActivityManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.iqiyi.feeds.AppContextHolder;
import com.iqiyi.apmq.msg.ProcessInfo;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProcessUtil {

	/**
	 * getProcessName fills this on its first call, under the class lock. A failed read caches ""
	 * as well, so the file is read at most once.
	 */
	private static String cachedProcessName;

	// Searches the whole buffer; from and bytesRead are not used.
	private static int indexOfByte(byte[] arr, int from, int bytesRead, final byte b) {
		int i;
		for (i = 0; i < arr.length; i++) {
			if (arr[i] == b) {
				break;
			}
		}
		if (i == arr.length) {
			i = -1;
		}
		return i;
	}

	@NonNull
	private static String readProcessName() {
		FileInputStream cmdlineStream = null;
		try {
			// Only 64 bytes are read, so a longer command line is cut to the bytes read.
			byte[] buffer = new byte[64];
			cmdlineStream = new FileInputStream("/proc/self/cmdline");
			int bytesRead = cmdlineStream.read(buffer);
			int i = indexOfByte(buffer, 0, bytesRead, (byte) 0);
			// If the NUL is at index 0, or there is none in the buffer, every byte read is kept.
			// For example, "app:plugin" followed by NUL gives i = 10.
			if (i <= 0) {
				i = bytesRead;
			}
			String processName = new String(buffer, 0, i);
			return processName;
		} catch (Exception ignored) {
			ignored.printStackTrace();
		} finally {
			if (cmdlineStream != null) {
				try {
					cmdlineStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// This is reached only after an exception, so callers get an empty name rather than null.
		return "";
	}

	public static Set<ProcessInfo> getAliveProcesses() {
		Set<ProcessInfo> set = new HashSet<>();
		ActivityManager activityManager = (ActivityManager) AppContextHolder.getAppContext().getSystemService("activity");
		if (activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
			if (list != null) {
				for (ActivityManager.RunningAppProcessInfo info : list) {
					set.add(new ProcessInfo(info.processName));
				}
			}
		}
		// The set is read-only, and it is empty when the service or its process list is missing.
		return Collections.unmodifiableSet(set);
	}

	public static ProcessInfo getCurrentProcess() {
		return new ProcessInfo(getProcessName());
	}

	public static ProcessInfo getMainProcess() {
		// main process has no sub name
		return getProcessBySubName("");
	}

	public static ProcessInfo getPluginProcess() {
		return getProcessBySubName(":plugin");
	}

	public static ProcessInfo getProcessBySubName(String subName) {
		String processName = AppContextHolder.getAppContext().getPackageName() + subName;
		return new ProcessInfo(processName);
	}

	public static synchronized String getProcessName() {
		if (cachedProcessName == null) {
			cachedProcessName = readProcessName();
		}
		return cachedProcessName;
	}

	public static String getProcessSubName(ProcessInfo processInfo) {
		return processInfo == null ? null : getProcessSubName(processInfo.name);
	}

	public static String getProcessSubName(String processName) {
		// replace removes every occurrence of the package name. For example,
		// "com.example.app:plugin" gives ":plugin", and the main process name gives "".
		return processName == null ? null : processName.replace(AppContextHolder.getAppContext().getPackageName(), "");
	}

	public static boolean isProcessAlive(ProcessInfo processInfo) {
		if (processInfo != null) {
			ActivityManager activityManager = (ActivityManager) AppContextHolder.getAppContext().getSystemService("activity");
			if (activityManager != null) {
				List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
				if (list != null) {
					for (ActivityManager.RunningAppProcessInfo info : list) {
						// The name match is exact and null-aware, so a name built by
						// getProcessBySubName counts only if that process is running now.
						if (TextUtils.equals(processInfo.name, info.processName)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
}
