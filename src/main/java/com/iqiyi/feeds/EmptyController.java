/*
 * Implements both the Player and PlayerBackendListener interfaces with no behaviour. Every command
 * and callback is a no-op, and query methods return zero or false. getController returns null, and
 * getPlayerImpl hands out a fresh NullPlayer on each call. It can stand in where a controller
 * object is required but nothing should play.
 */
package com.iqiyi.feeds;

import android.view.Surface;

import videoplayer.model.DataSourceDesc;

public class EmptyController implements Player, PlayerBackendListener {

    @Override
    public void sleep() {

    }

    @Override
    public void setSpeed(int speed) {

    }

    @Override
    public void onVideoSizeChanged(int x, int y, int width, int height) {

    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {

    }

    @Override
    public void onSurfaceCreated(Surface surface, int width, int height) {

    }

    /**
     * Returns null rather than a hub, so callers that chain calls on the result must check it
     * first.
     */
    @Override
    public PlayerGroup getController() {
        return null;
    }

    @Override
    public void setController(PlayerGroup eventHub) {

    }

    @Override
    public void onPlayerAttached(PlayerBackend player) {

    }

    @Override
    public void onSizeChanged(PlayerBackend player, int width, int height) {

    }

    @Override
    public void onErrorDetail(PlayerBackend player, int errorCode, long errorSubCode, long errorTime, String msg) {

    }

    @Override
    public void onInfo(PlayerBackend player, int what, Object extra, Object extra2) {

    }

    @Override
    public void onMessage(PlayerBackend player, int what, String msg) {

    }

    @Override
    public void onProgress(PlayerBackend player, long percent) {

    }

    @Override
    public void onBufferProgress(PlayerBackend player, long start, long end) {

    }

    @Override
    public void onResult(PlayerBackend player, Object result) {

    }

    @Override
    public void onTagChanged(PlayerBackend player, String key, String value) {

    }

    /**
     * Like every command here, reset has no effect, since the class holds no state to clear.
     */
    @Override
    public void reset() {

    }

    @Override
    public void setDataSource(DataSourceDesc source) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void prepareAndStart() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void start() {

    }

    @Override
    public void wakeUp() {

    }

    @Override
    public int getPlayDuration() {
        // Duration and position both report 0, matching the absence of any media.
        return 0;
    }

    @Override
    public int getPlayPosition() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        // Reports neither playing nor paused, so isPlaying and isPaused are false together.
        return false;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {

    }

    @Override
    public void onSurfaceChanged(Surface surface, int w, int h) {

    }

    @Override
    public void onDetach(PlayerBackend player) {

    }

    @Override
    public void onRectChanged(PlayerBackend player, int w, int h) {

    }

    @Override
    public void onSeek(PlayerBackend player, long percent, long current) {

    }

    @Override
    public PlayerBackend getPlayerImpl() {
        // A new NullPlayer is built on every call, so two calls never return the same instance.
        return new NullPlayer();
    }

    @Override
    public void onRelease(PlayerBackend player) {

    }

    @Override
    public void onMediaInfo(PlayerBackend player, int eventId, int extra) {

    }
}
