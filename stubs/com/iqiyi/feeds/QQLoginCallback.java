// Stand-in for the QQ wallet open SDK's answer listener (not served by any registry).
package com.iqiyi.feeds;

public interface QQLoginCallback {
    void onQQLoginResult(QQLoginResult result);
}
