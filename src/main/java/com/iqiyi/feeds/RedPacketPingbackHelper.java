/*
 * Sends show and click pingbacks for red-packet UI. A page name is chosen from the activity's
 * state, then a show or click event is built with a block name and a fresh value from
 * PingbackHelper.getCeGenerator() and sent. Throwables from building or sending are caught and
 * dropped; the debug log call runs before each send.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.util.List;

public class RedPacketPingbackHelper {

    /**
     * A playing activity takes its page name from ActivityStateHelper; failing that, a full-screen
     * one is "video_detail"; any other gives "". The playing check comes first, so an activity
     * that is both is named by ActivityStateHelper.
     */
    public static String getPageName(Activity activity, boolean isAd) {
        if (isFeedPage(activity)) {
            return ActivityStateHelper.getPageName(activity);
        } else if (isVideoDetailPage(activity)) {
            return "video_detail";
        }
        return "";
    }

    public static void sendBlockShow(Context context, String rPage, String block) {
        LevelLogger.debug("RedPacket#PingbackHelper", "block show, rPage " + rPage + " block " + block);
        try {
            new ShowPbParam(rPage).setBlock(block).setCe(PingbackHelper.getCeGenerator().newCe()).send();
        } catch (Throwable ignored) {
        }
    }

    public static void sendBlockClick(Context context, String rPage, String block, String rSeat) {
        LevelLogger.debug("RedPacket#PingbackHelper", "click, rPage " + rPage + " block " + block + " rseat " + rSeat);
        try {
            new ClickPbParam(rPage).setBlock(block)
                    .setRseat(rSeat)
                    .setCe(PingbackHelper.getCeGenerator().newCe())
                    .send();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Sends at most one entry show per call, for the first state that was shown, has a visible
     * view and is enabled. A null or empty list sends nothing, and null states or states not
     * marked shown are skipped.
     */
    public static void sendVideoEntryShow(List<RedPacketViewState> viewStateList, boolean isAd) {
        if (viewStateList == null || viewStateList.size() == 0) {
            return;
        }

        for (RedPacketViewState viewState : viewStateList) {
            if (viewState == null || !viewState.shown) {
                continue;
            }

            if (viewState.view != null &&
                    viewState.view.getVisibility() == View.VISIBLE && viewState.enabled) {

                String pageName = getPageName(viewState.activity, isAd);
                sendBlockShow(viewState.activity, pageName, "view_video_entry");

                LevelLogger.debug("RedPacket#PingbackHelper", "sendShowPingback, rPage " + pageName);
                // Stops after the first match, so several qualifying entries still produce a
                // single show.
                break;
            }
        }
    }

    public static boolean isFeedPage(Activity activity) {
        return ActivityStateHelper.isPlaying(activity);
    }

    /**
     * Unlike the entry show, this sends without checking any view state.
     */
    public static void sendBonusShowPingback(Activity activity, boolean isAd) {
        String pageName = getPageName(activity, isAd);
        LevelLogger.debug("RedPacket#PingbackHelper", "sendSuccessUIShowPingback, rPage "
                + pageName);
        RedPacketPingbackHelper.sendBlockShow(activity, pageName, "view_video_bonus");
    }

    public static boolean isVideoDetailPage(Activity activity) {
        return ActivityStateHelper.isFullScreen(activity);
    }
}
