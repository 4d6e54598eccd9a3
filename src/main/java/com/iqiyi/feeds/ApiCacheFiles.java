/*
 * Keeps API responses as text files in an api_cache folder under the app's cache directory.
 * getCacheFilePath maps a file name to a path there, writeFile and readFile store and load text at
 * such a path, and clearCache removes the whole folder. Failures are swallowed rather than thrown,
 * so callers see only a null read or a write that silently did nothing.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class ApiCacheFiles {

    public static final String cacheDirName = File.separator + "api_cache";

    /**
     * Creates the api_cache folder on first use; e.g. "feed.json" gives
     * <cacheDir>/api_cache/feed.json.
     */
    public static String getCacheFilePath(Context context, String fileName) {
        String cachePathStr = context.getCacheDir() + cacheDirName;
        File cachPath = new File(cachePathStr);
        if (!cachPath.exists()) {
            cachPath.mkdir();
        }
        return cachPath.getAbsolutePath() + File.separator + fileName;
    }

    /**
     * Reads into a buffer sized from the file's length and decodes it as UTF-8; a missing or
     * unreadable file returns null instead of throwing.
     */
    public static String readFile(String path) {
        try {
            File file = new File(path);
            byte[] buffers = new byte[(int) file.length()];
            FileInputStream fs = new FileInputStream(file);
            try {
                fs.read(buffers);
            } finally {
                fs.close();
            }
            return new String(buffers, "UTF-8");
        } catch (Throwable t) {
            return null;
        }
    }

    public static void clearCache(Context ctx) {
        File cachPath = new File(ctx.getCacheDir() + cacheDirName);
        deleteRecursively(cachPath);
    }


    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable t) {

            }
        }
    }

    /**
     * Files are deleted directly and subfolders recursively, so the folder is already empty when
     * it is deleted last.
     */
    public static void deleteRecursively(File p) {
        if (p == null || !p.exists() || !p.isDirectory())
            return;
        File[] fs = p.listFiles();
        for (File f : fs) {
            if (f.isFile())
                f.delete();
            else if (f.isDirectory()) {
                deleteRecursively(f);
            }
        }
        p.delete();
    }

    /**
     * FileWriter truncates any existing content, so each call replaces the file rather than
     * appending to it.
     */
    public static void writeFile(String path, String json) {
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(new File(path));
            fw.write(json);
        } catch (IOException t) {
        } finally {
            closeQuietly(fw);
        }
    }
}
