package com.iqiyi.feeds;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.velreren.net.Request;
import org.velreren.net.exception.AuthFailureException;

/**
 * An HTTP stack abstraction.
 */
public interface HttpStack {
    /**
     * Performs an HTTP request.
     *
     * @param request the request to perform
     * @param additionalHeaders additional headers to be sent
     * @return the HTTP response
     */
    HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureException;
}
