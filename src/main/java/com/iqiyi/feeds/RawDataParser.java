/*
 * Returns the response body as a String decoded by ResponseBodyDecoder. Any String, including
 * null, passes isValid, while a non-String argument throws ClassCastException at the cast.
 */
package com.iqiyi.feeds;

public class RawDataParser implements DataParser {

    @Override
    public Object parse(byte[] respBytes, String expectedCharset) throws Exception {
        return decodeBytes(respBytes, expectedCharset);
    }

    @Override
    public boolean isValid(Object data){
        return isValidString((String)data);
    }

    public boolean isValidString(String data){
        return true;
    }

    public String decodeBytes(byte[] bytes, String charset) throws Exception{
        return ResponseBodyDecoder.decodeString(bytes, charset);
    }
}
