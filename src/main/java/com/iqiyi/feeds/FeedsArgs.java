/*
 * Holds the arguments of a comment page: parseBundle copies launch extras into fields, setters let
 * callers fill the rest, and getters hand values out, turning null strings into empty ones.
 * getChannelId prefers an explicit channel id and otherwise derives one from the attached
 * FeedsInfo, so setFeedsInfo matters for the channel only when no channelid extra was given.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;

import venus.FeedsInfo;

public class FeedsArgs {
    private Context context;
    private int position;
    private long qitianId;
    public long commentCount;
    public Boolean needScroll;
    public Boolean showKeyboard;
    public boolean toCommentShow;
    private long contId;
    String targetCommentId;
    String targetReplyId;
    public BaseFeedFragment contentInfo;
    public String channelId;
    public boolean needRefresh;
    /**
     * sourceCopy is set to the same s2 value as source in parseBundle; only the copy has a getter.
     */
    private String source, sourceCopy, rpage, extra4, contentId;

    public boolean flagEnabled = true;

    public boolean enabled;

    /** Whether locating a target comment opens the reply input to its author. */
    public boolean replyEnabled;

    public boolean showCommentList = true;

    public int sortType = 2;

    FeedsInfo feedsInfo;

    private long tvId;

    public FeedsArgs(Context context) {
        this.context = context;
    }

    public String getTargetCommentId() {
        return targetCommentId == null ? "" : targetCommentId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setQitianId(long qitianId) {
        this.qitianId = qitianId;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null bundle leaves every field as it was. Any exception is caught and printed, so fields
     * read before the failing step keep their new values while later ones keep their old ones.
     */
    public void parseBundle(Bundle bundle) {
        if (bundle != null) {
            try {
                showKeyboard = bundle.getBoolean("showKeyboad", false);
                toCommentShow = bundle.getBoolean("to_comment_show", false);
                // String concatenation turns a missing contentId into the text "null", which
                // getContentId then returns as is rather than an empty string.
                contentId = "" + bundle.getString("contentId");

                // Missing s2, s3 and s4 extras become empty strings rather than null.
                source = bundle.getString("s2") == null ? "" : bundle.getString("s2");
                rpage = bundle.getString("s3") == null ? "" : ("" + bundle.getString("s3"));
                extra4 = bundle.getString("s4") == null ? "" : ("" + bundle.getString("s4"));
                needScroll = bundle.getBoolean("needScroll", false);

                // Absent long extras default to -1, here and for qitianId and tv_id.
                contId = bundle.getLong("contId", -1L);
                showCommentList = bundle.getBoolean("show_comment_list", true);
                qitianId = bundle.getLong("qitianId", -1L);
                // These three may stay null; their getters map null to an empty string, and
                // getChannelId falls back to feedsInfo.
                targetCommentId = bundle.getString("targetCommentId");
                targetReplyId = bundle.getString("targetReplyId");
                channelId = bundle.getString("channelid");
                sourceCopy = source;
                tvId = bundle.getLong("tv_id", -1l);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setContentInfo(BaseFeedFragment contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setFeedsInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public String getTargetReplyId() {
        return targetReplyId == null ? "" : targetReplyId;
    }

    public void setContId(long contId) {
        this.contId = contId;
    }

    public String getRpage() {
        return rpage;
    }

    public String getSourceCopy() {
        return sourceCopy == null ? "" : sourceCopy;
    }

    public long getTvId() {
        return tvId;
    }

    public long getQitianId() {
        return qitianId;
    }

    public String getContentId() {
        return contentId == null ? "" : contentId;
    }

    public String getChannelId() {
        // An explicit channel id wins even when it is empty; only null falls through to the
        // FeedsInfo lookup, then to an empty string.
        if (channelId != null) {
            return channelId;
        }
        if (feedsInfo != null) {
            return CommentUtils.joinChannelIds(feedsInfo);
        } else {
            return "";
        }
    }

    public int getPosition() {
        return position;
    }

    public Context getContext() {
        return context;
    }

    public long getContId() {
        return contId;
    }

    public FeedsInfo getFeedsInfo() {
        return feedsInfo;
    }

    public boolean isShowCommentList() {
        return showCommentList;
    }

    public String getContentCe() {
        // Without an attached fragment there is no ce value, so an empty string is returned.
        if (contentInfo != null) {
            return contentInfo.getCe();
        } else {
            return "";
        }
    }

    /** The qitan id under the name the list's pingbacks read. */
    public long getQitanId() {
        // Reads the same field as getQitianId.
        return qitianId;
    }

    /** The page's content (news) id, which the list's pingbacks report. */
    public long getPageContentId() {
        return contId;
    }

    /** The stamp a published comment event carries: the page's content id, which the video page matches. */
    public long getTimestamp() {
        return contId;
    }
}
