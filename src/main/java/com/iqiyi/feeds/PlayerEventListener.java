/*
 * Player-level listener. The can* methods give a yes/no answer about starting a player or seeking
 * it to a position, offset or range. The on* methods receive preparation, progress, buffer, error,
 * info, size and state events, and view attach and detach arrive as a PlayerViewState.
 */
package com.iqiyi.feeds;

public interface PlayerEventListener {
    boolean canStart(Player player);
    boolean canSeek(Player player, long pos);
    boolean canSeekForward(Player player, long offset, long newPos);

    void onStop(Player player);

    void onPrepare(Player player);
    void onSizeChanged(Player player, int width, int height);
    void onBufferUpdate(Player player, int bufferPercent);
    void onProgress(Player player, int current, int total);
    void onErrorDetail(Player player, int errorCode, long arg1, long arg2, String arg3);
    void onProgressUpdate(Player player, int current, int total);
    void onInfo(Player player, int what, Object arg2, Object payload);
    void onMessage(Player player, int what, String message);
    void onResult(Player player, Object result);
    void onTagChanged(Player player, String key, String value);
    void onStateChanged(Player player, int state);

    boolean isActive();
    void onVideoSizeChanged(int width, int height, int fullWidth, int fullHeight);
    void onViewDetached(PlayerViewState state);

    void onViewAttached(PlayerViewState state);
    boolean canSeekRange(Player player, long pos, long duration);
}
