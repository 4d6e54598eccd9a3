package com.iqiyi.news;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.feeds.ApiConfig;

import java.net.InetAddress;

/**
 * The older start's server settings: the API's base URL and host, from the live host map
 * (ApiConfig, whose setting feeds.api.host points every host at one server, such as this machine).
 */
public class ServerConfig {
    private static final ServerConfig instance = new ServerConfig();
    /** The action API's host key in ApiConfig, as ActionApi names it. */
    static final int API_HOST = 5;

    public String baseUrl;
    public String host;
    /** Cleared once the region health check answers that the server needs no more checks. */
    public volatile boolean checkHealth = true;

    public static ServerConfig getInstance() {
        return instance;
    }

    public static void init(Application application) {
        ApiConfig.init();
    }

    public static void load() {
        instance.baseUrl = new ApiConfig().resolve(API_HOST);
        instance.host = instance.baseUrl == null ? null : Uri.parse(instance.baseUrl).getHost();
    }

    public static void markUnhealthy() {
        instance.checkHealth = false;
    }

    /**
     * The address the host resolves to; empty before load or when it does not resolve.
     */
    public static String getIpAddress() {
        if (TextUtils.isEmpty(instance.host)) {
            return "";
        }
        try {
            return InetAddress.getByName(instance.host).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
