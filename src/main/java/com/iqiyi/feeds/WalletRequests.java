/*
 * Static wallet request helpers: each builds a WalletApi call with commonParams and subscribes an
 * RxEventSubscriber tagged with apiId. exchangeScore2 and exchangeMoney also send an MD5 signature
 * over the withdraw path, the current milliseconds, the user id and the amount.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.datasource.utils.SystemUtil;
import com.iqiyi.feeds.score.net.WalletApi;
import com.iqiyi.passportsdkagent.client.PassportUtil;

public class WalletRequests extends BaseRequest {

    public static void queryWithdrawAmount(int apiId) {
        ApiFactory
                .create(WalletApi.class)
                .queryWithdrawAmountFormat(commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }

    public static void exchangeScore2(int apiId, int value) {
        String uid = PassportUtil.getUserId();
        // For value 200 the signed text is the path, the timestamp, the user id and 200 run
        // together with no separators.
        String signMethod = "/api/route/wallet/coins/safeWithdraw" + System.currentTimeMillis() + uid + value;
        signMethod = DeviceIdentifier.md5(signMethod);
        ApiFactory
                .create(WalletApi.class)
                .exchangeScore(value, signMethod, commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }

    public static void queryDealInfoList(int apiId, int page, int pageSize) {
        ApiFactory
                .create(WalletApi.class)
                .dealInfoList(page, pageSize, 10, commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }

    public static void exchangeMoney(int apiId, String cash, String shareId) {
        String uid = PassportUtil.getUserId();
        String version = SystemUtil.getVersionName(App.get());
        String signMethod = "/api/route/wallet/coins/safeWithdraw" + System.currentTimeMillis() + uid + cash;
        String appInfo = DeviceFingerprintUtils.getFingerprint();
        signMethod = DeviceIdentifier.md5(signMethod);
        // cash must be a whole-number string: "12.5" or null makes parseInt throw before any
        // request is made.
        Integer cashBackInteger = Integer.parseInt(cash);
        ApiFactory
                .create(WalletApi.class)
                .exChangeMoney(cashBackInteger, shareId, appInfo, signMethod, commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }

    // 汇总钱包信息
    public static void queryWalletSummary(int apiId, boolean rule) {
        // The flag is sent as 1 or 0.
        int ruleInt = rule ? 1 : 0;
        ApiFactory
                .create(WalletApi.class)
                .walletSummary(ruleInt, commonParams())
                .subscribe(new RxEventSubscriber(apiId));
    }
}
