/*
 * Serializable set of public options for a video page; location is typed Object, so serializing
 * succeeds only if the assigned value is itself serializable.
 */
package com.iqiyi.feeds.video.data;

import java.io.Serializable;

public class VideoPageOption implements Serializable {

    public Object location;
    public byte pageMode = 0;

    public int index = 0;
    public boolean indexAs0 = false;

    public long contId;

    public boolean acceptLaunchInterrupt = false;

    public String r_page;
    public String r_seat;
    public String block;
    public int combinationPageTaskId = -1;
    public byte dataMode = 0;

    public boolean historyGetFlag = false;

    public long albumId = 0;
}
