/*
 * Models one VIP coupon, either filled from a JSONObject by parse or left blank by the no-argument
 * constructor. The derived checks build on each other: a coupon is real when it has a fee and a
 * key, usable when it is real and its usable flag is "1", and selectable when it is also in
 * STATUS_NORMAL. Two text fields lose a leading star when set, which parse inherits because it
 * goes through the setters.
 */
package com.iqiyi.pay.coupon.models;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.ColorUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class VipCouponInfo extends PayBaseModel implements Serializable {

    public static final int STATUS_INACTIVE = 0; // 未激活
    public static final int STATUS_NORMAL = 1; // 未使用
    public static final int STATUS_FROZEN = 2; // 冻结
    public static final int STATUS_USED = 3; // 已使用
    public static final int STATUS_LOCKED = 4; // 已锁定
    public static final int STATUS_DESTROYED = 5; // 已作废

    public String key = "";     // 券号
    public String fee = "";     // 额度
    public String name = "";    // 名称
    public String conditionDes = "";    // 使用条件
    public String suitableAmount = "";  // 适用范围
    public String startTime = "";  // 有效起始期
    public String deadline = "";    // 有效截止日期
    public Long deadlineTime = 0l;    // 有效截止日期 时间戳
    public String usable = "";  // 是否可用 1:可用
    public String remind = "";  // 文字提醒
    public int status;  // 状态

    /**
     * Removes at most one leading star: "*abc" becomes "abc" and "**abc" becomes "*abc"; null or
     * empty input yields an empty string.
     */
    private static String trimStar(String src) {
        if (CommonUtils.isEmpty(src)) return "";
        if (src.startsWith("*")) {
            return src.substring(1);
        }
        return src;
    }

    /**
     * A blank instance has an empty key and fee, so isRealCoupon and isSelectable are false for
     * it.
     */
    public VipCouponInfo() {
    }

    public VipCouponInfo(@NonNull JSONObject json) {
        parse(json);
    }

    public double getFeeValue() {
        // fee is kept as text; 0.0 is passed as the fallback for parsing.
        return ColorUtils.parseDouble(fee, 0.0D);
    }

    public boolean isFrozen() {
        return status == STATUS_FROZEN;
    }

    public boolean isRealCoupon() {
        return !CommonUtils.isEmpty(fee) && !CommonUtils.isEmpty(key);
    }

    /**
     * Example: usable "1" with status STATUS_FROZEN passes isUsable but fails here.
     */
    public boolean isSelectable() {
        return isUsable() && status == STATUS_NORMAL;
    }

    public boolean isUsable() {
        return isRealCoupon() && "1".equals(usable);
    }

    public VipCouponInfo parse(@NonNull JSONObject json) {
        setKey(readString(json, "key", ""));
        setFee(readString(json, "fee", ""));
        setName(readString(json, "name", ""));
        setConditionDes(readString(json, "conditionDes", ""));
        setSuitableAmount(readString(json, "suitableAmount", ""));
        setStartTime(readString(json, "startTime", ""));
        setDeadline(readString(json, "deadline", ""));
        setDeadlineTime(readLong(json, "deadlineTime", 0L));
        setUsable(readString(json, "usable", ""));
        setRemind(readString(json, "remind", ""));
        // STATUS_NORMAL is passed as the default status; the real-coupon and usable checks still
        // gate isSelectable.
        setStatus(readInt(json, "status", STATUS_NORMAL));
        return this;
    }

    // 凡是以*开头的，去掉星号
    public void setConditionDes(String conditionDes) {
        // parse calls this setter too, so parsed values are stripped as well, and a null argument
        // is stored as an empty string.
        this.conditionDes = trimStar(conditionDes);
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setDeadlineTime(Long deadlineTime) {
        this.deadlineTime = deadlineTime;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuitableAmount(String suitableAmount) {
        // Same stripping as conditionDes; the other setters store their values unchanged, null
        // included.
        this.suitableAmount = trimStar(suitableAmount);
    }

    public void setUsable(String usable) {
        this.usable = usable;
    }


}
