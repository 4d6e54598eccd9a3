/*
 * Binds the abstract fingerprint getters to FingerPrintManager, always passing
 * QyContext.appContext. requestDfp adapts a StringCallback to the module's ResponseCallback: on
 * success it forwards the dfp and then reports it under BI_FINGER_PRINT, and on failure it passes
 * the message to onResult.
 */
package com.iqiyi.feeds;

import android.content.Context;

import org.json.JSONObject;

public class FingerPrintDataModule extends AbstractFingerPrintModule {
    /**
     * 请求DFP
     *
     * @param callback 回调
     */
    @Override
    public void requestDfp(ResponseCallback callback) {
        Context context = QyContext.appContext;
        FingerPrintManager.getInstance().getDfpAsync(context, new StringCallback() {
            @Override
            public void onSuccess(String dfp) {
                // A null callback is allowed, and the report below still runs. getDfpAsync may
                // call this synchronously when a dfp is already available.
                if (callback != null) {
                    callback.onSuccess(dfp);
                }
                BiReporter.getInstance(QyContext.appContext).report("BI_FINGER_PRINT", dfp);
            }

            @Override
            public void onFailure(String result) {
                if (callback != null) {
                    // Failures go to onResult rather than onSuccess, so callers receive the error
                    // text there.
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * DeviceId
     */
    @Override
    public String getDeviceId() {
        return FingerPrintManager.getInstance().getDfp(QyContext.appContext);
    }

    /**
     * DFP
     */
    @Override
    public String getDeviceIdBase() {
        return FingerPrintManager.getInstance().getStoredDfp(QyContext.appContext);
    }

    /**
     * 获取指纹信息
     */
    @Override
    public String getFingerprintToken() {
        return FingerPrintManager.getInstance().getDeviceDim(QyContext.appContext);
    }

    /**
     * 获取设备指纹
     */
    @Override
    public JSONObject getFingerprintInfo() {
        return FingerPrintManager.getInstance().buildDfpJson(QyContext.appContext);
    }
}
