package com.iqiyi.feeds;

import com.iqiyi.pushservice.PushType;

/**
 * One supported push channel: its type, the channel number reported to the server, its bit in the
 * type mask, and the parsers for its pass-through and notification messages.
 */
public class PushEntity {
    private final PushType pushType;
    private final int channel;
    private final int bitIndex;
    private final PushMessageFactory passThroughParser;
    private final PushMessageFactory notificationParser;

    public PushEntity(PushType pushType, int channel, int bitIndex, PushMessageFactory passThroughParser, PushMessageFactory notificationParser) {
        this.pushType = pushType;
        this.channel = channel;
        this.bitIndex = bitIndex;
        this.passThroughParser = passThroughParser;
        this.notificationParser = notificationParser;
    }

    public PushType getPushType() {
        return pushType;
    }

    public int getChannel() {
        return channel;
    }

    public int getBitIndex() {
        return bitIndex;
    }

    public PushMessageFactory getPassThroughParser() {
        return passThroughParser;
    }

    public PushMessageFactory getNotificationParser() {
        return notificationParser;
    }
}
