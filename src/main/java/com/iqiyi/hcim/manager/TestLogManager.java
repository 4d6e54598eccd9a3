/*
 * Keeps rotating per-user log files named test_log_<n> and supplies FileMessageWriter with the
 * directory, the current file and the next file name. init must run first, because getDirectory
 * returns mDirectory, which stays null until then, and getLastFile lists that directory.
 * getLastFile finds the highest-numbered file, and getValidFile reuses it while it is under the
 * size limit. getNewFileName picks the number after it, and onNewFileCreated writes an identity
 * header into each new file.
 */
package com.iqiyi.hcim.manager;

import com.iqiyi.feeds.FileMessageWriter;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class TestLogManager extends FileMessageWriter {

    private static final String FILENAME_PREFIX = "test_log_";

    /**
     * 3*1024*1024 = 3,145,728 bytes; getValidFile compares the current file's length against this.
     */
    private static final long MAX_FILE_LENGTH = 3*1024*1024; // 最大3M
    private static final boolean TOGGLE = false;

    /**
     * Eagerly created shared instance; init sets its directory per user.
     */
    private static TestLogManager instance = new TestLogManager();
    private File mDirectory;
    private SimpleDateFormat formatter = new SimpleDateFormat("MM-DD HH:mm:ss", Locale.getDefault());

    public static TestLogManager getInstance() {
        return instance;
    }

    /**
     * Parses the number after the test_log_ prefix of every entry and keeps the largest, so with
     * test_log_0 and test_log_3 present it returns test_log_3; with an empty or unlistable
     * directory max stays -1 and the result names test_log_-1, which need not exist.
     */
    private File getLastFile() {
        String[] files = getDirectory().list();
        long max = -1;
        if (files != null) {
            for (String file : files) {
                long num = NumUtils.parseLong(file.substring(FILENAME_PREFIX.length(), file.length()));
                if (num > max) {
                    max = num;
                }
            }
        }
        return new File(getDirectory(), FILENAME_PREFIX + max);
    }

    public void addTestLog(String message) {
        L.d(message);
    }

    @Override
    public File getDirectory() {
        return mDirectory;
    }

    @Override
    public String getNewFileName() {
        long newName = 0;// default name starts from 0
        File lastFile = getLastFile();
        if (lastFile != null) {
            String name = lastFile.getName();
            // Reparses the number from getLastFile's name and adds one, so test_log_3 leads to
            // test_log_4.
            long lastName = NumUtils.parseLong(name.substring(FILENAME_PREFIX.length(), name.length()));
            newName = lastName + 1;// change name when create new file
        }
        return FILENAME_PREFIX + newName;
    }

    @Override
    public File getValidFile() {
        File lastFile = getLastFile();
        // File.length() is 0 for a missing file, so a last file that does not exist yet also
        // counts as valid.
        if (lastFile != null && lastFile.length() < MAX_FILE_LENGTH) {
            L.d("[TEST-LOG] Get valid log file size: " + lastFile.length() + " path: " + lastFile.getAbsolutePath());
            return lastFile;
        }
        return null;
    }

    public void init(long uid) {
        try {
            File testLogFile = HCSDK.getInstance().getSDKContext().getExternalFilesDir("TEST_LOG");
            // One subdirectory per user under TEST_LOG, named by the uppercased encodeMD5 result
            // of the uid; on failure mDirectory keeps its previous value.
            String safeFileName  = EncoderUtils.encodeMD5(String.valueOf(uid)).toUpperCase();
            mDirectory = new File(testLogFile, safeFileName);

            L.d("TestLogManager Init: " + mDirectory.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewFileCreated(File file) {
        StringBuilder builder = new StringBuilder();
        String uniqueId = HCSDK.getInstance().getConfig().getUniqueId();
        String version = HCSDK.getInstance().getConfig().getClientVersion();
        String uid = HCPrefUtils.getUid(HCSDK.getInstance().getSDKContext());

        builder.append("getUniqueId:").append(uniqueId).append("\n")
                .append("getClientVersion:").append(version).append("\n")
                .append("getUid:").append(uid).append("\n\n");

        FileWriter writer = null;
        try {
            // FileWriter without the append flag starts the file empty, so the header becomes its
            // first content.
            writer = new FileWriter(file);
            writer.append(builder.toString());
            writer.flush();
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        } finally {
            CodeUtils.closeStream(writer);
        }
    }
}
