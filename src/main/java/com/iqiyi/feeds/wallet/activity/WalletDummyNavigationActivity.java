/*
 * Proxy activity that configures the wallet SDK and networking, forwards to the wallet home screen
 * and closes itself. Unlike the VIP proxy, onCreate initialises WalletManager with the user-info
 * and pingback adapters before initNetwork runs, and then calls WalletJumpHelper.toWalletHome and
 * finish.
 */
package com.iqiyi.feeds.wallet.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.iqiyi.feeds.FeedsSdk;
import com.iqiyi.feeds.Ipv6DnsListener;
import com.iqiyi.feeds.NetworkConfig;
import com.iqiyi.feeds.NetworkExecutor;
import com.iqiyi.feeds.ResourceLoader;
import com.iqiyi.feeds.WalletConfigBuilder;
import com.iqiyi.feeds.WalletJumpHelper;
import com.iqiyi.feeds.WalletManager;
import com.iqiyi.feeds.WalletPingbackAdapter;
import com.iqiyi.feeds.WalletUserInfoAdapter;

/**
 * 钱包的Proxy activity
 * 只做转发和资源加载
 */
@Keep
public class WalletDummyNavigationActivity extends Activity {
    /**
     * Same setup as the VIP proxy: IPv6 on, listener and timeout taken from Ipv6DnsListener, and
     * FeedsSdk initialised before fetchConfig.
     */
    private void initNetwork() {
        Ipv6DnsListener ipv6Manager = new Ipv6DnsListener(this);

        NetworkConfig config = new NetworkConfig.Builder().build();

        config.setIpv6Manager(ipv6Manager)
                .setIpv6Enabled(true)
                .setConnectListener(ipv6Manager.getConnectListener())
                .setTimeout(ipv6Manager.getTimeout())
                .setContext(this);

        FeedsSdk.getInstance()
                .setExecutor(new NetworkExecutor())
                .setConfig(config)
                .init(this);
        ipv6Manager.fetchConfig();
    }

    @Override
    public Resources getResources() {
        // Every resource lookup passes the base Resources through ResourceLoader before they are
        // returned, the same way the other proxy activities do it.
        ResourceLoader.loadActivityResources(this, super.getResources());
        return super.getResources();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WalletConfigBuilder builder = new WalletConfigBuilder();
        builder.setUserInfoAdapter(new WalletUserInfoAdapter());
        builder.setPingbackAdapter(new WalletPingbackAdapter());
        // WalletManager gets this activity as its context and the builder that holds both
        // adapters, and it is initialised before networking is set up.
        WalletManager.getInstance().init(this, builder);
        initNetwork();
        WalletJumpHelper.toWalletHome(this, "");
        // Closing right after the jump leaves only the wallet screen open, because this activity
        // sets no content view.
        finish();
    }
}
