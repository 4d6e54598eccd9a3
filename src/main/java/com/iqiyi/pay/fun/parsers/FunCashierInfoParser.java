/*
 * Turns a cashier JSON response into a FunCashierInfo. parse reads code and msg from the top
 * level. When a data object is present, it also fills the location lists, resource groups, flags,
 * user info and the two product lists. Order matters, because each product's AutoRenewTip copies
 * showAutoRenew, autoRenewRemindBubble and autoRenewData from the partly built result. Those three
 * fields are therefore set before the product lists are parsed. Arrays or objects that the readers
 * return as null leave the matching field null rather than empty.
 */
package com.iqiyi.pay.fun.parsers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.feeds.ResourceLocationGroup;
import com.iqiyi.feeds.VipUserInfo;
import com.iqiyi.feeds.VipProduct;
import com.iqiyi.pay.fun.models.FunCashierInfo;
import com.iqiyi.pay.vip.models.AutoRenewTip;
import com.iqiyi.pay.vip.models.Location;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunCashierInfoParser extends PayBaseParser<FunCashierInfo> {


    @Nullable
    @Override
    public FunCashierInfo parse(JSONObject json) {
        // Null input gives null, not an empty model.
        if (json == null) return null;
        FunCashierInfo cashierInfo = new FunCashierInfo();

        cashierInfo.code = readString(json, "code");
        cashierInfo.msg = readString(json, "msg");

        JSONObject data = readObj(json, "data");
        // Without a data object only code and msg are set, and every other field keeps its default
        // of null, false or 0.
        if (data == null) return cashierInfo;

        JSONArray privilegeArr = readArr(data, "privilege");
        if (privilegeArr != null) {
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array; an empty array yields an empty list, not null.
            cashierInfo.privilegeList = new ArrayList<>(privilegeArr.length());
            for (int i = 0; i < privilegeArr.length(); i++) {
                Location location = parseLocation(privilegeArr.optJSONObject(i));
                if (location != null) {
                    cashierInfo.privilegeList.add(location);
                }
            }
        }
        JSONArray agreementArr = readArr(data, "agreement");
        if (agreementArr != null) {
            cashierInfo.agreementList = new ArrayList<>(agreementArr.length());
            for (int i = 0; i < agreementArr.length(); i++) {
                Location location = parseLocation(agreementArr.optJSONObject(i));
                if (location != null) {
                    cashierInfo.agreementList.add(location);
                }
            }
        }
        // The notice array is positional. Element 0 is appended to the agreement list, which is
        // created if the agreement array was absent. Element 1 becomes autoRenewData, and any
        // further elements are ignored.
        JSONArray renewNoticeArr = readArr(data, "autoRenewNotice");
        if (renewNoticeArr != null) {
            if (renewNoticeArr.optJSONObject(0) != null) {
                Location location = parseLocation(renewNoticeArr.optJSONObject(0));
                if (location != null) {
                    if (cashierInfo.agreementList == null) {
                        cashierInfo.agreementList = new ArrayList<>();
                    }
                    cashierInfo.agreementList.add(location);
                }
            }
            if (renewNoticeArr.optJSONObject(1) != null) {
                cashierInfo.autoRenewData = parseLocation(renewNoticeArr.optJSONObject(1));
            }
        }
        JSONArray resourceLocationGroupArr = readArr(data, "resourceLocationGroup");
        if (resourceLocationGroupArr != null) {
            parseResourceLocationGroup(cashierInfo, resourceLocationGroupArr);
        }

        cashierInfo.showAutoRenew = data.optString("showAutoRenew", "");
        cashierInfo.autoRenewRemindBubble = data.optBoolean("autoRenewRemindBubble");

        cashierInfo.vipType = readInt(data, "vipType");
        cashierInfo.vipTypeName = readString(data, "vipTypeName");
        // monthProduct fills monthProducts and renewProduct fills autoProductList; a null array
        // leaves that list null.
        parseVipProduct(readArr(data, "monthProduct"), cashierInfo, false);
        parseVipProduct(readArr(data, "renewProduct"), cashierInfo, true);
        cashierInfo.userInfo = parseUserInfo(readObj(data, "userInfo"));
        cashierInfo.subTitle = parseLocation(readObj(data, "subTitle"));
        cashierInfo.morePrivilege = parseLocation(readObj(data, "morePrivilege"));
        cashierInfo.commonQuesData = parseLocation(readObj(data, ""));

        cashierInfo.partner= readString(data, "partner");
        return cashierInfo;
    }


    /**
     * Always replaces mResourceLocationGroups with a new list and skips non-object entries.
     * Through optString and optInt, missing strings become empty and a missing interval becomes 0.
     * A negative interval is clamped to 0, so -5 becomes 0 while 3000 stays 3000.
     */
    private void parseResourceLocationGroup(@NonNull FunCashierInfo cashierInfo, @NonNull JSONArray resourceLocationGroup) {
        cashierInfo.mResourceLocationGroups = new ArrayList<>();
        for (int i = 0; i < resourceLocationGroup.length(); i++) {
            JSONObject obj = resourceLocationGroup.optJSONObject(i);
            if (obj != null) {
                ResourceLocationGroup resourceGroup = new ResourceLocationGroup();
                resourceGroup.style = obj.optString("style");
                resourceGroup.text = obj.optString("text");
                resourceGroup.imgUrl = obj.optString("imgUrl");
                resourceGroup.redirectUrl = obj.optString("redirectUrl");
                resourceGroup.isScrollable = obj.optString("isScrollable");
                resourceGroup.interval = obj.optInt("interval");
                if (resourceGroup.interval < 0) {
                    resourceGroup.interval = 0;
                }
                cashierInfo.mResourceLocationGroups.add(resourceGroup);
            }
        }
    }

    /**
     * The contains call below relies on the three-argument readString yielding a non-null string
     * for vipDeadline.
     */
    private VipUserInfo parseUserInfo(JSONObject json) {
        if (json == null) return null;
        VipUserInfo userInfo = new VipUserInfo();

        userInfo.isVipUser = readString(json, "isVipUser", "");
        userInfo.vipSuperscript = readString(json, "vipSuperscript", "");
        userInfo.vipDeadline = readString(json, "vipDeadline", "");
        userInfo.isAutoRenewing = readString(json, "isAutoRenewing", "");
        // Keeps only the text before the first space, so "abc def ghi" becomes "abc"; a value
        // without spaces is kept whole.
        if (userInfo.vipDeadline.contains(" ")) {
            int index = userInfo.vipDeadline.indexOf(" ");
            userInfo.vipDeadline = userInfo.vipDeadline.substring(0, index);
        }
        return userInfo;
    }

    /**
     * Null gives null; icon, text and url fall back to empty strings through optString when
     * absent.
     */
    private Location parseLocation(JSONObject json) {
        if (json == null) return null;

        Location targetData = new Location();
        targetData.icon = json.optString("icon");
        targetData.text = json.optString("text");
        targetData.url = json.optString("url");
        return targetData;
    }

    /**
     * Builds one list from the array, skipping non-object entries. The result of PayBaseModel.sort
     * goes to autoProductList when isAutoRenewType is true and to monthProducts otherwise. A null
     * array leaves both fields untouched.
     */
    private void parseVipProduct(JSONArray arr, FunCashierInfo cashierInfo, boolean isAutoRenewType) {
        if (arr != null) {
            List<VipProduct> vipProducts = new ArrayList<>(arr.length());

            for (int i = 0; i < arr.length(); i++) {
                VipProduct vipProduct = parseVipProduct(arr.optJSONObject(i), cashierInfo, isAutoRenewType);
                if (vipProduct != null) {
                    vipProducts.add(vipProduct);
                }
            }
            if (isAutoRenewType) {
                cashierInfo.autoProductList = PayBaseModel.sort(vipProducts);
            } else {
                cashierInfo.monthProducts = PayBaseModel.sort(vipProducts);
            }
        }
    }

    /**
     * Several keys differ from the field names: originalPrice is read from originPrice and
     * currency from moneyUnit. promotion is true only for the exact string "1", so "true" or "01"
     * give false.
     */
    private VipProduct parseVipProduct(JSONObject json, FunCashierInfo cashierInfo, boolean isAutoRenewType) {
        if (json == null) return null;

        VipProduct product = new VipProduct();
        product.amount = readInt(json, "amount");
        product.productId = readInt(json, "productId");
        product.price = readInt(json, "price");
        product.payAutoRenew = readString(json, "payAutoRenew");
        product.name = readString(json, "name");
        product.recommend = readString(json, "recommend");
        product.sort = readInt(json, "sort");
        product.originalPrice = readInt(json, "originPrice");
        product.promotion = "1".equals(readString(json, "promotion"));
        product.currency = readString(json, "moneyUnit");
        product.type = readInt(json, "type");

        // Each product gets its own AutoRenewTip seeded from cashier-level values. Its text stays
        // unset when the notice array had no second object.
        product.autoRenewTip = new AutoRenewTip();
        product.autoRenewTip.autorenewTip = readString(json, "autorenewTip");
        product.autoRenewTip.showAutoRenew = cashierInfo.showAutoRenew;
        product.autoRenewTip.autoRenewRemindBubble = cashierInfo.autoRenewRemindBubble;
        if (cashierInfo.autoRenewData != null) {
            product.autoRenewTip.text = cashierInfo.autoRenewData.text;
        }
        return product;
    }


}
