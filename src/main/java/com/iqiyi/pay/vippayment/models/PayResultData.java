/*
 * Result model for a completed payment, filled by PayResultDataParser from the response's data
 * object. It holds price fields as ints and display strings, plus an optional sorted gift list,
 * optional redLayer data and the nodeLocation entries used for result-page links.
 */
package com.iqiyi.pay.vippayment.models;

import android.content.Context;
import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.MoneyFormatUtils;
import com.iqiyi.pay.vip.models.Location;
import com.iqiyi.pay.vip.models.ResultLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PayResultData extends PayBaseModel implements Serializable {

    public String code;
    public String message;
    public String payType;

    public String vipType  = "";
    public String name = "";
    public String amount = "";
    public String deadline = "";
    public String pid = "";
    public String unit = "";
    public String orderCode = "";
    public String orderId = "";

    public int fee = 0;
    public int originalPrice;
    public int vodPrice;
    public String monetaryUnit = "";    //货币单位
    public String prompts = "";
    public String vodName;
    public String vodDeadline;

    /**
     * 权益列表
     */
    public ArrayList<VipGift> gifts = null;

    /**
     * 微信红包数据
     */
    public WXHBData wxhbData = null;

    /**
     * Starts at -1, and the parser never sets it; only setPayResultStatus changes it.
     */
    private int payResultStatus = -1;
    /**
     * These five fields stay null unless the response has a nodeLocation object. The list fields
     * also stay null when their array is missing or empty.
     */
    public List<ResultLocation> firstResultList;
    public List<ResultLocation> secResultList;
    public List<Location> titleThreeList;
    public Location titleTwo;
    public Location titleOne;

    public int getPayResultStatus() {
        return payResultStatus;
    }

    public void setPayResultStatus(int payResultStatus) {
        this.payResultStatus = payResultStatus;
    }


    /**
     * 权益信息
     */
    public static class VipGift implements Serializable, Comparable<VipGift> {
        private static final long serialVersionUID = 1L;

        private String name = "";
        private String amount = "";
        private String unit = "";

        /**
         * Missing keys fall back to empty strings, so the three fields are never null and
         * compareTo, equals and hashCode can call methods on them directly.
         */
        public VipGift(@NonNull JSONObject jObj) {
            name = jObj.optString("name", "");
            amount = jObj.optString("amount", "");
            unit = jObj.optString("unit", "");
        }

        /**
         * The parser uses this check to drop gifts that have no name.
         */
        public boolean isValid() {
            return !CommonUtils.isEmpty(name);
        }

        /**
         * Unit text is appended only after a non-empty amount, so name "A" with an empty amount
         * yields just "A" whatever the unit is.
         */
        public String toDisplayString(Context context) {
            String byuString = name;
            if (!CommonUtils.isEmpty(amount)) {
                byuString += amount;
                if (!CommonUtils.isEmpty(unit)) {
                    byuString += MoneyFormatUtils.getUnitText(context, unit);
                }
            }
            return byuString;
        }

        @Override
        public int compareTo(@NonNull VipGift another) {
            // Sorts in descending order by unit string, then by amount string, ignoring name. The
            // comparison is lexicographic, so with equal units an amount of "9" sorts before "10".
            if (!unit.equals(another.unit)) {
                return another.unit.compareTo(unit);
            } else {
                return another.amount.compareTo(amount);
            }
        }

        @Override
        public int hashCode() {
            // Hash and equality both use only unit and amount, so gifts that differ only in name
            // are equal and share a hash.
            return (unit + amount).hashCode();
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof VipGift)) {
                return false;
            }
            VipGift otherVipGift = (VipGift) o;
            return unit.equals(otherVipGift.unit) && amount.equals(otherVipGift.amount);
        }
    }
}
