/*
 * Shared base for the wallet home models: a security reminder text and a list of products, each
 * product holding only display strings. Every field starts as an empty string or an empty list, so
 * nothing is null until a caller assigns null.
 */
package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.ArrayList;
import java.util.List;

public class BasePlusHomeWalletModel extends FinanceBaseModel {
    public String securityReminding = "";
    public List<Product> products = new ArrayList<>();

    public static class Product extends FinanceBaseModel{
        public String productIcon = "";
        public String productTitle = "";
        public String productDescription = "";
        public String productName = "";
        public String productBalance = "";
        public String productProfit = "";
        public String productID = "";
        public String productSubTitle = "";
        public String productSubDesc = "";
    }
}
