// Stand-in for the IM SDK's JID helper (com.iqiyi.hcim.utils.xmpp.XMPPUtils): "user@domain/resource".
package com.iqiyi.hcim.utils.xmpp;

public class XMPPUtils {
    /** The part before '@' ("123@hotchat/android" gives "123"); null or "" for none. */
    public static String parseUserId(String jid) {
        if (jid == null) {
            return null;
        }
        int at = jid.indexOf('@');
        return at < 0 ? jid : jid.substring(0, at);
    }

    /** A group JID "group@domain/nickname" gives {group, nickname}. */
    public static String[] getGroupIdAndNicknameByFrom(String from) {
        String groupId = parseUserId(from);
        int slash = from == null ? -1 : from.indexOf('/');
        return new String[]{groupId, slash < 0 ? "" : from.substring(slash + 1)};
    }
}
