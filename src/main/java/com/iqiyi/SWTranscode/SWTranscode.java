/*
 * Declares one static native transcode call taking a raw list, a mode, an output path and a flag.
 */
package com.iqiyi.SWTranscode;

import java.util.ArrayList;

public class SWTranscode {
    public static native int swTrancode(ArrayList arrayList, int mode, String ouPutFilePath, boolean
            keepEnvironment);
}
