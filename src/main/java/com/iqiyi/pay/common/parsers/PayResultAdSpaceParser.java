/*
 * Builds the ad-space model from a result-page response: code and msg from the top level, and
 * display, pic_link and the market_info items from "data". Each item is parsed on its own, and one
 * that fails with a JSONException is logged and left out. The returned model is never null.
 */
package com.iqiyi.pay.common.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.feeds.ExceptionLogger;
import com.iqiyi.pay.common.models.PayResultAdSpaceItemModel;
import com.iqiyi.pay.common.models.PayResultAdSpaceModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayResultAdSpaceParser extends PayBaseParser<PayResultAdSpaceModel> {

    @Nullable
    @Override
    public PayResultAdSpaceModel parse(@NonNull JSONObject obj) {
        PayResultAdSpaceModel result = new PayResultAdSpaceModel();
        result.code = readString(obj, "code");
        result.msg = readString(obj, "msg");
        JSONObject data = readObj(obj, "data");
        if (data != null) {
            result.display = readBoolean(data, "display");
            result.picLink = readString(data, "pic_link");
            JSONArray array = readArr(data, "market_info");
            if (array != null) {
                // Clears earlier entries so the model holds only this response's markets.
                result.markets.clear();
                for (int i = 0; i < array.length(); i++) {
                    PayResultAdSpaceItemModel itemModel = new PayResultAdSpaceItemModel();
                    try {
                        // An item is added only after its parse succeeds, so a JSONException from
                        // reading or parsing an element skips just that element.
                        itemModel.parse((JSONObject) array.get(i));
                        result.markets.add(itemModel);
                    } catch (JSONException e) {
                        ExceptionLogger.log(e);
                    }
                }
            }
        }
        // Returned even without "data", in which case only code and msg are filled.
        return result;
    }
}
