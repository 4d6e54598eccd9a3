/*
 * Declares the methods of a module registered under the name "adappdownload". Each method is
 * tagged GET or SEND and has a numeric id in the 0x1000 range. Callers use it to query, start,
 * install, cancel and submit app downloads, and the download state comes back as AdAppDownloadBean
 * objects.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import org.velreren.android.corejar.model.Game;
import org.velreren.annotation.module.v2.MethodType;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadBean;
import org.velreren.video.module.adappdownload.exbean.AdAppDownloadExBean;

/**
 * The module id sums to 0x7C00000, which is bits 22 through 26 set.
 */
@ModuleApi(name = "adappdownload", id = (1 << 26) + (1 << 25) + (1 << 24) + (1 << 23) + (1 << 22))
public interface AdAppDownloadApi {

    /**
     * Id 0x1008. This GET method both returns a bean and accepts a callback of the same type.
     */
    @ModuleMethod(type = MethodType.GET, id = (1 << 12) + (1 << 3))
    AdAppDownloadBean queryAdAppDownload(AdAppDownloadExBean bean, ResponseCallback<AdAppDownloadBean> callback);


    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 1))
    void startAppDownload(String id);


    /**
     * Id 0x100B, the highest method id here. Every method id in this interface is distinct.
     */
    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 3) + (1 << 1) + (1 << 0))
    void installAdApp(String pkgName, String filePath, Activity activity);


    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 3) + (1 << 1))
    void downloadGameApp(String dt, Game game, String name, Activity act);


    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 2) + (1 << 0))
    void cancelAppDownload(String downloadUrl);

    /**
     * Id 0x1009, one above the query method's id.
     */
    @ModuleMethod(type = MethodType.SEND, id = (1 << 12) + (1 << 3) + (1 << 0))
    void submitAdAppDownload(AdAppDownloadExBean bean, ResponseCallback<AdAppDownloadBean> callback);

    /**
     * Looks up a bean by download URL, the same key that cancelAppDownload takes.
     */
    @ModuleMethod(type = MethodType.GET, id = (1 << 12) + (1 << 2) + (1 << 1) + (1 << 0))
    AdAppDownloadBean getAppDownloadBean(String downloadUrl);
}
