/*
 * Builds a MonthlyRights from the monthly-plan page's JSON. The code is read from the top level
 * and every other part from "data". The plan state is delegated to MonthlyStatusParser.readStatus,
 * so it is read the same way as a stand-alone status answer. Each list section goes through
 * readItems. Any section that is missing leaves its field null, so callers must check each one.
 */
package com.iqiyi.pay.monthly.parsers;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.monthly.models.MonthlyRights;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the monthly-plan page's answer: under "data" the plan ("autoRenew"), its time prompt,
 * rights, welfare, services, protocol links and the fun-VIP cancel dialog.
 */
public class MonthlyRightsParser extends PayBaseParser<MonthlyRights> {

    @Override
    public MonthlyRights parse(@NonNull JSONObject json) {
        MonthlyRights rights = new MonthlyRights();
        rights.code = readString(json, "code");
        JSONObject data = readObj(json, "data");
        // Without "data", the result carries only the code; every list, the plan state and both
        // dialog parts stay null.
        if (data == null) {
            return rights;
        }
        JSONObject autoRenew = readObj(data, "autoRenew");
        if (autoRenew != null) {
            // readStatus reads the plan's fields straight from the autoRenew object. Unlike parse,
            // it does not look for a nested "data", and it takes no "msg". The parser keeps no
            // state, so a new one per call is enough.
            rights.autoRenew = new MonthlyStatusParser().readStatus(autoRenew);
        }
        JSONObject timePrompt = readObj(data, "timePrompt");
        if (timePrompt != null) {
            rights.mTimePrompt = new MonthlyRights.Icon();
            rights.mTimePrompt.url = readString(timePrompt, "url");
        }
        // An absent array gives a null list, while a present but empty array gives an empty list.
        // Callers can tell "not sent" from "none".
        rights.mRightList = readItems(readArr(data, "rights"));
        rights.mWelfareList = readItems(readArr(data, "welfare"));
        rights.mServiceList = readItems(readArr(data, "services"));
        rights.mProtocolAndProblemList = readItems(readArr(data, "protocolAndProblem"));
        JSONObject fun = readObj(data, "funCancelDialog");
        if (fun != null) {
            // The dialog is stored on rights before its fields are filled, so the same object is
            // updated in place.
            MonthlyRights.FunCancelDialog dialog = rights.mFunCancelDialog = new MonthlyRights.FunCancelDialog();
            dialog.leftIcon = readString(fun, "leftIcon");
            dialog.rightIcon = readString(fun, "rightIcon");
            dialog.title1 = readString(fun, "title1");
            dialog.title2 = readString(fun, "title2");
            dialog.notice1 = readString(fun, "notice1");
            dialog.notice2 = readString(fun, "notice2");
        }
        return rights;
    }

    /**
     * Keeps the server's order and skips entries that are not objects. For example, [{...}, "x",
     * {...}] yields two items. Returns null only when the array itself is null.
     */
    private List<MonthlyRights.Item> readItems(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        List<MonthlyRights.Item> items = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.optJSONObject(i);
            if (json == null) {
                continue;
            }
            MonthlyRights.Item item = new MonthlyRights.Item();
            item.sectionTitle = readString(json, "sectionTitle");
            item.title = readString(json, "title");
            item.subtitle = readString(json, "subtitle");
            item.icon = readString(json, "icon");
            item.url = readString(json, "url");
            items.add(item);
        }
        return items;
    }
}
