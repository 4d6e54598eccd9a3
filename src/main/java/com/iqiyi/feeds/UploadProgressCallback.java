/*
 * Receives upload progress as a whole-number percentage computed from bytes written.
 */
package com.iqiyi.feeds;

public interface UploadProgressCallback {
    void onProgress(int i);
}
