// Stand-in for the Weibo SDK 4.x (the old com.sina.weibo.sdk:core is not served; the served 11.x has another API): the text of a share (field g, as the app writes it).
package com.sina.weibo.sdk.api;

public class TextObject {
    public String g;
}
