/*
 * Holder for a jump target's content string, which starts empty rather than null.
 */
package com.iqiyi.news.network.im.data;

import android.support.annotation.Keep;

@Keep
public class NadouSysMessage$JumpInfo {
    public String jumpContent = "";
}
