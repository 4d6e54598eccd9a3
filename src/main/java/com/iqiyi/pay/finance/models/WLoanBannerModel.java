/*
 * Holds one banner entry read from JSON: id, name, links, order and type as strings, plus the raw
 * biz_data object kept as JSON text. parse fills the fields from the given object and returns
 * this. WLoanParser calls it for each banner.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import org.json.JSONObject;

public class WLoanBannerModel extends FinanceBaseModel{
    public String bizData;
    public String id;
    public String imageLink;
    public String link;//deeplink
    public String name;
    public String orderby;
    public String type;

    public WLoanBannerModel(){}

    public WLoanBannerModel parse(JSONObject jsonObject){
        if(jsonObject!=null){
            this.id = readString(jsonObject,"id");
            this.name = readString(jsonObject,"name");
            this.link = readString(jsonObject,"link");
            this.imageLink = readString(jsonObject,"image_link");
            this.orderby = readString(jsonObject,"order_by");
            this.type = readString(jsonObject,"type");

            // biz_data is not parsed into fields but stored as the text of the nested object. When
            // readObj gives null, bizData keeps its earlier value, which is null on a new
            // instance.
            JSONObject jsonBizObject = readObj(jsonObject,"biz_data");
            if(null != jsonBizObject){
                this.bizData = jsonBizObject.toString();
            }
        }

        return this;
    }

}
