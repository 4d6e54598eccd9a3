package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.commonbusiness.idcard.model.UploadIDCardProtocolModel;

import java.util.List;

/**
 * The wallet-plus home for an opened account: balance, links and the OCR protocols. Every text
 * defaults to an empty string.
 */
public class PlusHomeWalletModel extends BasePlusHomeWalletModel {
    public String title = "";
    public String balance = "";
    public String walletIcon = "";
    public String productFeature = "";
    public String jumpToCardInfo = "";
    public String tradeDetailUrl = "";
    public String productIntroductionUrl = "";
    public String providerIcon = "";
    public String ocrDesc = "";
    public String protocolDesc = "";
    public List<UploadIDCardProtocolModel> ocrProtocol;
}
