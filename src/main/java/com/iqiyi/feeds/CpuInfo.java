/*
 * Reads CPU facts from Linux files under /proc and /sys: vendor and model strings, core count and
 * the highest max frequency. A lazily created singleton parses /proc/cpuinfo once in its
 * constructor and caches vendor and model, while core count and frequency are re-read on every
 * call. Core count tries the possible file, then present, then counts cpuN directories; max
 * frequency loops over that count and falls back to the cpu MHz line of /proc/cpuinfo. Failures
 * are swallowed, so callers get -1, 0 or empty strings instead of exceptions.
 */
package com.iqiyi.feeds;

import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.security.fingerprint.Utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuInfo {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CpuInfo instance = null;

    /**
     * Both stay empty strings when /proc/cpuinfo has no matching line or cannot be read.
     */
    private String cpuModel = "";
    private String cpuVendor = "";

    /**
     * Accepts names made of "cpu" followed only by digits, such as cpu0 or cpu12, and rejects
     * cpufreq or cpuidle; a bare "cpu" also passes because the digit loop has nothing to check.
     */
    private final FileFilter cpuDirFilter = new FileFilter() {
        @Override
        public boolean accept(File pathname) {
            String path = pathname.getName();
            try {
                if (path.startsWith("cpu")) {
                    for (int i = 3; i < path.length(); i++) {
                        if (!Character.isDigit(path.charAt(i))) {
                            return false;
                        }
                    }
                } else {
                    return false;
                }
            } catch (Exception ignore) {
                return false;
            }
            return true;
        }
    };

    /**
     * Parse errors are dropped so construction always completes, leaving the fields at their
     * defaults.
     */
    private CpuInfo() {
        try {
            parseCpuInfo();
        } catch (Exception ignore) {
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner one, under the class lock,
     * keeps two racing threads from each building one.
     */
    public static CpuInfo getInstance() {
        if (instance == null) {
            synchronized (CpuInfo.class) {
                if (instance == null) {
                    instance = new CpuInfo();
                }
            }
        }
        return instance;
    }

    public String getCpuModel() {
        return cpuModel;
    }

    public String getCpuVendor() {
        return cpuVendor;
    }

    public int getCoreCount() {
        // API level 10 and below is reported as one core without reading any file.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            return 1;
        }
        int coreCount = -1;
        try {
            // possible lists every core the kernel could bring up, including offline ones; present
            // is tried next, then a directory count.
            coreCount = readCpuIndexFile("/sys/devices/system/cpu/possible"); // 打开 CPU 插槽计数
            if (coreCount == -1) {
                coreCount = readCpuIndexFile("/sys/devices/system/cpu/present");
            }
            if (coreCount == -1) {
                // The directory count gives 0 when listing fails, so the result may be 0 as well
                // as -1.
                coreCount = countCpuDirs();
            }
        } catch (Exception ignore) {
        }

        return coreCount;
    }

    private int countCpuDirs() {
        try {
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(cpuDirFilter);
            // listFiles returns null for an unreadable directory; the resulting exception lands in
            // the catch and yields 0.
            return files.length;
        } catch (Exception e) {
            NoOpDebugLog.log(e.toString());
        }
        return 0;
    }

    /**
     * @return 频率
     */
    public int getMaxFrequency() {
        int maxFrequency = -1;
        try {
            // Only published when everything was read without an exception
            int maxFreqBound = -1;
            // getCoreCount is re-evaluated on each pass, re-reading the sysfs files; a count of -1
            // skips the loop and goes straight to the /proc/cpuinfo fallback.
            for (int i = 0; i < getCoreCount(); i++) {
                String filePath = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
                File cpuInfoMaxFreqFile = new File(filePath);
                if (cpuInfoMaxFreqFile.exists()) {
                    // The file holds one decimal number in kHz followed by a newline, which fits
                    // in 128 bytes.
                    byte[] buffer = new byte[128];
                    FileInputStream stream = new FileInputStream(cpuInfoMaxFreqFile);
                    try {
                        stream.read(buffer);
                        int endIndex = 0;
                        // Collects the leading digits, e.g. "1800000\n" stops at the newline and
                        // parses 1800000; the largest value over all cores is kept.
                        while (Character.isDigit(buffer[endIndex]) && endIndex < buffer.length) {
                            endIndex++;
                        }
                        Integer freqBound = Integer.parseInt(new String(buffer, 0, endIndex));
                        if (freqBound > maxFreqBound) {
                            maxFreqBound = freqBound;
                        }
                    } catch (NumberFormatException ignored) {
                        //Do nothing
                    } finally {
                        Utils.closeQuietly(stream);
                    }
                }
            }
            // Used only when no per-core file gave a value; cpu MHz is scaled to kHz, e.g.
            // "1804.000" parses as 1804 and becomes 1804000, while a missing key gives -1000,
            // which the comparison rejects, leaving -1.
            if (maxFreqBound == -1) {
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream("/proc/cpuinfo");
                    int freqBound = findIntAfterKey("cpu MHz", stream) * 1000;
                    if (freqBound > maxFreqBound) {
                        maxFreqBound = freqBound;
                    }
                } finally {
                    Utils.closeQuietly(stream);
                }
            }
            maxFrequency = maxFreqBound;
        } catch (Exception e) {
        }
        return maxFrequency;
    }

    /**
     * 从文件中读取核心信息
     *
     * @param file 文件路径
     * @return 核心数
     */
    private int readCpuIndexFile(String file) {
        FileInputStream stream = null;
        BufferedReader reader = null;
        try {
            stream = new FileInputStream(file);
            reader = new BufferedReader(new InputStreamReader(stream));
            String line = reader.readLine();
            // Only the first line is read, e.g. "0-7" gives 8; an IOException yields -1.
            return parseCpuRange(line);
        } catch (IOException ignore) {
        } finally {
            Utils.closeQuietly(reader);
            Utils.closeQuietly(stream);
        }
        return -1;
    }

    // Parses lines that look like this:
    // 0-0 or 0-5
    // The first number must be 0. The second number + 1 is the number of
    // CPU cores.
    private int parseCpuRange(String range) {
        // A single-core "0" or a list such as "0-3,6" does not match and yields -1, sending the
        // caller to its next source.
        if (range != null && range.matches("0-[\\d]+$")) { // 只认识 0 开头
            return Integer.valueOf(range.substring(2)) + 1; // 从 0 开始，于是加一
        }
        return -1;
    }

    // Reads the input stream, looking to see if "key" is found. After
    // encountering the key, it reads digits and converts the digits to an
    // integer 'i' which it returns.
    private int findIntAfterKey(String key, FileInputStream data) {
        // Only one read fills the buffer, at most 1024 bytes, so a key lying beyond that is not
        // found and -1 is returned.
        byte[] buffer = new byte[1024];
        try {
            int count = data.read(buffer);
            for (int i = 0; i < count; i++) {
                // Matching starts only at a line start: the buffer's first byte or the byte after
                // a newline.
                if (buffer[i] == '\n' || i == 0) {
                    if (buffer[i] == '\n') {
                        i++;
                    }
                    for (int j = i; j < count; j++) {
                        int offset = j - i;
                        // Each key character is compared with the buffer byte at the same offset
                        // from the line start; the first mismatch abandons this line.
                        if (buffer[j] != key.charAt(offset)) {
                            break;
                        }
                        if (offset == key.length() - 1) {
                            // We found the key at index j in buffer. Return
                            // the int at the end of the line.
                            return parseIntAt(buffer, j);
                        }
                    }
                }
            }
        } catch (IOException | NumberFormatException ignore) {
            // Ignore
        }
        return -1;
    }

    /**
     * Scans from index to the end of the line, skips non-digits and parses the first run of
     * digits; a line with no digits gives -1.
     */
    private int parseIntAt(byte[] buffer, int index) {
        while (index < buffer.length && buffer[index] != '\n') {
            if (Character.isDigit(buffer[index])) {
                int start = index;
                index++;
                while (index < buffer.length && Character.isDigit(buffer[index])) {
                    index++;
                }

                // The four-argument byte constructor uses high byte 0, so each ASCII digit byte
                // becomes one char.
                return Integer.parseInt(new String(buffer, 0, start, index - start));
            }
            index++;
        }
        return -1;
    }

    private void parseCpuInfo() {
        try {
            // Lines are split on ':' and only those with exactly one colon are used, e.g. "model
            // name : X" sets the model to "X"; when a key repeats across lines, the last one read
            // wins.
            for (String str : Utils.readLines("/proc/cpuinfo")) {
                String[] ary = str.split(":");
                if (2 != ary.length) {
                    continue;
                }
                ary[0] = ary[0].trim();
                ary[1] = ary[1].trim();

                if (TextUtils.equals("Hardware", ary[0]) || TextUtils.equals("vendor_id", ary[0])) {
                    cpuVendor = ary[1];
                } else if (TextUtils.equals("Processor", ary[0]) || TextUtils.equals("model name", ary[0])) {
                    cpuModel = ary[1];
                }
            }
        } catch (Exception e) {
        }
    }
}
