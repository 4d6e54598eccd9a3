/*
 * Declares one method that returns a download file address as a string.
 */
package com.iqiyi.feeds;

public interface DownloadAddressProvider {

    String getDownLoadFileAddr();
}
