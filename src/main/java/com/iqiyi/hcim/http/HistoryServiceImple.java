/*
 * Calls the IM history HTTP endpoints. Each public method first checks its arguments and returns
 * an HttpResult holding only an error message when a check fails. Otherwise it fills a Bundle with
 * the token, under a key chosen by the configured auth type, plus the endpoint's fields, and sends
 * it through performGetRequest or performPostRequest. Those two add the client version and append
 * the endpoint name to a base URL built from the configured business and the history host from
 * DomainManager. HttpResult.fill then builds the result with a ResponseParser that turns a
 * response string into the entity through a private parse helper or an entity fill method.
 */
package com.iqiyi.hcim.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.HistoryParam;
import com.iqiyi.hcim.entity.HistoryReceipt;
import com.iqiyi.hcim.entity.HistorySession;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.OfflineMessage;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.http.HttpUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息历史服务类
 */
public class HistoryServiceImple implements HistoryServiceApi {

    private static final String BASE_URL = "https://@path(host)/apis/@path(domain)/";

    /**
     * Picks the request field name that carries the caller's token, from the configured SASL type:
     * ATOKEN gives "atoken", DEMO and PASSPORT share "authcookie", and OPEN_APP gives "token". A
     * null type falls back to "atoken". Any other enum value gives the empty string, which callers
     * use as the key as is.
     */
    private String getAuthTypeName() {
        Connector.SaslType type = HCSDK.INSTANCE.getConfig().getAuthType();
        if (type != null) {
            switch (type) {
                case ATOKEN:
                    return "atoken";
                case DEMO:
                case PASSPORT:
                    return "authcookie";
                case OPEN_APP:
                    return "token";
                default:
                    return "";
            }
        } else {
            return "atoken";
        }
    }

    // 获取消息历史请求url
    private String getHistoryUrl() {
        String business = HCSDK.INSTANCE.getConfig().getBusiness().toLowerCase();
        String url = "";
        try {
            url = BASE_URL.replace("@path(domain)", business)
                    .replace("@path(host)", DomainManager.getInstance().history());
        } catch (Exception e) {
            e.printStackTrace();
            L.i("HistoryServiceImpl getHistoryUrl, business:" + business + ", history:" + DomainManager.getInstance().history());
        }
        return url;
    }

    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single instance, only
     * when getInstance first reads it.
     */
    static class HistoryServiceImplHolder {
        private static final HistoryServiceApi instance = new HistoryServiceImple();
    }

    public static HistoryServiceApi getInstance() {
        return HistoryServiceImplHolder.instance;
    }

