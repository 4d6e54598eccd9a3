package com.iqiyi.feeds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import venus.episode.Episode;

/**
 * The long-video page's play tips over the cover: when a VIP episode's preview has ended, or the
 * player is handed a VIP episode for a user without VIP, it shows why the video stops and a
 * button to the VIP pay page. A shown tip answers true, so the page reloads the episode when the
 * user comes back.
 */
public class PlayTipsHelper {
    final int rxTaskId;
    final Context context;
    LoginRequestParams callback;
    Episode episode;
    View tipsView;

    public PlayTipsHelper(int rxTaskId, Context context) {
        this.rxTaskId = rxTaskId;
        this.context = context;
    }

    public void setCallback(LoginRequestParams callback) {
        this.callback = callback;
    }

    public void setEpisode(Episode episode) {
        this.episode = episode;
    }

    /** The preview of this episode has ended: the rest needs VIP. */
    public boolean showTips(Episode episode, ViewGroup root) {
        if (episode == null || root == null) {
            return false;
        }
        show(root, R.string.long_video_tip_preview_end);
        return true;
    }

    /** Shows the VIP tip when the data is a VIP episode and the user has no VIP; otherwise false. */
    public boolean showTipsForData(Episode episode, Object data, ViewGroup root) {
        Episode target = data instanceof Episode ? (Episode) data : episode;
        if (target == null || root == null || !needsVip(target) || PlayerUserInfoProvider.isVip()) {
            return false;
        }
        show(root, R.string.long_video_tip_vip_only);
        return true;
    }

    static boolean needsVip(Episode episode) {
        return episode.vip || episode.episodeType == Episode.EPISODE_TYPE_VIP;
    }

    void show(ViewGroup root, int textId) {
        dismiss();
        tipsView = LayoutInflater.from(context).inflate(R.layout.layout_long_play_tips, root, false);
        ((TextView) tipsView.findViewById(R.id.long_play_tips_text)).setText(textId);
        tipsView.findViewById(R.id.long_play_tips_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    new ClickPbParam(callback.getRpage())
                            .setBlock("trial_remind")
                            .setRseat("buy_membership")
                            .setCe(callback.getCe())
                            .setParam("episode_id", String.valueOf(episode != null ? episode.episodeId : 0))
                            .setParam("s2", callback.getS2())
                            .send();
                }
                WalletNavigator.openVipPay(context);
            }
        });
        root.addView(tipsView);
    }

    public void dismiss() {
        if (tipsView != null && tipsView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipsView.getParent()).removeView(tipsView);
        }
        tipsView = null;
    }

    public void release() {
        dismiss();
        callback = null;
    }
}
