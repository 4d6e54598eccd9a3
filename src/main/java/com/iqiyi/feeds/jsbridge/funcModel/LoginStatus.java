/*
 * Int constants for login outcomes; CLASS retention keeps the annotation out of runtime
 * reflection.
 */
package com.iqiyi.feeds.jsbridge.funcModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface LoginStatus {
    int FAIL = -1;
    int SUCC_ED = 0;
    int SUCC = 1;
    int CLOSE = 2;
}
