/*
 * Shares content to the platform given as an int code and reports the outcome through a
 * LoginListener.
 */
package com.iqiyi.feeds;

import com.iqiyi.news.sharelib.model.ShareContent;

public interface ShareHandler {

    public void share(ShareContent shareContent, int platform, LoginListener listener);


}
