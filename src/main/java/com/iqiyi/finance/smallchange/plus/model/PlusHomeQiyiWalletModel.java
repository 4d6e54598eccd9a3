package com.iqiyi.finance.smallchange.plus.model;

/**
 * Extends the shared wallet fields with three figures, principal, VIP days and profit, each stored
 * as a value, label and link. It also adds a notice with its link, a profit reminder and three
 * more links, all starting as empty strings.
 */
public class PlusHomeQiyiWalletModel extends BasePlusHomeWalletModel{
    public String totalPrincipal = "";
    public String totalPrincipalText = "";
    public String totalPrincipalUrl = "";

    public String totalVipDays = "";
    public String totalVipDaysText = "";
    public String totalVipDaysUrl = "";

    public String sumProfit = "";
    public String sumProfitText = "";
    public String sumProfitUrl = "";

    public String notice = "";
    public String noticeUrl = "";

    public String profitRemind = "";
    public String tradeDetailUrl = "";
    public String productIntroductionUrl = "";
    public String accountInfoUrl = "";

}
