package com.iqiyi.feeds;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The push log sink: appends each line to files/push_log.txt of the app. Lines written before
 * init are dropped.
 */
public class PushLogWriter {
    private static File logFile;

    public static synchronized void init(Context context) {
        if (context != null && logFile == null) {
            logFile = new File(context.getFilesDir(), "push_log.txt");
        }
    }

    public static synchronized void write(String tag, String message) {
        if (logFile == null) {
            return;
        }
        String time = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(time + " " + tag + " " + message + "\n");
        } catch (Exception e) {
            // the log is best effort
        }
    }
}
