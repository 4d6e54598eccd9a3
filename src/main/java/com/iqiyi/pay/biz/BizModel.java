/*
 * Holds a Serializable business binding made of an id, a plugin name and a nested parameter block,
 * and writes it out as a JSON string. toJson builds the outer object and asks
 * BizParamsModel.createJsonObject for the nested one, so both levels use the same snake_case key
 * style. String fields start empty, so an untouched model still yields every key with an
 * empty-string value.
 */
package com.iqiyi.pay.biz;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BizModel implements Serializable {

    private String bizId = "";//业务关联id

    private String bizPlugin = "";//业务插件

    /**
     * May stay null; toJson then writes an empty object under biz_params.
     */
    private BizParamsModel bizParamsModel;//参数信息

    public String getBizId() {
        return bizId;
    }

    public BizParamsModel getBizParamsModel() {
        return bizParamsModel;
    }

    public String getBizPlugin() {
        return bizPlugin;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setBizParamsModel(BizParamsModel bizParamsModel) {
        this.bizParamsModel = bizParamsModel;
    }

    public void setBizPlugin(String bizPlugin) {
        this.bizPlugin = bizPlugin;
    }

    /**
     * Serializable so it can travel inside the outer model. Every field is a plain string,
     * including the parameter payloads, which are not parsed here.
     */
    public static class BizParamsModel implements Serializable {

        private String bizSubId = "";

        private String bizParams = ""; //业务参数

        private String bizDynamicParams = ""; //业务里面的动态变动的参数

        private String bizExtendParams = "";//扩展字段

        private String bizStatistics = ""; //统计参数

        /**
         * Returns a fresh JSONObject on each call. With org.json, putting a null value removes the
         * key, so a field set to null is left out rather than written as null.
         */
        public JSONObject createJsonObject() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("biz_sub_id", bizSubId);
                jsonObject.put("biz_params", bizParams);
                jsonObject.put("biz_dynamic_params", bizDynamicParams);
                jsonObject.put("biz_extend_params", bizExtendParams);
                jsonObject.put("biz_statistics", bizStatistics);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject;
        }

        public String getBizDynamicParams() {
            return bizDynamicParams;
        }

        public String getBizExtendParams() {
            return bizExtendParams;
        }

        public String getBizParams() {
            return bizParams;
        }

        public String getBizStatistics() {
            return bizStatistics;
        }

        public String getBizSubId() {
            return bizSubId;
        }

        public void setBizDynamicParams(String bizDynamicParams) {
            this.bizDynamicParams = bizDynamicParams;
        }

        public void setBizExtendParams(String bizExtendParams) {
            this.bizExtendParams = bizExtendParams;
        }

        public void setBizParams(String bizParams) {
            this.bizParams = bizParams;
        }

        public void setBizStatistics(String bizStatistics) {
            this.bizStatistics = bizStatistics;
        }

        public void setBizSubId(String bizSubId) {
            this.bizSubId = bizSubId;
        }

        @Override
        public String toString() {
            return "BizParamsModel{" +
                    "bizSubId='" + bizSubId + '\'' +
                    ", bizParams='" + bizParams + '\'' +
                    ", bizDynamicParams='" + bizDynamicParams + '\'' +
                    ", bizExtendParams='" + bizExtendParams + '\'' +
                    ", bizStatistics='" + bizStatistics + '\'' +
                    '}';
        }
    }


    /**
     * Example: bizId a1, bizPlugin p and no params give
     * {"biz_id":"a1","biz_plugin":"p","biz_params":{}}; with params set, the nested object holds
     * the five biz_ keys.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("biz_id", bizId);
            jsonObject.put("biz_plugin", bizPlugin);
            // Here biz_params is the nested object, whereas inside that object biz_params is the
            // plain parameter string.
            jsonObject.put("biz_params", bizParamsModel == null ? new JSONObject() : bizParamsModel.createJsonObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Includes the nested model through its own toString, or null if it is unset.
     */
    @Override
    public String toString() {
        return "BizModel{" +
                "bizId='" + bizId + '\'' +
                ", bizPlugin='" + bizPlugin + '\'' +
                ", bizParamsModel=" + bizParamsModel +
                '}';
    }
}
