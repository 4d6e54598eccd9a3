/*
 * Proxy activity that sets up networking and the pay SDK when it is created, opens the VIP cashier
 * and closes itself. onCreate calls initQYPay, which first runs initNetwork (FeedsSdk with an
 * IPv6-enabled NetworkConfig, then fetchConfig) and then initialises GlobalContext with four
 * adapters. Only after both steps does onCreate build the PayConfiguration and call
 * QYPayTask.toVipCashier. getResources passes every lookup through ResourceLoader first.
 */
package com.iqiyi.feeds.wallet.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.iqiyi.App;
import com.iqiyi.feeds.FeedsSdk;
import com.iqiyi.feeds.GlobalContext;
import com.iqiyi.feeds.Ipv6DnsListener;
import com.iqiyi.feeds.NetworkConfig;
import com.iqiyi.feeds.NetworkExecutor;
import com.iqiyi.feeds.PayPassportAdapter;
import com.iqiyi.feeds.PayPingbackAdapter;
import com.iqiyi.feeds.PayUserInfoAdapter;
import com.iqiyi.feeds.PayWebViewAdapter;
import com.iqiyi.feeds.QYPayConfig;
import com.iqiyi.feeds.QyContext;
import com.iqiyi.feeds.ResourceLoader;

import org.velreren.android.video.pay.configuration.PayConfiguration;
import org.velreren.android.video.pay.router.QYPayTask;

@Keep
public class VipPayDummyNavigationActivity extends Activity {
    private void initNetwork() {
        Ipv6DnsListener ipv6Manager = new Ipv6DnsListener(this);

        NetworkConfig config = new NetworkConfig.Builder().build();

        // The config is filled through setters after build(). The connect listener and timeout
        // come from the same Ipv6DnsListener instance that is set on it.
        config.setIpv6Manager(ipv6Manager)
                .setIpv6Enabled(true)
                .setConnectListener(ipv6Manager.getConnectListener())
                .setTimeout(ipv6Manager.getTimeout())
                .setContext(this);

        // FeedsSdk receives its executor and config and is initialised before fetchConfig runs, so
        // the fetch starts only after the SDK holds the IPv6 settings.
        FeedsSdk.getInstance()
                .setExecutor(new NetworkExecutor())
                .setConfig(config)
                .init(this);
        ipv6Manager.fetchConfig();
    }
    private void initQYPay() {
        initNetwork();
        // Each adapter is a new instance on every onCreate, so a second launch builds a new config
        // and passes it to GlobalContext.init again.
        QYPayConfig qyPayConfig = new QYPayConfig.Builder()
                .setPassportAdapter(new PayPassportAdapter())
                .setUserInfoAdapter(new PayUserInfoAdapter())
                .setPingbackAdapter(new PayPingbackAdapter())
                .setWebViewAdapter(new PayWebViewAdapter())
                .build();

        // GlobalContext gets QyContext.appContext as its context rather than this short-lived
        // activity.
        GlobalContext.getInstance().init(QyContext.appContext, qyPayConfig);
    }

    @Override
    public Resources getResources() {
        // The loader runs on every call, before the base Resources are returned, and the return
        // reads super.getResources() again rather than reusing the argument.
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initQYPay();
        // The cashier type "vip" and the app's package name from App.get() are the only options
        // set on the configuration.
        PayConfiguration configuration = new PayConfiguration.Builder()
                .setVipCashierType("vip")
                .setPackageName(App.get().getPackageName())
                .build();
        QYPayTask.toVipCashier(this, configuration);
        // finish() closes this proxy right after the cashier is launched; it never sets a content
        // view of its own.
        finish();
    }
}
