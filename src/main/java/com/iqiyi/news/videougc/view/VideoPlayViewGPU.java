/*
 * A TextureView that shows the preview of an edit engine obtained from EditEngineFactory, and
 * passes playback, seek, volume, filter, export and callback calls to that engine. The view
 * listens to its own SurfaceTexture lifecycle. When a texture becomes available it wraps the
 * texture in a Surface and hands it to the engine, and on destroy it tells the engine before
 * releasing that Surface. start passes the current Surface, so it should follow
 * onSurfaceTextureAvailable. An outside SurfaceTextureListener is notified only of availability,
 * and only after the engine already has the new Surface.
 */
package com.iqiyi.news.videougc.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.iqiyi.news.EditEngine;
import com.iqiyi.news.EditEngineCallback;
import com.iqiyi.news.EditEngineFactory;
import com.iqiyi.news.VideoEditViewListener;
import com.iqiyi.news.VideoExportListener;
import com.iqiyi.videougc.edit.sdk.model.VideoEditData;

@Keep
public class VideoPlayViewGPU extends TextureView implements TextureView.SurfaceTextureListener {
    static final String TAG = VideoPlayViewGPU.class.getSimpleName();
    protected Context mContext;
    protected Surface mSurface;
    protected SurfaceTextureListener mOnSurfaceTextureListener;


    VideoEditViewListener mVideoEditViewListener;
    VideoEditData mPlayData;

    /**
     * Every call below goes to this engine. The view itself keeps only the Surface, the last
     * started play data and the listeners.
     */
    EditEngine mEditEngineGPU = EditEngineFactory.getInstance();

    public VideoPlayViewGPU(Context context) {
        super(context);
        initView(context);

    }

    public VideoPlayViewGPU(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoPlayViewGPU(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @TargetApi(21)
    public VideoPlayViewGPU(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * The view registers itself as the TextureView listener. Outside code should use
     * setUGCSurfaceTextureListener, because setSurfaceTextureListener would replace this view and
     * the engine would stop receiving surfaces.
     */
    protected void initView(Context context) {
        mContext = context;
        super.setSurfaceTextureListener(this);
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        // The false flag marks a new surface. onSurfaceTextureDestroyed calls the same method with
        // true.
        mEditEngineGPU.updateSurface(mSurface, false);
        if (mOnSurfaceTextureListener != null) {
            mOnSurfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The engine is told before release so it stops drawing to the Surface first. mSurface is
        // then set to null, so a later start passes null until a new texture arrives.
        mEditEngineGPU.updateSurface(mSurface, true);

        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Passes whatever mSurface holds at this moment, which is null before
     * onSurfaceTextureAvailable and after a destroy. mPlayData is stored so that getPlayData
     * returns the data last started.
     */
    public void start(VideoEditData playData) {
        mPlayData = playData;
        mEditEngineGPU.start(getContext(), playData, mSurface);
    }

    public void start(VideoEditData playData, long seekTime, long endTime) {
        mPlayData = playData;
        // seekTime and endTime go to the engine unchanged, so this view defines no unit or range
        // for them.
        mEditEngineGPU.start(getContext(), playData, mSurface, seekTime, endTime);
    }

    public void pause() {
        mEditEngineGPU.pause();
    }

    public void resume() {
        mEditEngineGPU.resume();
    }

    public void stop() {
        mEditEngineGPU.stop();
    }

    public void export(VideoEditData playData) {
        // Export takes its own play data and no Surface, and it leaves mPlayData unchanged.
        mEditEngineGPU.export(getContext(), playData);
    }

    public boolean isExporting() {
        return mEditEngineGPU.isExporting();
    }

    public void seekToTime(long seekTime) {
        mEditEngineGPU.seekTo(seekTime);
    }

    public void setVolume(int left, int right) {
        mEditEngineGPU.setVolume(left, right);
    }

    public void addLutFilter(String filePath) {
        mEditEngineGPU.addLutFilter(filePath);
    }

    public void registerVideoExportListener(VideoExportListener listener) {
        mEditEngineGPU.registerVideoExportListener(listener);
    }

    public void unregisterVideoExportListener(VideoExportListener listener) {
        mEditEngineGPU.unregisterVideoExportListener(listener);
    }


    //Remove the filters, removing all the filters
    public void clearLutFilter() {
        mEditEngineGPU.clearLutFilter();
    }

    public VideoEditData getPlayData() {
        return mPlayData;
    }

    public void registerEditEngineCallback(EditEngineCallback callback) {
        mEditEngineGPU.registerEditEngineCallback(callback);
    }

    public void unregisterEditEngineCallback(EditEngineCallback callback) {
        mEditEngineGPU.unregisterEditEngineCallback(callback);
    }

    public void setVideoEditViewListener(final VideoEditViewListener videoEditViewListener) {
        mVideoEditViewListener = videoEditViewListener;
        // The click handler captures the parameter, not the field. Passing null still installs a
        // handler that does nothing, and Android then marks the view clickable.
        setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (videoEditViewListener != null) {
                            videoEditViewListener.onViewClick(v);
                        }
                    }
                }
        );
    }

    public void setUGCSurfaceTextureListener(SurfaceTextureListener listener) {
        mOnSurfaceTextureListener = listener;
    }


    /**
     * Only the engine is destroyed here. The Surface, the stored play data and the listeners are
     * left as they are.
     */
    public void destroy() {
        mEditEngineGPU.destroy();
    }


}
