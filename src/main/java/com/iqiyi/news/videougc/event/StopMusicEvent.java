/*
 * Payload-free signal that MusicItemAdapter posts and receives to clear its active item.
 */
package com.iqiyi.news.videougc.event;

import android.support.annotation.Keep;

@Keep
public class StopMusicEvent {
}
