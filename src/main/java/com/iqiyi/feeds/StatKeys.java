/*
 * Shared string constants that name event and parameter keys. The fields are static but not final,
 * so assigning one changes it for every reader. episodeIdKey and albumIdKey hold the same values
 * as the same-named fields in CategoryState.
 */
package com.iqiyi.feeds;

public class StatKeys {
    public static String episodeIdKey = "episode_id";
    public static String channelIdKey = "channelId";
    public static String albumIdKey = "album_id";

    public static String longVideoTabKey = "long_video_tab";
    public static String headKey = "head";
    public static String longVideoShelfKey = "long_video_shelf";
    public static String guessFollowingKey = "guess_following";
    public static String bannerShowKey = "banner_show";

    public static String channelCardKey = "channel_card";
    public static String catalogCardKey = "catalog_card";
    public static String searchBoxKey = "search_box";
    public static String chooseLongVideoKey = "choose_long_video";
    public static String changeKey = "change";

    public static String longVideoPlayKey = "long_video_play";
    public static String longVideoHistoryKey = "long_video_history";
    public static String bannerClickKey = "banner_click";

    public static String channelKey = "channel";

}
