/*
 * Turns a fingerprint server response into a FingerPrintResult. The bytes are decoded to JSON by
 * ResponseBodyDecoder, then parseDfpResponse picks either a success result or an error result.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import org.json.JSONObject;

public class FingerPrintResponseParser implements DataParser {

    private FingerPrintResult parseDfpResponse(JSONObject jobj) {
        ModuleDebugLog.debug("FingerPrint", "parseData data : ", jobj);
        if (jobj == null) return null;

        // Success needs code "0" and a result object with non-empty dfp, expireAt and ttl, e.g.
        // {"code":"0","result":{"dfp":"x","expireAt":"1","ttl":"2"}}. If any part is missing,
        // parsing falls through to an error.
        if (jobj.has("code") && "0".equals(jobj.optString("code")) &&
                jobj.has("result") && jobj.optJSONObject("result") != null) {
            JSONObject resultObj = jobj.optJSONObject("result");
            String dfp = resultObj.optString("dfp");
            String dfpTimeout = resultObj.optString("expireAt");
            String dfpTtl = resultObj.optString("ttl");
            if (!TextUtils.isEmpty(dfp) && !TextUtils.isEmpty(dfpTimeout) && !TextUtils.isEmpty(dfpTtl)){
                return new DfpSuccessResult(dfp, dfpTimeout, dfpTtl);
            }
        }

        // Example: {"code":"5","message":"m"} yields FingerPrintError("m").
        if(jobj.has("message")){
            return new FingerPrintError(jobj.optString("message"));
        } else {
            return new FingerPrintError("Unknown error");
        }
    }

    @Override
    public Object parse(byte[] respBytes, String expectedCharset) throws Exception {
        return decodeResponse(respBytes, expectedCharset);
    }

    public boolean isValidResult(FingerPrintResult result){
        return result != null;
    }

    @Override
    public boolean isValid(Object data){
        // Only a null result fails; a non-FingerPrintResult argument throws ClassCastException.
        return isValidResult((FingerPrintResult)data);
    }

    public FingerPrintResult decodeResponse(byte[] bytes, String charset) throws Exception{
        return parseDfpResponse(ResponseBodyDecoder.parseJson(bytes, charset));
    }
}
