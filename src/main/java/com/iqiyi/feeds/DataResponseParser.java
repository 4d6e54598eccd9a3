package com.iqiyi.feeds;

/**
 * Adapts untyped DataParser calls to ParsedResponse. This parseResponse returns null, so isValid
 * is false unless a subclass overrides it.
 */
public class DataResponseParser implements DataParser {
    public DataResponseParser() {
    }

    public boolean isEmptyResult(ParsedResponse response) {
        return response == null;
    }

    public ParsedResponse parseResponse(byte[] bytes, String charset) throws Exception {
        return null;
    }

    @Override
    public Object parse(byte[] bytes, String charset) throws Exception {
        return this.parseResponse(bytes, charset);
    }

    @Override
    public boolean isValid(Object o) {
        return !this.isEmptyResult((ParsedResponse)o);
    }
}
