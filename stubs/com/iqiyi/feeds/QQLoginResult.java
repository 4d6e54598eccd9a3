// Stand-in for the QQ wallet open SDK's pay answer (not served by any registry): the code QQ
// answers (0 paid, -2 cancelled, others failed) and its message.
package com.iqiyi.feeds;

public class QQLoginResult {
    public final int code;
    public final String message;

    public QQLoginResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
