/*
 * Entry activity for the cashier flows: it reads a URI from the launching or new intent, picks a
 * payment fragment from the URI's query parameters, and pushes it into the container. Some routes
 * open a fragment straight from the URI. iqiyi-scheme URIs with a supported fromtype first fetch
 * cashier data over HTTP, and the returned model type chooses the fragment. The pending request is
 * kept in a field so onDestroy can cancel it, and any URI that matches no route finishes the
 * activity.
 */
package com.iqiyi.pay.common.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.basepay.base.PayBaseActivity;
import com.iqiyi.feeds.CashierRequestBuilder;
import com.iqiyi.feeds.ColorUtils;
import com.iqiyi.feeds.CommonUtils;
import com.iqiyi.feeds.PaySessionHelper;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.HttpRequestCallback;
import com.iqiyi.feeds.ToastUtils;
import com.iqiyi.feeds.UriUtils;
import com.iqiyi.feeds.UserInfoHelper;
import com.iqiyi.pay.common.fragments.CommonPayFragment;
import com.iqiyi.pay.common.models.CashierInfo;
import com.iqiyi.pay.common.models.CashierModel;
import com.iqiyi.pay.coupon.fragments.GetCouponFragment;
import com.iqiyi.pay.qidou.fragments.QiDouRechargeFragment;
import com.iqiyi.pay.qidou.models.RechargeInfo;
import com.iqiyi.pay.qidouphone.fragments.QiDouSmsFragment;
import com.iqiyi.pay.single.fragments.SinglePayFragment;
import com.velreren.net.adapter.HttpRequest;

import org.velreren.android.video.pay.R;

public class QYCommonPayActivity extends PayBaseActivity {

    /**
     * Set only from the launching intent in onCreate; onNewIntent routes its new URI without
     * updating this field.
     */
    private Uri cashierUri;

    /**
     * Holds the latest cashier fetch so onDestroy can cancel it; each fetchCashier call overwrites
     * it.
     */
    private HttpRequest<CashierModel> request;


    @Override
    public Resources getResources() {
        // Runs on every call, so each lookup goes through ResourceLoader before the base resources
        // are returned.
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.p_base_trans_maincontainer);

        // The login check comes before any URI handling, so a logged-out user never reaches a
        // payment fragment.
        if (!UserInfoHelper.isLogin()) {
            ToastUtils.showToast(this, "请先登录");
            finish();
            return;
        }

        CommonUtils.hideSoftKeyboard(this);

        if (getIntent() == null) {
            finish();
            return;
        }

        cashierUri = CommonUtils.getUriFromIntent(getIntent());

