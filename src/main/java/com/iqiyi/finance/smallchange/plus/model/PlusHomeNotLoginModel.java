package com.iqiyi.finance.smallchange.plus.model;

/**
 * Adds the wallet icon, feature text, introduction link and provider icon shown before login to
 * the shared wallet fields, all starting empty.
 */
public class PlusHomeNotLoginModel extends BasePlusHomeWalletModel {
    public String walletIcon = "";
    public String productFeature = "";
    public String productIntroductionUrl = "";
    public String providerIcon = "";
}
