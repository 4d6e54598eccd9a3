/*
 * Stores pingback JSON records as text files in one directory, each file holding a growing JSON
 * array that the namer opens with '[' and append extends. getWritableFile keeps writing to the
 * current or last-listed file until it reaches maxFileSize, then asks the namer for the next
 * index. count starts from countRecords over existing files, rises with each append and is lowered
 * through subtractCount once the caller has uploaded and deleted a file.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.L;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

final class PingbackFileStore {

    interface Mapper<T, R> {
        R map(T x);
    }

    private final String dir;
    private final long maxFileSize;
    private final FilenameFilter fileFilter;
    private final Mapper<Integer, File> namer;
    /**
     * Volatile so getCount from other threads sees appends; subtractCount changes it without
     * taking the store lock.
     */
    private volatile int count;
    /**
     * Remembered between appends; replaced when it is missing on disk or full.
     */
    private File currentFile;

    PingbackFileStore(String dir,
                      long maxFileSize,
                      FilenameFilter fileFilter,
                      Mapper<Integer, File> namer) {
        this.dir = dir;
        this.maxFileSize = maxFileSize;
        this.fileFilter = fileFilter;
        this.namer = namer;
        this.count = countRecords();
    }

    /**
     * Joins all lines with a newline after each one; a null or missing file gives an empty string,
     * and an IOException returns what was read so far.
     */
    static String readFile(final File f) {
        StringBuilder content = new StringBuilder();
        if (f != null && f.exists()) {
            FileReader reader = null;
            BufferedReader readBuf = null;
            try {
                reader = new FileReader(f);
                readBuf = new BufferedReader(reader);
                String buf = "";
                while ((buf = readBuf.readLine()) != null) {
                    content.append(buf);
                    content.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CodeUtils.closeStream(readBuf);
                CodeUtils.closeStream(reader);
            }
        }
        return content.toString();
    }

    /**
     * Opens in append mode, so content goes after what the file already holds, and an absent file
     * is created.
     */
    static void writeFile(final File f, final String content) {
        if (f != null) {
            FileWriter writer = null;
            BufferedWriter writeBuf = null;
            try {
                writer = new FileWriter(f, true);
                writeBuf = new BufferedWriter(writer);
                writeBuf.append(content);
                writeBuf.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CodeUtils.closeStream(writer);
                CodeUtils.closeStream(writeBuf);
            }
        }
    }

    /**
     * Takes the text after the last '-' in the name as the index, e.g. 'x-3' gives 3; a
     * non-numeric tail gives 0, so the next file gets index 1.
     */
    private int parseFileIndex(final File f) {
        final List<String> l = Arrays.asList(f.getName().split("-"));
        final int i;
        try {
            i = Integer.parseInt(l.get(l.size() - 1));
        } catch (NumberFormatException e) {
            L.e(e);
            return 0;
        }
        return i;
    }

    /**
     * Treats each file as an unterminated array: the last two characters of the read text are
     * replaced by ']' and the parsed length is added. A file that fails to parse adds nothing, and
     * an empty file makes the whole total 0.
     */
    private int countRecords() {
        int count = 0;
        for (File file : listFiles2()) {
            final String content = readFile(file);
            if (TextUtils.isEmpty(content)) {
                return 0;
            }

            final String arr = content.substring(0,
                    content.length() - 2) + "]";
            try {
                count += new JSONArray(arr).length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /**
     * With maxFileSize 10,240, a current file of 10,240 bytes or more is replaced by
     * namer.map(index + 1), which also creates the new file; an empty directory starts at index 1.
     */
    private synchronized File getWritableFile() {
        File f = currentFile;
        if (f == null || !f.exists()) {
            final File[] fs = new File(dir).listFiles(fileFilter);
            // 取出最后一个文件
            if (fs != null && fs.length != 0) {
                f = fs[fs.length - 1];
            } else {
                f = namer.map(1);
            }
        }
        currentFile = f.length() >= maxFileSize
                ? namer.map(parseFileIndex(f) + 1) : f;

        return currentFile;
    }

    /**
     * Returns an empty list when the directory cannot be listed, so callers can iterate without a
     * null check.
     */
    final synchronized List<File> listFiles2() {
        final File[] files = new File(dir).listFiles(fileFilter);
        if (files == null) {
            ImPushLog.logError("listFiles == null, mParent: " + dir);
            return new ArrayList<>();
        }
        return Arrays.asList(files);
    }

    final void subtractCount(final int count) {
        this.count -= count;
    }

    /**
     * Empty text is ignored; count rises by one per call, not per JSON element.
     */
    final synchronized void append(final String jsonTxt) {
        if (!TextUtils.isEmpty(jsonTxt)) {
            writeFile(getWritableFile(), jsonTxt);
            count++;
        }
    }

    final long getCount() {
        return count;
    }
}
