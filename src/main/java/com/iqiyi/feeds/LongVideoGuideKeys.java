/*
 * Holds four mutable static string keys that record the state of the first and second long-video
 * guide pops and whether all guides show.
 */
package com.iqiyi.feeds;

public class LongVideoGuideKeys {

    public static String hasShowedFirstPopKey = "SP_KEY_HAS_SHOWED_FIRST_LONG_VIDEO_GUIDE_POP";
    public static String hasShowedSecondPopKey = "SP_KEY_HAS_SHOWED_SECOND_LONG_VIDEO_GUIDE_POP";

    public static String showAllGuideKey = "SP_KEY_SHOW_ALL_LONG_VIDEO_GUIDE";

    public static String needShowFirstPopKey = "SP_KEY_NEED_SHOW_FIRST_LONG_VIDEO_GUIDE_POP";
}
