/*
 * Base for writers that append text messages to a file chosen by a subclass and read that file
 * back. Subclasses supply the directory, new file names, a pick among existing files and a hook
 * for new files; getCurrentFile combines these, and both storeMessage and readAll go through it.
 * While filesDirError is set, writes return false and reads return a fixed marker string.
 */
package com.iqiyi.feeds;

import com.iqiyi.hcim.utils.CodeUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public abstract class FileMessageWriter {
    protected boolean filesDirError;

    protected FileMessageWriter() {
    }

    protected abstract File getDirectory();
    protected abstract String getNewFileName();
    protected abstract void onNewFileCreated(File newFile);
    protected abstract File getValidFile();

    /**
     * Only builds the File object and runs the hook; unless the hook creates it, the file appears
     * on disk when the first append opens it.
     */
    private File createNewFile() throws IOException {
        String fileName = getNewFileName();
        File newFile = new File(getDirectory(), fileName);
        onNewFileCreated(newFile);
        return newFile;
    }

    private File getCurrentFile() throws IOException {
        File currentFile = null;
        try {
            // An empty or unlistable directory gets a fresh file, and otherwise the subclass picks
            // one. If the directory cannot be made, the exception is caught below and a new file
            // is still returned, so opening it for writing then fails.
            if (getDirectory().exists() || getDirectory().mkdirs()) {
                File[] currentFiles = getDirectory().listFiles();
                if (currentFiles == null || currentFiles.length == 0) {
                    currentFile = createNewFile();
                } else {
                    currentFile = getValidFile();
                }
            } else {
                throw new FileNotFoundException();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (currentFile == null) {
            currentFile = createNewFile();
        }

        return currentFile;
    }

    private FileWriter getWriter() throws IOException {

        File currentFile = getCurrentFile();
        if (currentFile == null) throw new FileNotFoundException();
        return new FileWriter(currentFile, true);
    }

    protected String readAll() throws IOException {
        if (filesDirError) {
            return "filesDirError";
        }
        // A missing file makes the FileReader constructor throw to the caller. A read error
        // partway through is printed, and the text read so far is returned, each line ending in a
        // newline.
        File mCurrentFile = getCurrentFile();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        fileReader  = new FileReader(mCurrentFile);
        bufferedReader = new BufferedReader(fileReader);
        StringBuilder stringBuilder = new StringBuilder();
        try {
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
        return stringBuilder.toString();
    }

    boolean storeMessage(String t) {
        if (filesDirError) {
            return false;
        }
        FileWriter mWriter = null;
        try {
            mWriter = getWriter();
            // A null message still opens and flushes the writer, which creates the file empty if
            // it is absent.
            if (t != null)
                mWriter.append(t);
            mWriter.flush();
            return true;
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
            return false;
        } finally {
            CodeUtils.closeStream(mWriter);
        }
    }
}
