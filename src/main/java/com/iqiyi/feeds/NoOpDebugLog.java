/*
 * Logging methods that discard every message: isDebug reports false and each int-returning method
 * returns 0.
 */
package com.iqiyi.feeds;

/**
 * Fake debug file, all functions are empty
 */
public class NoOpDebugLog {
	public static boolean isDebug() {
		// Fixed at false; nothing in this class changes it.
		return false;
	}

	public static int log(String message) {
		// Returns 0 without writing anything, as every other int method here does.
		return 0;
	}

	public static int logDiff(String tag, String message) {
		return 0;
	}

	public static void logTagged(String tag, String message) {}

	public static int logCount(String tag, String message) {
		return 0;
	}

	public static void d(String tag, Object... messages) {}

	public static int log(String tag, Object... messages) {
		return 0;
	}

	public static void logFormat(String tag, String format, Object... args) {}

	public static void logInfo(String tag, Object... messages) {}

	public static void logDebug(String tag, Object... messages) {}

	public static void logError(String tag, Object... messages) {}
}
