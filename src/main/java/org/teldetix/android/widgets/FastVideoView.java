/*
 * Plays a single video onto this TextureView's surface through one MediaPlayer at a time. Both
 * setVideoURI and the arrival of the surface call open, which does nothing until both the uri and
 * a Surface exist and then prepares the player asynchronously. Until onPrepared, start and pause
 * only record mWantPlaying; onPrepared then starts playback if it is wanted. Destroying the
 * surface releases the player and the Surface. The view stays the real SurfaceTextureListener and
 * passes each event on to the host's listener after its own work.
 */
package org.teldetix.android.widgets;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * A TextureView that plays one video with a MediaPlayer. The player opens once both the uri and
 * the surface are there; start and pause may come before it is prepared and take effect then.
 * A surface listener set by the host hears of the surface after the view has used it.
 */
public class FastVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    private Uri mUri;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    /**
     * True only from onPrepared until the next release or open; start and pause touch the player
     * only while this is set.
     */
    private boolean mPrepared;
    /**
     * The last call to start or pause wins. It survives setVideoURI and the loss of the surface,
     * so a new player starts itself once prepared if start was the last call.
     */
    private boolean mWantPlaying;
    private SurfaceTextureListener mHostListener;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public FastVideoView(Context context) {
        this(context, null);
    }

    public FastVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers the view itself through super, because the override below only stores the
        // host's listener.
        super.setSurfaceTextureListener(this);
    }

    public void setVideoURI(Uri uri) {
        mUri = uri;
        // The previous player is released before a new one is opened for the new uri.
        release();
        open();
    }

    public void start() {
        mWantPlaying = true;
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void pause() {
        mWantPlaying = false;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    @Override
    public void setSurfaceTextureListener(SurfaceTextureListener listener) {
        mHostListener = listener;
        // A surface that is already there is reported at once, as a new listener would miss it.
        SurfaceTexture texture = getSurfaceTexture();
        if (listener != null && texture != null && isAvailable()) {
            listener.onSurfaceTextureAvailable(texture, getWidth(), getHeight());
        }
    }

    private void open() {
        if (mUri == null || mSurface == null) {
            return;
        }
        // mPlayer is set before prepareAsync, so start and pause see the new player but leave it
        // alone until onPrepared sets mPrepared.
        mPrepared = false;
        MediaPlayer player = new MediaPlayer();
        mPlayer = player;
        player.setSurface(mSurface);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    // The host's listener runs before playback is started.
                    mOnPreparedListener.onPrepared(mp);
                }
                if (mWantPlaying) {
                    mp.start();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // With no host listener this returns false, so the error is not reported as
                // handled.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mOnVideoSizeChangedListener != null) {
                    mOnVideoSizeChangedListener.onVideoSizeChanged(mp, width, height);
                }
            }
        });
        try {
            player.setDataSource(getContext(), mUri);
            player.prepareAsync();
        } catch (Exception e) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    private void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        open();
        if (mHostListener != null) {
            mHostListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (mHostListener != null) {
            mHostListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        release();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // With no host listener, returning true lets TextureView release the SurfaceTexture
        // itself; otherwise the host's answer decides.
        return mHostListener == null || mHostListener.onSurfaceTextureDestroyed(surface);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (mHostListener != null) {
            mHostListener.onSurfaceTextureUpdated(surface);
        }
    }
}
