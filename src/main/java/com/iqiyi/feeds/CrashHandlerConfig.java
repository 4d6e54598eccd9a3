/*
 * Mutable holder pairing a crash callback with a tag, a name and an enabled flag.
 */
package com.iqiyi.feeds;

import com.tencent.bugly.crashreport.CrashReport;

public class CrashHandlerConfig {
    public boolean enabled;
    public String tag;
    public String name;
    public CrashReport.CrashHandleCallback callback;

    /**
     * The constructor takes tag, name, enabled, callback, which differs from the field order.
     */
    public CrashHandlerConfig(String tag, String name, boolean enabled, CrashReport.CrashHandleCallback callback) {
        this.enabled = enabled;
        this.name = name;
        this.tag = tag;
        this.callback = callback;
    }
}