    /**
     * Reads the object under key into a map of id string to store id. For example,
     * {"groupCurrent":{"12":340}} with key "groupCurrent" gives {"12"=340}. Values go through
     * optLong, so a non-numeric value becomes 0. Returns null when the body is not valid JSON or
     * has no object under key.
     */
    private Map<String, Long> parseCurrentStoreId(String res, String key) {
        try {
            JSONObject obj = new JSONObject(res);
            JSONObject objHistory = obj.getJSONObject(key);
            Map<String, Long> map = new HashMap<String, Long>();
            Iterator<String> iterator = objHistory.keys();
            while (iterator.hasNext()) {
                String gidStr = iterator.next();
                map.put(gidStr, objHistory.optLong(gidStr));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Parses a message-list response. The top-level protocol and receiver strings are passed with
     * the messages array to HistorySession.fillList, which builds the sessions. A body that is not
     * a JSON object gives null; missing strings become empty through optString, and a missing
     * array is passed on as null.
     */
    private List<HistorySession> parseMessages(String res) {
        try {
            JSONObject obj = new JSONObject(res);
            String protocol = obj.optString("protocol");
            String receiver = obj.optString("receiver");
            return HistorySession.fillList(obj.optJSONArray("messages"), protocol, receiver);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps the whole response object in a HistoryReceipt; a JSONException while parsing gives
     * null.
     */
    private HistoryReceipt parseReceipt(String res) {
        try {
            JSONObject obj = new JSONObject(res);
            return HistoryReceipt.fill(obj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the map the same way as parseCurrentStoreId, here for the viewed-position replies
     * under groupViewed or privateViewed. A missing key or an invalid body gives null.
     */
    private Map<String, Long> parseViewedStoreId(String res, String key) {
        try {
            JSONObject obj = new JSONObject(res);
            JSONObject objHistory = obj.getJSONObject(key);
            Map<String, Long> map = new HashMap<String, Long>();
            Iterator<String> iterator = objHistory.keys();
            while (iterator.hasNext()) {
                String gidStr = iterator.next();
                map.put(gidStr, objHistory.optLong(gidStr));
            }
            return map;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shorthand for the three-argument form, with no filter type.
     */
    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(String token, String dateTag) {
        return getAllBizOfflineMessage(token, dateTag, null);
    }

    /**
     * Asks for offline messages across all businesses: business is fixed to "all", while
     * getOfflineMessage sends one business domain or none. dateTag and filterType are sent only
     * when non-empty, and protocol is always "qim".
     */
    @Override
    public HttpResult<OfflineMessage> getAllBizOfflineMessage(String token, String dateTag, String filterType) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            if (!TextUtils.isEmpty(dateTag)) {
                bundle.putString("dateTag", dateTag);
            }
            bundle.putString("business", "all");
            if (!TextUtils.isEmpty(filterType)) {
                bundle.putString("filterType", filterType);
            }

            bundle.putString("protocol", "qim");
            // A parse failure of any kind is logged and gives a null message instead of an
            // exception.
            return HttpResult.fill(performPostRequest("getOfflineMessage", bundle), new ResponseParser<OfflineMessage>() {
                @Override
                public OfflineMessage parse(String res) {
                    OfflineMessage message = null;
                    try {
                        JSONObject obj = new JSONObject(res);
                        message = OfflineMessage.fill(obj);
                    } catch (Exception e) {
                        L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                    }
                    return message;
                }
            });
        }
    }

    /**
     * Asks for the latest store id of each group. The ids go as a JSON array string; for example,
     * gids 12 and 34 give gids=[12,34]. The groupCurrent object in the reply becomes a map from
     * each id string to its store id.
     */
    @Override
    public HttpResult<Map<String, Long>> getGroupCurrent(String token, Collection<Long> gids) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        } else if (gids == null || gids.isEmpty()) {
            return new HttpResult<Map<String, Long>>().setMsg("gids为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            JSONArray arry = new JSONArray(gids);
            bundle.putString("gids", arry.toString());
            return HttpResult.fill(performPostRequest("getGroupCurrent", bundle), new ResponseParser<Map<String, Long>>() {
                @Override
                public Map<String, Long> parse(String res) {
                    return parseCurrentStoreId(res, "groupCurrent");
                }
            });
        }
    }

    /**
     * Fetches group history for several ranges: each HistoryParam's toString text is parsed as a
     * JSON object and added to the storeids array.
     */
    @Override
    public HttpResult<List<HistorySession>> getGroupMessage(String token, Collection<HistoryParam> params) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<List<HistorySession>>().setMsg("authToken为空！");
        } else if (params == null || params.isEmpty()) {
            return new HttpResult<List<HistorySession>>().setMsg("historyParams为空！");
        } else {
            JSONArray arry = new JSONArray();
            // A param whose text is not valid JSON ends the loop, and the params added before it
            // are still sent.
            try {
                for (HistoryParam param : params) {
                    arry.put(new JSONObject(param.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            bundle.putString("storeids", arry.toString());
            bundle.putString("protocol", "qim");
            return HttpResult.fill(performPostRequest("getGroupMessage", bundle), new ResponseParser<List<HistorySession>>() {

                @Override
                public List<HistorySession> parse(String res) {
                    return parseMessages(res);
                }
            });
        }
    }

    /**
     * Requests read receipts for the given store ids in one group. A gid below 1 is rejected
     * before any request is made, and the store ids go as a JSON array such as [340,341].
     */
    @Override
    public HttpResult<HistoryReceipt> getGroupReceipt(String token, long gid, Collection<Long> storeIds) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<HistoryReceipt>().setMsg("authToken为空！");
        } else if (gid < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
        } else if (storeIds == null || storeIds.isEmpty()) {
            return new HttpResult<HistoryReceipt>().setMsg("storeIds为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            bundle.putString("gid", String.valueOf(gid));
            JSONArray arry = new JSONArray(storeIds);
            bundle.putString("storeids", arry.toString());
            return HttpResult.fill(performPostRequest("getGroupReceipt", bundle), new ResponseParser<HistoryReceipt>() {
                @Override
                public HistoryReceipt parse(String res) {
                    return parseReceipt(res);
                }
            });
        }
    }

    /**
     * Gets receipt detail for a single message; both gid and storeId must be at least 1. The reply
     * is parsed the same way as in parseReceipt, with invalid JSON giving null.
     */
    @Override
    public HttpResult<HistoryReceipt> getGroupReceiptMembers(String token, long gid, long storeId) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<HistoryReceipt>().setMsg("authToken为空！");
        } else if (gid < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("gid无效: " + gid);
        } else if (storeId < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("storeId无效: " + storeId);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            bundle.putString("gid", String.valueOf(gid));
            bundle.putString("storeid", String.valueOf(storeId));
            return HttpResult.fill(performPostRequest("getGroupReceiptMembers", bundle), new ResponseParser<HistoryReceipt>() {
                @Override
                public HistoryReceipt parse(String res) {
                    try {
                        JSONObject obj = new JSONObject(res);
                        return HistoryReceipt.fill(obj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            });
        }
    }

    /**
     * Reads the viewed positions for all groups with a GET. Only the token and version are sent,
     * and the groupViewed object becomes a map from group id string to store id.
     */
    @Override
    public HttpResult<Map<String, Long>> getGroupViewed(String token) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            return HttpResult.fill(performGetRequest("getGroupViewed", bundle), new ResponseParser<Map<String, Long>>() {
                @Override
                public Map<String, Long> parse(String res) {
                    return parseViewedStoreId(res, "groupViewed");
                }
            });
        }
    }



    /**
     * Fetches offline commands with a GET. Unlike getOfflineMessage, dateTag and business are put
     * into the bundle without an emptiness check, and business is a plain string, not a Business
     * value.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineCommand(String authToken, String dateTag, String business) {
        if (TextUtils.isEmpty(authToken)) {
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), authToken);
            bundle.putString("dateTag", dateTag);
            bundle.putString("business", business);
            bundle.putString("protocol", "qim");
            return HttpResult.fill(performGetRequest("getOfflineCommand", bundle), new ResponseParser<OfflineMessage>() {
                @Override
                public OfflineMessage parse(String res) {
                    OfflineMessage message = null;
                    try {
                        JSONObject obj = new JSONObject(res);
                        message = OfflineMessage.fill(obj);
                    } catch (Exception e) {
                        L.e("HistoryServiceImple getOfflineCommand, parse error: " + e.getMessage());
                    }
                    return message;
                }
            });
        }
    }

    /**
     * The overloads chain by passing null for each missing argument and end in the four-argument
     * form, which leaves a null dateTag, business or filterType out of the request.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String token) {
        return getOfflineMessage(token, null);
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String token, String dateTag) {
        return getOfflineMessage(token, dateTag, null);
    }

    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String token, String dateTag, Business business) {
        return getOfflineMessage(token, dateTag, business, null);
    }

    /**
     * Main offline-message request. dateTag, business (as its domain() value) and filterType are
     * each added only when present, so a call with none of them sends just the token, protocol and
     * version.
     */
    @Override
    public HttpResult<OfflineMessage> getOfflineMessage(String token, String dateTag, Business business, String filterType) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            if (!TextUtils.isEmpty(dateTag)) {
                bundle.putString("dateTag", dateTag);
            }
            if (business != null) {
                bundle.putString("business", business.domain());
            }
            if (!TextUtils.isEmpty(filterType)) {
                bundle.putString("filterType", filterType);
            }

            bundle.putString("protocol", "qim");
            return HttpResult.fill(performPostRequest("getOfflineMessage", bundle), new ResponseParser<OfflineMessage>() {
                @Override
                public OfflineMessage parse(String res) {
                    OfflineMessage message = null;
                    try {
                        JSONObject obj = new JSONObject(res);
                        message = OfflineMessage.fill(obj);
                    } catch (Exception e) {
                        L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                    }
                    return message;
                }
            });
        }
    }

    /**
     * Private-chat counterpart of getGroupCurrent: the uids go as a JSON array, and the
     * privateCurrent object in the reply becomes the map.
     */
    @Override
    public HttpResult<Map<String, Long>> getPrivateCurrent(String token, Collection<Long> uids) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        } else if (uids == null || uids.isEmpty()) {
            return new HttpResult<Map<String, Long>>().setMsg("uids为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            JSONArray arry = new JSONArray(uids);
            bundle.putString("uids", arry.toString());
            return HttpResult.fill(performPostRequest("getPrivateCurrent", bundle), new ResponseParser<Map<String, Long>>() {
                @Override
                public Map<String, Long> parse(String res) {
                    return parseCurrentStoreId(res, "privateCurrent");
                }
            });
        }
    }

    /**
     * Private-chat counterpart of getGroupMessage. It builds the same per-param JSON and stops the
     * same way at the first param that fails to parse.
     */
    @Override
    public HttpResult<List<HistorySession>> getPrivateMessage(String token, Collection<HistoryParam> params) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<List<HistorySession>>().setMsg("authToken为空！");
        } else if (params == null || params.isEmpty()) {
            return new HttpResult<List<HistorySession>>().setMsg("historyParams为空！");
        } else {
            JSONArray arry = new JSONArray();
            try {
                for (HistoryParam param : params) {
                    arry.put(new JSONObject(param.toString()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            bundle.putString("storeids", arry.toString());
            bundle.putString("protocol", "qim");
            return HttpResult.fill(performPostRequest("getPrivateMessage", bundle), new ResponseParser<List<HistorySession>>() {
                @Override
                public List<HistorySession> parse(String res) {
                    return parseMessages(res);
                }
            });
        }
    }

    /**
     * Requests receipts for messages sent to one user. A toUid below 1 is rejected, and the store
     * ids go as a JSON array under storeids.
     */
    @Override
    public HttpResult<HistoryReceipt> getPrivateReceipt(String token, long toUid, Collection<Long> storeIds) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<HistoryReceipt>().setMsg("authToken为空！");
        } else if (toUid < 1) {
            return new HttpResult<HistoryReceipt>().setMsg("touid无效: " + toUid);
        } else if (storeIds == null || storeIds.isEmpty()) {
            return new HttpResult<HistoryReceipt>().setMsg("storeIds为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            bundle.putString("touid", String.valueOf(toUid));
            JSONArray arry = new JSONArray(storeIds);
            bundle.putString("storeids", arry.toString());
            return HttpResult.fill(performPostRequest("getPrivateReceipt", bundle), new ResponseParser<HistoryReceipt>() {
                @Override
                public HistoryReceipt parse(String res) {
                    return parseReceipt(res);
                }
            });
        }
    }

    /**
     * GET counterpart of getGroupViewed for private chats, reading the privateViewed object.
     */
    @Override
    public HttpResult<Map<String, Long>> getPrivateViewed(String token) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            return HttpResult.fill(performGetRequest("getPrivateViewed", bundle), new ResponseParser<Map<String, Long>>() {
                @Override
                public Map<String, Long> parse(String res) {
                    return parseViewedStoreId(res, "privateViewed");
                }
            });
        }
    }

    /**
     * Requests revoked messages since an optional timestamp, which is sent only when non-empty.
     * The reply is parsed like an offline-message response, and any parse failure is logged and
     * gives null.
     */
    @Override
    public HttpResult<OfflineMessage> getRevokeMessage(String token, String timestamp) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<OfflineMessage>().setMsg("authToken为空！");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            if (!TextUtils.isEmpty(timestamp)) {
                bundle.putString("timestamp", String.valueOf(timestamp));
            }

            bundle.putString("protocol", "qim");
            return HttpResult.fill(performPostRequest("getRevokeMessage", bundle), new ResponseParser<OfflineMessage>() {
                @Override
                public OfflineMessage parse(String res) {
                    OfflineMessage message = null;
                    try {
                        JSONObject obj = new JSONObject(res);
                        message = OfflineMessage.fill(obj);
                    } catch (Exception e) {
                        L.e("HistoryServiceImple getOfflineMessage, parse error: " + e.getMessage());
                    }
                    return message;
                }
            });
        }
    }

    /**
     * Every request of this class passes through here or through performPostRequest. Each one adds
     * the client version to the caller's bundle in place and sends it to the history base URL plus
     * the endpoint name, for example .../apis/abc/getGroupViewed. Subclasses override these two
     * methods to add fields to all requests.
     */
    protected JSONObject performGetRequest(String api, Bundle params) {
        params.putString("version", HCSDK.getInstance().getConfig().getClientVersion());
        return HttpUtils.performGetRequest(getHistoryUrl() + api, params);
    }

    /**
     * POST form of performGetRequest, with the same version field and the same URL rule.
     */
    protected JSONObject performPostRequest(String api, Bundle params) {
        params.putString("version", HCSDK.getInstance().getConfig().getClientVersion());
        return HttpUtils.performPostRequest(getHistoryUrl() + api, params);
    }

    /**
     * Reports the last viewed store id for each group. The map becomes a JSON object keyed by the
     * id's string form; for example, {12=340} gives {"12":340}. Null keys are skipped, and fill is
     * given no parser.
     */
    @Override
    public HttpResult setGroupViewed(String token, Map<Long, Long> storeIds) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        } else if (storeIds == null || storeIds.isEmpty()) {
            return new HttpResult<Map<String, Long>>().setMsg("storeids为空！");
        } else {
            JSONObject arry = new JSONObject();
            // Any exception while copying stops the copy, and the entries already put are still
            // sent.
            try {
                Set<Long> keys = storeIds.keySet();
                for (Long key : keys) {
                    if (key != null) {
                        arry.put(key.toString(), storeIds.get(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            bundle.putString("storeids", arry.toString());
            return HttpResult.fill(performPostRequest("setGroupViewed", bundle), null);
        }
    }

    /**
     * Private-chat form of setGroupViewed. It does the same map-to-JSON step and posts to
     * setPrivateViewed.
     */
    @Override
    public HttpResult setPrivateViewed(String token, Map<Long, Long> storeIds) {
        if (TextUtils.isEmpty(token)) {
            return new HttpResult<Map<String, Long>>().setMsg("authToken为空！");
        } else if (storeIds == null || storeIds.isEmpty()) {
            return new HttpResult<Map<String, Long>>().setMsg("storeids为空！");
        } else {
            JSONObject arry = new JSONObject();
            try {
                Set<Long> keys = storeIds.keySet();
                for (Long key : keys) {
                    if (key != null) {
                        arry.put(key.toString(), storeIds.get(key));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putString(getAuthTypeName(), token);
            bundle.putString("storeids", arry.toString());
            return HttpResult.fill(performPostRequest("setPrivateViewed", bundle), null);
        }
    }

}
