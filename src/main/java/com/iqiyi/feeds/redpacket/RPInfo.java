/*
 * Plain data holder for countdown activity info: an Activity with start and end times and a Rule
 * with interval, tactic and timeSlot.
 */
package com.iqiyi.feeds.redpacket;

import android.support.annotation.Keep;

@Keep
public class RPInfo {
    public Activity activity;
    public Rule rule;

    @Keep
    public class Activity {
        public long endTime;
        public long startTime;
    }


    @Keep
    public class Rule {
        public int interval;
        public String tactic;
        public int timeSlot;
    }
}
