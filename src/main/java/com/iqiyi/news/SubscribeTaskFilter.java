package com.iqiyi.news;

/**
 * Which follow results a video list takes: those started from a video list ("video_list" task
 * keys), so follows made on other pages do not reach it twice.
 */
public class SubscribeTaskFilter {
    public static final String VIDEO_LIST = "video_list";

    public static boolean isMatch(String taskKey) {
        return taskKey != null && taskKey.startsWith(VIDEO_LIST);
    }
}
