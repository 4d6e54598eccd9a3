/*
 * Holds the wallet balance response: code and message, bound phone, card and real-name info, and
 * flags for password set, withdrawal and debit card. String fields start empty and flags start
 * false.
 */
package com.iqiyi.pay.wallet.balance.models;

import com.iqiyi.feeds.PayBaseModel;

/**
 * icon余额实体
 */
public class WBalanceModel extends PayBaseModel {
    public String code = "";
    public String msg = "";
    public String phone = "";//绑定的手机号码
    public String cardId = "";//卡号
    public String real_name = "";//实名名称
    public String real_info = "";//实名认证状态
    public boolean password_set = false;//支付密码设置状态
    public int balance = 0;//余额
    public boolean is_withdraw = false;//是否能提现
    public boolean is_debit_card = false;//是否绑定储蓄卡
}
