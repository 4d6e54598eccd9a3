package com.iqiyi.feeds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the network library's body decoding (see org.velreren.net.Request in stubs/):
 * bytes to text in the given charset (UTF-8 when none), and text to a JSON object.
 */
public class ResponseBodyDecoder {
    public static String decodeString(byte[] data, String charsetName) throws Exception {
        return new String(data, charsetName == null ? "UTF-8" : charsetName);
    }

    public static JSONObject parse(byte[] data, String charsetName) throws Exception {
        return parseJson(data, charsetName);
    }

    /** Null when the text is no JSON object. */
    public static JSONObject parseJson(byte[] data, String charsetName) throws Exception {
        try {
            return new JSONObject(decodeString(data, charsetName));
        } catch (JSONException e) {
            return null;
        }
    }
}
