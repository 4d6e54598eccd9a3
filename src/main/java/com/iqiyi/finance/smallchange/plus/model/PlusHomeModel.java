/*
 * Top-level data for the wallet plus home page. It holds the response code and message, title,
 * status and login flag, the not-logged-in section and the two wallet sections, button texts,
 * activity text, popup dialogs and a bonus block.
 */
package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;
import com.iqiyi.pay.finance.models.WLoanDialogModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PlusHomeModel extends FinanceBaseModel{
    public String code = "";
    public String msg = "";
    public String title = "";
    public String status = "";
    public String isLogin = "";

    /**
     * The section objects are created up front, so they are non-null unless reassigned. bounsModel
     * and popupList, by contrast, start as null.
     */
    public PlusHomeNotLoginModel notLogin = new PlusHomeNotLoginModel();

    public PlusHomeWalletModel wallet = new PlusHomeWalletModel();
    public PlusHomeQiyiWalletModel qiyiWallet = new PlusHomeQiyiWalletModel();


    public BounsModel bounsModel;

    public List<String> buttonContent = new ArrayList<>();
    public String activityContent = "";

    public List<WLoanDialogModel> popupList;

    public String isSetPwd = "";


    /**
     * Serializable rather than Parcelable, with every field a string that starts null.
     */
    public static class BounsModel implements Serializable {
        public String balance;

        public String forwardUrl;

        public String withdrawImageUrl;

        public String tradeImageUrl;

        public String buttonVal;

        public String productId;

        public String balanceContent;

        public String withdrawComment;
    }


}
