package com.iqiyi.feeds;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test stand-in for the emulator check's read of /proc/cpuinfo: the JVM runs on the build
 * machine's CPU (x86 on many), not on a phone's, so the start's check reads a phone's ARM cpuinfo
 * instead and the app's own exit on an emulator keeps the test JVM alive. Needs the class
 * instrumented: {@code instrumentedPackages = "com.iqiyi.feeds.EmulatorDetector"}.
 */
@Implements(EmulatorDetector.class)
public class ShadowEmulatorDetector {
    @Implementation
    protected static String readCpuInfo() {
        return "processor\t: 0bogomips\t: 38.40features\t: fp asimd evtstrm aes crc32cpu implementer\t: 0x51"
                + "hardware\t: qualcomm technologies, inc sdm845";
    }
}
