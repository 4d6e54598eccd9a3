/*
 * View state for the wallet home center when no upgrade is shown: title, content, provider icon
 * and the product list, read and written through accessors.
 */
package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;
import java.util.List;

public class HomeCenterNoUpgradeViewModel extends FinanceBaseModel {

    String title = "";
    String content = "";
    String providerIcon = "";
    ArrayList<BasePlusHomeWalletModel.Product> products = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public ArrayList<BasePlusHomeWalletModel.Product> getProducts() {
        return products;
    }

    public String getProviderIcon() {
        return providerIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Copies into the existing list rather than replacing it, so a reference taken from
     * getProducts stays valid. Passing that same list empties it, because clear runs before
     * addAll.
     */
    public void setProducts(List<BasePlusHomeWalletModel.Product> products) {
        this.products.clear();
        this.products.addAll(products);
    }

    public void setProviderIcon(String providerIcon) {
        this.providerIcon = providerIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
