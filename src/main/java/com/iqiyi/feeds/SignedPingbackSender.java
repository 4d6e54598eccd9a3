/*
 * Pingback sender that registers a URL interceptor on its sink. Requests whose base URL equals its
 * sinkId get a timestamp, a user id and an MD5 signature appended as query parameters.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.news.Md5Util;
import android.text.TextUtils;

public class SignedPingbackSender extends SinkPingbackSender {
    public SignedPingbackSender(Context context, final String sinkId, PingBackSink sink) {
        super(context, sinkId, sink);
        sink.addInterceptor(sinkId, new PingBackBase.RequestInterceptor() {
            @Override
            public String rewriteUrl(String baseUrl) {
                // Only the URL equal to sinkId is signed; any other goes to the default rewrite
                // unchanged.
                if (TextUtils.equals(baseUrl, sinkId)) {
                    String stime = System.currentTimeMillis() + "";
                    PingbackHelper helper = PingbackHelper.getInstance();
                    String uid = helper.getU();
                    // mkey is the MD5 of uid followed by stime; for example, uid u1 at stime 1000
                    // gives md5("u11000"). Both values are appended without URL encoding.
                    String mkey = Md5Util.md5(uid + stime);
                    return super.rewriteUrl(baseUrl + "?stime=" + stime + "&u=" + uid + "&mkey=" + mkey);
                }
                return super.rewriteUrl(baseUrl);
            }
        });
    }
}
