package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the score and wallet request helpers.
 */
public class BaseRequest {

    /**
     * A new map for each request, so a caller may add its own entries; the client adds the
     * shared device and user parameters when it signs the request.
     */
    public static Map<String, String> commonParams() {
        return new HashMap<>();
    }
}
