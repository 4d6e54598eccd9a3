package log;

/**
 * The app's log: writes to logcat only while debug logging is on.
 */
public class Log {
    private static volatile boolean sIsDebug = false;

    public static void setIsDebug(boolean isDebug) {
        sIsDebug = isDebug;
    }

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void d(String tag, String msg) {
        if (sIsDebug) {
            android.util.Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (sIsDebug) {
            android.util.Log.e(tag, String.valueOf(msg));
        }
    }
}
