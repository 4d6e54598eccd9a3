/*
 * Groups a list of loan popups under one popup type, with both fields starting non-null.
 */
package com.iqiyi.pay.finance.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, so every WLoanDialogModel in popupList must serialize too.
 */
public class WLoanDialogWrapperModel implements Serializable {
    //弹窗类型
    private String popupType = "";

    private List<WLoanDialogModel> popupList = new ArrayList<>();

    /**
     * If setPopupList stored null, this returns a new empty list so callers can iterate without a
     * null check; items added to that list are not kept by the wrapper.
     */
    public List<WLoanDialogModel> getPopupList() {
        return popupList == null ? new ArrayList<>() : popupList;
    }

    public String getPopupType() {
        return popupType;
    }


    public void setPopupList(List<WLoanDialogModel> popupList) {
        this.popupList = popupList;
    }

    public void setPopupType(String popupType) {
        this.popupType = popupType;
    }

    @Override
    public String toString() {
        return "WLoanDialogWrapperModel{" +
                "popupType='" + popupType + '\'' +
                ", popupList=" + popupList +
                '}';
    }
}
