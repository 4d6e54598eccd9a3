/*
 * Describes one loan popup: its type, id, image, button text, frequency settings, click action
 * type, jump URL and a BizModel route. WLoanDialogParser creates one per entry of the response
 * data array and fills it through the setters. WLoanDialogWrapperModel and
 * WResponseLoanDialogModel hold lists of these. The static constants name the allowed click types,
 * the button layouts, the frequency types and two preference keys. All string fields start as
 * non-null defaults, and bizData starts as null.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.pay.biz.BizModel;

import java.io.Serializable;

/**
 * Serializable so that single popups and lists of them can be passed in serialized form; every
 * referenced BizModel must then be serializable as well, or writing the object fails.
 */
public class WLoanDialogModel implements Serializable {

    /*** 本地缓存已经展示过的弹窗id*/
    public static final String SP_LOAN_DIALOG_FREQ_TYPE_DAY_NUM = "sp_loan_dialog_freq_type_day_num";
    /*** 本地缓存每天已经弹出的次数*/
    public static final String SP_LOAN_DIALOG_FREQ_TYPE_SHOW_NUM = "sp_loan_dialog_freq_type_show_num";

    /*** 用于标识不显示弹窗*/
    public static final String LOAN_DIALOG_JUMP_TYPE_CLOSE = "close";
    /*** h5跳转类型*/
    public static final String LOAN_DIALOG_JUMP_TYPE_H5 = "h5";
    /*** 跳转金融大路由*/
    public static final String LOAN_DIALOG_JUMP_TYPE_BIZ = "biz";

    /*** 不显示button*/
    public static final String LOAN_DIALOG_SHOW_TYPE_NO_BUTTON = "no_button";
    /*** 显示一个button*/
    public static final String LOAN_DIALOG_SHOW_TYPE_ONE_BUTTON = "one_button";

    /*** 一周内显示的次数*/
    public static final String LOAN_DIALOG_FREQ_TYPE_DAY_NUM = "DAY_NUM";
    /*** 一天内显示的次数*/
    public static final String LOAN_DIALOG_FREQ_TYPE_SHOW_NUM = "SHOW_NUM";

    //弹窗类型
    private String popupType = "";
    //弹窗id
    private String popupId = "";
    //弹窗背景图片
    private String imageUrl = "";
    //文字说明
    private String buttonDesc = "";
    //频率类型
    private String freqType = "";
    //频率值
    private String freqValue = "";
    //一周内展示的天数
    private String freqDayNum = "0";
    //一天内展示的次数
    private String freqTimeNum = "-1";

    //点击button事件的类型
    private String type = "";
    //跳转连接
    private String jumpUrl = "";
    //大路由
    private BizModel bizData;

    /**
     * On a new instance this is null until setBizData is called. WLoanDialogParser always sets a
     * BizModel, even when biz_data is absent from the JSON.
     */
    public BizModel getBizData() {
        return bizData;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    /**
     * Returns "0" unless setFreqDayNum was called; WLoanDialogParser does not set this field.
     */
    public String getFreqDayNum() {
        return freqDayNum;
    }

    /**
     * Returns "-1" unless setFreqTimeNum was called; WLoanDialogParser does not set this field
     * either, so parsed popups keep the default.
     */
    public String getFreqTimeNum() {
        return freqTimeNum;
    }

    public String getFreqType() {
        return freqType;
    }

    public String getFreqValue() {
        return freqValue;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPopupId() {
        return popupId;
    }

    public String getPopupType() {
        return popupType;
    }

    /**
     * The click action type; the class's LOAN_DIALOG_JUMP_TYPE_* constants hold the values close,
     * h5 and biz for comparison.
     */
    public String getType() {
        return type;
    }

    public void setBizData(BizModel bizData) {
        this.bizData = bizData;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setFreqDayNum(String freqDayNum) {
        this.freqDayNum = freqDayNum;
    }

    public void setFreqTimeNum(String freqTimeNum) {
        this.freqTimeNum = freqTimeNum;
    }

    public void setFreqType(String freqType) {
        this.freqType = freqType;
    }

    public void setFreqValue(String freqValue) {
        this.freqValue = freqValue;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPopupId(String popupId) {
        this.popupId = popupId;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // bizData is printed through its own toString, and a null bizData prints as "null".
        return "WLoanDialogModel{" +
                "popupType='" + popupType + '\'' +
                ", popupId='" + popupId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", buttonDesc='" + buttonDesc + '\'' +
                ", freqType='" + freqType + '\'' +
                ", freqValue='" + freqValue + '\'' +
                ", freqDayNum='" + freqDayNum + '\'' +
                ", freqTimeNum='" + freqTimeNum + '\'' +
                ", type='" + type + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", bizData=" + bizData +
                '}';
    }
}
