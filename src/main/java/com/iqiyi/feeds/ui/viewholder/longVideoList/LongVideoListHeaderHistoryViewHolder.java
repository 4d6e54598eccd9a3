/*
 * Binds a history episode card. The base class binds the shared parts, and this class writes a
 * progress label into scoreText, preferring the episode's recommendReason. Without one, it picks
 * by the album's playType between an episode number, a variety period and a formatted last-played
 * time. A click sends a play pingback for the guessFollowingKey block with the episode and album
 * ids.
 */
package com.iqiyi.feeds.ui.viewholder.longVideoList;

import android.text.TextUtils;
import android.view.View;

import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.StatKeys;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import venus.episode.Episode;

public class LongVideoListHeaderHistoryViewHolder extends LongVideoListHeaderBaseViewHolder {
    public LongVideoListHeaderHistoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(Episode episode) {
        super.bind(episode);
        bindWatchingText(episode);
    }

    @Override
    void onEpisodeClick(Episode episode) {
        Map<String, String> params = new HashMap<>();
        params.put(StatKeys.episodeIdKey, String.valueOf(episode.episodeId));
        params.put(StatKeys.albumIdKey, String.valueOf(episode.albumId));
        new ClickPbParam(StatKeys.longVideoTabKey)
                .setBlock(StatKeys.guessFollowingKey)
                .setRseat(StatKeys.longVideoPlayKey)
                .setCe(PingbackHelper.getInstance().getCe(coverImage))
                .setParams(params)
                .send();
    }

    /**
     * A null episode or album clears the text, so a reused card keeps no stale label. playType 1
     * places the episode number between fixed text, playType 2 appends varietyPeriod, and any
     * other value formats lastPlayed as a duration.
     */
    void bindWatchingText(Episode episode) {
        if (episode == null) {
            scoreText.setText("");
            return;
        }

        if (!TextUtils.isEmpty(episode.recommendReason)) {
            scoreText.setText(episode.recommendReason);
        } else {
            if (episode.album == null) {
                scoreText.setText("");
                return;
            }
            switch (episode.album.playType) {
                default:
                    // lastPlayed is cast to int, and formatTime reads it as milliseconds.
                    scoreText.setText(new StringBuilder("观看至").append(formatTime((int) episode.lastPlayed)).toString());
                    break;
                case 1:
                    scoreText.setText(new StringBuilder("观看至第").append(episode.episodeNo).append("集").toString());
                    break;
                case 2:
                    scoreText.setText(new StringBuilder("观看至").append(episode.varietyPeriod).toString());
                    break;
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, dropping the sub-second part, and uses
     * the pattern with hours only when hours is above zero. For example, 3725000 ms is 3725 s,
     * which gives 1 h 2 min 5 s, while 125000 ms gives 2 min 5 s; every field is padded to two
     * digits. It uses the default locale and a fresh Formatter on each call.
     */
    protected String formatTime(int timeMs){
        StringBuilder recycleBuilder = new StringBuilder();
        Formatter formatter = new Formatter(recycleBuilder, Locale.getDefault());
        int totalSeconds =  timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        String result = hours > 0 ? formatter.format("%02d时%02d分%02d秒", hours, minutes, seconds).toString()
                : formatter.format("%02d分%02d秒", minutes, seconds).toString();

        formatter.close();

        return result;
    }
}
