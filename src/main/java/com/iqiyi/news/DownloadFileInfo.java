package com.iqiyi.news;

import com.iqiyi.feeds.DownloadAddressProvider;

/**
 * A file to download: its address, and the name it is saved under.
 */
public interface DownloadFileInfo extends DownloadAddressProvider {
    String getDownLoadFileName();
}
