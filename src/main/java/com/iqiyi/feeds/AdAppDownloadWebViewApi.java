/*
 * Declares the same seven methods, with the same method ids, as the "adappdownload" module, but
 * under the separate module name "adappdownload_webview". A method id therefore identifies a
 * method only together with its module id.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import org.velreren.android.corejar.model.Game;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

/**
 * (1 << 27) + (1 << 24) = 0x9000000, which differs from the 0x7C00000 of the "adappdownload"
 * module.
 */
@ModuleApi(name = "adappdownload_webview", id = (1 << 27) + (1 << 24))
public interface AdAppDownloadWebViewApi {

    /**
     * Id 0x1008, the same as the query method of the other interface.
     */
    @ModuleMethod(type = MethodType.GET, id = (1 << 12) + (1 << 3))
    AdAppDownloadBean queryAdAppDownload(AdAppDownloadExBean bean, ResponseCallback<AdAppDownloadBean> callback);


    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 1))
    void startAppDownload(String id);


    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 3) + (1 << 1) + (1 << 0))
    void installAdApp(String pkgName, String filePath, Activity activity);


    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 3) + (1 << 1))
    void downloadGameApp(String dt, Game game, String name, Activity act);


    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 2) + (1 << 0))
    void cancelAppDownload(String downloadUrl);

    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 3) + (1 << 0))
    void submitAdAppDownload(AdAppDownloadExBean bean, ResponseCallback<AdAppDownloadBean> callback);

    /**
     * Id 0x1007. Returns a bean directly, keyed by download URL.
     */
    @ModuleMethod(type = MethodType.GET, id = (1 << 12) + (1 << 2) + (1 << 1) + (1 << 0))
    AdAppDownloadBean getAppDownloadBean(String downloadUrl);
}
