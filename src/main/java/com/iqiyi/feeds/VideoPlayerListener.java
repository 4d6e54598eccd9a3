/*
 * A callback contract for player status, progress, commands and item selection, where canHandle
 * lets an implementation say whether it accepts given data.
 */
package com.iqiyi.feeds;

public interface VideoPlayerListener {
    boolean canHandle(Object data);

    void onStatusChanged(String status, int code);

    void onProgressUpdate(Object data, long current, long duration, long buffer, int percent);

    void onCommand(int command, Object value);

    void onItemSelected(Object data);
}
