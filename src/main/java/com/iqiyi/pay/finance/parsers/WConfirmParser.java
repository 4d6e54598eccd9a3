/*
 * Turns a confirm response JSON into a WConfirmModel. Code and message come from the top level.
 * The flags and the product come from the nested data object, and only when data is present.
 */
package com.iqiyi.pay.finance.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.pay.finance.models.WConfirmModel;

import org.json.JSONObject;

public class WConfirmParser extends PayBaseParser<WConfirmModel>{
    @Nullable
    @Override
    public WConfirmModel parse(@NonNull JSONObject rawData) {
        WConfirmModel model = new WConfirmModel();
        model.code = readString(rawData,"code");
        model.msg = readString(rawData,"msg");

        JSONObject jsonData = readObj(rawData, "data");

        if(null != jsonData){
            // Both flags fall back to false when absent.
            model.confirmed = readBoolean(jsonData,"confirmed", false);
            model.hasPhone = readBoolean(jsonData,"has_phone", false);
            JSONObject productData = readObj(jsonData,"product");
            if(null != productData){
                // Fills the product created by the model constructor in place and ignores the
                // returned value. Without a product object the model keeps an empty product, not
                // null.
                model.product.parse(productData);
            }
        }

        return model;
    }
}
