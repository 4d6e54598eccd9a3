/*
 * Base for parsers that turn a byte response into a FinanceBaseModel subclass. The bytes are
 * decoded with StringDecoder, the text is parsed into a JSONObject, and that object goes to the
 * subclass's parse(JSONObject). Both byte entry points follow this path, and any non-null result
 * counts as success.
 */
package com.iqiyi.finance.fingerprintpay.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iqiyi.feeds.StringDecoder;
import com.iqiyi.feeds.PayResponseParser;
import com.iqiyi.feeds.BytesResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FingerprintBaseParser<T extends FinanceBaseModel> extends JSONBaseModel implements BytesResponseParser<T>, PayResponseParser<T> {
    private static final String TAG = "FinanceParsers";
    private final String mLogCategory;

    protected FingerprintBaseParser() {
        // Holds the runtime class's simple name, so a subclass FooParser stores "FooParser".
        mLogCategory = this.getClass().getSimpleName();
    }

    @Override
    @Nullable
    public T convert(byte[] bytes, String charset) throws Exception {
        return parse(StringDecoder.decode(bytes, charset));
    }

    @Override
    public boolean isSuccessData(T t) {
        return null != t;
    }

    @Nullable
    public final T parse(@Nullable String jsonStr) {
        // Null or empty text, and text that is not a JSON object, both give null rather than an
        // exception.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            T t = parse(new JSONObject(jsonStr));
            // The raw text is stored only if the subclass left dataString empty, so a value the
            // subclass set is kept.
            if (null != t && TextUtils.isEmpty(t.getDataString())) {
                t.setDataString(jsonStr);
            }
            return t;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * @param jsonObject json字符串的json对象
     * @return 解析结果
     */
    @Nullable
    public abstract T parse(@NonNull JSONObject jsonObject);

    @Override
    public T parse(byte[] bytes, String charset) {
        return parse(StringDecoder.decode(bytes, charset));
    }
}
