/*
 * A view is handed this presenter when it is built; requestData then fetches the cashier answer
 * asynchronously and, only when the answer carries the success code, replaces payData, the renew
 * mode and the retain data and clears the chosen product and pay type before asking the view to
 * redraw. The view then reads products and pay types through getProducts and loadPayTypes, both of
 * which favour the auto-renew lists when the renew mode is "1". selectProduct and selectPayType
 * record the choices that getAmount, getProductCode and buildPayParams read later. Calls that need
 * payData return null or empty, or do nothing, until a load has succeeded. loadMoreVip is a
 * separate request whose parsed result goes straight to the view.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.iqiyi.basepay.parser.PayBaseParser;
import com.iqiyi.pay.paytype.models.PayType;
import com.iqiyi.pay.vip.models.CouponInfo;
import com.iqiyi.pay.vip.models.MoreVipData;
import com.iqiyi.pay.vip.models.RetainData;
import com.iqiyi.pay.vip.models.VipPayData;
import com.iqiyi.pay.vip.parsers.VipPayDataParser;
import com.velreren.net.adapter.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The VIP cashier's data: loads the product set from the pay server ("/pay/vip/cashier"), keeps
 * the chosen renew mode ("1" is auto-renew), product and pay type, and builds the order of the
 * chosen ones.
 */
public class VipPayPresenter implements VipPayContract.IPresenter {
    /**
     * The page this presenter drives; every load outcome and every retain confirm is reported back
     * to it.
     */
    private final VipPayContract.IView view;
    private VipPayData payData;
    /**
     * Only the value "1" is checked, so any other value, including empty, selects the monthly
     * lists.
     */
    private String renewMode = "";
    /**
     * Cleared whenever a new answer arrives or init runs, so a product from an older product list
     * is not kept.
     */
    private VipProduct selectedProduct;
    private PayType currentPayType;
    private boolean storePayMode;
    /**
     * Set from each successful answer and cleared by onRetainConfirm, after which getRetainData
     * returns null until the next successful load.
     */
    private RetainData retainData;

