/*
 * Turns response bytes or text into a PayBaseModel. parse(byte[], String) decodes with
 * StringDecoder, logs the text, and calls parse(String). That method builds a JSONObject and hands
 * it to the subclass's parse(JSONObject). The raw text is attached to the model as dataString
 * unless the subclass already set one.
 */
package com.iqiyi.basepay.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.feeds.BytesResponseParser;
import com.iqiyi.feeds.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayBaseParser<T extends PayBaseModel> extends JSONBaseModel implements BytesResponseParser<T> {
    private static final String TAG       = "PayParsers";

    private final String        mLogCategory;

    protected PayBaseParser() {
        // The subclass's simple name labels this parser's log output.
        mLogCategory = getClass().getSimpleName();
    }

    @Nullable
    public final T parse(@Nullable String responseString) {
        // Empty input and malformed JSON both return null; only the JSONException is logged.
        if (CommonUtils.isEmpty(responseString)) {
            return null;
        }
        try {
            T model = parse(new JSONObject(responseString));
            // A dataString the subclass set itself is kept rather than overwritten.
            if (model != null && CommonUtils.isEmpty(model.getDataString())) {
                model.setDataString(responseString);
            }
            return model;
        } catch (JSONException e) {
            ExceptionLogger.logException(e);
        }
        return null;
    }

    @Nullable
    public abstract T parse(@NonNull JSONObject o);

    @Override
    public T parse(byte[] data, String httpFileName) {
        String json = StringDecoder.decode(data, httpFileName);
        try {
            // A failure while logging is caught, so parsing still runs.
            ExceptionLogger.log(TAG, mLogCategory, "result = ", json);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
        return parse(json);
    }
}
