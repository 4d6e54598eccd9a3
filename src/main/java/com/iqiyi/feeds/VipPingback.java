/*
 * Builds click pingbacks for the VIP cashier and sends each one at once. Most calls go through the
 * shared click helper, which fixes the page and adds pid, vipType and region, while the user-icon,
 * retain and goods calls build their parameter objects directly with fewer or different fields.
 * Every public method pairs a block with an rseat, and a few of them derive the rseat from their
 * arguments.
 */
package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

/**
 * Click and show pingbacks of the VIP cashier, on the rpage "vip_cashier": block and rseat name
 * the spot, pid, vipType and region the cashier.
 */
public class VipPingback {
    static final String RPAGE = "vip_cashier";

    /**
     * Returns the unsent parameter object, so callers can add fields such as abtest or fc before
     * send().
     */
    private static ClickPbParam click(String block, String rseat, String pid, String vipType, String region) {
        return new ClickPbParam(RPAGE).setBlock(block).setRseat(rseat)
                .setParam("pid", pid).setParam("vipType", vipType).setParam("region", region);
    }

    public static void sendMoreVipClick(String pid, String vipType, String region) {
        click("title", "more_vip", pid, vipType, region).send();
    }

    public static void sendTitleLocationClick(String pid, String vipType, String region) {
        click("title", "custom_service", pid, vipType, region).send();
    }

    public static void sendProductTitleClick(String pid, String vipType, String region) {
        click("product_title", "product_title", pid, vipType, region).send();
    }

    public static void sendAutoRenewSwitch(String pid, String vipType, String region) {
        click("auto_renew", "auto_renew_switch", pid, vipType, region).send();
    }

    public static void sendAgreementClick(String pid, String vipType, String region) {
        click("agreement", "agreement", pid, vipType, region).send();
    }

    public static void sendPrivilegeClick(String pid, String vipType, String region) {
        click("privilege", "more_privilege", pid, vipType, region).send();
    }

    public static void sendTipLabelClick(String pid, String vipType, String region) {
        click("tip_label", "tip_label", pid, vipType, region).send();
    }

    public static void sendTwTipLabelClick(String pid, String region) {
        // vipType is sent empty for this spot.
        click("tip_label", "tw_tip_label", pid, "", region).send();
    }

    public static void sendVipTypeSelect(String pid, String vipType, String region) {
        click("more_vip", "vip_type", pid, vipType, region).send();
    }

    public static void sendUserIconClick() {
        // Sent without pid, vipType or region, unlike the calls that use the click helper.
        new ClickPbParam(RPAGE).setBlock("user").setRseat("auto_renew_manage").send();
    }

    public static void sendPayClick(String pid, String abTestGroup, String payType, String vipType, String region) {
        // The rseat joins the pay type, so pay type "70" is recorded as "pay_70"; the A/B group is
        // added as abtest.
        click("pay", "pay_" + payType, pid, vipType, region).setParam("abtest", abTestGroup).send();
    }

    public static void sendPassportClick(String pid, String rseat, String fc, String fr, String vipType, String region) {
        click("passport", rseat, pid, vipType, region).setParam("fc", fc).setParam("fr", fr).send();
    }

    public static void sendRetainShow(String vipType, String fc, String region, String block) {
        // Retain pingbacks carry no pid, and here the rseat comes from the block: block "retain"
        // gives "retain_show". Confirm and cancel take their rseat from a separate argument
        // instead.
        new ClickPbParam(RPAGE).setBlock(block).setRseat(block + "_show")
                .setParam("vipType", vipType).setParam("fc", fc).setParam("region", region).send();
    }

    public static void sendRetainConfirm(String vipType, String fc, String region, String block, String rseat) {
        // With rseat "retain" this sends "retain_confirm"; the block is passed through as given.
        new ClickPbParam(RPAGE).setBlock(block).setRseat(rseat + "_confirm")
                .setParam("vipType", vipType).setParam("fc", fc).setParam("region", region).send();
    }

    public static void sendRetainCancel(String vipType, String fc, String region, String block, String rseat) {
        new ClickPbParam(RPAGE).setBlock(block).setRseat(rseat + "_cancel")
                .setParam("vipType", vipType).setParam("fc", fc).setParam("region", region).send();
    }

    public static void sendMoreVipCardClick(String pid, String vipType, String region) {
        click("more_vip", "vip_card", pid, vipType, region).send();
    }

    /** A goods spot of the cashier, by its fc code. */
    public static void sendClickStat(String fc) {
        // Carries only fc, without pid or region.
        new ClickPbParam(RPAGE).setBlock("goods").setRseat("goods_click").setParam("fc", fc).send();
    }
}
