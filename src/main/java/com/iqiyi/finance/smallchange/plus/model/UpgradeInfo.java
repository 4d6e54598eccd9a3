package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

import java.util.List;

/**
 * Data for the account upgrade page: identity name and number, registered mobile, password flag,
 * titles and comments, the bank cards as CardData, and the protocol entries.
 */
public class UpgradeInfo extends FinanceBaseModel {
    public String code = "";
    public String msg = "";
    public String idName = "";
    public String idNo = "";
    public String content = "";
    public String reg_mobile;
    public String isSetPwd;
    public String title;
    public String goBackIcon;
    public String goBackComment;

    public List<CardData> cards;

    public String mobileComment;

    /**
     * Kept as a list of key/value entries, so entries keep the order in which they are added and
     * duplicate keys are all stored.
     */
    public List<ProtocolEntry> protocolMap;

    public String nameComment = "";

    public String supportBankComment = "";

    public static class ProtocolEntry{
        public String key;
        public String value;
    }

}
