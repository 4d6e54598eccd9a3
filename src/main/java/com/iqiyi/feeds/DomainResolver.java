/*
 * Resolves a host name to one address through an HTTP DNS service. resolveIp first asks dnsServer
 * for the address of the resolver domain given to the constructor and caches the picked entry in
 * resolvedServer. It then asks that server for the requested name. Both steps go through
 * queryIpList. Each query sends a random Check-Number header that the response must echo, and a
 * Query-Result header, if present, must equal the body. The body is a semicolon-separated list,
 * from which one entry is chosen at random.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.util.Random;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DomainResolver {
    private String dnsServer;
    private String domainName;
    private String resolvedServer;
    private Random random;

    public DomainResolver(String dnsServer, String domainName) {
        this.dnsServer = dnsServer;
        this.domainName = domainName;
        resolvedServer = null;
        random = new Random();
    }

    private String queryIpList(String urlToGet) throws Exception {
        NoOpDebugLog.log("urlToGet: " + urlToGet);

        OkHttpClient client = new OkHttpClient();
        // The response must return this number unchanged in its Check-Number header; otherwise the
        // query fails with an exception.
        int checkNumber = random.nextInt();

        Request request = new Request.Builder()
                .url(urlToGet)
                .header("Check-Number", Integer.toString(checkNumber))
                .build();
        
        Response response = client.newCall(request).execute();

        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected code " + response);
        }

        String queryResult = response.body().string();
    
        Headers responseHeaders = response.headers();
        if (responseHeaders.get("Check-Number") == null) {
            throw new Exception("Check-Number missing.");
        }
        // Header names are matched ignoring case. A Check-Number with any other value, or a
        // Query-Result that differs from the body, aborts the query.
        for (int i = 0; i < responseHeaders.size(); i++) {
            if (responseHeaders.name(i) != null
                    && responseHeaders.name(i).equalsIgnoreCase("Check-Number")) {
                if(!responseHeaders.value(i).trim().equals(Integer.toString(checkNumber))) {
                    throw new Exception("Check-Number not match.");
                }
            } else if(responseHeaders.name(i) != null
                    && responseHeaders.name(i).equalsIgnoreCase("Query-Result")) {
                String queryResultResponse = responseHeaders.value(i);
                if(!queryResult.toString().equals(queryResultResponse)) {
                    throw new Exception("Query-Result not match");
                }
            }
        }

        NoOpDebugLog.log("ip_list: " + queryResult);

        // split never returns null. For example, "a;b;c" gives three entries, and idx = (int)(3 *
        // r) with r in [0,1) falls in 0..2. An empty body splits into one empty entry, so the
        // result is "".
        String ips_list[] = queryResult.split(";");
        if(ips_list != null && ips_list.length > 0) {
            int idx = (int) (ips_list.length * Math.random());
            return ips_list[idx];
        }

        return "";
    }

    public String resolveIp(String domainName) throws Exception {
        // The name resolved is this parameter, not the field of the same name. An empty name
        // returns null without any network call.
        if (domainName == null || domainName.length() == 0) {
            return null;
        }

        // The resolver server is fetched once per instance. If queryIpList throws here,
        // resolvedServer stays null, so the next call tries again.
        if (resolvedServer == null) {
            String urlToGet = String.format("http://%s/d?dn=%s", dnsServer, this.domainName);
            resolvedServer = queryIpList(urlToGet);
        }
        
        String urlToGet = String.format("http://%s/d?dn=%s", resolvedServer, domainName);
        String ipstr = queryIpList(urlToGet);

        if (ipstr != null && ipstr.length() != 0) {
            String ips_list[] = ipstr.split(";");
            if(ips_list != null && ips_list.length > 0) {
                int idx = (int) (ips_list.length * Math.random());
                return ips_list[idx];
            }
        }

        return null;
    }
}
