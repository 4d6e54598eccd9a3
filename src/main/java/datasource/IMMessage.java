/*
 * Wraps one incoming IM notification and exposes its fields through underscore-prefixed accessors,
 * adding base-class fields such as id, ts and hasRead. Some values are derived rather than stored.
 * The content id is read from the "newsId" query parameter of the full schema URI, and the jump
 * Intent carries that same URI. Block and rseat labels come from two static tables keyed by the
 * nickname string.
 */
package datasource;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.feeds.FastJsonUtils;
import com.iqiyi.feeds.UriBuilder;
import com.iqiyi.routeapi.routerapi.RouteKey;

import java.util.HashMap;
import java.util.Map;

@Keep
public class IMMessage extends TTBaseIMMessage {
    public String msgId;

    public String msg;

    public String nickname;
    public JumpInfoBean jumpInfo;
    public String messageSchema;
    public long uid;
    public int state;

    /**
     * Both tables share the same four keys. A nickname outside them makes _getBlock and _getRseat
     * return null, not an empty string.
     */
    private static Map<String, String> blocks = new HashMap<>();
    private static Map<String, String> rseats = new HashMap<>();

    static {
        blocks.put("1066000087", "comment_news");
        blocks.put("1066000086", "like_news");
        blocks.put("1066000085", "system_news");
        blocks.put("1066000088", "fans_news");


        rseats.put("1066000087", "comment");
        rseats.put("1066000086", "like");
        rseats.put("1066000085", "system");
        rseats.put("1066000088", "fans");
    }

    /**
     * Computed on each call by parsing messageSchema, so it costs a URI build.
     */
    public String _getContentId() {
        return getSchemeContentId();
    }

    public int _getType() {
        // Constant; every instance of this class reports type 0.
        return 0;
    }

    public String _getSubType() {
        // Maps a null or empty nickname to "".
        return !TextUtils.isEmpty(nickname) ? nickname : "";
    }

    public String _getMsgId() {
        return msgId;
    }

    public long _getId() {
        return id;
    }

    public void _setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean _getHasRead() {
        return hasRead;
    }

    public String _getContent() {
        return msg;
    }

    public String _getClickableText() {
        // Yields "" both when jumpInfo is absent and when its text is null or empty.
        if (jumpInfo == null || TextUtils.isEmpty(jumpInfo.jumpStr)) return "";
        return jumpInfo.jumpStr;
    }

    public String _getMessageSchema() {
        return messageSchema;
    }

    public Uri _getFullSchemaUri() {
        // Joins the route prefix with the stored schema; this URI feeds both the jump Intent and
        // the content-id lookup.
        return UriBuilder.buildUri(RouteKey.SCHEME_FULL_PREFIX, messageSchema);
    }

    public Intent _getJumpIntent() {
        // Uses an empty action, so the Intent is identified only by its data URI.
        Intent intent = new Intent("", _getFullSchemaUri());
        return intent;
    }

    public long _getTs() {
        return ts;
    }

    /**
     * Returns the same ts as _getTs; no separate receive time is stored.
     */
    public long _getReceiveTime() {
        return ts;
    }

    public String _getMsgStr() {
        // Serialises the whole object, inherited public fields included.
        return FastJsonUtils.toJson(this);
    }

    public String _getBlock() {
        return blocks.get(nickname);
    }

    public String _getRseat() {
        return rseats.get(nickname);
    }

    public String getSchemeContentId() {
        // An empty schema short-circuits to "" without building a URI.
        if (TextUtils.isEmpty(messageSchema)) {
            return "";
        }
        Uri uri = _getFullSchemaUri();
        String contentId = "";
        try {
            // Android returns null here when the URI has no newsId parameter, so the result can be
            // null rather than "". Parse errors are caught below and give "".
            contentId = uri.getQueryParameter("newsId");
        } catch (Exception e) {
            e.printStackTrace();
            contentId = "";
        }
        return contentId;
    }

    @Keep
    public static class JumpInfoBean {
        public String jumpStr;
    }

    @Keep
    public static class JumpInfo {
        public String jumpContent = "";
    }
}
