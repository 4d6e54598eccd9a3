/*
 * Plays one sound at a time from a path. play releases any current player, then builds a new one
 * that starts itself once asynchronous preparation finishes. Every method synchronizes on the
 * instance, so the prepared callback, play and stop do not interleave on the shared player. Any
 * error is swallowed silently.
 */
package com.iqiyi.feeds.jsbridge;

import android.media.MediaPlayer;
import android.text.TextUtils;

public class MediaPlayerHelper {
    static final String TAG = "MediaPlayerHelper";

    private MediaPlayer mMediaPlayer;

    /**
     * An empty path returns without creating a player, so play with an empty path acts like stop.
     */
    private synchronized void initSoundPlayer(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // This uses the field, not mp, so if stop released the player before
                    // preparation ended, the field is null and nothing plays.
                    playSound();
                }
            });
            mMediaPlayer.setDataSource(path);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(false);
        } catch (Throwable e) {

        }
    }

    private synchronized void playSound() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }

                mMediaPlayer.start();
            }
        } catch (Throwable e) {

        }
    }

    private synchronized void releaseSound() {
        try {
            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }

                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        } catch (Throwable e) {

        }
    }

    public synchronized void play(String path) {
        releaseSound();
        initSoundPlayer(path);
    }

    public synchronized void stop() {
        releaseSound();
    }
}
