package com.iqiyi.finance.smallchange.plus.model;

import com.iqiyi.basefinance.parser.FinanceBaseModel;

/**
 * Withdrawal order result: response code and message, order status and amount, display flags kept
 * as strings, order number, creation time, description, button texts and an icon.
 */
public class TakeOutMoney extends FinanceBaseModel{
    public String code;

    public String msg;
    /**
     *订单状态
     */
    public int status;
    /**
     *提现金额
     */
    public long fee;
    /**
     *窗口是否折叠
     */
    public String is_window_fold;
    /**
     *订单号
     */
    public String order_code;
    /**
     *是否涂抹输入金额
     */
    public String is_wipe_input;
    /**
     *创建订单时间
     */
    public String create_time;

    /**
     *描述文案
     */
    public String description;

    public String[] button;

    public String icon;
}