    /**
     * Registers itself with the view at once, so the view holds its presenter before any data is
     * requested.
     */
    public VipPayPresenter(Activity activity, VipPayContract.IView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void init() {
        // Drops the loaded answer and the choices, so getters return null or empty and
        // loadPayTypes does nothing until requestData succeeds again.
        payData = null;
        selectedProduct = null;
        currentPayType = null;
        renewMode = "";
    }

    @Override
    public void requestData(VipPayParams params, boolean showGuide) {
        HttpRequest.Builder<VipPayData> builder = new HttpRequest.Builder<VipPayData>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/vip/cashier")
                .setParser(new VipPayDataParser())
                .setResponseClass(VipPayData.class);
        // Every public field of VipPayParams is sent under its own field name, skipping null and
        // empty values; for example, pid "p1" with an empty groupId adds only pid=p1. A new public
        // field on VipPayParams therefore becomes a request parameter without any change to this
        // loop.
        for (Field field : VipPayParams.class.getFields()) {
            try {
                Object value = field.get(params);
                if (value != null && !CommonUtils.isEmpty(value.toString())) {
                    builder.addParam(field.getName(), value.toString());
                }
            } catch (IllegalAccessException e) {
                // A field that cannot be read is logged and skipped, and the request still goes
                // out with the other fields.
                ExceptionLogger.log(e);
            }
        }
        // The login cookie is added after the loop, so it is sent even though VipPayParams has no
        // field for it.
        builder.addParam("authcookie", UserInfoHelper.getUserAuthCookie());
        builder.build().enqueue(new HttpRequestCallback<VipPayData>() {
            @Override
            public void onSuccess(VipPayData value) {
                // A null parsed body is handled like a network failure and offers reload, while a
                // body with a non-OK code shows the server's message instead.
                if (value == null) {
                    view.showReloadView();
                } else if (!PayTask.CODE_OK.equals(value.code)) {
                    view.showLoadError(value.msg);
                } else {
                    payData = value;
                    // A new product set starts in the server's renew mode, as the page does.
                    renewMode = value.showAutoRenew;
                    retainData = value.retainData;
                    // The chosen product and pay type belonged to the previous product set, so the
                    // view must choose again after showPayData.
                    selectedProduct = null;
                    currentPayType = null;
                    view.showPayData();
                }
            }

            @Override
            public void onError(Exception e) {
                view.showReloadView();
            }
        });
    }

    @Override
    public VipPayData getPayData() {
        return payData;
    }

    @Override
    public List<VipProduct> getProducts() {
        // Null before the first successful load, so callers must handle it.
        if (payData == null) {
            return null;
        }
        // In auto-renew mode, a missing or empty auto-renew list still yields the monthly
        // products.
        if ("1".equals(renewMode) && payData.autoProductList != null && !payData.autoProductList.isEmpty()) {
            return payData.autoProductList;
        }
        return payData.monthProducts;
    }

    @Override
    public void selectProduct(int position) {
        List<VipProduct> products = getProducts();
        // A negative or out-of-range position, or no list yet, clears the choice instead of
        // throwing. The index refers to the list of the current renew mode, so switching modes
        // before selecting changes which product is picked.
        selectedProduct = products != null && position >= 0 && position < products.size() ? products.get(position) : null;
    }

    @Override
    public VipProduct getSelectedProduct() {
        return selectedProduct;
    }

    @Override
    public void setAutoRenew(String renewMode) {
        // Null is stored as empty, which getProducts and loadPayTypes treat as the monthly mode;
        // the selected product is left as it is.
        this.renewMode = renewMode == null ? "" : renewMode;
    }

    @Override
    public void loadPayTypes() {
        if (payData == null) {
            return;
        }
        // A product's own pay types come first; otherwise auto-renew mode uses the answer's
        // auto-renew list when present, and anything else uses the shared list. Example: no
        // product chosen, renewMode "1" and autoRenewPayTypes null gives payData.payTypes.
        List<PayType> payTypes = selectedProduct != null && selectedProduct.payTypes != null ? selectedProduct.payTypes
                : "1".equals(renewMode) && payData.autoRenewPayTypes != null ? payData.autoRenewPayTypes : payData.payTypes;
        // The page may drop entries from the list it is handed.
        view.updatePayTypes(payTypes == null ? new ArrayList<PayType>() : new ArrayList<>(payTypes));
    }

    @Override
    public void selectPayType(PayType payType) {
        currentPayType = payType;
    }

    @Override
    public PayType getCurrentPayType() {
        return currentPayType;
    }

    @Override
    public void setStorePayMode(boolean storePay) {
        storePayMode = storePay;
    }

    @Override
    public CouponInfo getCouponInfo() {
        return payData == null ? null : payData.couponInfo;
    }

    @Override
    public VipUserInfo getUserInfo() {
        return payData == null ? null : payData.userInfo;
    }

    @Override
    public String getAmount() {
        // The amount is an int, so a chosen product with amount 3 yields "3", and no choice yields
        // an empty string.
        return selectedProduct == null ? "" : String.valueOf(selectedProduct.amount);
    }

    @Override
    public String getProductCode() {
        return selectedProduct == null ? "" : String.valueOf(selectedProduct.productId);
    }

    @Override
    public PayRequest buildPayParams(String aid, String fr, String fc, String fv, String test, String regionTag) {
        PayRequest request = new PayRequest();
        // A missing pay type, answer or product leaves the matching request fields empty or unset
        // instead of failing, so the caller has to check the choices before paying.
        request.payType = currentPayType == null ? "" : currentPayType.payType;
        if (payData != null) {
            request.pid = payData.pid;
            request.serviceCode = payData.serviceCode;
            request.vipType = payData.vipType;
        }
        if (selectedProduct != null) {
            request.amount = selectedProduct.amount;
            // The renew flag is taken from the product's autoRenew field, not from the presenter's
            // renewMode.
            request.payAutoRenew = selectedProduct.autoRenew;
        }
        CouponInfo coupon = getCouponInfo();
        // The coupon is the one in the loaded answer, not one chosen on the page.
        request.couponCode = coupon == null ? "" : coupon.couponCode;
        request.aid = aid;
        request.fr = fr;
        request.fc = fc;
        request.fv = fv;
        return request;
    }

    @Override
    public void loadMoreVip(String vipType) {
        // This request has its own parser and callback and leaves payData and the choices
        // untouched.
        new HttpRequest.Builder<MoreVipData>()
                .setUrl(GlobalContext.getInstance().payHost + "/pay/vip/more")
                .addParam("vipType", vipType)
                .addParam("authcookie", UserInfoHelper.getUserAuthCookie())
                .setParser(new PayBaseParser<MoreVipData>() {
                    @Override
                    public MoreVipData parse(@NonNull JSONObject json) {
                        MoreVipData data = new MoreVipData();
                        // code and msg are read before the "data" body, so an answer without a
                        // body still carries its code to the success check, which passes null to
                        // the view unless the code is OK.
                        data.code = readString(json, "code");
                        data.msg = readString(json, "msg");
                        JSONObject body = readObj(json, "data");
                        if (body == null) {
                            return data;
                        }
                        data.openedVipTypeCount = readString(body, "openedVipTypeCount");
                        JSONArray supers = readArr(body, "superList");
                        if (supers != null) {
                            data.superList = new ArrayList<>();
                            for (int i = 0; i < supers.length(); i++) {
                                MoreVipData.SuperScripts superScripts = new MoreVipData.SuperScripts();
                                superScripts.icon = readString(supers.optJSONObject(i), "icon");
                                data.superList.add(superScripts);
                            }
                        }
                        JSONArray types = readArr(body, "vipTypeInfoList");
                        if (types != null) {
                            data.vipTypeInfoList = new ArrayList<>();
                            for (int i = 0; i < types.length(); i++) {
                                JSONObject type = types.optJSONObject(i);
                                // Entries that are not JSON objects are skipped, so
                                // vipTypeInfoList can be shorter than the array.
                                if (type == null) {
                                    continue;
                                }
                                MoreVipData.VipTypeInfo info = new MoreVipData.VipTypeInfo();
                                info.type = readString(type, "type");
                                info.vipType = readString(type, "vipType");
                                info.pid = readString(type, "pid");
                                info.serviceCode = readString(type, "serviceCode");
                                info.name = readString(type, "name");
                                info.text = readString(type, "text");
                                info.icon = readString(type, "icon");
                                info.url = readString(type, "url");
                                data.vipTypeInfoList.add(info);
                            }
                        }
                        return data;
                    }
                })
                .setResponseClass(MoreVipData.class)
                .build()
                .enqueue(new HttpRequestCallback<MoreVipData>() {
                    @Override
                    public void onSuccess(MoreVipData value) {
                        // The view gets null for both a non-OK code and a network error, so it
                        // handles every failure the same way.
                        view.showMoreVipData(value != null && PayTask.CODE_OK.equals(value.code) ? value : null);
                    }

                    @Override
                    public void onError(Exception e) {
                        view.showMoreVipData(null);
                    }
                });
    }

    @Override
    public RetainData getRetainData() {
        return retainData;
    }

    /** The user stays: the plan is offered once, and the page shows its products again. */
    @Override
    public void onRetainConfirm() {
        // Cleared before the redraw, so the view finds no retain data and does not offer the plan
        // again until a new answer is loaded.
        retainData = null;
        view.showPayData();
    }
}
