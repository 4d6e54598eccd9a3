/*
 * Groups display and editable flags for the name, card number, CVV2, validity and certificate
 * fields with a cards list that starts empty rather than null. code and msg start empty, cert_num,
 * real_name and cardId start null, and every flag starts false.
 */
package com.iqiyi.pay.wallet.pwd.models;

import com.iqiyi.feeds.PayBaseModel;
import com.iqiyi.pay.wallet.bankcard.models.WBankCardModel;

import java.util.ArrayList;

public class WVerifyBankCardModel extends PayBaseModel {

    public String code = "";
    public String msg = "";
    public boolean real_name_display;
    public boolean real_name_editable;
    public boolean card_num_display;
    public boolean card_cvv2_display;
    public boolean card_validity_display;

    public String cert_num;
    public boolean cert_num_display;
    public boolean cert_num_editable;
    public ArrayList<WBankCardModel> cards = new ArrayList<>();
    public String real_name;
    public String cardId;
}
