package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.iqiyi.basepay.base.PayBaseFragment;
import com.iqiyi.pay.commonpayment.models.CashierPayOrderData;
import com.iqiyi.pay.coupon.activities.VipCouponListActivity;
import com.iqiyi.pay.paymethods.H5PayActivity;
import com.iqiyi.pay.vip.fragments.VipBaseFragment;
import com.iqiyi.pay.vipphone.fragments.SmsFragment;
import com.velreren.financesdk.forpay.webview.PayWebConfiguration;

import java.util.Map;

/**
 * Where the VIP cashier leads: its coupon list, the web pay page of an order, the phone-bill SMS
 * pay page, the customer-service page of the pay server, and the monthly-plan page.
 */
public class VipJumper {

    /** The coupon list answers the chosen coupon's key ("couponKey") as the activity result. */
    public static void toCouponPage(Activity activity, Fragment fragment, String pid, String amount, String couponCode,
                                    String autoRenew, int requestCode) {
        Intent intent = new Intent(activity, VipCouponListActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("amount", amount);
        intent.putExtra("vippayautorenew", autoRenew);
        intent.putExtra("expCard", couponCode);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The order goes to the pay server's web pay page, which takes it in the query; a payment
     * waits for the page's result (PayTaskManager.notifyResult) and hands the order's result to the
     * cashier.
     */
    public static void toWebPay(Fragment fragment, PayRequest<?> request) {
        Uri.Builder url = Uri.parse(GlobalContext.getInstance().payHost + "/pay/vip/h5pay").buildUpon();
        for (Map.Entry<String, String> param : request.toParams().entrySet()) {
            url.appendQueryParameter(param.getKey(), param.getValue());
        }
        final VipBaseFragment cashier = (VipBaseFragment) fragment;
        CashierPayOrderData order = new CashierPayOrderData();
        order.code = PayTask.CODE_OK;
        new PayTask(url.toString(), request.payType, request, new PayHelper(fragment.getActivity()), null, PayTaskManager.vipResult(new PayTask.PayCallback() {
            @Override
            public void onPayError(Object task, PayError error) {
                cashier.handlePayError(error);
            }

            @Override
            public void onPayResult(Object task, Object result) {
                cashier.onPayResultEvent(result);
            }
        })).onOrder(order);
        fragment.startActivity(H5PayActivity.createIntent(fragment.getActivity(), request.payType, url.toString()));
    }

    /**
     * Pay type "70" is the phone-bill SMS pay: its page (SmsFragment) opens over the VIP cashier
     * with the product. The order buys one period ("0") unless the cashier's address asked for
     * auto-renew.
     */
    public static void toThirdPartyPay(Fragment fragment, String amount, String productCode, String promotion, String aid,
                                       String fr, String fc, String pid, String serviceCode) {
        String autoRenew = fragment instanceof VipBaseFragment ? ((VipBaseFragment) fragment).autoRenewFlag : "";
        Bundle args = new Bundle();
        args.putInt("amount", ColorUtils.parseInt(amount, -1));
        args.putString("vippayautorenew", CommonUtils.isEmpty(autoRenew) ? "0" : autoRenew);
        args.putString("aid", aid);
        args.putString("fr", fr);
        args.putString("fc", fc);
        args.putString("trips", promotion);
        args.putString("pid", pid);
        args.putString("serviceCode", serviceCode);
        SmsFragment sms = new SmsFragment();
        sms.setArguments(args);
        ((PayBaseFragment) fragment).pushFragment(sms, true);
    }

    public static void toServicePage(Fragment fragment, String serviceCode, String pid, String aid, String entry, String fc) {
        Uri url = Uri.parse(GlobalContext.getInstance().payHost + "/pay/vip/service").buildUpon()
                .appendQueryParameter("serviceCode", serviceCode)
                .appendQueryParameter("pid", pid)
                .appendQueryParameter("aid", aid)
                .appendQueryParameter("entry", entry)
                .appendQueryParameter("fc", fc).build();
        PayPlatform.openWebPage(fragment.getActivity(), new PayWebConfiguration.Builder().setUrl(url.toString()).build());
    }

    /** The monthly-plan page of the VIP auto-renew (type 1), at the VIP pay screen's address. */
    public static void toAutoRenewManage(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("iqiyi://mobile/vippay?vipCashierType=autorenew&autorenewtype=1"));
        intent.setPackage(fragment.getActivity().getPackageName());
        fragment.startActivity(intent);
    }
}
