/*
 * Carries a GoEvent whose task id and file path the music list uses to find an item.
 */
package com.iqiyi.news.videougc.event;

import android.support.annotation.Keep;

import com.iqiyi.downloadgo.GoEvent;

@Keep
public class PlayMusicEvent {

    public final GoEvent event;

    public PlayMusicEvent(GoEvent event) {
        this.event = event;
    }
}
