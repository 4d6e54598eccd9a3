/*
 * Immutable event carrying one MusicEntity to its subscribers; @Keep preserves it through
 * shrinking.
 */
package com.iqiyi.news.videougc.event;

import android.support.annotation.Keep;

import venus.MusicEntity;

@Keep
public class UseMusicEvent {

    public final MusicEntity entity;

    public UseMusicEvent(MusicEntity entity) {
        this.entity = entity;
    }
}
