/*
 * Buffers push pingback records in files through a PingbackFileStore and uploads them in batches.
 * init sets up the directory, a 10,240-byte file limit and a namer that starts each file with '[';
 * append writes one record and calls batchUpload once ten or more are pending. batchUpload works
 * on a single background thread, uploading and deleting one file at a time while the network
 * status reads 0, and stops at the first failed upload or when no files remain. All state is
 * static, so append does nothing until init has run.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.iqiyi.hcim.utils.HCTools;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class PushPingbackStore {
    public final static PushPingbackStore instance = new PushPingbackStore();
    private static ConnectivityManager connectivityManager;
    /**
     * Set by init and by each batchUpload that passes its gate; the 24-hour window is measured
     * from it.
     */
    private static long lastUploadTime;
    /**
     * One thread, so batches queued by repeated calls run one after another.
     */
    private final static ExecutorService executor
            = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable r) {
            return new Thread(r, "PushPingBackStore");
        }
    });
    private static PingbackFileStore store;
    private final static SimpleDateFormat dateFormat
            = new SimpleDateFormat("", Locale.getDefault());

    /**
     * Closes the stored array the same way countRecords does, replacing the last two characters
     * with ']'; returns null for empty or unparsable text, which makes batchUpload delete the
     * file.
     */
    private JSONArray parseArr(final String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                final String arr = content.substring(0,
                        content.length() - 2) + "]";
                return new JSONArray(arr);
            }
        } catch (Exception e) {
            ImPushLog.logError(e.getMessage());
        }
        return null;
    }

    /**
     * Returns null instead of throwing, which also covers store still being null.
     */
    private List<File> listStoredFiles() {
        try {
            return store.listFiles2();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Proceeds when more than 86,400,000 ms (24 hours) have passed since lastUploadTime, or when
     * the store holds 10 or more records; e.g. 3 records two hours after init return at once.
     */
    public final void batchUpload() {
        if ((System.currentTimeMillis() - lastUploadTime <= 86400000
                && (store == null
                || store.getCount() < 10))) {
            return;
        }
        lastUploadTime = System.currentTimeMillis();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                while (HCTools.getNetworkStatus(connectivityManager)
                        == 0) {
                    final List<File> files = listStoredFiles();
                    if (files == null || files.isEmpty()) {
                        ImPushLog.logDeprecated("PushPingbackStore batchUpload, no file needs to be upload");
                        break;
                    } else {
                        ImPushLog.logDeprecated("PushPingbackStore batchUpload, file count: " + files.size());
                    }

                    // Takes the first entry of the listing; after a successful upload it is
                    // deleted and its element count subtracted, so the next pass moves on to
                    // another file.
                    final File file = files.get(0);
                    ImPushLog.logDeprecated("PushPingbackStore batchUpload, current file: " + file);

                    final JSONArray content
                            = parseArr(PingbackFileStore.readFile(file));

                    if (content == null) {
                        file.delete();    // 读取或者格式不正确的文件直接删除
                    } else {
                        if (PushNetworkUtils.uploadPingback(content.toString())) {
                            ImPushLog.logDeprecated("PushPingbackStore batchUpload, delete it: " + file.delete());
                            final int sendCount = content.length();
                            store.subtractCount(sendCount);
                            ImPushLog.logDeprecated("PushPingbackStore batchUpload, sendCount: " + sendCount);
                            ImPushLog.logDeprecated("PushPingbackStore batchUpload, remainCount: " + store.getCount());
                        } else {
                            break;    // upload failed: the file stays for the next batchUpload
                        }
                    }
                    // Three-second pause between files.
                    HCTools.sleep(3, TimeUnit.SECONDS);
                }
                ImPushLog.logDeprecated("PushPingbackStore batchUpload, done");
            }
        });
    }

    /**
     * connectivityManager and lastUploadTime are refreshed on every call, but the store is built
     * once and only when external storage yields a directory.
     */
    public final void init(final Context context) {
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        lastUploadTime = System.currentTimeMillis();
        final File dir = context.getExternalFilesDir("PushPingback");
        if (dir == null || store != null) {
            return;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final String path = dir.getAbsolutePath();
        store = new PingbackFileStore(path,
                10 * 1024,
                new FilenameFilter() {
                    @Override
                    public final boolean accept(final File parent, final String name) {
                        return name.startsWith("");
                    }
                },
                new PingbackFileStore.Mapper<Integer, File>() {
                    @Override
                    public File map(final Integer fileIndex) {
                        final String sIndex = String.format(Locale.getDefault(), "", fileIndex);

                        final File file = new File(dir, "" + dateFormat
                                .format(new Date()) + "-" + sIndex);

                        // Each new file begins with '[' so its content can later be read back as a
                        // JSON array.
                        PingbackFileStore.writeFile(file, "[");
                        return file;
                    }
                });
    }

    /**
     * Does nothing until init has created the store.
     */
    public final void append(final String content) {
        if (store != null) {
            store.append(
                    "" + content + "");
            ImPushLog.logDeprecated("PushPingbackStore, curentCount: " + store.getCount());
            if (store.getCount() >= 10) {
                batchUpload();
            }
        }
    }
}
