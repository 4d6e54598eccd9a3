/*
 * Decides whether the app runs on an emulator by combining three checks: Build property hits, an
 * Intel or AMD CPU in /proc/cpuinfo, and the qemud socket file. isEmulator caches the answer in a
 * static field so the checks run at most once per successful pass. Devices below KitKat are always
 * treated as emulators.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class EmulatorDetector {

    /**
     * -1 means not yet known, 0 means a device and 1 means an emulator. It stays -1 if the checks
     * throw.
     */
    static int cachedEmulatorState = -1;

    public static boolean isKitKatOrAbove() {
        return Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isEmulator(Context ctx) {
        if (cachedEmulatorState == -1) {
            // Below KitKat the checks are skipped and the result is fixed at 1.
            if (!isKitKatOrAbove())
                cachedEmulatorState = 1;
            else {
                    try {
                        // Short-circuits in this order, so the cpuinfo process is started only
                        // when the Build properties do not already decide the answer.
                        if (hasEmulatorBuildProps() || hasX86CpuInfo() || hasQemuSocket()) {
                            cachedEmulatorState = 1;
                        } else {
                            cachedEmulatorState = 0;
                        }
                    } catch (Exception e) {

                    }
            }
        }

        return (cachedEmulatorState == 1);
    }

    //检查Build属性，命中两项及以上视为模拟器
    public static boolean hasEmulatorBuildProps() {
        String buildBoard = Build.BOARD; //主板
        String buildBrand = Build.BRAND;
        String buildDevice = Build.DEVICE; //设备
        String buildHardware = Build.HARDWARE;
        String buildModel = Build.MODEL;
        String buildProduct = Build.PRODUCT;
        String buildFingerprint = Build.FINGERPRINT;

        int detectedCount = 0;

        boolean board = buildBoard.compareTo("unknown") == 0;
        if (board) {
            detectedCount++;
        }

        // compareTo(...) == 0 here is plain string equality. A Genymotion manufacturer counts here
        // and again in the separate check below. A Genymotion build alone therefore reaches the
        // threshold of two.
        boolean brand = (buildBrand.compareTo("generic") == 0) || buildBrand.equals("generic_x86") || buildBrand.equals("TTVM") || buildBrand.contains("Andy") || Build.MANUFACTURER.contains("Genymotion");
        if (brand) {
            detectedCount++;
        }

        boolean model = (buildModel.compareTo("sdk") == 0) || buildModel.contains("google_sdk") || buildModel.contains("Emulator") || buildModel.contains("Android SDK built for x86");
        if (model) {
            detectedCount++;
        }

        boolean product = (buildProduct.compareTo("sdk") == 0) || buildProduct.contains("Emulator") || buildProduct.contains("aosp_hammerhead") || buildProduct.contains("emulator");
        if (product) {
            detectedCount++;
        }

        boolean device = (buildDevice.compareTo("generic") == 0) || (buildHardware.compareTo("goldfish") == 0);
        if (device) {
            detectedCount++;
        }

        if(Build.MANUFACTURER.contains("Genymotion")) {
            detectedCount++;
        }

        // For example, a fingerprint starting "generic" together with BOARD "unknown" gives two
        // hits, so the method returns true.
        boolean fingerprint = buildFingerprint.startsWith("generic") || buildFingerprint.toLowerCase().contains("vbox") || buildFingerprint.toLowerCase().contains("test-keys");
        if (fingerprint) {
            detectedCount++;
        }

        return detectedCount >= 2;
    }

    public static boolean hasQemuSocket() {
        File qemu_socket = new File("/dev/socket/qemud");
        return qemu_socket.exists();
    }

    //检查 /proc/cpuinfo 是否含 intel 或 amd
    public static boolean hasX86CpuInfo() {
        String cpuInfo = readCpuInfo();
        // Matches work on the lowercased text, so "Intel" or "AMD" in any case counts. An empty
        // result from a failed read returns false.
        return cpuInfo.contains("intel") || cpuInfo.contains("amd");
    }

    /**
     * Runs cat on /proc/cpuinfo and joins its lines with no separator, then lowercases the text.
     * Any failure returns the empty string. The reader is closed, and the process destroyed, in
     * finally blocks.
     */
    public static String readCpuInfo() {
        String result = "";
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            try {
                StringBuffer sb = new StringBuffer();
                String readLine;
                BufferedReader responseReader = new BufferedReader(new InputStreamReader(process.getInputStream(),"utf-8"));
                try {
                    while((readLine = responseReader.readLine()) != null) {
                        sb.append(readLine);
                    }
                } finally {
                    responseReader.close();
                }
                result = sb.toString().toLowerCase();
            } finally {
                process.destroy();
            }
        } catch (Exception e) {
        }

        return result;
    }

}
