/*
 * Turns the VIP cashier's JSON into one VipPayData in a single parse call. Fields are filled in a
 * fixed order because later steps read earlier ones: showAutoRenew and the "autoRenewNotice" spot
 * are read before the products, and each product copies both into its AutoRenewTip. Each helper
 * takes a possibly null JSON value and returns null for it, so an absent section leaves its field
 * null rather than empty. Product and pay-type lists pass through PayBaseModel.sort, while spot
 * and group lists keep their JSON order.
 */
package com.iqiyi.pay.vip.parsers;

import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseModel;
import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.feeds.ResourceLocationGroup;
import com.iqiyi.feeds.VipUserInfo;
import com.iqiyi.feeds.VipProduct;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.vip.models.AutoRenewTip;
import com.iqiyi.pay.vip.models.CouponInfo;
import com.iqiyi.pay.vip.models.Location;
import com.iqiyi.pay.vip.models.RetainData;
import com.iqiyi.pay.vip.models.VipPayData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the VIP cashier's answer: code and msg, then under "data" the product set, its products
 * per renew mode ("monthProduct", "renewProduct"), pay types per renew mode ("payTypes",
 * "renewPayTypes"; a product's own "payTypes" win), user, coupon, retain plan and the page's spots.
 */
public class VipPayDataParser extends PayBaseParser<VipPayData> {

    /**
     * Without a "data" object the result carries only code and msg, and every other field stays at
     * its default.
     */
    @Override
    public VipPayData parse(@NonNull JSONObject json) {
        VipPayData payData = new VipPayData();
        payData.code = readString(json, "code");
        payData.msg = readString(json, "msg");
        JSONObject data = readObj(json, "data");
        if (data == null) {
            return payData;
        }
        payData.pid = readString(data, "pid");
        payData.vipType = readString(data, "vipType");
        payData.vipTypeName = readString(data, "vipTypeName");
        payData.serviceCode = readString(data, "serviceCode");
        payData.suiteABTestGroupId = readString(data, "suiteABTestGroupId");
        payData.productStyle = readString(data, "productStyle");
        payData.showCoupon = readString(data, "showCoupon");
        // This must be set before readProducts runs, because each product's AutoRenewTip copies
        // it.
        payData.showAutoRenew = readString(data, "showAutoRenew");

        // Read first so both product lists can share its text. When the answer has no notice this
        // is null, and each product's tip text keeps its default.
        Location autoRenewNotice = readLocation(readObj(data, "autoRenewNotice"));
        // Both renew modes go through the same reader with the same notice, so a product's tip
        // differs between modes only in its own "autorenewTip".
        payData.monthProducts = readProducts(readArr(data, "monthProduct"), payData, autoRenewNotice);
        payData.autoProductList = readProducts(readArr(data, "renewProduct"), payData, autoRenewNotice);
        payData.payTypes = readPayTypes(readArr(data, "payTypes"));
        payData.autoRenewPayTypes = readPayTypes(readArr(data, "renewPayTypes"));

        JSONObject user = readObj(data, "userInfo");
        if (user != null) {
            payData.userInfo = new VipUserInfo();
            payData.userInfo.isVipUser = readString(user, "isVipUser");
            payData.userInfo.vipSuperscript = readString(user, "vipSuperscript");
            payData.userInfo.vipDeadline = readString(user, "vipDeadline");
            payData.userInfo.autoRenew = readString(user, "autoRenew");
            payData.userInfo.verifyState = readString(user, "verifyState");
        }
        JSONObject coupon = readObj(data, "coupon");
        if (coupon != null) {
            payData.couponInfo = new CouponInfo();
            payData.couponInfo.couponCode = readString(coupon, "couponCode");
            payData.couponInfo.tips = readString(coupon, "tips");
            payData.couponInfo.tipsColor = readString(coupon, "tipsColor");
            payData.couponInfo.hasSymbol = readString(coupon, "hasSymbol");
            payData.couponInfo.urlUserful = readString(coupon, "urlUserful");
        }

        payData.productTitleData = readLocation(readObj(data, "productTitle"));
        payData.expcodeData = readLocation(readObj(data, "expcode"));
        payData.commonQuesData = readLocation(readObj(data, "commonQues"));
        payData.customServiceData = readLocation(readObj(data, "customService"));
        payData.morePrivilegeData = readLocation(readObj(data, "morePrivilege"));
        // The goods' views read their title's text: without a title in the answer it is empty.
        payData.upGoodsTitleData = readLocation(data.has("upGoodsTitle") ? readObj(data, "upGoodsTitle") : new JSONObject());
        // The down goods title follows the same rule as the up goods title.
        payData.downGoodsTitleData = readLocation(data.has("downGoodsTitle") ? readObj(data, "downGoodsTitle") : new JSONObject());
        // Only the first three youngVip spots are kept, in order. With two entries the third field
        // is null, and with no array all three stay null.
        List<Location> youth = readLocations(readArr(data, "youngVip"));
        if (youth != null) {
            payData.youngVipShowLocation1 = youth.size() > 0 ? youth.get(0) : null;
            payData.youngVipShowLocation2 = youth.size() > 1 ? youth.get(1) : null;
            payData.youngVipShowLocation3 = youth.size() > 2 ? youth.get(2) : null;
        }
        // Each of these lists is null when its key is absent, and empty when the array holds no
        // objects.
        payData.agreementList = readLocations(readArr(data, "agreement"));
        payData.privilegeList = readLocations(readArr(data, "privilege"));
        payData.upGoodsList = readLocations(readArr(data, "upGoods"));
        payData.downGoodsList = readLocations(readArr(data, "downGoods"));
        payData.mResourceLocationGroups = readGroups(readArr(data, "resourceLocationGroup"));
        // This is null only when there is no "retain" object; readRetain handles partial chains.
        payData.retainData = readRetain(readObj(data, "retain"));
        return payData;
    }

    /**
     * Returns null for a missing array, so a caller can tell an absent list from an empty one.
     * Entries that are not objects are skipped, and the remaining products are passed through
     * PayBaseModel.sort before being returned.
     */
    private List<VipProduct> readProducts(JSONArray arr, VipPayData payData, Location autoRenewNotice) {
        if (arr == null) {
            return null;
        }
        List<VipProduct> products = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.optJSONObject(i);
            if (json == null) {
                continue;
            }
            VipProduct product = new VipProduct();
            product.productId = readInt(json, "productId");
            product.name = readString(json, "name");
            product.type = readInt(json, "type");
            product.amount = readInt(json, "amount");
            product.price = readInt(json, "price");
            product.originalPrice = readInt(json, "originPrice");
            // Each of these pairs holds one value under two field names, and both names are set so
            // code reading either one finds it.
            product.originPrice = product.originalPrice;
            product.currency = readString(json, "moneyUnit");
            product.unitText = readString(json, "unit");
            product.recommend = readString(json, "recommend");
            product.sort = readInt(json, "sort");
            product.autoRenew = readString(json, "payAutoRenew");
            product.payAutoRenew = product.autoRenew;
            // Only the exact string "1" marks a promotion; "0", "true" or a missing value all give
            // false.
            product.isPromotion = "1".equals(readString(json, "promotion"));
            product.promotion = product.isPromotion;
            product.promotionInfo = readString(json, "promotionInfo");
            product.promotionText = readString(json, "promotionText");
            // The product's own pay types, or null when the product has none.
            product.payTypes = readPayTypes(readArr(json, "payTypes"));
            product.autoRenewTip = new AutoRenewTip();
            product.autoRenewTip.autorenewTip = readString(json, "autorenewTip");
            // The tip combines three sources: the product's "autorenewTip", the whole answer's
            // showAutoRenew and the shared notice text.
            product.autoRenewTip.showAutoRenew = payData.showAutoRenew;
            if (autoRenewNotice != null) {
                product.autoRenewTip.text = autoRenewNotice.text;
            }
            products.add(product);
        }
        return PayBaseModel.sort(products);
    }

    private List<PayType> readPayTypes(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        List<PayType> payTypes = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.optJSONObject(i);
            // Entries without a pay_type are dropped, like non-objects, so the list may be shorter
            // than the array.
            if (json == null || readString(json, "pay_type").isEmpty()) {
                continue;
            }
            PayType payType = new PayType();
            payType.payType = readString(json, "pay_type");
            payType.name = readString(json, "displayed_name");
            payType.iconUrl = readString(json, "icon_url");
            payType.promotion = readString(json, "promotion");
            payType.recommend = readString(json, "is_checked");
            payType.is_hide = readString(json, "is_hide");
            payType.sort = readInt(json, "bySort");
            payType.needPayFee = readInt(json, "needPayFee");
            payType.privilege = readInt(json, "privilege");
            // false is passed as readBoolean's default for a missing supportPurchase.
            payType.supportPurchase = readBoolean(json, "supportPurchase", false);
            payTypes.add(payType);
        }
        // Each pay type's sort field is filled from "bySort" before the list is returned through
        // PayBaseModel.sort.
        return PayBaseModel.sort(payTypes);
    }

    private List<ResourceLocationGroup> readGroups(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        List<ResourceLocationGroup> groups = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            JSONObject json = arr.optJSONObject(i);
            if (json != null) {
                ResourceLocationGroup group = new ResourceLocationGroup();
                group.style = readString(json, "style");
                group.text = readString(json, "text");
                group.imgUrl = readString(json, "imgUrl");
                group.redirectUrl = readString(json, "redirectUrl");
                group.isScrollable = readString(json, "isScrollable");
                // A negative interval is raised to 0, so -500 becomes 0 while 3000 is kept.
                group.interval = Math.max(0, readInt(json, "interval"));
                groups.add(group);
            }
        }
        // Unlike products and pay types, groups are returned in their JSON order with no sort.
        return groups;
    }

    private List<Location> readLocations(JSONArray arr) {
        if (arr == null) {
            return null;
        }
        List<Location> locations = new ArrayList<>(arr.length());
        for (int i = 0; i < arr.length(); i++) {
            // optJSONObject yields null for a non-object entry and readLocation passes that null
            // through, so such entries are dropped: [{..}, 7, {..}] gives two spots.
            Location location = readLocation(arr.optJSONObject(i));
            if (location != null) {
                locations.add(location);
            }
        }
        return locations;
    }

    /**
     * Reads nine of the spot's fields. buttonText, buttonStyle, pingBack, needPhone and phone are
     * not read here and keep their empty defaults.
     */
    private Location readLocation(JSONObject json) {
        if (json == null) {
            return null;
        }
        Location location = new Location();
        location.text = readString(json, "text");
        location.icon = readString(json, "icon");
        location.url = readString(json, "url");
        location.urlType = readString(json, "urlType");
        location.subheading = readString(json, "subheading");
        location.marketingText = readString(json, "marketingText");
        location.vipType = readString(json, "vipType");
        location.fc = readString(json, "fc");
        location.defaultShow = readString(json, "defaultShow");
        return location;
    }

    /**
     * Builds the strategy chain level by level and returns as soon as a level is missing, so
     * deeper levels stay null. For example, a "retain" with a strategy but no "subStrategy" gives
     * mData.strategy set and its subStrategy null. Any "retain" object that is present, even an
     * empty one, yields a non-null RetainData with mData set.
     */
    private RetainData readRetain(JSONObject json) {
        if (json == null) {
            return null;
        }
        RetainData retain = new RetainData();
        retain.mData = new RetainData.Content();
        retain.mData.code = readString(json, "code");
        JSONObject strategy = readObj(json, "strategy");
        if (strategy == null) {
            return retain;
        }
        retain.mData.strategy = new RetainData.Strategy();
        retain.mData.strategy.code = readString(strategy, "code");
        JSONObject sub = readObj(strategy, "subStrategy");
        if (sub == null) {
            return retain;
        }
        // The new sub-strategy is stored in the chain and also kept in a local, so the deeper
        // levels are set through it.
        RetainData.SubStrategy subStrategy = retain.mData.strategy.subStrategy = new RetainData.SubStrategy();
        subStrategy.code = readString(sub, "code");
        JSONObject plan = readObj(sub, "plan");
        if (plan == null) {
            return retain;
        }
        subStrategy.plan = new RetainData.Plan();
        subStrategy.plan.code = readString(plan, "code");
        subStrategy.plan.twFc = readString(plan, "twFc");
        JSONObject detail = readObj(plan, "detail");
        // A plan without "detail" is still returned, with code and twFc set and detail null.
        if (detail != null) {
            RetainData.PlanDetail planDetail = subStrategy.plan.detail = new RetainData.PlanDetail();
            planDetail.iconUrl = readString(detail, "iconUrl");
            planDetail.fc = readString(detail, "fc");
            planDetail.confirmText = readString(detail, "confirmText");
            planDetail.cancelText = readString(detail, "cancelText");
            planDetail.title1 = readString(detail, "title1");
            planDetail.title1Color = readString(detail, "title1Color");
            planDetail.title2 = readString(detail, "title2");
            planDetail.title2Color = readString(detail, "title2Color");
            planDetail.title3 = readString(detail, "title3");
            planDetail.title3Color = readString(detail, "title3Color");
        }
        return retain;
    }
}
