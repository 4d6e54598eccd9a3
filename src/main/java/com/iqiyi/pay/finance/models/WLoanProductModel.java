/*
 * Holds one credit product read from JSON, and is used both inside WLoanModel's product list and
 * as WConfirmModel's product. parse copies the string and int fields, sets needBindPhone from a
 * text flag, turns callback_params into a string map through toMap, marks the product type, and
 * refills slogans. parse works on the existing instance and returns this, so callers can fill a
 * model created ahead of time, as WConfirmParser does.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;
import com.iqiyi.feeds.LogUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信用授信额度
 */
public class WLoanProductModel extends FinanceBaseModel implements Serializable {
    /**
     * Stays 0 until parse runs, which always sets it to 1.
     */
    public int productType;
    public boolean needBindPhone;
    public String channelLabel;
    public String id;
    public String name;
    public String link;
    public String loginLink;
    public String logoLink;
    public String availableCreditValue;
    public String availableCreditTitle;
    public String timeLimitTtitle;
    public String timeLimitValue;
    public String interestRateTitle;
    public String interestRateValue;
    public String superscript;
    public List<String> slogans = new ArrayList<>();
    public int advertisingSpace;
    public int orderBy;
    public int way;
    public String need_location;
    /**
     * Null until parse runs; after parse it is always a map, which may be empty.
     */
    public Map<String, String> callbackParam;
    public int status;
    public String offlineLink;
    public String offlineDesc;
    public String buttonText;

    public List<WLoanBannerModel> banners = new ArrayList<>();

    public String promptContent;//提示弹窗
    public String promptLink;//提示弹窗

    public String paramSign;//增加二次授权校验参数
    public String paramUrl;//增加二次授权校验参数
    public String paramUser;//增加二次授权校验参数

    public WLoanProductModel() {

    }

    /**
     * Copies every top-level key of the object into a new HashMap as a string. Nested values are
     * not walked.
     */
    public static Map<String, String> toMap(JSONObject jsonObject){
        Map<String,String> map = new HashMap<>();
        // A null object gives an empty map, so parse never stores a null callbackParam.
        if(null == jsonObject) return map;

        // a failed read keeps the previous value
        String value = null;
        // The keys iterator is untyped, so each key is cast to String. Iteration order is whatever
        // the JSON object gives, which matters because a failed read reuses the value read before
        // it. If the first key fails, it is stored with null, which HashMap accepts.
        for(Iterator iter = jsonObject.keys();iter.hasNext();){
            String key = (String)iter.next();
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put(key,value);
        }
        return map;
    }

    /**
     * A second call overwrites every scalar field. slogans is cleared only when the new array is
     * non-empty, so calling again with no slogans keeps the old ones.
     */
    public WLoanProductModel parse(JSONObject jsonObject){
        if(jsonObject != null){
            channelLabel = readString(jsonObject,"channel_label");
            id = readString(jsonObject,"id");
            name = readString(jsonObject,"name");
            link = readString(jsonObject,"link");
            loginLink = readString(jsonObject,"login_link");
            logoLink = readString(jsonObject,"logo_link");
            availableCreditTitle = readString(jsonObject,"available_credit_title");
            availableCreditValue = readString(jsonObject,"available_credit_value");
            timeLimitTtitle = readString(jsonObject,"time_limit_title");
            timeLimitValue = readString(jsonObject,"time_limit_value");
            interestRateTitle = readString(jsonObject,"interest_rate_title");
            interestRateValue = readString(jsonObject,"interest_rate_value");
            superscript = readString(jsonObject,"superscript");
            paramUrl = readString(jsonObject,"param_url");
            paramSign = readString(jsonObject,"param_sign");
            paramUser = readString(jsonObject,"param_user");

            advertisingSpace = readInt(jsonObject,"advertising_space");
            orderBy = readInt(jsonObject,"order_by");
            way = readInt(jsonObject,"way");
            status = readInt(jsonObject,"status");
            offlineLink = readString(jsonObject,"offline_link");
            offlineDesc = readString(jsonObject,"offline_desc");
            buttonText = readString(jsonObject,"button_text");
            need_location = readString(jsonObject,"need_location");
            // True only for the text "true" in any letter case, such as "TRUE"; "1", "yes" or a
            // missing value give false, and equalsIgnoreCase returns false for a null argument.
            needBindPhone = "true".equalsIgnoreCase(readString(jsonObject, "need_bind_phone"));
            // Uses the static toMap, so a missing callback_params object gives an empty map.
            callbackParam = toMap(readObj(jsonObject,"callback_params"));

            // Fixed at 1 for every parsed product, whatever the JSON contains.
            productType = 1;

            JSONArray sloganArr = readArr(jsonObject,"slogans");
            if(sloganArr != null && sloganArr.length() > 0){
                slogans.clear();
                // An element that getString rejects is logged and skipped. For a 3-element array
                // whose element 1 fails, slogans holds elements 0 and 2 in that order.
                for(int x = 0; x < sloganArr.length(); x++){
                    try {
                        slogans.add(sloganArr.getString(x));
                    } catch (JSONException e) {
                        LogUtil.logException(e);
                    }
                }
            }

        }
        return this;
    }


}
