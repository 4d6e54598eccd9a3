package com.iqiyi.feeds;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for Bugly's crash report (robolectric.properties): Bugly's classes fail the JVM's
 * bytecode verifier, and its reports go to Bugly's servers.
 */
@Implements(CrashReport.class)
public class ShadowCrashReport {
    @Implementation
    protected static void initCrashReport(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
    }

    @Implementation
    protected static void postCatchedException(Throwable throwable) {
    }
}
