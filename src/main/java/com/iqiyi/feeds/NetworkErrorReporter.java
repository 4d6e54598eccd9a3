/*
 * Reports request failures: in debugMode it logs the URL and response content and then crashes,
 * otherwise it at most prints the stack trace.
 */
package com.iqiyi.feeds;

import org.velreren.net.Request;

public class NetworkErrorReporter {
    public static boolean debugMode = false;

    public static void reportFailure(Request request, NetworkResponse httpResponse, Exception error) {
        if (debugMode) {
            StringBuilder sb = new StringBuilder();
            sb.append("Meeting Exception, crash only under debug mode.");
            if (request != null) {
                sb.append("\nurl = ").append(request.getUrl());
            }
            if (httpResponse != null) {
                sb.append("\ncontent length = ").append(httpResponse.contentLength);
                if (httpResponse.content != null) {
                    sb.append("\ncontent = ").append(httpResponse.content);
                }
            }

            NetLog.e(sb.toString());
            // Wrapping the error in a RuntimeException makes the failure unchecked, so it ends the
            // calling thread unless caught.
            throw new RuntimeException(error);
        } else {
            if (NetLog.isDebug) {
                // Without debugMode or NetLog.isDebug the error is dropped silently.
                error.printStackTrace();
            }
        }
    }
}
