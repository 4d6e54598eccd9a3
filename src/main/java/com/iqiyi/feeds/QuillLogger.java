/*
 * Process-wide file logger. log formats a line on the caller's thread, queues it, and schedules a
 * drain on a single worker thread that appends queued lines to a RollingLogFile. init schedules
 * creation of that store on the same worker, under the app's external Quill directory, so drains
 * queued after it see the store. Lines logged before the store exists wait until a later drain.
 * readLog returns null until the store exists, and getLogFiles does too.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCPrefUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuillLogger {
    public static final QuillLogger instance = new QuillLogger();

    /**
     * Every log caller shares this formatter, so its use is synchronized, because SimpleDateFormat
     * is not safe for concurrent use.
     */
    private static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
    /**
     * A single worker thread, so store creation in init and the writes run one task at a time.
     */
    private static final ExecutorService writerExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Quill-single");
        }
    });

    private static final ConcurrentLinkedQueue<String> pendingLines = new ConcurrentLinkedQueue<>();
    private static RollingLogFile activeStore;

    QuillLogger() {
    }


    /**
     * Builds the first line of each new log file: a JSON object with keys u (the stored uid), s
     * (today's date), b (the SDK config's business) and p, followed by a newline. Returns null if
     * building it throws.
     */
    private String buildHeaderLine(Context mContext) {
        String headLine = null;
        try {
            JSONObject mJsonObject = new JSONObject();
            mJsonObject.put("u", HCPrefUtils.getUid(mContext));
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            mJsonObject.put("s", mDateFormat.format(new Date()));
            mJsonObject.put("b", HCSDK.INSTANCE.getConfig().getBusiness());
            mJsonObject.put("p", "2");
            headLine = mJsonObject.toString() + '\n';
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return headLine;
    }

    public final String readLog(String fileName) {
        if (activeStore != null)
            return activeStore.readLogFile(fileName);
        return null;
    }

    /**
     * Returns null when the store has not been created yet or when listing its directory fails.
     */
    public List<File> getLogFiles() {
        try {
            return activeStore.listLogFiles();
        } catch (Exception ignore) {
            return null;
        }
    }

    public final void init(final Context context) {
        writerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                File logFile = context.getExternalFilesDir("Quill");
                // getExternalFilesDir can return null, and then no store is made. The activeStore
                // check makes any init after the first a no-op.
                if (logFile != null && activeStore == null) {
                    if (!logFile.exists()) logFile.mkdirs();

                    final File externalFilesDir = logFile;
                    String mLogRoot = externalFilesDir.getAbsolutePath();
                    // Files roll over once they reach 9 * 1024 = 9216 bytes, and only names
                    // starting with Q count as log files.
                    activeStore = new RollingLogFile(mLogRoot, 9 * 1024, new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.startsWith("Q");
                        }
                    }, new RollingLogFile.Converter2<Integer, File>() {
                        @Override
                        public File convert(Integer value) {
                            // The index is zero-padded to four digits, so 7 gives a name ending in
                            // -0007, which RollingLogFile parses back to 7. Each new file starts
                            // with the header line.
                            String tails = String.format(Locale.getDefault(), "%04d", value);
                            SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());
                            String fileName = ("Q" + sdf.format(new Date())) + "-" + tails;
                            File newFile = new File(externalFilesDir, fileName);
                            String headerLine = buildHeaderLine(context);
                            RollingLogFile.appendToFile(newFile, headerLine);
                            return newFile;
                        }
                    });
                }
            }
        });
    }

    /**
     * Formats "pid timestamp message\n" and queues it; the writer thread appends the queued lines
     * to the store once init has created it.
     */
    public final void log(String mQuillLogFile) {
        //直接格式化生成log行
        int pid = android.os.Process.myPid();
        String timestamp;
        synchronized (timestampFormat) {
            timestamp = timestampFormat.format(new Date());
        }
        String line = String.format("%s %s %s\n",
                pid,
                timestamp,
                mQuillLogFile);

        pendingLines.offer(line);
        writerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String pending;
                // Drains every queued line, not only this call's, so lines logged before the store
                // existed are written here. While the store is still null, nothing is polled and
                // the lines stay queued.
                while (activeStore != null && (pending = pendingLines.poll()) != null) {
                    activeStore.appendMessage(pending);
                }
            }
        });
    }
}
