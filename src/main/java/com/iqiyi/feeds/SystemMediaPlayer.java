/*
 * Adapts android.media.MediaPlayer to the BasePlayer backend. setListener creates the MediaPlayer
 * on first use and registers this object for its seven callbacks, which are forwarded to the
 * stored listener. setDataSource, reset and endPlayback drive its lifecycle, while prepare, start,
 * pause, stop and sleep call it directly and so need a player already created by setListener or
 * setDataSource.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import videoplayer.interfaces.PlayerType;
import videoplayer.model.DataSourceDesc;

public class SystemMediaPlayer extends BasePlayer
		implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnSeekCompleteListener,
		MediaPlayer.OnVideoSizeChangedListener {
	
	MediaPlayer mediaPlayer;
	
	public SystemMediaPlayer(Context context) {
		super(context);
	}

	@Override
	public Object getOption(String category, Object value) {
		return null;
	}

	@Override
	public void prepare() {

		mediaPlayer.prepareAsync();
	}

	@Override
	public void setPlaybackMode(int speed) {
		mediaPlayer.seekTo(speed);
	}

	@Override
	public void setSurface(Surface surface) {
		// Compared by reference: the same Surface again does nothing, and a new one reaches the
		// MediaPlayer only if it already exists.
		if (getSurface() != surface) {
			super.setSurface(surface);
			if (mediaPlayer != null) {
				mediaPlayer.setSurface(surface);
			}
		}
	}

	@Override
	public void setListener(PlayerBackendListener listener) {
		super.setListener(listener);
		// Creates the player only once; later calls just swap the listener held by BasePlayer, so
		// callbacks reach the newest listener.
		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setOnInfoListener(this);
			mediaPlayer.setOnSeekCompleteListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnVideoSizeChangedListener(this);
		}
	}

	@Override
	public void setDataSource(DataSourceDesc descriptor) {
		super.setDataSource(descriptor);
		// Creates the player on demand with the current listener, so a source can be set before
		// setListener; a null descriptor is stored in BasePlayer but not passed on.
		if (mediaPlayer == null) { setListener(listener); }
		if (descriptor == null) { return; }
		try {
			// MediaPlayer accepts a source only in its idle state, so a second source needs
			// endPlayback or reset first; an IOException is printed and the player is left without
			// a source.
			mediaPlayer.setDataSource(descriptor.videoURL);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	@Override
	public boolean updateSurface(Surface surface, boolean force) {
		return false;
	}

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public boolean checkSurface(Surface surface) {
		// A null surface throws here. When the surface is valid and a player exists, this reports
		// the current video size and then starts playback; the result is false in every case.
		if (surface.isValid() && mediaPlayer != null) {
			mediaPlayer.setSurface(surface);
			listener.onVideoSizeChanged(0, 0, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
			mediaPlayer.start();
		}
		return false;
	}

	@Override
	public void pause() {
		mediaPlayer.pause();
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
	}

	@Override
	public void reset() {
		super.reset();
		// A released MediaPlayer cannot be reused, so it is dropped and setListener builds a fresh
		// one wired to the same listener.
		mediaPlayer.release();
		mediaPlayer = null;
		setListener(listener);
	}

	@Override
	public void sleep() { mediaPlayer.pause(); }

	@Override
	public void endPlayback() {
		if (mediaPlayer != null) {
			// Returns the player to the idle state but keeps the object and its callbacks, unlike
			// reset.
			mediaPlayer.reset();
		}
	}

	@Override
	public int getCurrentPosition() {
		// 0 when no player exists.
		return (mediaPlayer != null) ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public int getDuration() { return (mediaPlayer != null) ? mediaPlayer.getDuration() : 0; }

	@Override
	public int getBufferedPercent() { return 0; }

	/**
	 * The value is the enum position, so reordering PlayerType changes the number reported.
	 */
	@Override
	public int getPlayerType() { return PlayerType.PLAYERTYPE_SYSTEM.ordinal(); }

	@Override
	public Map<String, String> getHeaders() {
		Map<String, String> defaultHeaders = new HashMap<>();
		defaultHeaders.put("player", "mediaplayer");
		return defaultHeaders;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
		if (listener != null) {
			listener.onProgress(this, percent);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (listener != null) {
			listener.onPlayerAttached(this);
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int cmd, int result) {
		if (listener != null) {
			listener.onResult(this, cmd);
		}
		// Returning false tells MediaPlayer the error was not handled, so it goes on to call
		// onCompletion.
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mediaPlayer, int tag, int info) {
		if (listener != null) {
			if (tag == 3) {
				listener.onDetach(this);
			}
			// Both codes go to the listener as decimal strings, e.g. 3 and 0 become "3" and "0",
			// and code 3 fires onDetach first.
			listener.onTagChanged(this, tag + "", info + "");
		}
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		if (listener != null) {
			// The size is read when preparation finishes; playback does not start here and needs
			// start or checkSurface.
			listener.onSizeChanged(this, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaPlayer) {
		if (listener != null) {
			// Duration is passed before position.
			listener.onSeek(this, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {

	}
}
