/*
 * Integer codes for task states, from 0 (NONE) to 7 (CANCELED). GoTask.Stub starts every task at
 * NONE.
 */
package com.iqiyi.downloadgo.task;

public class TaskStatus {
    public final static int NONE = 0;
    public final static int STARTED = 1;
    public final static int PAUSED = 2;
    public final static int RESUMED = 3;
    public final static int FINISHED = 4;
    public static final int FAILED = 5;
    public static final int SUCCED = 6;
    public static final int CANCELED = 7;
}
