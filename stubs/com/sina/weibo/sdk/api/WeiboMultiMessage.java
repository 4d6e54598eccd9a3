// Stand-in for the Weibo SDK 4.x (the old com.sina.weibo.sdk:core is not served; the served 11.x has another API): one share with text, image and web page parts.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
