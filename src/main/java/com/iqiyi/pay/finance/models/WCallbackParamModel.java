/*
 * Holds the product id and timestamp read from a callback JSON object. parse fills both fields
 * only when the object is non-null and returns this, so the call can be chained.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import org.json.JSONObject;

public class WCallbackParamModel extends FinanceBaseModel {
    public String timestamp;
    public String productId;

    public WCallbackParamModel parse(JSONObject jsonObject) {
        if (jsonObject != null) {
            productId = readString(jsonObject, "product_id");
            timestamp = readString(jsonObject, "timestamp");
        }
        return this;
    }
}
