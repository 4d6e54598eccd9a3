/*
 * Sends the continuous-play list's click and show pingbacks through App.getActPingback(), each
 * with a parameter map that starts from PingbackParamsBuilder.build(feed, position, ""). The
 * play-card clicks all go through the private click and params pair, so they share the page
 * "continuous_play", the block "play_card" and the same contentid and commentid rules. Show
 * pingbacks pass an empty rseat. The public click at the end is the only call that takes its page
 * from the caller.
 */
package com.iqiyi.news;

import com.iqiyi.App;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

/** The continuous-play list's pingbacks: clicks on a video card's parts and what the card shows. */
public class VideoPingback {
    static final String RPAGE = "continuous_play";

    static Map<String, String> params(String contentId, String commentId, int position, FeedsInfo feed) {
        Map<String, String> params = PingbackParamsBuilder.build(feed, position, "");
        params.put("contentid", contentId);
        // A comment id counts only when it is non-null, non-empty and not "0"; with "0" the map
        // still gets contentid but no commentid, so "0" reads as no comment.
        if (commentId != null && !commentId.isEmpty() && !"0".equals(commentId)) {
            params.put("commentid", commentId);
        }
        return params;
    }

    static void click(String block, String rseat, String contentId, String commentId, int position, FeedsInfo feed) {
        App.getActPingback().sendClickPingback("", RPAGE, block, rseat, params(contentId, commentId, position, feed));
    }

    public static void commentClick(String contentId, String commentId, int position, FeedsInfo feed) {
        click("play_card", "comment", contentId, commentId, position, feed);
    }

    public static void interactClick(String contentId, String commentId, int position, FeedsInfo feed) {
        click("play_card", "interact_account", contentId, commentId, position, feed);
    }

    public static void playCardLikeClick(String contentId, String commentId, int position, FeedsInfo feed) {
        click("play_card", "like", contentId, commentId, position, feed);
    }

    public static void moodIconClick(String contentId, String commentId, int position, FeedsInfo feed) {
        click("play_card", "mood_icon", contentId, commentId, position, feed);
    }

    public static void shareClick(String contentId, String commentId, int position, FeedsInfo feed) {
        click("play_card", "share", contentId, commentId, position, feed);
    }

    public static void fullScreenClick(String contentId, String commentId, int position, FeedsInfo feed) {
        click("play_card", "full_screen", contentId, commentId, position, feed);
    }

    public static void shareBlockShow(String contentId, FeedsInfo feed) {
        // The share panel is reported with position -1 and a null comment id, so its map never
        // holds commentid.
        App.getActPingback().sendShowPingback("", RPAGE, "share_panel", "", params(contentId, null, -1, feed));
    }

    public static void blockShow(String block, FeedsInfo feed) {
        // Unlike the card clicks, this uses position 0 and adds no contentid, so only the
        // builder's feed fields go out.
        App.getActPingback().sendShowPingback("", RPAGE, block, "", PingbackParamsBuilder.build(feed, 0, ""));
    }

    /** The page shown, with its first feed; fromList when it continues a list it was opened from. */
    public static void pageShow(boolean fromList, FeedsInfo feed, int position) {
        Map<String, String> params = PingbackParamsBuilder.build(feed, position, "");
        // The flag travels as the string "1" or "0".
        params.put("from_list", fromList ? "1" : "0");
        App.getActPingback().sendShowPingback("", RPAGE, "", "", params);
    }

    /** A click on rseat of block in rpage, on an uploader's (pu2) feed. */
    public static void click(String rpage, String block, String rseat, String uploaderId, String contentId, FeedsInfo feed) {
        // This overload differs from the package-private click in its fifth parameter, a String
        // instead of an int position; it builds with position -1, adds pu2 but never commentid,
        // and sends under the caller's rpage.
        Map<String, String> params = PingbackParamsBuilder.build(feed, -1, "");
        params.put("pu2", uploaderId);
        params.put("contentid", contentId);
        App.getActPingback().sendClickPingback("", rpage, block, rseat, params);
    }
}
