package org.velreren.android.plugin.download;

import java.io.Serializable;

/**
 * Progress of one plugin file download, handed from the downloader to the plugin's state.
 */
public class PluginDownloadObject implements Serializable {
    public int reason;
    public int currentStatus;
    public long downloadedBytes;
    public long totalSizeBytes;
    public String downloadPath;

    @Override
    public String toString() {
        return "PluginDownloadObject{status=" + currentStatus + ", reason=" + reason + ", "
                + downloadedBytes + "/" + totalSizeBytes + ", path=" + downloadPath + '}';
    }
}
