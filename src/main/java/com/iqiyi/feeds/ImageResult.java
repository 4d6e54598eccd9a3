package com.iqiyi.feeds;

import java.io.File;

/** How a picture's save ended (ImageSaver posts it): success, a message for the user, the file. */
public class ImageResult {
    public boolean success;
    public String message;
    public File file;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
