/*
 * Runs one device-fingerprint signing round off the main thread. It first reads remote switches
 * into the shared ConfigInfo, then builds a signed form payload from collected device data and any
 * stored dfp, and posts it to the sign or sign_mix endpoint. Failed posts are retried through
 * HttpDns.getInstance(context, false), and then through HttpDns.getInstance(context, true) once
 * cloud IPs are stored in CloudConfigStore. A successful reply stores a DfpRecord with its expiry,
 * may update the smid held by DeviceIdHelper in mix mode, and is handed to the SignCallback. The
 * static DeviceInfoCollector.parsing flag keeps rounds from overlapping; it is reset on the early
 * returns and in the final block.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.AsyncTask;

import com.iqiyi.security.fingerprint.Utils.Utils;
import com.iqiyi.security.fingerprint.action.ConfigInfo;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The String result is always null, so results reach the caller only through the SignCallback,
 * which is called on the background thread.
 */
public class SignRequestTask extends AsyncTask<SignCallback, Void, String> {

    private Context context;
    /**
     * When true, the sign_mix endpoint is used, the dfp switch is bypassed, and the sw_sig
     * signature path may apply. The success result is then a JSON object with dfp and smid rather
     * than the bare dfp.
     */
    private boolean mixSign;

    public SignRequestTask(Context context, boolean mixSign) {
        this.context = context;
        this.mixSign = mixSign;
    }

    @Override
    protected String doInBackground(SignCallback... callback) {
        // Only the first callback is used, and execute() must be given at least one or this
        // indexing fails.
        SignCallback callback1 = callback[0];
        requestSign(context, callback1);
        return null;
    }

    /**
     * Builds the urlencoded form body dfp, dim, ver, plat and sig, with sw_sig=1 appended on one
     * path. The full flag is passed to the collector and is true only for the retry after error
     * code 4202.
     */
    private String buildPayload(Context context, boolean full, boolean mixSign) {
        String dimOutput = DeviceInfoCollector.getInstance().collect(context, full, mixSign);
        String dfpInput = "";
        NoOpDebugLog.log("dim: " + dimOutput);
        // A failure reading the stored dfp does not abort the round: the exception message is sent
        // and signed in its place.
        try {
            DfpStore dfpStore = new DfpStore(context);
            dfpInput = dfpStore.getDfp();
        } catch (Exception e) {
            String errorInfo = e.getMessage();
            dfpInput = errorInfo;
        }

        if (dfpInput == null) {
            dfpInput = "";
        }
        String securityPlatform = "ANDROID";
        String securityVersion = "6.0";
        // The signature input is the raw concatenation dfp + dim + platform + version. For
        // example, dfp "abc" and dim "x" give "abcxANDROID6.0", or "abcxANDROID6.01" when the
        // sw_sig path is on.
        String toSign = dfpInput + dimOutput + securityPlatform + securityVersion;
        // the fallback hmac signature is computed without the sw_sig suffix
        String plainToSign = toSign;
        boolean isSwSig = false;
        // The sw_sig path needs both the ConfigInfo switch and a mix-sign task.
        if (ConfigInfo.getInstance().isSwSig() && mixSign) {
            isSwSig = true;
        }
        if (isSwSig) {
            toSign = toSign + "1";
        }
        NoOpDebugLog.log("toSign: " + toSign);
        // Encoding happens after toSign is built, so the signature covers the unencoded dim while
        // the body carries the encoded one. If encoding fails, the raw dim is sent.
        try {
            dimOutput = URLEncoder.encode(dimOutput, "UTF-8");
        } catch (Exception e) {
            NoOpDebugLog.log("URLEncoder.encode: " + e);
        }
        String securityRet;
        if (isSwSig) {
            // Utils.a is caught as Throwable, so errors as well as exceptions from it fall back to
            // the hmacSign signature, and the sw_sig=1 marker is then left out.
            try {
                securityRet = "dfp=" + dfpInput +
                        "&dim=" + dimOutput +
                        "&ver=" + securityVersion +
                        "&plat=" + securityPlatform +
                        "&sig=" + Utils.a(toSign, 60) +
                        "&sw_sig=1";
            } catch (Throwable ex){
                NoOpDebugLog.log("exception when exce native hash: " + ex.toString());
                securityRet = "dfp=" + dfpInput +
                        "&dim=" + dimOutput +
                        "&ver=" + securityVersion +
                        "&plat=" + securityPlatform +
                        "&sig=" + Utils.hmacSign(plainToSign);
            }
        } else {
            NoOpDebugLog.log("calc hmac Sign: " + Utils.hmacSign(toSign));
            securityRet = "dfp=" + dfpInput +
                    "&dim=" + dimOutput +
                    "&ver=" + securityVersion +
                    "&plat=" + securityPlatform +
                    "&sig=" + Utils.hmacSign(toSign);
        }
        return securityRet;
    }

