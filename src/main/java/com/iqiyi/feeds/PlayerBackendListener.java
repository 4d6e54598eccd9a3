/*
 * Callbacks a PlayerBackend reports through: size, progress, buffering, seek, info, messages,
 * errors, results, tags, attach, detach and release. Every method except onVideoSizeChanged passes
 * the reporting backend first, so one listener can tell several backends apart.
 */
package com.iqiyi.feeds;

public interface PlayerBackendListener {
    void onSizeChanged(PlayerBackend impl, int width, int height);

    void onResult(PlayerBackend impl, Object result);
    void onErrorDetail(PlayerBackend impl, int errorCode, long arg1, long arg2, String arg3);
    void onInfo(PlayerBackend impl, int what, Object arg2, Object payload);
    void onMessage(PlayerBackend impl, int what, String message);

    void onPlayerAttached(PlayerBackend impl);

    void onDetach(PlayerBackend impl);

    void onRectChanged(PlayerBackend impl, int x, int y);
    void onTagChanged(PlayerBackend impl, String key, String value);

    void onMediaInfo(PlayerBackend impl, int type, int start);
    void onBufferProgress(PlayerBackend impl, long progress, long maxProgress);
    void onProgress(PlayerBackend impl, long progress);
    void onRelease(PlayerBackend impl);

    void onVideoSizeChanged(int width, int height, int bufferWidth, int bufferHeight);
    void onSeek(PlayerBackend impl, long newProgress, long duration);
}
