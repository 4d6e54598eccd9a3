/*
 * Plays one background music track through a MediaPlayer created on demand in play and released by
 * stop, keeping the last seek or pause position so playback can resume there. A static flag
 * reports whether speed control is offered.
 */
package com.iqiyi.news;

import android.media.MediaPlayer;
import android.text.TextUtils;

/**
 * The background music a recording is made over, and whether the speed control is offered.
 */
public class CameraSettings {
    static boolean speedControlEnabled = true;

    MediaPlayer player;
    String musicPath;
    int position;

    public static boolean isSpeedControlEnabled() {
        return speedControlEnabled;
    }

    public void setMusicPath(String path) {
        // Changing the track releases the current player and rewinds to 0, so the next play opens
        // the new file.
        stop();
        musicPath = path;
        position = 0;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void seekTo(int ms) {
        position = Math.max(0, ms);
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Starts the track from the last seek position; restart reopens it first, loop repeats it.
     */
    public void play(boolean restart, boolean loop) {
        if (TextUtils.isEmpty(musicPath)) {
            return;
        }
        try {
            // Without restart an existing player is reused; with it, the player is rebuilt from
            // musicPath.
            if (restart && player != null) {
                stop();
            }
            if (player == null) {
                player = new MediaPlayer();
                player.setDataSource(musicPath);
                player.prepare();
            }
            player.setLooping(loop);
            player.seekTo(position);
            player.start();
        } catch (Exception e) {
            // A bad path or prepare failure releases the player and the error is swallowed, so
            // nothing plays.
            stop();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            position = player.getCurrentPosition();
            player.pause();
        }
    }

    public int getPosition() {
        return player != null ? player.getCurrentPosition() : position;
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
    }
}
