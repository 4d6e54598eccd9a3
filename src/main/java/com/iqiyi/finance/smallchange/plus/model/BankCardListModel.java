/*
 * Holds one bank card row for display: bank code, name, icon link, a tip, and a status with its
 * description. All are set through the constructor and exposed by plain getters and setters. The
 * annotations mark bankCode, status and statusDes as non-null and the other three as nullable.
 */
package com.iqiyi.finance.smallchange.plus.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * Description : 银行卡列表
 */
public class BankCardListModel extends FinanceBaseModel {

    @NonNull
    private String bankCode;
    @Nullable
    private String bankName;
    @Nullable
    private String iconLink;
    @NonNull
    private String status;
    @NonNull
    private String statusDes;
    @Nullable
    private String tip;

    /**
     * Arguments come in the order code, name, icon link, tip, status, status description. This
     * differs from the field order, so callers must pass tip before status.
     */
    public BankCardListModel(@NonNull String bankCode, @Nullable String bankName, @Nullable String iconLink, @Nullable String tip,
                             @NonNull String status, @NonNull String statusDes) {
        this.bankCode = bankCode;
        this.bankName = bankName;
        this.iconLink = iconLink;
        this.tip = tip;
        this.status = status;
        this.statusDes = statusDes;
    }

    /**
     * Backed by the tip field, as is setTips.
     */
    @Nullable
    public String getTips() {
        return tip;
    }

    public void setTips(@Nullable String tips) {
        this.tip = tips;
    }


    @NonNull
    public String getBankCode() {
        return bankCode;
    }

    @Nullable
    public String getBankName() {
        return bankName;
    }

    @Nullable
    public String getIconlink() {
        return iconLink;
    }

    @NonNull
    public String getStatus() {
        return status;
    }

    @NonNull
    public String getStatusDes() {
        return statusDes;
    }

    public void setBankCode(@NonNull String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankName(@Nullable String bankName) {
        this.bankName = bankName;
    }

    public void setIconlink(@Nullable String iconlink) {
        this.iconLink = iconlink;
    }

    public void setStatus(@NonNull String status) {
        this.status = status;
    }

    public void setStatusDes(@NonNull String statusDes) {
        this.statusDes = statusDes;
    }
}
