/*
 * Event carrying an integer state type; RedPacketUIController acts on types 1 through 6.
 */
package com.iqiyi.feeds;

public class RedPacketStateEvent {
    public int type;

    public RedPacketStateEvent(int type) {
        this.type = type;
    }
}