    /**
     * Downloads a candidate IP list and keeps only entries that Utils.isValidIp accepts. Each
     * level (value, dfp_config, isps, ip) is a JSON string holding the next level, so each is
     * parsed again. Any exception is swallowed, and the IPs gathered before it are returned,
     * possibly none.
     */
    private ArrayList<String> fetchIpList() {
        ArrayList<String> ipList = new ArrayList<>();

        try {

            String ipHttpUrl = "https://puma.api.videoapp.example/merlin/fetch?key=hadns-{dfp-[iqiyi]}";
            OkHttpClient client = (new OkHttpClient()).newBuilder().connectTimeout(10L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
            Request request = new Request.Builder().url(ipHttpUrl).build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String ipContent = response.body().string();
                JSONArray array =  new JSONArray(ipContent);
                for (int i = 0; i < array.length(); i ++) {
                    JSONObject object = array.optJSONObject(i);
                    JSONObject itemObject = new JSONObject(object.optString("value"));
                    JSONObject configObject = new JSONObject(itemObject.optString("dfp_config"));
                    JSONArray ispsArray =  new JSONArray(configObject.optString("isps"));
                    for (int j = 0; j < ispsArray.length(); j ++) {
                        JSONObject ispOjbect = ispsArray.optJSONObject(j);
                        JSONArray ipArray =  new JSONArray(ispOjbect.optString("ip"));
                        for (int k = 0; k < ipArray.length(); k ++) {
                            String ipItem = ipArray.optString(k);
                            if (com.iqiyi.security.fingerprint.Utils.Utils.isValidIp(ipItem)) {
                                ipList.add(ipItem);
                            }
                        }
                    }
                }
                NoOpDebugLog.log("ipContent: " + ipContent);
            }
            response.close();
        } catch (Exception e) {
        }
        return ipList;
    }

    /**
     * Reads the dfp_config switches and applies them to ConfigInfo. A switch is only ever turned
     * off: a value parsing to 0 clears it, any other number leaves it as it was, and a missing or
     * empty key is skipped. Returns true only when the reply has code "0".
     */
    private boolean fetchSwitches() {

        try {

            String configHttpUrl = "https://iface2.videoapp.example/fusion/3.0/switch/ext?content=dfp_config";
            OkHttpClient client = (new OkHttpClient()).newBuilder().connectTimeout(10L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
            Request request = new Request.Builder().url(configHttpUrl).build();

            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String configContent = response.body().string();
                NoOpDebugLog.log("configContent: " + configContent);
                if (configContent != null && configContent.length() > 0) {
                    JSONObject configObject = new JSONObject(configContent);
                    // getString throws when code is missing; that lands in the catch and yields
                    // false.
                    String code = configObject.getString("code");
                    if ("0".equals(code)) {
                        JSONObject contentObject =  new JSONObject(configObject.optString("content"));
                        JSONObject dfpConfigObject = new JSONObject(contentObject.optString("dfp_config"));

                        ConfigInfo info = ConfigInfo.getInstance();

                        if (dfpConfigObject.has("sw_sm")) {
                            String swSm = dfpConfigObject.optString("sw_sm");
                            NoOpDebugLog.log("sw_sm: " + swSm);
                            if (swSm != null && swSm.length() > 0) {
                                // A non-numeric value throws NumberFormatException, so the
                                // switches after it in this order are not applied and the method
                                // returns false.
                                if (Integer.parseInt(swSm) == 0) {
                                    info.setSwSm(false);
                                }
                            }
                        }

                        if (dfpConfigObject.has("sw_nat")) {
                            String swNat = dfpConfigObject.optString("sw_nat");
                            NoOpDebugLog.log("sw_nat: " + swNat);
                            if (swNat != null && swNat.length() > 0) {
                                if (Integer.parseInt(swNat) == 0) {
                                    info.setSwNat(false);
                                }
                            }
                        }

                        if (dfpConfigObject.has("sw_all")) {
                            String swAll = dfpConfigObject.optString("sw_all");
                            NoOpDebugLog.log("sw_all: " + swAll);
                            if (swAll != null && swAll.length() > 0) {
                                if (Integer.parseInt(swAll) == 0) {
                                    info.setSwAll(false);
                                }
                            }
                        }

                        if (dfpConfigObject.has("sw_dfp")) {
                            String swDfp = dfpConfigObject.optString("sw_dfp");
                            NoOpDebugLog.log("sw_dfp: " + swDfp);
                            if (swDfp != null && swDfp.length() > 0) {
                                if (Integer.parseInt(swDfp) == 0) {
                                    info.setSwDfp(false);
                                }
                            }
                        }

                        if (dfpConfigObject.has("sw_sig")) {
                            String swSig = dfpConfigObject.optString("sw_sig");
                            NoOpDebugLog.log("sw_sig: " + swSig);
                            if (swSig != null && swSig.length() > 0) {
                                if (Integer.parseInt(swSig) == 0) {
                                    info.setSwSig(false);
                                }
                            }
                        }

                        return true;
                    }
                }
            }
            response.close();
        } catch (Exception e) {
            NoOpDebugLog.log("configContent exception: " + e.toString());
            return false;
        }
        return false;
    }

