package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;

/**
 * Base PlayerView: it holds the player it watches and ignores every event, allowing start and
 * seeks. Subclasses override the events they care about; getName is the class name unless
 * overridden.
 */
public class AdPlayerBase implements PlayerView {
    protected Player player;
    protected Context context;
    protected View view;

    public AdPlayerBase(Player player) {
        this.player = player;
    }

    @Override
    public String getName() {
        return getClass().getName();
    }

    @Override
    public void attachContext(Context c) {
        this.context = c;
    }

    @Override
    public Player getPlayer() {
        return player;
    }

    @Override
    public void setPlayer(Player ap) {
        this.player = ap;
    }

    @Override
    public void attachView(View surface) {
        this.view = surface;
    }

    @Override
    public boolean canStart(Player player) {
        return true;
    }

    @Override
    public boolean canSeek(Player player, long pos) {
        return true;
    }

    @Override
    public boolean canSeekForward(Player player, long offset, long newPos) {
        return true;
    }

    @Override
    public boolean canSeekRange(Player player, long pos, long duration) {
        return true;
    }

    @Override
    public void onStop(Player player) {
    }

    @Override
    public void onPrepare(Player player) {
    }

    @Override
    public void onSizeChanged(Player player, int width, int height) {
    }

    @Override
    public void onBufferUpdate(Player player, int bufferPercent) {
    }

    @Override
    public void onProgress(Player player, int current, int total) {
    }

    @Override
    public void onErrorDetail(Player player, int errorCode, long arg1, long arg2, String arg3) {
    }

    @Override
    public void onProgressUpdate(Player player, int current, int total) {
    }

    @Override
    public void onInfo(Player player, int what, Object arg2, Object payload) {
    }

    @Override
    public void onMessage(Player player, int what, String message) {
    }

    @Override
    public void onResult(Player player, Object result) {
    }

    @Override
    public void onTagChanged(Player player, String key, String value) {
    }

    @Override
    public void onStateChanged(Player player, int state) {
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int fullWidth, int fullHeight) {
    }

    @Override
    public void onViewDetached(PlayerViewState state) {
    }

    @Override
    public void onViewAttached(PlayerViewState state) {
    }
}
