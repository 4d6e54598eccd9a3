/*
 * Obtains a device fingerprint from a signing service through up to three routes, saving any
 * success to memory, preferences and a file. fetch sends a plain request. A failure moves to a
 * second request routed through IpDnsPolicy, and a failure there moves to fetchFromBackupIp. Each
 * listener picks the next step from the result type or the server's error_code. Every buildRequest
 * call rewrites the shared FingerPrintState enabled flag, which the attached policy reads.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.security.fingerprint.exception.FingerPrintExpiredException;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.net.Request;
import org.velreren.net.exception.HttpException;

public class FingerPrintFetcher {
    /**
     * Prefers the preference copy and reads the file only when prefs hold nothing. An expired
     * prefs copy throws before the file is tried; expiry or absence both yield "".
     */
    private String getFingerPrint(Context context) {
        if (context == null) {
            return "";
        }
        String dfp;
        FingerPrintStore fingerPrintStore = new FingerPrintStore(context);
        try {
            dfp = fingerPrintStore.loadFromPrefs();
            if (dfp == null) {
                dfp = fingerPrintStore.readFromFile();
            }
            if (dfp == null) {
                dfp = "";
            }
        } catch (FingerPrintExpiredException e) {
            dfp = "";
        }
        return dfp;
    }

    private Request<FingerPrintResult> requestFingerPrint(Context context, boolean withIp) {
        return buildRequest(context, false, true, withIp);
    }

    /**
     * forceRegen goes to generateDfp and addDnsPolicy decides whether IpDnsPolicy is attached.
     * recordFlag is written to the global enabled flag that IpDnsPolicy.mapHost reads.
     */
    private Request<FingerPrintResult> buildRequest(Context context, boolean forceRegen, boolean addDnsPolicy, boolean recordFlag) {
        String fingerPrint = getFingerPrint(context);
        String generateDfp = FingerPrintManager.getInstance().generateDfp(forceRegen);
        // The signed text is the stored fingerprint, then dim, then the plat and ver values sent
        // below. With no stored fingerprint it is just dim followed by "ANDROID6.0".
        String hmacSha1Sign = FingerPrintUtils.hmacSha1Sign(fingerPrint + generateDfp + "ANDROID6.0");
        NoOpDebugLog.logInfo("Finger:RequestDFP---->", "dim is : ", generateDfp);
        FingerPrintState.setEnabled(recordFlag);
        Request.aux builder = new Request.aux<>().a("https://cook.service.example/security/dfp/sign").a(new FingerPrintResponseParser())
                .a(Request.Method.POST).a(true).c(0).a(10000).a().b(10000).b("dfp", fingerPrint).b("dim", generateDfp)
                .b("ver", "6.0").b("plat", "ANDROID").b("sig", hmacSha1Sign);
        if (addDnsPolicy) {
            builder.a(new IpDnsPolicy(context));
        }
        return builder.a(FingerPrintResult.class);
    }

    /**
     * In-memory state, prefs and file all receive the same timestamp, so their lastTime values
     * agree for later expiry checks.
     */
    private void saveResult(Context context, DfpSuccessResult success) {
        if (context == null || success == null) {
            return;
        }
        FingerPrintState.dfp = success.getDfp();
        FingerPrintState.expTime = success.getExpTime();
        FingerPrintState.ttl = success.getTtl();
        long currentTimeMillis = System.currentTimeMillis();
        FingerPrintState.lastTime = currentTimeMillis;
        FingerPrintStore fingerPrintStore = new FingerPrintStore(context);
        fingerPrintStore.saveToPrefs(success, currentTimeMillis);
        fingerPrintStore.saveToFile(success, currentTimeMillis);
    }

    // stage 1 retries through the bundled ip list, stage 2 downloads backup ips first
    private void fetchWithStage(Context context, StringCallback callback, int stage) {
        if (stage == 2) {
            fetchFromBackupIp(context, callback);
        } else if (stage == 1) {
            fetchWithRetry(context, true, false, callback, 2);
        }
    }

    /**
     * start becomes addDnsPolicy and flag becomes recordFlag. fetch passes start false at stage 1
     * and fetchWithStage passes start true at stage 2; flag is false in both.
     */
    private void fetchWithRetry(Context context, boolean start, boolean flag, StringCallback callback, int stage) {
        requestAndHandle(context, false, start, flag, callback, stage);
    }

    /**
     * stage picks the fallback that runs on failure: 1 leads to the attempt through IpDnsPolicy, 2
     * to the backup ip download.
     */
    private void requestAndHandle(final Context context, boolean forceRegen, final boolean addDnsPolicy, final boolean recordFlag, final StringCallback callback, final int stage) {
        buildRequest(context, forceRegen, addDnsPolicy, recordFlag).a(new ResponseListener<FingerPrintResult>() {
            @Override
            public void onResponse(FingerPrintResult result) {
                NoOpDebugLog.logDebug("Finger:RequestDFP---->", "doFailedStuf onResponse fingerPrintData : ", result);
                // A null result and a FingerPrintError both escalate. A result of any other type
                // ends here without calling the callback.
                if (result != null) {
                    if (result instanceof DfpSuccessResult) {
                        DfpSuccessResult success = (DfpSuccessResult) result;
                        saveResult(context, success);
                        if (callback != null) {
                            callback.onSuccess(success.getDfp());
                        }
                    } else if (result instanceof FingerPrintError) {
                        fetchWithStage(context, callback, stage);
                    }
                } else {
                    fetchWithStage(context, callback, stage);
                }
            }

            @Override
            public void onErrorResponse(HttpException e) {
                // With no network response to inspect, the next stage runs.
                if (e == null || e.networkResponse == null) {
                    fetchWithStage(context, callback, stage);
                    NoOpDebugLog.logError("Finger:RequestDFP---->", "HttpException e : ", e);
                    return;
                }
                String body = EncodingUtils.newString(e.networkResponse.data, "utf-8");
                // An empty body ends the flow with no retry and no callback.
                if (!TextUtils.isEmpty(body)) {
                    try {
                        String optString = new JSONObject(body).optString("error_code");
                        // 4202 resends at the same stage with forceRegen true, so generateDfp
                        // makes a fresh dim. 4203 stops without calling the callback. Any other
                        // code, or a body that is not JSON, escalates.
                        if ("4202".equals(optString)) {
                            requestAndHandle(context, true, addDnsPolicy, recordFlag, callback, stage);
                        } else if ("4203".equals(optString)) {
                            NoOpDebugLog.log("Finger:RequestDFP---->", (Object) "finish because of 4203");
                        } else {
                            FingerPrintFetcher.this.fetchWithStage(context, callback, stage);
                        }
                    } catch (JSONException ex) {
                        fetchWithStage(context, callback, stage);
                    }
                }
            }
        });
    }

    /**
     * Downloads backup ips only when none are stored yet, otherwise reports failure at once. It downloads and saves the list, then makes one
     * last request with recordFlag true so mapHost picks from those ips. Every outcome inside the
     * download callback ends in onSuccess or onFailure.
     */
    private void fetchFromBackupIp(final Context context, final StringCallback callback) {
        int dnsIpCount = FingerPrintUtils.getDnsIpCount();
        // A stored count above zero means a list was already saved, so failure is reported instead
        // of downloading again.
        if (dnsIpCount <= 0) {
            FingerPrintUtils.fetchDnsIpList(new ModuleCallbackOld<List<String>>() {
                @Override
                public void onSuccess(List<String> params) {
                    if (!params.isEmpty()) {
                        FingerPrintUtils.saveDnsIpCount(params.size());
                        FingerPrintUtils.saveDnsList(params);
                    }
                    // Re-read after saving, so an empty download, which saves nothing, still
                    // counts as failure.
                    if (FingerPrintUtils.getDnsIpCount() <= 0) {
                        if (callback != null) {
                            callback.onFailure("download ip from net is null");
                            return;
                        }
                        return;
                    }
                    // withIp true sets the enabled flag, so mapHost now picks among the saved ips
                    // instead of the bundled one.
                    requestFingerPrint(context, true).a(new ResponseListener<FingerPrintResult>() {
                        @Override
                        public void onResponse(FingerPrintResult fingerPrintResult) {
                            NoOpDebugLog.logDebug("Finger:RequestDFP---->", "doFailedStufWithBackup onResponse fingerPrintData : ", fingerPrintResult);
                            if (fingerPrintResult instanceof DfpSuccessResult) {
                                DfpSuccessResult success = (DfpSuccessResult) fingerPrintResult;
                                saveResult(context, success);
                                if (callback != null) {
                                    callback.onSuccess(success.getDfp());
                                }
                            } else if (fingerPrintResult instanceof FingerPrintError) {
                                if (callback != null) {
                                    callback.onFailure(((FingerPrintError) fingerPrintResult).getMessage());
                                }
                                FingerPrintUtils.reportError(context, String.valueOf(fingerPrintResult), 0, "dfp data responsed successfully but it was error");
                            } else {
                                if (callback != null) {
                                    callback.onFailure("Unknown error");
                                }
                                FingerPrintUtils.reportError(context, null, 0, "dfp data responsed successfully but it was null");
                            }
                        }

                        @Override
                        public void onErrorResponse(HttpException exception) {
                            if (callback != null) {
                                callback.onFailure(exception.getMessage());
                            }
                            NoOpDebugLog.logError("Finger:RequestDFP---->", "HttpException e : ", exception, "; message : ", exception.getMessage());
                            FingerPrintUtils.reportError(context, null, 0, "dfp data responsed failed:" + exception.getMessage());
                        }
                    });
                }

                @Override
                public void onFailure() {
                    if (callback != null) {
                        callback.onFailure("get remote Ip failed");
                    }
                    FingerPrintUtils.reportError(context, null, 0, "get remote Ip failed");
                }
            });
        } else if (callback != null) {
            callback.onFailure("backup ip list already stored");
        }
    }

    /**
     * First attempt without IpDnsPolicy, at stage 1. On success the callback receives the dfp
     * string.
     */
    public void fetch(Context context, StringCallback callback) {
        fetchWithRetry(context, false, false, callback, 1);
    }
}
