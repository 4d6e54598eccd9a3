/*
 * Holds the download process name suffix and two file name suffixes as shared string constants.
 */
package com.iqiyi.downloadgo;

public class DGOConst {
    public static final String GOProcessName = ":dgo";
    public static final String GO_TEMP = ".gemp";
    public static final String GO_UNKNOWN = ".unknown";
}
