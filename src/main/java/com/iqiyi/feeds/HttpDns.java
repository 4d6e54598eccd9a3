/*
 * Gives OkHttp host lookups that can bypass the system resolver. getInstance shares one instance
 * and sets its enabled flag on every call. When enabled, lookup prefers an address picked at
 * random from the cloud config stored for the app context. If none is stored, it asks
 * DomainResolver, and if that yields nothing it asks Dns.SYSTEM.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

/**
 * 基于HTTP DNS的域名解析，解析不到时回退到系统DNS
 *
 */

public class HttpDns implements Dns {
    private static final Dns systemDns = Dns.SYSTEM;
    private static HttpDns instance = null;
    private static String [] ipList		= {
            "203.0.113.1",
            "203.0.113.2",
            "203.0.113.3",
            "203.0.113.4",
            "203.0.113.5"
    };
    private DomainResolver httpDomainResolver;
    private boolean httpDnsEnabled;
    private Context appContext;

    public static HttpDns getInstance(Context context, boolean httpDnsEnabled)
    {
        if (instance == null) {
            instance = new HttpDns(context);
        }

        // A context passed on later calls is ignored; only the flag is updated.
        if (instance.httpDnsEnabled != httpDnsEnabled) {
            instance.httpDnsEnabled = httpDnsEnabled;
        }

        return instance;
    }

    private HttpDns(Context context)
    {
        // The bootstrap server is picked at random from ipList once, when the single instance is
        // created.
        String dnsServer = ipList[(int)(ipList.length*Math.random())];
        httpDomainResolver = new DomainResolver(dnsServer, "resolver.example");
        appContext = context;
        httpDnsEnabled = false;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        NoOpDebugLog.log("lookup hostname: " + hostname);

        String getDomainIp = null;
        // Both HTTP branches swallow exceptions, so a failed HTTP query falls through to the
        // system lookup below.
        if (httpDnsEnabled && appContext != null) {
            int ipNumber = CloudConfigStore.getCloudIpNum(appContext);
            if (ipNumber > 0) {
                getDomainIp = CloudConfigStore.getCloudIp(appContext,
                        (int)(ipNumber*Math.random()));
            } else {
                try {
                    getDomainIp = httpDomainResolver.resolveIp(hostname);
                } catch (Exception e) {}
            }
        } else if (httpDnsEnabled) {
            try {
                getDomainIp = httpDomainResolver.resolveIp(hostname);
            } catch (Exception e) {}
        }

        NoOpDebugLog.log("getDomainIp: " + getDomainIp);
        if (getDomainIp != null) {
            // When getDomainIp is an IP literal, getAllByName only parses it and does no further
            // lookup.
            List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(getDomainIp));
            NoOpDebugLog.log("inetAddresses:" + inetAddresses);
            return inetAddresses;
        }

        return Dns.SYSTEM.lookup(hostname);
    }
}
