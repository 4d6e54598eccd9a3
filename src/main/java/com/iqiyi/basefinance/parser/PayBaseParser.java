/*
 * Turns raw response bytes into a model in several steps. The bytes are decoded to text using the
 * content type and logged under the concrete parser's class name. The text is then parsed as a
 * JSON object and handed to the subclass's parse(JSONObject). Empty input or malformed JSON gives
 * null, and the raw JSON text is kept on the model when the subclass did not set one.
 */
package com.iqiyi.basefinance.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iqiyi.feeds.LogUtil;
import com.iqiyi.feeds.PayResponseParser;
import com.iqiyi.feeds.BytesResponseParser;
import com.iqiyi.feeds.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayBaseParser<T extends FinanceBaseModel> extends JSONBaseModel implements BytesResponseParser<T>, PayResponseParser<T> {
    private  static final String TAG = "FinanceParsers";

    private final String mLogCategory;

    protected PayBaseParser() {
        // Resolved at runtime, so each subclass logs under its own simple name.
        mLogCategory = getClass().getSimpleName();
    }

    /**
     * Same steps as parse(byte[], String), but its signature also lets checked exceptions reach
     * the caller.
     */
    @Nullable
    @Override
    public T convert(byte[] data, String contentType) throws Exception {
        String result = StringDecoder.decode(data, contentType);
        try {
            // Logging failures are caught so they never stop the parse.
            LogUtil.log(TAG, mLogCategory, "result = ", result);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return parse(result);
    }

    @Nullable
    @Override
    public T parse(byte[] data, String contentType) {
        String result = StringDecoder.decode(data, contentType);
        try {
            LogUtil.log(TAG, mLogCategory, "result = ", result);
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        return parse(result);
    }

    /**
     * Any non-null model counts as success; the response code is not inspected here.
     */
    @Override
    public boolean isSuccessData(T data) {
        return data != null;
    }

    /**
     * 解析服务器返回的 JSON 串
     * @param jsonStr：服务器返回的 JSON 串
     * @return ：如果解析失败，返回 null
     */

    @Nullable
    public final T parse(@Nullable String jsonStr) {
        // Null or empty text returns null before any JSON parsing. A JSONException is caught and
        // yields null, while other exceptions thrown by the subclass propagate.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            T d = parse(json);
            // Keeps a value the subclass stored itself. Otherwise the full response text is
            // attached, and toString then returns it.
            if (d != null && TextUtils.isEmpty(d.getDataString())) {
                d.setDataString(jsonStr);
            }
            return d;
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
            return null;
        }
    }

    /**
     * Each concrete parser implements this. It may return null, which parse(String) passes through
     * unchanged.
     */
    @Nullable
    public abstract T parse(@NonNull JSONObject json);
}
