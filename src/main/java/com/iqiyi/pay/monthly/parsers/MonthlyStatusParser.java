/*
 * Turns a monthly-plan JSON object into a MonthlyStatus. parse reads the plan from "data" through
 * readStatus, then takes code and msg from the top level. MonthlyRightsParser calls readStatus
 * directly on its autoRenew object, so the method must accept any plan object and a null one.
 * Deducting pay types and pay types that may be added are read as separate lists. readPayType
 * fills the pay type of each entry in both lists.
 */
package com.iqiyi.pay.monthly.parsers;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.monthly.models.MonthlyStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads a monthly plan's state: code and msg, the plan's fields under "data". */
public class MonthlyStatusParser extends PayBaseParser<MonthlyStatus> {

    @Override
    public MonthlyStatus parse(@NonNull JSONObject json) {
        // readStatus returns an empty state for a null "data", so parse never returns null even
        // when "data" is missing.
        MonthlyStatus status = readStatus(readObj(json, "data"));
        // Set after readStatus, so the top-level code replaces any "code" that was read inside
        // "data".
        status.code = readString(json, "code");
        status.msg = readString(json, "msg");
        return status;
    }

    /** The plan's fields of one object; an empty state for null. */
    public MonthlyStatus readStatus(JSONObject data) {
        MonthlyStatus status = new MonthlyStatus();
        // An empty state has status 0, every string "" and both lists null.
        if (data == null) {
            return status;
        }
        // The plan object's own code is kept; when parse is the caller, it is replaced afterwards
        // by the top-level code.
        status.code = readString(data, "code");
        status.status = readInt(data, "status");
        status.productName = readString(data, "productName");
        status.actPeriodTips = readString(data, "actPeriodTips");
        status.price = readString(data, "price");
        status.originalDutPrice = readString(data, "originalDutPrice");
        status.doPayTime = readString(data, "doPayTime");
        status.dutFailMsg = readString(data, "dutFailMsg");
        status.allDutTypeDutTimeTips = readString(data, "allDutTypeDutTimeTips");
        status.dataUpdateTime = readString(data, "dataUpdateTime");
        status.ruleTips = readString(data, "ruleTips");
        // payTypeInfo stays null when the array is absent and becomes an empty list when the array
        // is empty. The first group kept is the plan's default pay type.
        JSONArray groups = readArr(data, "payTypeInfo");
        if (groups != null) {
            status.payTypeInfo = new ArrayList<>();
            for (int i = 0; i < groups.length(); i++) {
                JSONObject item = groups.optJSONObject(i);
                // Entries that are not objects are skipped, so the group's index can differ from
                // its position in the JSON array.
                if (item == null) {
                    continue;
                }
                MonthlyStatus.PayTypeGroup group = new MonthlyStatus.PayTypeGroup();
                // readPayType never returns null, so a group without "payType" still gets a
                // description with code 0, type 0 and name "".
                group.payType = readPayType(readObj(item, "payType"));
                group.chargeTimeTip = readString(item, "chargeTimeTip");
                JSONObject apple = readObj(item, "appleTips");
                // appleTips stays null unless the entry carries it, so only groups with store
                // cancel hints have one.
                if (apple != null) {
                    group.appleTips = new MonthlyStatus.AppleTips();
                    group.appleTips.content1 = readString(apple, "content1");
                    group.appleTips.content2 = readString(apple, "content2");
                }
                // Each group gets a non-null contracts list, empty when "contracts" is absent.
                // Unlike the outer loop, every array entry adds one Contract, so the list length
                // equals the array length.
                group.contracts = new ArrayList<>();
                JSONArray contracts = readArr(item, "contracts");
                for (int j = 0; contracts != null && j < contracts.length(); j++) {
                    MonthlyStatus.Contract contract = new MonthlyStatus.Contract();
                    contract.type = readInt(contracts.optJSONObject(j), "type");
                    group.contracts.add(contract);
                }
                status.payTypeInfo.add(group);
            }
        }
        // Read the same way as payTypeInfo: null when absent, with non-object entries skipped.
        JSONArray supports = readArr(data, "supportPayTypes");
        if (supports != null) {
            status.supportPayTypes = new ArrayList<>();
            for (int i = 0; i < supports.length(); i++) {
                JSONObject item = supports.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                MonthlyStatus.PayTypeItem payTypeItem = new MonthlyStatus.PayTypeItem();
                payTypeItem.payType = readPayType(readObj(item, "payType"));
                // count tells how many of this pay type deduct the plan now.
                payTypeItem.count = readInt(item, "count");
                status.supportPayTypes.add(payTypeItem);
            }
        }
        return status;
    }

    /**
     * Always returns a new description. A null object, for example a missing "payType", leaves
     * code and type 0 and name "".
     */
    private MonthlyStatus.PayTypeDesc readPayType(JSONObject json) {
        MonthlyStatus.PayTypeDesc payType = new MonthlyStatus.PayTypeDesc();
        if (json != null) {
            payType.code = readInt(json, "code");
            payType.type = readInt(json, "type");
            payType.name = readString(json, "name");
        }
        return payType;
    }
}
