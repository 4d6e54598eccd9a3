/*
 * Holds the process-wide IPv6 settings as a lazily created singleton: on/off, connect timeout,
 * fail-rate threshold, domain set and upstamp. init wires in storage and a fetcher, then applies
 * any JSON saved earlier. fetchConfig requests fresh JSON, and onSuccess stores it when its
 * upstamp is newer, so that a later loadConfig can apply it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ipv6Config implements ConfigCallback {

    /**
     * Collects optional collaborators for init. An unset storage or fetcher falls back to a
     * default built from the context.
     */
    public static class Builder {

        private KeyValueStorage storage = null;
        private ConfigFetcher fetcher = null;
        private Context context = null;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setFetcher(ConfigFetcher fetcher) {
            this.fetcher = fetcher;
            return this;
        }

        public Builder setStorage(KeyValueStorage storage) {
            this.storage = storage;
            return this;
        }
    }

    private static volatile Ipv6Config instance = null;
    private Ipv6Config() {}
    /**
     * Uses double-checked locking; the volatile instance field makes the constructed object
     * visible to other threads.
     */
    public static Ipv6Config getInstance() {
        if (instance == null) {
            synchronized (Ipv6Config.class) {
                if (instance == null) {
                    instance = new Ipv6Config();
                }
            }
        }
        return instance;
    }

    private final String tag = "IPv6Configuration";
    private final String storageKey = "key_network_configuration_info";
    private volatile int timeout = 0;
    private volatile double failRate = 0;
    private volatile boolean enabled = false;
    /**
     * Becomes null when the parsed config has no ipv6_domains array or an empty one, so callers of
     * getDomains must handle null.
     */
    private volatile Set<String> domains = new HashSet<>();
    private volatile long upstamp = 0;

    private KeyValueStorage storage = null;
    private ConfigFetcher fetcher = null;
    private Context context = null;

    /**
     * Set once the first valid config is applied. From then on parseConfig returns without
     * changes, even when init runs again.
     */
    private AtomicBoolean updated = new AtomicBoolean(false);

    /**
     * Returns null rather than an empty set for a missing or empty array. optString turns a
     * non-string entry into its string form, and duplicates collapse in the set.
     */
    private Set<String> parseDomains(JSONArray array) {
        if (array != null && array.length() > 0) {
            Set<String> set = new HashSet<>();
            for (int i = 0; i < array.length(); i++) {
                set.add(array.optString(i));
            }
            return set;
        }
        return null;
    }

    private void saveConfig(JSONObject json) {
        if (json != null && storage != null) {
            storage.put(storageKey, json.toString());
        }
    }

    /**
     * An empty or null stored value means nothing was saved. Malformed JSON is printed and leaves
     * the defaults in place.
     */
    private void loadConfig() {
        if (storage != null) {
            String info = storage.get(storageKey);
            Ipv6Log.log(tag, info);
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject json = new JSONObject(info);
                    parseConfig(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Must run before fetchConfig, which does nothing while fetcher is null. A null context with
     * no storage supplied fails inside SharedPrefsStorage.
     */
    public void init(Builder builder) {
        context = builder.context;
        storage = (builder.storage == null ? new SharedPrefsStorage(context) : builder.storage);
        fetcher = (builder.fetcher == null ? new Ipv6ConfigFetcher(context) : builder.fetcher);
        loadConfig();
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
    }

    /**
     * Saves the whole response only if code is 0 and content.ipv6.upstamp exceeds the current
     * upstamp; it does not apply the values now. Example: with a current upstamp of 100, a
     * response upstamp of 120 is saved, while 100 or a missing upstamp (read as 0) is not.
     */
    @Override
    public void onSuccess(String result) {

        try {
            JSONObject json = new JSONObject(result);
            int code = Ipv6JsonUtils.getInt(json, "code", -1);
            if (code == 0) {
                JSONObject content = Ipv6JsonUtils.getJsonObject(json, "content");
                if (content != null) {
                    JSONObject ipv6Json = Ipv6JsonUtils.getJsonObject(content, "ipv6");
                    if (ipv6Json != null) {
                        long latest = Ipv6JsonUtils.getLong(ipv6Json, "upstamp", 0);
                        if (latest > upstamp) {
                            saveConfig(json);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing ipv6 fields fall back to defaults: disabled unless ipv6 is exactly 1, timeout 0,
     * fail rate 0.0 and upstamp 0.
     */
    public void parseConfig(JSONObject json) {

        if (json == null || updated.get()) {
            return;
        }

        JSONObject content = Ipv6JsonUtils.getJsonObject(json, "content");
        if (content != null) {
            JSONObject ipv6Json = Ipv6JsonUtils.getJsonObject(content, "ipv6");
            if (ipv6Json != null) {
                boolean ipv6exp = false;
                int ipv6Val = Ipv6JsonUtils.getInt(ipv6Json, "ipv6", 0);
                if (ipv6Val == 1) {
                    ipv6exp = true;
                }
                int timeout = Ipv6JsonUtils.getInt(ipv6Json, "ipv6_conn_timeout", 0);
                double failRate = Ipv6JsonUtils.getDouble(ipv6Json, "ipv6_fail_rate", 0.0);
                JSONArray domainArray = Ipv6JsonUtils.getJsonArray(ipv6Json, "ipv6_domains");
                Set<String> domains = parseDomains(domainArray);
                long upstamp = Ipv6JsonUtils.getLong(ipv6Json, "upstamp", 0);

                // Each field is volatile, so getters see each new value. They read the fields one
                // at a time, though, without taking this lock.
                synchronized (this) {
                    this.enabled = ipv6exp;
                    this.timeout = timeout;
                    this.failRate = failRate;
                    this.domains = domains;
                    this.upstamp = upstamp;
                    updated.set(true);
                }
            }
        }
    }

    /**
     * The response arrives through this instance's onSuccess or onFailure.
     */
    public void fetchConfig() {
        if (fetcher != null) {
            String url = "https://iface2.api.example/fusion/3.0/https/ipv6";
            fetcher.fetch(url, this);
        }
    }

    public int getTimeout() {
        return timeout;
    }

    public double getFailRate() {
        return failRate;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Set<String> getDomains() {
        return domains;
    }
}
