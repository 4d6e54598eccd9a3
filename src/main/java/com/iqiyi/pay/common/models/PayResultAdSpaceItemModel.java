package com.iqiyi.pay.common.models;

import com.iqiyi.basepay.parser.PayBaseModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One card of the pay result page's marketing space: what it shows, and where its click goes
 * ("h5" opens H5Link, "biz" hands bizData to the app's router); couponsLink claims a coupon.
 */
public class PayResultAdSpaceItemModel extends PayBaseModel {
    public String type = "";
    public String title = "";
    public String titleColor = "";
    public String description = "";
    public String descriptionColor = "";
    public String logo = "";
    public String cardBackground = "";
    public String btnNane = "";
    public String buttonNameColor = "";
    public String buttonBackgroud = "";
    public String H5Link = "";
    public String bizData = "";
    public String couponsLink = "";
    public String rseat = "";

    /** A card without its type is refused. */
    public PayResultAdSpaceItemModel parse(JSONObject json) throws JSONException {
        type = json.getString("type");
        title = readString(json, "title");
        titleColor = readString(json, "title_color");
        description = readString(json, "description");
        descriptionColor = readString(json, "description_color");
        logo = readString(json, "logo");
        cardBackground = readString(json, "card_background");
        btnNane = readString(json, "button_name");
        buttonNameColor = readString(json, "button_name_color");
        buttonBackgroud = readString(json, "button_background");
        H5Link = readString(json, "h5_link");
        bizData = readString(json, "biz_data");
        couponsLink = readString(json, "coupons_link");
        rseat = readString(json, "rseat");
        return this;
    }
}
