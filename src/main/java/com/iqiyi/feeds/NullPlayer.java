/*
 * Implements PlayerBackend with empty command bodies, so a sequence such as setDataSource,
 * prepare, start changes nothing and later queries return the same defaults. getPlayerInfo,
 * getOption and getDataSource give null, so callers must still check those results even though
 * commands need no checks.
 */
package com.iqiyi.feeds;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

import videoplayer.model.DataSourceDesc;

/**
 * Do-nothing PlayerBackend. Every command is ignored and every query returns an empty value, so
 * callers can hold it in place of a real player without null checks.
 */
public class NullPlayer implements PlayerBackend {

    @Override
    public Object getPlayerInfo() {
        return null;
    }

    @Override
    public void setVideoSize(int width, int height, int sarNum, int sarDen) {

    }

    @Override
    public void setSurface(Surface surface) {

    }

    @Override
    public void onEvent(Object event, Object callback) {

    }

    @Override
    public void setDataSource(DataSourceDesc descriptor) {

    }

    @Override
    public int getState() {
        return 0;
    }

    @Override
    public boolean handleCommand(int command, Object arg) {
        // Returning false reports every command as unhandled, whatever the command code or
        // argument.
        return false;
    }

    @Override
    public void prepare() {

    }

    @Override
    public boolean updateSurface(Surface surface, boolean force) {
        return false;
    }

    @Override
    public Object[] getTracks(Object type) {
        // A new zero-length array rather than null, so callers can iterate the result directly.
        return new Object[0];
    }

    @Override
    public void start() {

    }

    @Override
    public boolean checkSurface(Surface surface) {
        return false;
    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void setPlaybackMode(int speed) {

    }

    @Override
    public void reset() {

    }

    @Override
    public void sleep() {

    }

    @Override
    public void endPlayback() {

    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public int getBufferedPercent() {
        return 0;
    }

    @Override
    public int getPlayerType() {
        // The player type is -1, while the other numeric queries return 0.
        return -1;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so a caller that edits it affects neither later results
        // nor other callers; the single entry player=null_player lets callers tell this backend
        // apart by its headers.
        Map<String, String> defaultHeaders = new HashMap<>();
        defaultHeaders.put("player", "null_player");
        return defaultHeaders;
    }

    @Override
    public Object getOption(String category, Object value) {
        return null;
    }

    @Override
    public DataSourceDesc getDataSource() {
        return null;
    }
}
