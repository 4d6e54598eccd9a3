/*
 * Routes wallet actions by a string code and calls WalletRequests for the wallet type given at
 * construction. route sends code "1" to a coin exchange, "2" to a cash withdrawal and "3" to the
 * wallet screen. refresh and setState query the wallet summary.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;

import com.iqiyi.datasource.utils.SystemUtil;
import com.iqiyi.passportsdkagent.client.PassportUtil;

public class WithdrawHelper {
    int type = 0;
    String amount = "";

    public WithdrawHelper(int type) {
        this.type = type;
    }

    private void withdrawCoins(String requestAmount) {

        try {
            String userId = PassportUtil.getUserId();
            String sign = "/api/route/wallet/coins/safeWithdraw";
            // The MD5 input is the API path, then the time in milliseconds, the user id and the
            // amount, for example path + "12345" + "u1" + "100".
            String uniqueTimeStr = System.currentTimeMillis() + "";
            sign += uniqueTimeStr + userId + requestAmount;
            final String sig = DeviceIdentifier.md5(sign);
            // A non-integer amount such as "1.5" throws NumberFormatException, which is logged,
            // and nothing is reported.
            this.reportResult(this.type, Integer.parseInt(requestAmount), sig);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void doWithdraw(String requestAmount, String bdSig, Context context) {
        try {
            // The amount is stored before parsing, so it is kept even if parsing fails.
            this.amount = requestAmount;
            String userId = PassportUtil.getUserId();
            String versionName = SystemUtil.getVersionName(context);
            String auth = "/api/route/haoduo/cash/doWithdraw";
            String uniqueTimeStr = System.currentTimeMillis() + "";
            auth += uniqueTimeStr + userId + requestAmount;
            final String deviceId = DeviceFingerprintUtils.getDeviceImei(context);
            final String sign = DeviceIdentifier.md5(auth);
            // Float parsing accepts decimal amounts such as "1.5"; onDoWithdrawResult does nothing
            // here unless overridden.
            this.onDoWithdrawResult(this.type, userId, Float.parseFloat(requestAmount), bdSig, deviceId, versionName, sign);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public void refresh() {
        setState(true);
    }

    public void reportResult(int type, int requestAmount, String sig) {
        WalletRequests.exchangeScore2(type, requestAmount);
    }

    public void onDoWithdrawResult(int type, String userID, float amount, String bdSig, String deviceId, String versionName, String sign) {

    }

    public void route(Activity activity, String... params) {
        // route needs both a code and an amount; a null or short array is ignored, and an unknown
        // code does nothing. Code "3" ignores the amount but still needs two params.
        if (params == null || params.length < 2) {
            return;
        }

        if (params[0].equals("2")) {
            doWithdraw(params[1], "", activity);
        } else if (params[0].equals("1")) {
            withdrawCoins(params[1]);
        } else if (params[0].equals("3")) {
            WalletNavigator.openWallet(activity, "");
        }
    }

    public void setState(boolean fetchData) {
        // fetchData is passed through as given; refresh always passes true.
        WalletRequests.queryWalletSummary(this.type, fetchData);
    }
}
