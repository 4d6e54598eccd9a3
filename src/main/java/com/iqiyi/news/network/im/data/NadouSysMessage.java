/*
 * System IM message with text, a scheme URI, jump info and a receive time. getSchemeContentId
 * pulls the newsId query value out of the scheme.
 */
package com.iqiyi.news.network.im.data;

import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

@Keep
public class NadouSysMessage
        extends TTBaseIMMessage {
    public boolean hasSendPingbackBlock;
    public NadouSysMessage$JumpInfo jumpInfo = new NadouSysMessage$JumpInfo();
    public String message = "";
    public String messageSchema = "";
    public long receiveTime;

    public String getSchemeContentId() {
        if (TextUtils.isEmpty(this.messageSchema)) {
            return "";
        }
        Uri uri = Uri.parse(this.messageSchema);
        try {
            return uri.getQueryParameter("newsId");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
