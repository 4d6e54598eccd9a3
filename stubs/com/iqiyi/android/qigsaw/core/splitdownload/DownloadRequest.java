// Stand-in for the Qigsaw split-install framework's download request: one split file's url (b), target folder (c) and file name (d).
package com.iqiyi.android.qigsaw.core.splitdownload;

public class DownloadRequest {
    private final String url;
    private final String fileDir;
    private final String fileName;

    public DownloadRequest(String url, String fileDir, String fileName) {
        this.url = url;
        this.fileDir = fileDir;
        this.fileName = fileName;
    }

    public String b() {
        return url;
    }

    public String c() {
        return fileDir;
    }

    public String d() {
        return fileName;
    }
}
