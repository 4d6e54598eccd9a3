/*
 * Maps a host name to an ip address for fingerprint requests. The constructor reads a JSON array
 * of ips from a bundled raw resource and gives one, picked at random, to a DomainIpResolver.
 * mapHost prefers the downloaded backup ips while FingerPrintState's enabled flag is set, and
 * otherwise asks that resolver.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class IpDnsPolicy implements HostMapper {
    private DomainIpResolver resolver;

    public IpDnsPolicy(Context context) {
        InputStream openRawResource = context.getResources().openRawResource(com.velreren.security.fingerprint.R.raw.ip_raw);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openRawResource));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            JSONArray jSONArray = new JSONArray(String.valueOf(sb));
            Random random = new Random();
            // With an array of 4 entries, nextInt(4) gives an index from 0 to 3, so separate
            // instances may hold different bundled ips.
            this.resolver = new DomainIpResolver(jSONArray.get(random.nextInt(jSONArray.length())).toString(), "hd.cloud.service.example");
        } catch (IOException e) {
            NoOpDebugLog.log("DFPDNSPolicyImpl ", (Object) e);
            // A read or parse failure still creates a resolver, with a null ip, so mapHost can
            // call it.
            this.resolver = new DomainIpResolver(null, "hd.cloud.service.example");
        } catch (JSONException e2) {
            NoOpDebugLog.log("DFPDNSPolicyImpl ", (Object) e2);
            this.resolver = new DomainIpResolver(null, "hd.cloud.service.example");
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e3) {
                NoOpDebugLog.log("DFPDNSPolicyImpl ", (Object) e3);
            }
        }
    }

    @Override
    public String mapHost(String host) {
        String ip;
        if (FingerPrintState.getEnabled()) {
            int dnsIpCount = FingerPrintUtils.getDnsIpCount();
            if (dnsIpCount > 0) {
                // The host argument is ignored here; with a count of 3, one of stored ips 0, 1 or
                // 2 is returned at random.
                return FingerPrintUtils.getDnsIpName(new Random().nextInt(dnsIpCount));
            }
        }
        try {
            // Any resolver exception becomes a null return.
            ip = this.resolver.resolveDomain(host);
        } catch (Exception e) {
            NoOpDebugLog.log("DFPDNSPolicyImpl ", (Object) e.getMessage());
            ip = null;
        }
        return ip;
    }
}
