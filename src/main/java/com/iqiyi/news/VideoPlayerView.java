package com.iqiyi.news;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.feeds.R;

import org.teldetix.android.widgets.FastVideoView;

/**
 * The video lists' player view: plays a video's address in a FastVideoView, with a bar of the
 * video's album at its bottom (shown on request, or as soon as a video starts when it expands
 * by itself).
 */
public class VideoPlayerView extends FrameLayout {
    final FastVideoView videoView;
    final TextView albumBar;
    MediaPlayer player;
    int pendingSeek = -1;
    boolean autoExpandAlbumBar;
    boolean albumType;

    public VideoPlayerView(Context context) {
        super(context);
        videoView = new FastVideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        albumBar = new TextView(context);
        albumBar.setText(R.string.video_list_album);
        albumBar.setTextColor(0xffffffff);
        albumBar.setBackgroundColor(0x99000000);
        albumBar.setVisibility(GONE);
        addView(albumBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                if (pendingSeek >= 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = -1;
                }
            }
        });
    }

    public void play(String url) {
        player = null;
        if (autoExpandAlbumBar) {
            showAlbumBar();
        }
        if (url != null && !url.isEmpty()) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    public void pause() {
        videoView.pause();
    }

    public void resume() {
        videoView.start();
    }

    public void stop() {
        videoView.pause();
        albumBar.setVisibility(GONE);
    }

    /** Goes to progress (ms) now, or once the video is ready. */
    public void seekTo(int progress) {
        if (player != null) {
            player.seekTo(progress);
        } else {
            pendingSeek = progress;
        }
    }

    public void hideControls() {
        if (!albumType) {
            albumBar.setVisibility(GONE);
        }
    }

    public void setIsAutoExpendAlbumBar(boolean autoExpand) {
        this.autoExpandAlbumBar = autoExpand;
    }

    /** An album's video: its bar stays while the controls hide. */
    public void setAlbumType(boolean albumType) {
        this.albumType = albumType;
    }

    public void showAlbumBar() {
        albumBar.setVisibility(View.VISIBLE);
    }
}
