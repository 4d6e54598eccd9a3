/*
 * Resolves the connector, API and history host names the SDK talks to. getDomain picks between
 * defaults built from stored host preferences or the open-auth hosts, and a cached server-supplied
 * set kept in the static sDomain and persisted as JSON. The server set is used only when the
 * service name matches the HOTCHAT domain and the config allows backup. update asks a remote
 * endpoint for a new set, stores the raw JSON in preferences and swaps the cache, so later api(),
 * connector() and history() calls return the new hosts.
 */
package com.iqiyi.hcim.manager;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.http.EnvironmentHelper;
import com.iqiyi.hcim.http.ResponseParser;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.HttpUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainManager {

    /**
     * Shared by every caller and overwritten by getDomain and update; when the backup path is not
     * permitted, each getDomain call replaces it with a freshly built default.
     */
    private static HostConfig sDomain;

    public static final String HOST_CONNECTOR = "connector";
    public static final String HOST_API = "api";
    public static final String HOST_HISTORY = "history";

    private static final String[] DEBUG_HOST_KEYS = new String[]{
            HOST_CONNECTOR, HOST_HISTORY, HOST_API,
    };

    static class DomainManagerHolder {
        private static DomainManager instance = new DomainManager();
    }

    public static DomainManager getInstance() {
        return DomainManagerHolder.instance;
    }

    /**
     * True only when the map is non-null and all three keys have a non-empty value; a map missing
     * "history", for example, returns false.
     */
    private boolean isDebugHostValid(Map<String, String> hosts) {
        if (hosts == null) {
            return false;
        }

        for (String key : DEBUG_HOST_KEYS) {
            if (TextUtils.isEmpty(hosts.get(key))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Both conditions must hold: a non-HOTCHAT service with allowBackup set still gets only the
     * default hosts.
     */
    private boolean isPermit(boolean allowBackup) {
        return isHotchat() && allowBackup;
    }

    public String api() {
        return getDomain().apiHost;
    }

    public String connector() {
        return getDomain().connectorHost;
    }

    public String history() {
        return getDomain().historyHost;
    }

    String currentDomain() {
        try {
            // Any exception while reading the config, such as an SDK that is not set up yet, falls
            // back to the PAOPAO domain, so isHotchat then returns false.
            return HCSDK.INSTANCE.getConfig().getServiceName();
        } catch (Exception e) {
            return Business.PAOPAO.domain();
        }
    }

    private HostConfig getDomain() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Context context = HCSDK.INSTANCE.getSDKContext();
        if (!isPermit(config.isAllowBackup())) {
            sDomain = getDefaultDomain(context);
            return sDomain;
        }

        // In the demo environment the defaults are returned without touching sDomain, so a cached
        // server set is neither used nor replaced.
        if (EnvironmentHelper.isDemo(context)) {
            return getDefaultDomain(context);
        }

        // Loaded lazily once: stored JSON is tried first, and the defaults are used if nothing is
        // stored or it fails to parse.
        if (sDomain == null) {
            sDomain = parseJson(HCPrefUtils.getDomain(context));
            if (sDomain == null) {
                sDomain = getDefaultDomain(context);
            }
        }

        return sDomain;
    }

    private HostConfig getDefaultDomain(Context context) {
        HostConfig config = new HostConfig();
        HCConfig hcConfig = HCSDK.INSTANCE.getConfig();
        Map<String, String> hosts = HCPrefUtils.getHost(context);
        // Open-app authentication ignores the stored host map completely and takes all three hosts
        // from EnvironmentHelper.
        if (Connector.SaslType.OPEN_APP.equals(hcConfig.getAuthType())) {
            config.connectorHost = EnvironmentHelper.getOpenAuthHost();
            config.historyHost = EnvironmentHelper.getOpenHistoryHost();
            config.apiHost = EnvironmentHelper.getOpenApiHost();
        } else {
            // Each host is resolved separately: a non-empty stored value wins; otherwise the "sns"
            // business gets the EnvironmentHelper host and any other business gets the fixed
            // literal. A map with only "api" set therefore mixes one stored host with two
            // fallbacks.
            if (hosts != null && !hosts.isEmpty()) {
                config.apiHost = hosts.containsKey(HOST_API) && !TextUtils.isEmpty(hosts.get(HOST_API))
                        ? hosts.get(HOST_API) : ("sns".equals(hcConfig.getBusiness()) ? EnvironmentHelper.getApiHost() : "im-api.example");
                config.connectorHost = hosts.containsKey(HOST_CONNECTOR) && !TextUtils.isEmpty(hosts.get(HOST_CONNECTOR))
                        ? hosts.get(HOST_CONNECTOR) : ("sns".equals(hcConfig.getBusiness()) ? EnvironmentHelper.getImHost() : "im-conn.example");
                config.historyHost = hosts.containsKey(HOST_HISTORY) && !TextUtils.isEmpty(hosts.get(HOST_HISTORY))
                        ? hosts.get(HOST_HISTORY) : ("sns".equals(hcConfig.getBusiness()) ? EnvironmentHelper.getHistoryHost() : "im-hist.example");
            } else {
                L.d("hostmap is null");
                config.connectorHost = "im-conn.example";
                config.historyHost = "im-hist.example";
                config.apiHost = "im-api.example";
            }
        }

        return config;
    }

    public boolean isHotchat() {
        return Business.HOTCHAT.domain().equals(currentDomain());
    }

    /**
     * Returns null for null or empty input and for malformed JSON. Keys missing from valid JSON
     * become empty strings through optString, so a partial object still yields a config.
     */
    private HostConfig parseJson(String domainJson) {
        try {
            if (!TextUtils.isEmpty(domainJson)) {
                HostConfig config = new HostConfig();
                JSONObject json = new JSONObject(domainJson);
                config.connectorHost = json.optString(HOST_CONNECTOR);
                config.apiHost = json.optString(HOST_API);
                config.historyHost = json.optString(HOST_HISTORY);
                return config;
            }
        } catch (JSONException e) {
            L.w(e);
        }
        return null;
    }

    /**
     * Returns true when the server reports success, even if no host set came back; returns false
     * when not permitted, when the response is not success, or when any step throws.
     */
    public boolean update() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        if (!isPermit(config.isAllowBackup())) {
            return false;
        }
        String currentConnector = getDomain().connectorHost;
        // The current connector host is sent as the ip parameter, so calling getDomain here can
        // itself set up the cache first.
        String url = String.format("https://%s/apis/public/hosts/dc?domain=%s&ip=%s",
                "im-api2.example", config.getServiceName(), currentConnector);
        L.d("DomainManager update, url: " + url);
        String res = HttpUtils.doGetRequestForString(url);
        L.d("DomainManager update, res: " + res);
        try {
            HttpResult result = HttpResult.fill(new JSONObject(res), new ResponseParser() {
                public HostConfig parseDomain(String domain) {
                    return parseJson(domain);
                }

                @Override
                public Object parse(String data) {
                    return parseDomain(data);
                }
            });

            // Preferences are written before the cache is swapped, so the same set is loaded again
            // after a restart.
            if (result.isSuccess()) {
                if (result.getBody() != null) {
                    HCPrefUtils.setDomain(HCSDK.INSTANCE.getSDKContext(), result.getData());
                    sDomain = (HostConfig) result.getBody();
                }
                return true;
            }
        } catch (Exception e) {
            L.w(e);
        }
        return false;
    }

    /**
     * Plain holder for the three host names, built only by DomainManager; fields are null until
     * set, and empty strings when parsed from JSON that lacks a key.
     */
    static class HostConfig {
        private String connectorHost;
        private String apiHost;
        private String historyHost;

        private HostConfig() {
        }
    }
}
