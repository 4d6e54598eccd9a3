package com.iqiyi.feeds;

import com.tencent.bugly.beta.Beta;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for Bugly's hot-patch install (robolectric.properties): Bugly's classes fail the
 * JVM's bytecode verifier.
 */
@Implements(Beta.class)
public class ShadowBeta {
    @Implementation
    protected static void installTinker(Object applicationLike) {
    }
}
