/*
 * Holds the popup response: code, message and the list of popups that WLoanDialogParser builds.
 */
package com.iqiyi.pay.finance.models;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.List;

public class WResponseLoanDialogModel extends FinanceBaseModel {
    //响应码
    private String code = "";
    //响应信息
    private String msg = "";
    //响应数据
    private List<WLoanDialogModel> data;

    public String getCode() {
        return code;
    }

    /**
     * Null on a new instance until setData is called; WLoanDialogParser always sets a list, which
     * may be empty.
     */
    public List<WLoanDialogModel> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<WLoanDialogModel> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
