package com.iqiyi.hcim.manager;

import android.content.Context;

import com.iqiyi.feeds.QuillLogger;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.utils.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for Quill in HC
 * Use {@link QuillHelper#write(String)} to write message to
 * log file, use {@link QuillHelper#fileList()} to list all
 * log files.
 */
public class QuillHelper {

    /**
     * List all log files
     *
     * @return log files
     */
    public static List<File> fileList() {
        // Returns a new empty list when not permitted.
        return isPermit() ? QuillLogger.instance.getLogFiles() : new ArrayList<File>();
    }

    /**
     * Initialize Quill Logger
     * @param context context
     */
    public static void init(Context context) {
        // Failures during logger setup are logged and not rethrown.
        try {
            if (isPermit())
                QuillLogger.instance.init(context);
        } catch (Exception e) {
            L.e("QuillHelper init", e);
        }
    }

    /**
     * Checked on every call rather than cached; any exception, such as the SDK not being ready
     * yet, counts as not permitted.
     */
    private static boolean isPermit() {
        try {
            return DomainManager.getInstance().isHotchat() || EnvironmentHelper.isDemo(HCSDK.INSTANCE.getSDKContext());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Read file by name
     *
     * @param name file name
     * @return the content of the file, or {@code ""} if not permitted
     */
    public static String read(String name) {
        return isPermit() ? QuillLogger.instance.readLog(name) : "";
    }

    /**
     * Write a message to log file
     *
     * @param message new message
     */
    public static void write(String message) {
        // The debug log line is written whether or not file logging is permitted.
        L.d("Q> " + message);
        if (isPermit())
            QuillLogger.instance.log(message);
    }
}
