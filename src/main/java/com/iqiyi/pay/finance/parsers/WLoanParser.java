/*
 * Turns a loan entry response JSON into a WLoanModel. Code and message come from the top level.
 * All other fields come from the nested data object, and only when data is present. The products
 * array and then the banners array are handed to two private helpers. Each helper builds one model
 * per element by calling that model's parse and appends it to the matching list on WLoanModel.
 */
package com.iqiyi.pay.finance.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.PayBaseParser;
import com.iqiyi.feeds.LogUtil;
import com.iqiyi.pay.finance.models.WLoanBannerModel;
import com.iqiyi.pay.finance.models.WLoanModel;
import com.iqiyi.pay.finance.models.WLoanProductModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WLoanParser extends PayBaseParser<WLoanModel> {
    /**
     * Leaves model.banners untouched when the array is null or empty, and otherwise replaces its
     * contents.
     */
    private void parseBannerData(WLoanModel model, JSONArray bannerDataArr){
        if(bannerDataArr != null && bannerDataArr.length()>0){
            model.banners.clear();
            for(int i=0; i< bannerDataArr.length(); i++){
                WLoanBannerModel bannerModel = new WLoanBannerModel();
                try {
                    // A JSONException from reading an element is logged and that banner is
                    // skipped, so the others are still added in array order.
                    JSONObject subObj = (JSONObject)bannerDataArr.get(i);
                    bannerModel.parse(subObj);
                    model.banners.add(bannerModel);
                } catch (JSONException e) {

                    LogUtil.logException(e);
                }
            }
        }
    }

    /**
     * Works like parseBannerData: the product list is replaced only for a non-empty array, and
     * elements that fail to read are logged and skipped.
     */
    private void parseProductData(WLoanModel model, JSONArray jsonArray){
        if(jsonArray != null && jsonArray.length() > 0){
            model.products.clear();
            for(int x =0; x < jsonArray.length(); x++){
                WLoanProductModel loanProductModel = new WLoanProductModel();
                try {
                    JSONObject item = (JSONObject)jsonArray.get(x);
                    loanProductModel.parse(item);
                    model.products.add(loanProductModel);
                } catch (JSONException e) {
                    LogUtil.logException(e);
                }
            }
        }
    }
    @Nullable
    @Override
    public WLoanModel parse(@NonNull JSONObject rawData) {
        WLoanModel model = new WLoanModel();
        model.code = readString(rawData,"code");
        model.msg = readString(rawData,"msg");
        JSONObject jsonData = readObj(rawData,"data");
        if(null != jsonData){
            // Both flags fall back to false when absent.
            model.confirmed = readBoolean(jsonData,"confirmed", false);
            model.hasPhone = readBoolean(jsonData,"has_phone", false);
            model.channelId = readString(jsonData,"channel_id");
            model.imageUrl = readString(jsonData,"image_url");
            model.agreementUrl = readString(jsonData,"agreement_url");//协议url
            model.agreementName = readString(jsonData,"agreement_name");//协议名
            model.promptContent = readString(jsonData,"prompt_content");
            model.promptLink = readString(jsonData,"prompt_link");
            model.hasMultiProduct = readBoolean(jsonData,"has_multi_product");
            model.productSize = readInt(jsonData,"product_size");

            model.helpImage = readString(jsonData, "help_image");//合作方介绍图
            model.helpLink = readString(jsonData, "help_link");//合作方详情页
            model.popupImage = readString(jsonData, "popup_image");//拉起三方弹窗信息
            model.popupText = readString(jsonData, "popup_text");//拉起三方弹窗信息

            model.agreementBtnText = readString(jsonData, "agreement_btn_text");
            // The JSON keys differ from the field names: btn_color fills agreementBtnColor and
            // btn_desc_color fills argeementBtnTextColor.
            model.agreementBtnColor = readString(jsonData, "btn_color");
            model.argeementBtnTextColor = readString(jsonData, "btn_desc_color");

            JSONArray productArray = readArr(jsonData,"products");
            // Products and banners are parsed independently, so a failed product element does not
            // affect the banners.
            parseProductData(model,productArray);
            JSONArray bannerArray = readArr(jsonData,"banners");
            parseBannerData(model,bannerArray);
        }
        return model;
    }
}
