/*
 * Event that carries a single boolean, set by the constructor and left publicly writable.
 */
package com.iqiyi.feeds;

public class FlagEvent {
    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
