package com.iqiyi.libraries.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Small file helpers: whole-file text read and write (UTF-8) and stream to text.
 */
public class FileUtils {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Reads the stream to its end and closes it.
     */
    public static String FileStreamToString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Null for a blank path.
     */
    public static File getFileByPath(String filePath) {
        return filePath == null || filePath.trim().isEmpty() ? null : new File(filePath);
    }

    /**
     * The file's text, or null when it is missing or unreadable.
     */
    public static String readString(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return FileStreamToString(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces the file's content, making its folder when needed; false on failure.
     */
    public static boolean writeString(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(content.getBytes(UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
