package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

/**
 * Click pingbacks of the wallet-plus upgrade steps, on the rpage "plus_upgrade": the bank-card
 * step (its card chooser, tips), the name step (its tip and protocols).
 */
public class ClickTracker {
    static final String RPAGE = "plus_upgrade";

    private static void click(String block, String rseat) {
        new ClickPbParam(RPAGE).setBlock(block).setRseat(rseat).send();
    }

    public static void trackAddBankClick() {
        click("choose_bank", "add_bank");
    }

    public static void trackChangeCardClick() {
        click("bank_card", "change_card");
    }

    public static void trackCardTipClick() {
        click("bank_card", "card_tip");
    }

    public static void trackPhoneTipClick() {
        click("bank_card", "phone_tip");
    }

    public static void trackNameTip() {
        click("name", "name_tip");
    }

    public static void trackProtocolOne() {
        click("name", "protocol_1");
    }

    public static void trackProtocolTwo() {
        click("name", "protocol_2");
    }
}
