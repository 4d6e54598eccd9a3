/*
 * Holds the base URL for each numbered backend key in one static map that every instance shares.
 * init reads the debug environment from AppStartupHelper, fills the map with the test set when it
 * is 0 and with the production set otherwise, and resolve then looks keys up. Both fill methods
 * write the same keys, so switching from one set to the other overwrites every entry instead of
 * leaving stale ones. Until init or one of the fill methods has run, the map is empty.
 */
package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

public class ApiConfig implements HostResolver {

    private final static Map<Integer, String> hostMap = new HashMap<>();
    /**
     * Set by the two fill methods, so it tells which set was loaded last, not what the stored
     * debug setting says now.
     */
    public static boolean isTestEnv = false;

    public static void init() {

        // Any value but 0 selects production, including the default 1 that AppStartupHelper uses
        // when nothing is stored.
        switch (AppStartupHelper.getDebugEnv()) {
            case 0:
                useTestHosts();
                break;
            default:
                useProdHosts();
                break;
        }

    }

    /**
     * Changes the shared map in place, so resolve calls made after it return test hosts; the
     * stored debug setting is not touched.
     */
    public static void useTestHosts() {
        isTestEnv = true;
        hostMap.put(1, "http://203.0.113.10");
        hostMap.put(2, "http://10.110.121.229/");
        hostMap.put(102, "http://10.110.121.229/");
        hostMap.put(103, "http://10.110.22.78");
        hostMap.put(3, "https://report-test.example");
        hostMap.put(100, "http://control.example");
        hostMap.put(101, "http://10.15.183.13");

        hostMap.put(0, "http://beta.example");
        hostMap.put(5, "http://10.153.138.2:8085");
        hostMap.put(6, "http://10.153.135.111:9098");

        hostMap.put(7, "http://beta.example");
        hostMap.put(8, "http://beta.example");

        hostMap.put(9, "http://feeds.example");
        hostMap.put(10, "http://10.153.138.2:8085");
        hostMap.put(104, "http://ssp-test.example/ssp/recom");

        hostMap.put(11, "http://beta.example");

        hostMap.put(12, "http://10.39.146.182:8080");
        hostMap.put(15, "http://10.153.138.2:8085");
        hostMap.put(13, "http://10.153.168.166:9098");
        hostMap.put(14, "http://10.39.145.185:8080");

        hostMap.put(4, "http://10.153.168.166:8080");

    }

    /**
     * Overwrites each key the test set wrote, so calling it after useTestHosts leaves no test host
     * behind.
     */
    public static void useProdHosts() {
        isTestEnv = false;
        hostMap.put(1, "http://api.example");
        hostMap.put(2, "http://feeds.example");
        hostMap.put(102, "http://app.example");
        hostMap.put(103, "http://upload.example");
        hostMap.put(3, "https://report.example");
        hostMap.put(100, "http://control.example");
        hostMap.put(101, "http://stats.example");

        hostMap.put(0, "http://feeds.example");
        hostMap.put(7, "http://feeds.example");
        hostMap.put(8, "http://feeds.example");

        hostMap.put(9, "http://feeds.example");

        hostMap.put(5, "http://feeds.example");
        hostMap.put(6, "http://feeds.example");
        hostMap.put(10, "http://feeds.example");
        hostMap.put(104, "http://ssp.example/ssp/recom");
        hostMap.put(11, "http://feeds.example");
        hostMap.put(12, "http://feeds.example");
        hostMap.put(15, "http://feeds.example");
        hostMap.put(13, "http://feeds.example");
        hostMap.put(14, "http://feeds.example/");
        hostMap.put(4, "http://feeds.example");
    }


    /**
     * Unknown keys, or any key before init has run, return null. The setting feeds.api.host (a
     * system property) points every key at one base URL, such as a server on this machine.
     */
    @Override
    public String resolve(int host) {
        // Read on every call, so setting or clearing the property at run time takes effect on the
        // next lookup.
        String local = System.getProperty("feeds.api.host");
        return local != null ? local : hostMap.get(host);
    }
}
