/*
 * Turns an order response JSON into a WOrderModel, reading code and message from the top level and
 * the order code from the nested data object.
 */
package com.iqiyi.pay.finance.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.pay.finance.models.WOrderModel;

import org.json.JSONObject;

public class WOrderParser extends PayBaseParser<WOrderModel> {
    @Nullable
    @Override
    public WOrderModel parse(@NonNull JSONObject rawData) {
        WOrderModel model = new WOrderModel();
        model.code = readString(rawData,"code");
        model.msg = readString(rawData,"msg");
        JSONObject jsonData = readObj(rawData,"data");
        // Without a data object, orderCode keeps its default empty string.
        if(jsonData != null){
            model.orderCode = readString(jsonData,"order_code");
        }
        return model;
    }
}
