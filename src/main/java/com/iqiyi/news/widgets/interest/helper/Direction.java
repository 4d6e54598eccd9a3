package com.iqiyi.news.widgets.interest.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// bit flags; diagonal directions combine two base directions
@Retention(RetentionPolicy.CLASS)
public @interface Direction {
    /**
     * RED_CENTER is 0, so it carries no direction bits.
     */
    int RED_CENTER = 0;
    int W = 1;
    int N = 1<<1;
    /**
     * WN is W|N (1|2), and EN, WS and ES combine their bits the same way.
     */
    int WN = 3;
    int E = 1<<2;
    int EN = 6;
    int S = 1<<3;
    int WS = 9;
    int ES = 12;
}
