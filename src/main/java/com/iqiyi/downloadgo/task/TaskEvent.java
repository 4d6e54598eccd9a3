/*
 * Integer codes for eight task lifecycle events, numbered 0 to 7 in the same order as the GoTask
 * callbacks.
 */
package com.iqiyi.downloadgo.task;

public class TaskEvent {
    public static final int START = 0;
    public static final int RESUME = 1;
    public static final int PAUSE = 2;
    public static final int FINISH = 3;
    public static final int FAIL = 4;
    public static final int SUCC = 5;
    public static final int RETRY = 6;
    public static final int CANCEL = 7;
}
