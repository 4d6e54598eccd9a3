/*
 * Sends click pingbacks through ClickPbParam, each under the fixed rpage with a block and an
 * rseat. Most events go through the private click helper. The entry-show and contract-page-show
 * events build the param themselves, because they each add one extra named param. Blocks and
 * rseats are fixed strings except where a caller's value is appended.
 */
package com.iqiyi.feeds;

import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

/**
 * Pingbacks of the monthly-plan pages, on the rpage "vip_autorenew": the manager page's shows,
 * its open and cancel steps, and the deduction-rule page's pay-type edits.
 */
public class PayAnalytics {
    static final String RPAGE = "vip_autorenew";

    /**
     * Builds one pingback with block and rseat and sends it at once; callers needing extra params
     * cannot use this.
     */
    private static void click(String block, String rseat) {
        new ClickPbParam(RPAGE).setBlock(block).setRseat(rseat).send();
    }

    /**
     * This is the only event carrying vipType, so it sets block "entry" and rseat "entry_show"
     * itself.
     */
    public static void sendEntryShow(String vipType) {
        new ClickPbParam(RPAGE).setBlock("entry").setRseat("entry_show").setParam("vipType", vipType).send();
    }

    /**
     * The caller picks the block, and the rseat is always "page_show".
     */
    public static void sendPageShow(String block) {
        click(block, "page_show");
    }

    public static void sendPageLoaded() {
        click("manager", "page_loaded");
    }

    public static void sendHelpClick() {
        click("manager", "help");
    }

    public static void sendDeductRuleClick() {
        click("manager", "deduct_rule");
    }

    public static void sendOpenClick() {
        click("manager", "open");
    }

    public static void sendCancelConfirmClick() {
        click("manager", "cancel");
    }

    public static void sendCancelNoClick() {
        click("cancel_dialog", "cancel_no");
    }

    public static void sendCancelOkClick() {
        click("cancel_dialog", "cancel_ok");
    }

    /**
     * The month type becomes a block suffix: monthType "3" gives block "cancel_step_3" with rseat
     * "cancel_no".
     */
    public static void sendCancelStepNo(String monthType) {
        click("cancel_step_" + monthType, "cancel_no");
    }

    public static void sendCancelStepOk(String monthType) {
        click("cancel_step_" + monthType, "cancel_ok");
    }

    /**
     * The result code becomes the rseat suffix: "200" gives rseat "close_200" under block
     * "cancel_result".
     */
    public static void sendResultClose(String resultCode) {
        click("cancel_result", "close_" + resultCode);
    }

    /**
     * The int is appended in decimal, so payType 5 gives rseat "pay_type_5".
     */
    public static void sendPayTypeClick(int payType) {
        click("bind_pay_type", "pay_type_" + payType);
    }

    /**
     * The rseat is the same "page_show" that sendPageShow("deduct_rule") sends, but this call also
     * carries contractId.
     */
    public static void sendContractPageShow(String contractId) {
        new ClickPbParam(RPAGE).setBlock("deduct_rule").setRseat("page_show").setParam("contractId", contractId).send();
    }

    public static void sendRuleShow() {
        click("deduct_rule", "rule_show");
    }

    public static void sendSupportPayTypeShow() {
        click("deduct_rule", "support_show");
    }

    /**
     * With payType 5 this sends rseat "delete_5"; sendAddClick sends "add_5" the same way.
     */
    public static void sendDeleteClick(int payType) {
        click("deduct_rule", "delete_" + payType);
    }

    public static void sendAddClick(int payType) {
        click("deduct_rule", "add_" + payType);
    }

    public static void sendDeleteCancelClick() {
        click("deduct_rule", "delete_cancel");
    }

    public static void sendDeleteConfirmClick() {
        click("deduct_rule", "delete_confirm");
    }
}
