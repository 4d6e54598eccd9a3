package com.iqiyi.feeds;

import org.json.JSONObject;

/**
 * Base of the wallet models: the pay model with its field readers, plus readBool.
 */
public abstract class PayBaseModel extends com.iqiyi.basepay.parser.PayBaseModel {

    protected boolean readBool(JSONObject json, String key) {
        return readBoolean(json, key);
    }
}
