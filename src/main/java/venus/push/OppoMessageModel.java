/*
 * Holds one push message as public fields, with its content already typed as MessageContentModel
 * instead of JSON text.
 */
package venus.push;

import android.support.annotation.Keep;

@Keep
public class OppoMessageModel {
    public int msgType;
    public long msgId;
    public MessageContentModel msgContent;
    public String msgExt;
    public String msgTitle;
    public String msgUrl;
    public String msgAlertBody;
    public String showStyle;
    public int msgSound;
    public String body;
    public String fc;
    public int source;
}
