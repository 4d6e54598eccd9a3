/*
 * Connects the app to the passport SDK. initPassport(Context) builds PassportComponents from this
 * package's providers and initialises PassportFacade. It then requests a fingerprint, installs
 * PassportCallbackImpl and registers three modules. The instance methods answer PassportHostApi
 * calls from the SDK; most are empty or fixed. clientAction and startOnlineServiceActivity open
 * web pages through jump2Webview, which starts them from the static sContext. sContext is set only
 * by initPassport with a non-null context, so page opening depends on that call having run first.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;

/**
 * 实现PassportHostApi,作为SDK与APP交互的协议
 */

public class GphonePassportClient implements PassportHostApi {
    /**
     * Both collaborators are created once per client, and listener() and sdkLogin() return the
     * same instances on every call.
     */
    private final GphoneListener gphoneListener;
    private final GphoneSdkLogin gphoneSdkLogin;

    public GphonePassportClient() {
        gphoneListener = new GphoneListener();
        gphoneSdkLogin = new GphoneSdkLogin();
    }

    /**
     * Static and shared by all clients. It keeps the application context, so an Activity passed to
     * initPassport is not held here.
     */
    private static Context sContext;

    public static void initPassport(Context context) {
        // A null context leaves any earlier sContext in place, but null is still passed on to
        // PassportFacade.init and UserInfoProvider.
        if (context != null) {
            sContext = context.getApplicationContext();
        }
        // A new client is built here even when the instance method initPassport() is the caller.
        // The client registered with the SDK is this new one.
        final GphonePassportClient client = new GphonePassportClient();
        final PassportComponents components = new PassportComponents.Builder()
                .setAppConfig(new DeviceInfoProvider())
                .setHttpExecutor(new GphoneHttpProxy())
                .setUserStore(new UserInfoProvider(context))
                .setPassportApi(client)
                .setPreferenceStore(new PreferenceStoreImpl())
                .setUiHelper(new UiConfigProvider())
                .build();
        PassportFacade.init(context, components);

        // The fingerprint request comes after PassportFacade.init and takes its context from
        // PassportFacade.getAppContext.
        client.getFingerPrint();

        PassportFacade.setConfig(new PassportCallbackImpl());

        PassportFacade.registerModule(DeviceApi.class);
        PassportFacade.registerModule(InterflowServerApi.class);
        PassportFacade.registerModule(InfoEditMarker.class);
    }

    @Override
    public void initPassport() {
        initPassport(QyContext.appContext);
    }

    @Override
    public SessionListener listener() {
        return gphoneListener;
    }

    @Override
    public LoginApi sdkLogin() {
        return gphoneSdkLogin;
    }

    @Override
    public void clientAction(Bundle bundle) {
        // A null bundle, a missing or empty action, or an unrecognised action does nothing.
        // "transition" opens a fixed page with no title, and "webview" uses the bundle's own title
        // and url.
        if(bundle != null){
            String action = bundle.getString("action");
            if(!TextUtils.isEmpty(action)){
                switch (action){
                    case "transition"://中转页
                        jump2Webview(null, "http://m.video.example/m5/security/transition.html?isHideNav=1&f=VERIFYID",false);
                        break;
                    case "webview":
                        jump2Webview(bundle.getString("title"), bundle.getString("url"),true);
                        break;
                }
            }
        }
    }

    @Override
    public void showTipsDialog(Activity activity, String text, final int type) {

    }

    @Override
    public void getSNSBindList(Context context, Handler dataHandler) {

    }

    @Override
    public boolean isMainlandIP() {
        return true;
    }

    @Override
    public boolean isTaiwanMode() {
        return false;
    }

    @Override
    public void showBillboard(Activity activity) {

    }

    @Override
    public void startOnlineServiceActivity(Activity activity) {
        jump2Webview("在线客服", "http://cserver.video.example/mobile/app.html", false);
    }

    private void jump2Webview(String title, String url, boolean isShare){
        // isShare is not used. The page is started from sContext with the given URL and title.
        H5WebViewActivity.startWithTitle(sContext, url, title);
    }

    @Override
    public void pingback(String action) {

    }

    @Override
    public void handleWeixinShareReq(Activity activity, String content) {

    }

    @Override
    public void handleWeixinShareResp(int errCode) {
        ShareActivity.handleResult(errCode);
    }

    @Override
    public void getFingerPrint() {
        FingerPrintExBean fingerPrintExBean = new FingerPrintExBean(104);
        fingerPrintExBean.context = PassportFacade.getAppContext();
        // Both callback methods are empty, so nothing in this class consumes the result of the
        // request.
        fingerPrintExBean.fingerPrintDetector = new StringCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailure(String s) {
            }
        };
        ModuleCommunicationManager.getInstance().getFingerprintModule().getMessage(fingerPrintExBean);
    }

    @Override
    public void sendFeedback(Context context, String title, String content) {
        LevelLogger.logObject("MPassportClient", "feedback");
    }
}
