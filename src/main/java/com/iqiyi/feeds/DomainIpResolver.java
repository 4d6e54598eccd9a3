/*
 * Resolves a domain to an IP by HTTP queries against a DNS-over-HTTP service. The first
 * resolveDomain call asks serverHost to resolve bootstrapDomain and caches the answer as the
 * preferred server, which that call and later ones then query for the requested domain. Every
 * query goes through requestWithVerification, which checks echoed headers before returning the
 * body's first field.
 */
package com.iqiyi.feeds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Resolves domains to IPs through a DNS-over-HTTP server.
 */
public class DomainIpResolver {
    /**
     * Server Host address
     */
    private String serverHost;

    /**
     * Initial server domains
     */
    private String bootstrapDomain;

    /**
     * The preferred server's Ip
     */
    private String preferredServer;

    /**
     * Source of the per-request Check-Number value the server must echo back.
     */
    private Random random;

    public DomainIpResolver(String httpdns, String bootstrap) {
        serverHost = httpdns;
        bootstrapDomain = bootstrap;
        preferredServer = null;
        random = new SecureRandom();
    }

    /**
     * Sends a GET with a random Check-Number header and joins all response lines without
     * separators. It fails unless the response echoes that number and, when a Query-Result header
     * exists, unless it equals the body. It returns the text before the first ';', so a body "x;y"
     * gives "x".
     */
    private String requestWithVerification(String url) throws Exception {
        int checknum = random.nextInt();
        StringBuilder sb = new StringBuilder();

        URL httpdns = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) httpdns.openConnection();
        conn.setRequestProperty("Check-Number", Integer.toString(checknum));

        BufferedReader reader = null;
        String line;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            // On a read error the connection is dropped before the exception is rethrown to the
            // caller.
            conn.disconnect();
            throw e;
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        Map<String, List<String>> headers = conn.getHeaderFields();
        // A missing Check-Number fails here, before any header is compared.
        if (conn.getHeaderField("Check-Number") == null) {
            throw new Exception("Check-Number missing.");
        }
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // The null check skips the status-line entry, which HttpURLConnection lists under a
            // null key.
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase("Check-Number")) {
                if (!entry.getValue().get(0).trim().equals(Integer.toString(checknum))) {
                    throw new Exception("Check-Number not match.");
                }
            } else if (entry.getKey() != null) {
                if (entry.getKey().equalsIgnoreCase("Query-Result")) {
                    String queryResult = entry.getValue().get(0);
                    if (!sb.toString().equals(queryResult)) {
                        throw new Exception("Query-Result not match");
                    }
                }
            }
        }

        // An empty body gives an empty string here, which resolveDomain treats as no result.
        return sb.toString().split(";")[0];
    }

    /**
     * Resolve the domain and return it's IP, 'null' if the domain is empty or nothing was resolved.
     */
    public String resolveDomain(String domain) throws Exception {
        String server = serverHost;
        String path = "d?dn=";

        String result;

        // Invalid param
        if (domain == null || domain.length() == 0) {
            return null;
        }

        // Select preferred server if needed
        if (preferredServer == null) {
            // If this request throws, preferredServer stays null and the next call tries the
            // bootstrap lookup again.
            result = requestWithVerification("http://" + server + "/" + path + bootstrapDomain);
            preferredServer = result;
            if (NetLog.isDebug) {
                NetLog.d("getDomainIp->preferServer: %s" , preferredServer);
            }
        }

        result = requestWithVerification("http://" + preferredServer + "/" + path + domain);

        if (NetLog.isDebug) {
            NetLog.d("getDomainIp->result: %s", result);
        }

        if (result != null && result.length() != 0) {
            return result.split(";")[0];
        } else {
            return null;
        }
    }
}
