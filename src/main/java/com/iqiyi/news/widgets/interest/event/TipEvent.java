/*
 * Event object holding one int state, which is compared against the constants below.
 */
package com.iqiyi.news.widgets.interest.event;

public class TipEvent {


    public final static int HIDE = 1;
    public final static int SHOW = 1 << 1;
    /**
     * 0xffffffff is -1 as a Java int, so this equals the default value of state.
     */
    public final static int NORMAL = 0xffffffff;
    public final static int CAN_SHOW = 0;

    public int state = -1;

    public TipEvent(int state) {
        this.state = state;
    }
}
