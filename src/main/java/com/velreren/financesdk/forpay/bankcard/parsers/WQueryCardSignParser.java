package com.velreren.financesdk.forpay.bankcard.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.feeds.ErrorLogger;
import com.velreren.financesdk.forpay.bankcard.models.WQueryCardSignModel;
import com.iqiyi.basepay.parser.PayBaseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WQueryCardSignParser extends PayBaseParser<WQueryCardSignModel> {

    @Nullable
    @Override
    public WQueryCardSignModel parse(@NonNull JSONObject json) {
        // Never returns null. A missing or empty "data" array leaves partner, isSigned and tip at
        // their defaults.
        WQueryCardSignModel retBean = new WQueryCardSignModel();

        retBean.code = readString(json, "code");
        retBean.msg = readString(json, "msg");

        JSONArray cards = readArr(json,"data");
        if(cards!=null&&cards.length()>0){
            try{
                // Only the first element of "data" is read and any further ones are ignored. A
                // non-object entry throws JSONException, which is logged, and the defaults are
                // kept.
                JSONObject obj=cards.getJSONObject(0);
                if(obj!=null){
                    retBean.partner=readString(obj,"partner");
                    retBean.isSigned=readBoolean(obj,"isSigned");
                    retBean.tip=readString(obj,"tip");
                }
            }catch (JSONException e){
                ErrorLogger.printStackTrace(e);            }
        }

        return retBean;
    }
}