        if (cashierUri != null) {
            handleUri(cashierUri);
        } else {
            ToastUtils.showMessage(this, "URI not found in intent.getData()");
            finish();
        }

    }

    public Uri getCashierUri() {
        return cashierUri;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any cashier fetch still in flight and clears the pay session each time the
        // activity is destroyed.
        if (request != null) {
            request.cancel();
        }
        PaySessionHelper.clear();
        loadingDialog = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without a URI reaches handleUri with null and finishes the activity.
        handleUri(CommonUtils.getUriFromIntent(intent));
    }

    @Override
    public void onPause() {
        super.onPause();
        CommonUtils.hideSoftKeyboard(this);
    }

    /**
     * 追加singleCashierType=demand 字段
     */
    private Uri appendSingleCashierType(Uri uri) {
        // Appends with a raw '&', so the URI must already carry a query. Example:
        // ...?productid=10003 becomes ...?productid=10003&singleCashierType=live; other product
        // ids leave the URI unchanged.
        String productId = uri.getQueryParameter("productid");

        if (!CommonUtils.isEmpty(productId)) {
            if (productId.equals("10002")) {//点播
                uri = Uri.parse(uri.toString() + "&" + "singleCashierType" + "=" + "demand");
            } else if (productId.equals("10003")) {//直播
                uri = Uri.parse(uri.toString() + "&" + "singleCashierType" + "=" + "live");
            } else if (productId.equals("10004")) {//教育
                uri = Uri.parse(uri.toString() + "&" + "singleCashierType" + "=" + "educate");
            }
        }

        return uri;
    }

    public void handleUri(Uri uri) {

        if (uri != null) {
            // This runs before routing, so a productid of 10002, 10003 or 10004 routes to single
            // pay whenever cashierType is absent, even for an iqiyi-scheme URI.
            uri = appendSingleCashierType(uri);
        }

        if (uri != null) {
            String cashierType = uri.getQueryParameter("cashierType");
            String singleCashierType = uri.getQueryParameter("singleCashierType");

            // cashierType takes precedence. An unrecognised value falls out of the switch and
            // reaches the finish at the end.
            if (!CommonUtils.isEmpty(cashierType)) {
                switch (cashierType) {
                    case "withholding":
                        showCommonCashierPage(uri);
                        return;
                    case "common":
                        showCommonCashier(uri);
                        return;
                    case "qidou":
                        showQiDouRechargeFromUri(uri);
                        return;
                    case "tel_qidou":
                        showQiDouSmsFromUri(uri);
                        return;
                    case "coupon":
                        showCoupon();
                        return;
                }

            } else if (!CommonUtils.isEmpty(singleCashierType)) {
                switch (singleCashierType) {
                    case "demand"://点播
                    case "live"://直播
                    case "educate"://教育
                        showSinglePay(uri);
                        return;
                }

            } else if ("iqiyi".equals(uri.getScheme())) {
                // The back stack is cleared before the fetch, so the fetched cashier replaces
                // anything shown earlier.
                popAllBackStack();
                int from = parseFromType(uri);
                switch (from) {
                    case 1000:
                    case 1005:
                    case 1001:
                    case 1006:
                    case 1007:
                    case 1008:
                    case 1009:
                    case 1010:
                    case 1011:
                    case 1002:
                    case 1012:
                    case 1013:
                        fetchCashier(uri);
                        return;
                }
                // unsupported fromtype: the activity is finished
                finish();
                return;
            }

        }

        // Reached for a null URI, for an unknown cashierType or singleCashierType, or for a URI
        // that has neither type and a scheme other than iqiyi.
        finish();
    }

    public void fetchCashier(final Uri uri) {
        // The dialog shown here is dismissed in both callbacks before routing or reporting an
        // error.
        showDefaultLoadingDialog();
        request = CashierRequestBuilder.buildCashierRequest(this, uri);
        request.enqueue(new HttpRequestCallback<CashierModel>() {
            @Override
            public void onSuccess(CashierModel result) {
                loadingDialog.dismiss();
                // A missing result or info object is treated as a network error, which shows a
                // toast and finishes.
                if (result == null || result.cashierInfoObject == null) {
                    showNetworkError();
                    return;
                }

                // The response model type, not the URI, decides between the full cashier and the
                // Qidou recharge.
                if (result.cashierInfoObject instanceof CashierInfo) {
                    showCashierInfo(uri, (CashierInfo) result.cashierInfoObject);
                } else if (result.cashierInfoObject instanceof RechargeInfo) {
                    handleRechargeUri(uri, (RechargeInfo) result.cashierInfoObject);
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onError(Exception e) {
                loadingDialog.dismiss();
                showNetworkError();
            }
        });
    }

    private int parseFromType(Uri uri) {
        // Returns 0 for a null or non-iqiyi URI, and 0 matches no case in handleUri, so such URIs
        // finish.
        if (uri != null && "iqiyi".equals(uri.getScheme())) {
            String store_cashier_fromtype = uri.getQueryParameter("fromtype");
            return ColorUtils.parseInt(store_cashier_fromtype, 0);
        }
        return 0;
    }

    /**
     * Same steps as showCommonCashier, but the fragment also gets the fetched CashierInfo instead
     * of only the URI.
     */
    private void showCashierInfo(Uri uri, CashierInfo cashierInfo) {
        popAllBackStack();
        setTransparentBackground();
        CommonPayFragment fragment = CommonPayFragment.newInstanceWithInfo(uri, cashierInfo);
        pushFragment(fragment, true);
    }

    private void showCommonCashier(Uri uri) {
        popAllBackStack();
        setTransparentBackground();
        CommonPayFragment fragment = CommonPayFragment.newInstance(uri);
        pushFragment(fragment, true);
    }

    private void showCommonCashierPage(Uri uri) {
        popAllBackStack();
        setTransparentBackground();
        CommonPayFragment fragment = CommonPayFragment.newInstance(uri);
        pushFragment(fragment, true);
    }

    private void showSinglePay(Uri uri) {
        // Unlike the other cashier routes, this keeps the back stack and background; the URI
        // converted by UriUtils.toBundle becomes the fragment arguments.
        SinglePayFragment fragment = new SinglePayFragment();

        Bundle extras = UriUtils.toBundle(uri);
        fragment.setArguments(extras);

        pushFragment(fragment, true);
    }

    private void showQiDouRechargeFromUri(Uri uri) {
        // Built from the URI alone; unlike showQiDouRecharge, this neither clears the back stack
        // nor has fetched recharge data.
        QiDouRechargeFragment fragment = QiDouRechargeFragment.newInstance(uri);
        pushFragment(fragment, true);
    }

    private void showQiDouRecharge(RechargeInfo rechargeInfo, Uri uri) {
        popAllBackStack();
        QiDouRechargeFragment fragment = QiDouRechargeFragment.newInstanceWithInfo(rechargeInfo, uri);
        pushFragment(fragment, true);
    }

    private void showQiDouSmsFromUri(Uri uri) {
        QiDouSmsFragment fragment = QiDouSmsFragment.newInstance(uri);
        pushFragment(fragment, true);
    }

    private void showQiDouSms(Uri uri) {
        // Same body as showQiDouSmsFromUri; used on the fetched path when fromtype is 1012.
        QiDouSmsFragment fragment = QiDouSmsFragment.newInstance(uri);
        pushFragment(fragment, true);
    }

    private void showCoupon() {
        // Not preceded by popAllBackStack, so the coupon fragment is stacked over anything already
        // shown.
        setTransparentBackground();
        GetCouponFragment fragment = GetCouponFragment.newInstance();
        pushFragment(fragment, true);
    }

    private void showNetworkError() {
        ToastUtils.showToast(this, "网络数据获取异常！");
        finish();
    }

    private void handleRechargeUri(Uri uri, RechargeInfo rechargeInfo) {
        // Only a cashier_type of qidou is routed; any other value ends in the network error toast.
        String entranceType = rechargeInfo.cashier_type;
        if ("qidou".equals(entranceType)) {
            int fromType = parseFromType(uri);
            if (fromType == 1012) {
                // The SMS fragment is built from the URI only, so the fetched RechargeInfo is not
                // passed on.
                showQiDouSms(uri);
            } else {
                showQiDouRecharge(rechargeInfo, uri);
            }
        } else {
            showNetworkError();
        }
    }

    private void setTransparentBackground() {
        // The null check lets a layout without pay_root_layout skip the tint.
        View root = findViewById(R.id.pay_root_layout);
        if (root != null) {
            root.setBackgroundResource(R.color.transparent60);
        }
    }
}
