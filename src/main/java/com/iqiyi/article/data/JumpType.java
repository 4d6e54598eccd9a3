/*
 * String constants naming jump kinds; Web holds the value "H5", not "Web".
 */
package com.iqiyi.article.data;

import android.support.annotation.Keep;

@Keep
public class JumpType {
    public static final String EH5 = "EH5";
    public static final String Web = "H5";
    public static final String Native = "Native";
}
