/*
 * Formats byte counts, writes text to files and checks a file against an expected CRC-32. Each
 * stream is closed in a finally block through closeQuietly, so an error on close never changes the
 * returned result.
 */
package com.iqiyi.feeds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.CRC32;

public final class FileSizeCrcUtils {
    private FileSizeCrcUtils() {
    }

    /** A byte count as B, KB, MB or GB with up to two decimals. */
    public static String formatSize(long size) {
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        // Divides by 1024 until the value drops below 1024 or the unit reaches GB; for example,
        // 1536 gives 1.5 KB, and 1024^4 bytes stays at 1024 GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(Locale.US, "%.2f", value);
        // Removes trailing zeros and a bare dot: "1.50" becomes "1.5", "0.00" becomes "0" and
        // "1000.00" becomes "1000".
        text = text.replaceAll("\\.?0+$", "");
        return text + units[unit];
    }

    /** Writes the text to the file as UTF-8, replacing it; creates its folder. */
    public static boolean writeText(String text, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        // Returns false before opening the file if its folder cannot be made; parent is null for a
        // bare file name, which skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            // The stream is opened without append, so any earlier content is replaced.
            out = new FileOutputStream(file);
            out.write(text.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    /** Whether the file's CRC-32 is the given one, written in hex or in decimal. */
    public static boolean checkCrc32(String path, String crc) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            CRC32 crc32 = new CRC32();
            byte[] buffer = new byte[8192];
            int n;
            // Reads in 8 KB chunks, so the file never has to fit in memory at once.
            while ((n = in.read(buffer)) != -1) {
                crc32.update(buffer, 0, n);
            }
            long value = crc32.getValue();
            // Three spellings are accepted: value 0x1234 matches "1234", "00001234" or "4660".
            return crc.equalsIgnoreCase(Long.toHexString(value))
                    || crc.equalsIgnoreCase(String.format(Locale.US, "%08x", value))
                    || crc.equals(String.valueOf(value));
        } catch (IOException e) {
            // A missing or unreadable file counts as a mismatch.
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
