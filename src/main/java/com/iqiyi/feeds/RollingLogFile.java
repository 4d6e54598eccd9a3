/*
 * Appends lines to the newest of a set of log files in one directory, and starts a new file once
 * the current one reaches the size cap. appendMessage gets its target from resolveCurrentFile,
 * which reuses the cached file or rescans the directory. It rolls to a file whose index is one
 * above the current file's, and the factory supplies every new file. Appending and listing are
 * synchronized on the instance; reading is not.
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
import java.util.Arrays;
import java.util.List;

/*
    提供了一个管理滚动日志文件的解决方案. 可以指定：
    根目录;
    日志文件大小的上限;
    文件名过滤器 FilenameFilter：此过滤器用来过滤根目录中有效的日志文件;
    文件创建工厂 Converter2<Integer, File>：将一个整形数字创建为一个日志文件.
 */
public final class RollingLogFile {
    public interface Converter2<T, R> {

        R convert(T t);
    }

    private final String directory;
    private final long maxSize;
    private final FilenameFilter fileFilter;
    private final Converter2<Integer,File> fileFactory;

    private File cachedFile;

    public RollingLogFile(String rootFile, long maxSize, FilenameFilter fileFilter, Converter2<Integer, File> fileFactory) {
        this.directory = rootFile;
        this.maxSize = maxSize;
        this.fileFilter = fileFilter;
        this.fileFactory = fileFactory;
    }

    private synchronized File resolveCurrentFile() {
        File mCurrentFile = cachedFile;
        // The cached file is reused only while it still exists. Otherwise the directory is
        // rescanned with the filter and the last entry listFiles returns is taken; if nothing
        // matches, the factory is asked for index 1.
        if (mCurrentFile == null || !mCurrentFile.exists()) {
            File[] files = new File(directory).listFiles(this.fileFilter);
            if (files == null || files.length == 0) {
                mCurrentFile = this.fileFactory.convert(1);
            } else {
                mCurrentFile = files[files.length - 1];
            }
        }

        // The size is checked before the append, so a file can exceed maxSize by one line. With a
        // 9216-byte cap, a 9200-byte file takes a 100-byte line and reaches 9300, and the next
        // call rolls.
        if (mCurrentFile.length() >= maxSize) {
            int mNextFileNameIdx = parseFileIndex(mCurrentFile) + 1;
            File nextFile = this.fileFactory.convert(mNextFileNameIdx);
            cachedFile = nextFile;
        } else {
            cachedFile = mCurrentFile;
        }

        return cachedFile;
    }

    /**
     * Takes the text after the last dash, so a name ending in -0003 gives 3 and the next file gets
     * 4. A tail that is not a number is logged and gives 0, so the next file gets index 1.
     */
    private int parseFileIndex(File mCurrentFile) {
        List<String> mSplits = Arrays.asList(mCurrentFile.getName().split("-"));
        String mLastSplit = mSplits.get(mSplits.size() - 1);
        int mFileNameIdx = 0;
        try {
            mFileNameIdx = Integer.parseInt(mLastSplit);
        } catch (NumberFormatException ex) {
            L.e(ex);
        }
        return mFileNameIdx;
    }

    /**
     * Throws NullPointerException when the directory cannot be listed. The list returned is a
     * fixed-size view over the array.
     */
    public final synchronized List<File> listLogFiles() {
        File[] files = new File(this.directory).listFiles(this.fileFilter);
        if (files == null) {
            throw new NullPointerException("listFiles == null, mParent: " + this.directory);
        }
        return Arrays.asList(files);
    }

    public final synchronized void appendMessage(String mLine) {
        if (!TextUtils.isEmpty(mLine)) {
            File resolveCurrentFile = resolveCurrentFile();
            appendToFile(resolveCurrentFile, mLine);
        }
    }

    /**
     * Resolves the name inside the log directory, and returns null for an empty name or a missing
     * file.
     */
    public final String readLogFile(String fileName) {
        String content = null;
        if (!TextUtils.isEmpty(fileName)) {
            File fileMine = new File(directory, fileName);
            if (fileMine.exists()) {
                content = readFileText(fileMine);
            }
        }

        return content;
    }

    /**
     * Returns an empty string for a null or missing file. Every line, including the last, ends in
     * a newline, and a read error keeps the text read so far.
     */
    public static String readFileText(File fileMine) {
        StringBuilder stringBuilder = new StringBuilder();
        if (fileMine != null && fileMine.exists()) {
            FileReader fileReader = null;
            BufferedReader bufferedReader = null;
            try {
                fileReader = new FileReader(fileMine);
                bufferedReader = new BufferedReader(fileReader);
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CodeUtils.closeStream(bufferedReader);
                CodeUtils.closeStream(fileReader);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Opens the file in append mode on each call, creating it if absent. A null file is ignored,
     * and I/O errors are only printed.
     */
    public static void appendToFile(File file, String mQuillLogFile) {
        if (file != null) {
            FileWriter fileWriter = null;
            BufferedWriter bufferedWriter = null;
            try {
                fileWriter = new FileWriter(file, true);
                bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.append(mQuillLogFile);
                bufferedWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                CodeUtils.closeStream(fileWriter);
                CodeUtils.closeStream(bufferedWriter);
            }
        }
    }
}
