/*
 * View state for the upgrade center on the wallet home: notice text and link, footer and product
 * list, accessed through getters and setters.
 */
package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;
import java.util.List;

public class PlusHomeUpgradeCenterViewModel extends FinanceBaseModel {

    String notice = "";
    String footer = "";
    String noticeUrl = "";
    List<BasePlusHomeWalletModel.Product> products = new ArrayList<>();

    public String getFooter() {
        return footer;
    }

    public String getNotice() {
        return notice;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public List<BasePlusHomeWalletModel.Product> getProducts() {
        return products;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    /**
     * Refills the existing list in place, so getProducts keeps returning the same object. Handing
     * it that same list clears it before the copy, leaving it empty.
     */
    public void setProducts(List<BasePlusHomeWalletModel.Product> products) {
        this.products.clear();
        this.products.addAll(products);
    }
}
