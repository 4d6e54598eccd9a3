/*
 * Turns raw response bytes into a pay model. convert decodes the bytes with the given encoding,
 * logs the text, and hands it to parse(String), which builds a JSONObject for the subclass's
 * parse(JSONObject). Empty text or malformed JSON yields null. When the returned model has no data
 * string, the raw text is stored on it. isSuccessResponse counts any non-null model as a success
 * unless a subclass overrides isSuccessData.
 */
package com.iqiyi.basepay.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iqiyi.feeds.BaseResponseParser;
import com.iqiyi.feeds.PayBaseModel;
import com.iqiyi.feeds.PayLogger;
import com.iqiyi.feeds.ResponseConverter;
import com.iqiyi.feeds.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayBaseParserTmp<T extends PayBaseModel> extends BaseResponseParser implements ResponseConverter {
    private static final String TAG = "PayParsers";
    private final String mLogCategory = getClass().getSimpleName();

    protected PayBaseParserTmp() {
    }

    @Nullable
    public T convert(byte[] responseBytes, String encoding) throws Exception {
        String data = StringDecoder.decode(responseBytes, encoding);
        // A failure while logging is caught here, so it never stops the parse.
        try {
            PayLogger.log(TAG, this.mLogCategory, "result = ", data);
        } catch (Exception e) {
            PayLogger.logException(e);
        }
        return parse(data);
    }

    @Override
    @Nullable
    public Object convertResponse(byte[] responseBytes, String encoding) throws Exception {
        return convert(responseBytes, encoding);
    }

    @Nullable
    public final T parse(@Nullable String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            T payModel = parse(new JSONObject(data));
            // A data string the subclass already set is kept; only an empty one is filled with the
            // raw JSON text.
            if (payModel != null && TextUtils.isEmpty(payModel.getDataString())) {
                payModel.setDataString(data);
            }
            return payModel;
        } catch (JSONException e) {
            PayLogger.logException(e);
            return null;
        }
    }

    @Nullable
    public abstract T parse(@NonNull JSONObject json);

    /**
     * Passes the response on to isSuccessData unchanged, so subclasses can tighten the success
     * rule there.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean isSuccessResponse(Object response) {
        return isSuccessData((T) response);
    }

    public boolean isSuccessData(T response) {
        return response != null;
    }
}
