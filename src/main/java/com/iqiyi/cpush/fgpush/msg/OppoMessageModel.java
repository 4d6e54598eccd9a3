/*
 * Plain data holder for one push message, with public fields for ids, text, link, nested content
 * and display options; @Keep stops shrinking from removing it.
 */
package com.iqiyi.cpush.fgpush.msg;

import android.support.annotation.Keep;

@Keep
public class OppoMessageModel {
    public int msgType;
    public long msgId;
    public String body;
    public MessageContentModel msgContent;
    public String msgExt;
    public String msgAlertBody;
    public String msgTitle;
    public String msgUrl;
    public String fc;
    public int source;
    public String showStyle;
    public int msgSound;
}
