/*
 * Sends one validated action; ActionQueue calls it on its handler thread and logs any exception it
 * throws.
 */
package com.iqiyi.feeds;

/**
 * 发送PingBack
 */
public interface PingbackSender {
    void send(Action action);
}
