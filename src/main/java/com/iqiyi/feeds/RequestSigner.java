/*
 * Prepares passport request parameters. addCommonParams fills in config, app-version and host
 * values without overwriting any name the caller already set. Each signing entry point, whether it
 * takes a map, a form body or a URL, goes through a TreeMap so that sign() sees names in sorted
 * order. The URL and form helpers rebuild the query from that sorted map, so the output's
 * parameter order and encoding can differ from the input.
 */
package com.iqiyi.feeds;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * Adds the parameters every passport request carries (agent type, platform id, device id,
 * fingerprint, language, app version, and any the host set) and signs a request: sign is the MD5
 * of the name-sorted name=value pairs joined by '|' followed by the sign key.
 */
public class RequestSigner {
    /** The key the passport server checks signatures with; this build carries a placeholder. */
    private static final String SIGN_KEY = "YOUR_PASSPORT_SIGN_KEY";
    /**
     * Held by reference, not copied, so later changes the caller makes to this map reach every
     * request.
     */
    private static TreeMap<String, String> hostParams;

    public static void setSignParams(TreeMap<String, String> params) {
        hostParams = params;
    }

    public static void addCommonParams(Map<String, String> params) {
        PassportClientConfig config = PassportFacade.getPassportConfig();
        if (config != null) {
            putIfAbsent(params, "agenttype", config.getAgentType());
            putIfAbsent(params, "ptid", config.getPtid());
            putIfAbsent(params, "device_id", config.getDeviceId());
            putIfAbsent(params, "dfp", config.getDfp());
            putIfAbsent(params, "lang", config.getLanguage());
        }
        // Added even without a passport config, unlike the fields above.
        putIfAbsent(params, "app_version", PassportSdkUtils.getVersionName(PassportFacade.getAppContext()));
        if (hostParams != null) {
            // Host parameters come last, so a config parameter of the same name wins over them.
            for (Map.Entry<String, String> entry : hostParams.entrySet()) {
                putIfAbsent(params, entry.getKey(), entry.getValue());
            }
        }
    }

    public static void addExtraParams(Map<String, String> params, Map<String, String> extra) {
        if (extra != null) {
            for (Map.Entry<String, String> entry : extra.entrySet()) {
                putIfAbsent(params, entry.getKey(), entry.getValue());
            }
        }
    }

    public static void signParams(TreeMap<String, String> params) {
        addCommonParams(params);
        // sign() covers every entry, so the old sign must go first or a re-sign would hash the
        // previous signature.
        params.remove("sign");
        params.put("sign", sign(params));
    }

    /** Adds the common parameters and the sign to params in place. */
    public static void signParams(java.util.Map<String, String> params) {
        // Signs a sorted copy; putAll then writes the common parameters and the sign back into
        // params.
        TreeMap<String, String> sorted = new TreeMap<>(params);
        signParams(sorted);
        params.putAll(sorted);
    }

    /** A form body "a=1&b=2" with the common parameters and the sign added. */
    public static String signParams(String formBody) {
        TreeMap<String, String> params = parseQuery(formBody);
        signParams(params);
        return toQuery(params);
    }

    /** Replaces every value by its encryption with the passport public key, after adding the common parameters. */
    public static void encryptParams(TreeMap<String, String> params) {
        addCommonParams(params);
        // Encrypts in place through the entry view; no sign is added.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            entry.setValue(PassportRsaEncryptor.encryptWithPublicKey(entry.getValue()));
        }
    }

    public static String signUrl(String url) {
        int q = url.indexOf('?');
        String base = q < 0 ? url : url.substring(0, q);
        // A URL without '?' is treated as having an empty query, and the result always gains a
        // '?'.
        TreeMap<String, String> params = parseQuery(q < 0 ? "" : url.substring(q + 1));
        signParams(params);
        return base + "?" + toQuery(params);
    }

    public static String buildSignedUrl(String url) {
        return signUrl(url);
    }

    public static String appendCommonParams(String url) {
        int q = url.indexOf('?');
        String base = q < 0 ? url : url.substring(0, q);
        TreeMap<String, String> params = parseQuery(q < 0 ? "" : url.substring(q + 1));
        addCommonParams(params);
        return base + "?" + toQuery(params);
    }

    public static String appendParams(String url) {
        return appendCommonParams(url);
    }

    public static String appendCallbackParams(String url) {
        return appendCommonParams(url);
    }

    static String sign(TreeMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Example: {a=1, b=2} becomes "a=1|b=2" plus the key, then its MD5; values are joined raw,
        // not URL-encoded.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('|');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return PassportSdkUtils.md5(sb.append(SIGN_KEY).toString());
    }

    private static void putIfAbsent(Map<String, String> params, String key, String value) {
        if (!params.containsKey(key)) {
            // A null value is stored as "", so its name still takes part in the sign.
            params.put(key, value == null ? "" : value);
        }
    }

    private static TreeMap<String, String> parseQuery(String query) {
        TreeMap<String, String> params = new TreeMap<>();
        if (query == null || query.isEmpty()) {
            return params;
        }
        // Parsed under a throwaway base so Uri decodes names and values; a repeated name keeps
        // only its first value.
        Uri uri = Uri.parse("http://q/?" + query);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }

    private static String toQuery(TreeMap<String, String> params) {
        Uri.Builder builder = new Uri.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // getEncodedQuery is null when no parameter was appended, which becomes "".
        String query = builder.build().getEncodedQuery();
        return query == null ? "" : query;
    }
}
