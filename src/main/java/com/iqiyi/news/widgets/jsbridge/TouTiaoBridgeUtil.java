package com.iqiyi.news.widgets.jsbridge;

public class TouTiaoBridgeUtil {
    static final String SPLIT_MARK = "/";
    static final String TOUTIAO_SCHEMA = "qynews://";
    static final String TOUTIAO_FETCH_QUEUE = TOUTIAO_SCHEMA + "private/setresult/_fetchQueue/";
    static final String TOUTIAO_FETCH_RESULT = TOUTIAO_SCHEMA + "private/setresult/";
    static final String TOUTIAO_DISPATCH_MESSAGE = TOUTIAO_SCHEMA + "dispatch_message/";
    static final String UNDERLINE_STR = "_";
    static final String EMPTY_STR = "";
    static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:QYNewsJSBridge._fetchQueue();";
    /**
     * Ends at the opening parenthesis, so callers must append the argument and the closing
     * parenthesis.
     */
    static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:QYNewsJSBridge._handleMessageFromQYNews(";

}
