package com.iqiyi.mlt.utils;

import java.io.FileWriter;
import java.io.IOException;

/**
 * File helpers of the editor's log cache.
 */
public class MLTFileUtils {
    /**
     * Appends text to the file, creating it; a failed write is dropped.
     */
    public static void appendToFileEnd(String path, String text) {
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(text);
        } catch (IOException ignored) {
        }
    }
}
