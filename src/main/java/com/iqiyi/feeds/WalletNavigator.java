/*
 * Opens wallet screens that live in the split module named TitleResources.walletTitle. Each method
 * asks SplitInstallManagerFactory for the installed modules. If the wallet module is there, it
 * starts a navigation activity by class name inside this app's package; otherwise it starts
 * QigsawInstallerActivity to install it. Exceptions are printed and swallowed, so callers see no
 * error.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.iqiyi.App;

import java.util.ArrayList;

public class WalletNavigator {
    public static void openWallet(Activity context, String rpage) {
        try {
            if (SplitInstallManagerFactory.create(com.iqiyi.App.get()).getInstalledModules().contains(TitleResources.walletTitle)) {
                Intent intent = new Intent();
                intent.setClassName(App.get().getPackageName(), "com.iqiyi.feeds.wallet.activity.WalletDummyNavigationActivity");
                context.startActivity(intent);
            } else {
                ArrayList<String> moduleNames = new ArrayList<>();
                moduleNames.add(TitleResources.walletTitle);
                // The install result returns to the calling activity with request code 1001. This
                // method does not open the wallet after the install.
                QigsawInstallerActivity.startForResult(context, moduleNames, 1001);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void openVipPay(Context context) {
        try {
            if (SplitInstallManagerFactory.create(com.iqiyi.App.get()).getInstalledModules().contains(TitleResources.walletTitle)) {
                Intent intent = new Intent();
                intent.setClassName(App.get().getPackageName(), "com.iqiyi.feeds.wallet.activity.VipPayDummyNavigationActivity");
                context.startActivity(intent);
            } else {
                ArrayList<String> moduleNames = new ArrayList<>();
                moduleNames.add(TitleResources.walletTitle);
                QigsawInstallerActivity.start(context, moduleNames, new QigsawInstallerActivity.InstallCallback() {
                    @Override
                    public void onComplete() {
                        // Calls itself again after the install, so the installed-module check runs
                        // anew and the pay screen opens once the module is listed.
                        openVipPay(context);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