    /**
     * Performs the whole round, from switches through payload and post attempts to storing the
     * result. The early returns below give the callback no call at all.
     */
    private void requestSign(Context context, SignCallback signCallback) {

        // Another round is already in progress, so this one exits without touching the flag or the
        // callback.
        if (DeviceInfoCollector.parsing) {
            return;
        }

        DeviceInfoCollector.parsing = true;

        // The result is only logged. The ConfigInfo switches are checked whatever it returns, so a
        // failed fetch leaves them at their prior values.
        boolean success = fetchSwitches();
        NoOpDebugLog.log("parseConfigSuccess: " + success);

        ConfigInfo configInfo = ConfigInfo.getInstance();
        if (!configInfo.isSwAll()) {
            DeviceInfoCollector.parsing = false;
            return;
        }

        // With the dfp switch off, only mix-sign rounds continue.
        if (!configInfo.isSwDfp() && !mixSign) {
            DeviceInfoCollector.parsing = false;
            return;
        }

        String postUrl = "https://cook.videoapp.example/security/dfp/sign_mix";
        if (!mixSign) {
            postUrl = "https://cook.videoapp.example/security/dfp/sign";
        }

        NoOpDebugLog.log("postUrl: " + postUrl);

        // The first attempt sends the non-full payload; full data is built only after the server
        // reports 4202.
        String securityRet = buildPayload(context, false, mixSign);

        try {
            // The payload is also written to payload.txt in the app files directory, and a write
            // failure is only logged.
            File file = new File(context.getFilesDir(), "payload.txt");
            com.iqiyi.security.fingerprint.Utils.Utils.writeFile(file, securityRet);
        } catch (Exception e) {
            NoOpDebugLog.log("payload write exception: " + e.toString());
        }

        NoOpDebugLog.log("payload: " + securityRet);

        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

        RequestBody requestBody = RequestBody.create(mediaType, securityRet);
        OkHttpClient client = (new OkHttpClient()).newBuilder().connectTimeout(10L, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
        Request request = new Request.Builder().url(postUrl).post(requestBody).build();

        Response response;
        try {
            response = client.newCall(request).execute();
            // Fallback chain: a failed first post is retried through HttpDns without cloud IPs,
            // then through HttpDns with cloud IPs. Each attempt reuses securityRet, which may by
            // then be the full payload.
            if (!response.isSuccessful()) {
                String responseBody = response.body().string();
                NoOpDebugLog.log("response: " + responseBody);
                try {
                    if (responseBody != null) {
                        JSONObject json = new JSONObject(responseBody);
                        String errorCode = json.getString("error_code");
                        // Error code 4202 swaps in the full payload for the retries below. Other
                        // codes, or a body that cannot be parsed, keep the original payload.
                        if ("4202".equals(errorCode)) {
                            securityRet = buildPayload(context, true, mixSign);
                            NoOpDebugLog.log("downPayload: " + securityRet);
                        }
                    } else {
                        NoOpDebugLog.log("parse error code failed: null");
                    }
                } catch (Exception e) {
                    NoOpDebugLog.log("parse error code failed: " + e.toString());
                }

                // This client sets no connect timeout, so it keeps the OkHttp default, unlike the
                // other clients here.
                OkHttpClient clientWithDns = new OkHttpClient.Builder()
                        .dns(HttpDns.getInstance(context, false))
                        .retryOnConnectionFailure(true)
                        .build();
                Request requestWithDns = new Request.Builder().url(postUrl).post(RequestBody.create(mediaType, securityRet)).build();
                response = clientWithDns.newCall(requestWithDns).execute();
                NoOpDebugLog.log("response down: " + response.toString());

                if (!response.isSuccessful()) {
                    // The IP list is downloaded only when no cloud IPs are stored yet, and stored
                    // only if it is non-empty. The count is then read again to decide whether the
                    // last retry can run.
                    int cloudNum = CloudConfigStore.getCloudIpNum(context);
                    if (cloudNum <= 0) {
                        ArrayList<String> ipList = fetchIpList();
                        NoOpDebugLog.log("ipList: " + ipList);
                        if (ipList.size() > 0) {
                            CloudConfigStore.setCloudIps(context, ipList);
                        }
                    }

                    cloudNum = CloudConfigStore.getCloudIpNum(context);
                    if (cloudNum > 0) {
                        OkHttpClient client2 = (new OkHttpClient()).newBuilder().connectTimeout(10L, TimeUnit.SECONDS).dns(HttpDns.getInstance(context, true)).retryOnConnectionFailure(true).build();
                        Request request2 = new Request.Builder().url(postUrl).post(RequestBody.create(mediaType, securityRet)).build();
                        response.close();
                        response = client2.newCall(request2).execute();
                        // Only this last retry reports failure directly. When no cloud IPs exist,
                        // the earlier failed response falls through to the body parsing below.
                        if (!response.isSuccessful()) {
                            DeviceInfoCollector.parsing = false;
                            signCallback.onFailure(response.toString());
                            return;
                        }
                    }
                }
            }

            String responseBody = response.body().string();
            NoOpDebugLog.log("Response : " + responseBody);

            JSONObject body = new JSONObject(responseBody);

            String code = body.getString("code");
            // Any code other than "0" is treated as failure, and its message is passed to
            // onFailure and ErrorReporter.
            if ("0" == code || "0".equals(code)) {
                JSONObject result = body.getJSONObject("result");
                String dfp = result.getString("dfp");
                long ttl = body.getJSONObject("result").getLong("ttl");
                long timestampSign = System.currentTimeMillis();
                // ttl is in seconds; for example, a ttl of 3600 gives an expiry 3,600,000 ms after
                // now.
                long expireTimestamp = System.currentTimeMillis() + ttl * 1000;
                if (dfp != null) {
                    DfpStore dfpStore = new DfpStore(context);
                    dfpStore.save(new DfpRecord(dfp, timestampSign, expireTimestamp));
                }

                // Mix mode answers with a JSON object holding dfp and smid, each replaced by an
                // empty string when absent. Otherwise the bare dfp string is passed.
                if (mixSign) {
                    JSONObject extendObj = result.getJSONObject("extend");
                    NoOpDebugLog.log("extend: " + extendObj.toString());

                    String smid = null;
                    if (extendObj != null && extendObj.has("smid")) {
                        smid = extendObj.getString("smid");
                        if (smid != null && !Utils.isEmpty(smid)) {
                            NoOpDebugLog.log("new smid: " + smid);
                            String currSmid = DeviceIdHelper.getInstance(context).getSmid();
                            NoOpDebugLog.log("currSmid: " + currSmid);
                            // The stored smid is rewritten only when it differs from the one
                            // received.
                            if (currSmid == null || !smid.equals(currSmid)) {
                                DeviceIdHelper.getInstance(context).setSmid(smid);
                                NoOpDebugLog.log("save smid success");
                            }
                        }
                    }

                    JSONObject outObj = new JSONObject();
                    if (dfp != null) {
                        outObj.put("dfp", dfp);
                    } else {
                        outObj.put("dfp", "");
                    }
                    if (smid != null) {
                        outObj.put("smid", smid);
                    } else {
                        outObj.put("smid", "");
                    }

                    signCallback.onSuccess(outObj.toString());
                } else {
                    signCallback.onSuccess(dfp);
                }

            } else {
                String message = body.getString("message");
                signCallback.onFailure(message);
                NoOpDebugLog.log("failed message : " + message);
                ErrorReporter.report(context, message);
            }
        } catch (Exception e) {
            DeviceInfoCollector.parsing = false;
            signCallback.onFailure(e.toString());
            ErrorReporter.report(context, e.getMessage());
        } finally {
            DeviceInfoCollector.parsing = false;
        }
    }
}
