/*
 * Holds the most recent key page for the whole process. updateRootPage accepts a page only if it
 * matches one of five names, and appendRootPage copies the current value into a param's rootpage
 * field. Reads and writes go through lock, and the value stays null until the first matching
 * update.
 */
package com.iqiyi.pingbackapi.pingback.params;

import com.iqiyi.feeds.LevelLogger;

import java.util.regex.Pattern;

public class RootPageHolder {
	private static final String TAG = "RootPageHolder";
	public static String rootPage ;
	static Object lock = new Object();

	public static void appendRootPage(BasePbParam param) {
		if (param != null) {
			param.rootpage = getRootPage();
			LevelLogger.logObject(TAG, "append rootPage:" + rootPage + " to " + param);
		}
	}

	/**
	 * find() matches anywhere in the string, so "mine_detail" or "homepage_feed" count as root
	 * pages and are stored whole.
	 */
	static Pattern rootPagePattern = Pattern.compile("(mission_center)|(mine)|(small_video)|(search)|(homepage)");

	public static String getRootPage() {
		synchronized (lock) {
			return rootPage;
		}

	}

	static boolean isRootPage(String page) {
		if (page==null) return false;
		return rootPagePattern.matcher(page).find();
	}

	/**
	 * Null or non-matching pages are ignored, leaving the previous root page in place.
	 */
	public static void updateRootPage(String newRootPage) {
		synchronized (lock) {
			if (isRootPage(newRootPage)) {
				rootPage = newRootPage;
				LevelLogger.logObject(TAG, "update rootPage:" + rootPage);
			}
		}
	}
}
