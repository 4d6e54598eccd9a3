package com.iqiyi.news.jsbridge;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.AppInstallChecker;
import com.iqiyi.news.AppStayTracker;
import com.iqiyi.news.IntentRouter;
import com.iqiyi.news.LoginCallbackAdapter;
import com.iqiyi.news.NotificationNavigator;
import com.iqiyi.news.ShareResultEvent;
import com.iqiyi.news.app.passport.LoginEventCallback;
import com.iqiyi.news.jsbridge.model.CommonDataResponse;
import com.iqiyi.news.jsbridge.model.CopyParamModel;
import com.iqiyi.news.jsbridge.model.InitResponse;
import com.iqiyi.news.jsbridge.model.LoginResponse;
import com.iqiyi.news.jsbridge.model.MillionareRespond;
import com.iqiyi.news.jsbridge.model.NotifyResponse;
import com.iqiyi.news.jsbridge.model.ParamsResponse;
import com.iqiyi.news.jsbridge.model.ScoreParamModel;
import com.iqiyi.news.plugin.score.ScoreTaskPresenter;
import com.iqiyi.news.ui.fragment.LoginHintDialogFragment;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.widgets.TextToast;
import com.iqiyi.passportsdkagent.Passport;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JSBridgeWebClient extends WebViewClient {
    private static final String TAG = "JSBridgeWebClient";
    WebView mWebView;
    SparseArrayCompat<CallResponseEntity> responseEntitySet = new SparseArrayCompat<>();
    AtomicInteger loginRequestCode = new AtomicInteger();
    String channelCode;
    int requestCodeH5;
    public OnClickResurrectionCallBack clickCallBack;
    public BridgeFuncCallBack funcCallBack;

    LoginEventCallback loginCallback = new LoginCallbackAdapter() {

        @Override
        public void onLoginCancel(int obj) {
            handleLoginFailed(obj);
        }

        @Override
        public void onLoginFailed(int obj) {
            handleLoginFailed(obj);
        }

        @Override
        public void onLoginSuccess(int obj) {
            CallResponseEntity mResponseEntity = responseEntitySet.get(obj);
            if (mResponseEntity != null) {
                LoginResponse loginResponse = new LoginResponse(1);
                ParamsResponse paramsResponse = new ParamsResponse();
                paramsResponse.msg = "登录成功";
                paramsResponse.data = loginResponse;
                mResponseEntity.params = paramsResponse;
                handleMessageFromQYNews(mResponseEntity, mWebView);
                if (obj == requestCodeH5) {
                    gotoScore(mWebView,channelCode,true);
                }
            }
        }
    };
    CallResponseEntity currentEntity;
    boolean hasHandle = false;
   String mUrlIQIYIH5= Utils.IQIYI_H5;

    /**
     * Callback interface for the "getReviveCard" bridge call.
     */
    public interface OnClickResurrectionCallBack {

        public void oResurrectionClick(int requestCodeH5);
    }

    final void handleLoginFailed(int requestCode) {
        CallResponseEntity mResponseEntity = responseEntitySet.get(requestCode);
        if (mResponseEntity != null) {
            LoginResponse loginResponse = new LoginResponse(-1);
            ParamsResponse paramsResponse = new ParamsResponse();
            paramsResponse.msg = "登录失败";
            paramsResponse.data = loginResponse;
            mResponseEntity.params = paramsResponse;
            handleMessageFromQYNews(mResponseEntity, mWebView);
        }
    }

    private void handleMessageFromH5ForScore(CallResponseEntity callResponseEntity, WebView webView) {
        if (!Passport.isLogin()) {
            requestCodeH5 = loginRequestCode.incrementAndGet();
            responseEntitySet.put(requestCodeH5, callResponseEntity);
            LoginHintDialogFragment.showDialog(webView.getContext(), mFromType,
                    null, null, null, 0, loginCallback, requestCodeH5);
        } else {
            gotoScore(webView,channelCode,true);
        }
    }


    public static void launchQIYIVideo(Context context, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.velreren.video");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startScoreTaskListActivity(Activity context) {
        if (ScoreTaskPresenter.enable()
                && Passport.isLogin()
                && context != null) {
            Intent intent = new Intent("com.iqiyi.news.plugin.score.scoreTaskList");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage("com.iqiyi.news.plugin.score");
            intent.putExtra("EXTRA_APP_STAY", AppStayTracker.getInstance().getStayTime());
            context.startActivity(intent);

        }
    }

    public void SolveCopyModel(Object params) {
        try {
            CopyParamModel model = CopyParamModel.generateModel(params);
            if (model != null) {
                if (model.text != null) {

                    ClipboardManager cm = (ClipboardManager) App.get().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(model.text.trim());
                }
                if (model.toast != null) {
                    TextToast.makeText(App.get(),  model.toast, Toast.LENGTH_SHORT).show();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String dispatchMessage(HandleMessageFromQYNewsEntity content) {
        String text = JSON.toJSONString(content).replace("'", "\\u0027");
        text = String.format(Utils.JS_HANDLE_MESSAGE_FROM_QYNEWS, text).replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        text = text.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        return text;
    }

    /**
     * 消息分发
     *
     * @param callResponseEntities
     */
    void fetchQueueDispatch(List<CallResponseEntity> callResponseEntities, WebView webView) {
        if (callResponseEntities != null) {

            for (CallResponseEntity entity : callResponseEntities) {
                try {
                    switch (entity.func) {
                        case "jsBridgeInit":
                            ParamsResponse paramsResponse = new ParamsResponse();
                            paramsResponse.code = 1;
                            paramsResponse.msg = "初始化数据";
                            InitResponse initResponse = new InitResponse();
                            paramsResponse.data = initResponse;
                            entity.params = paramsResponse;
                            handleMessageFromQYNews(entity, mWebView);
                            break;
                        case "logon":
                            if (funcCallBack != null){
                                funcCallBack.onLogon(entity,webView);
                            }
                            break;
                        case "share":
                            if (funcCallBack != null){
                                funcCallBack.onShare(entity,mWebView);
                            }
                            currentEntity = entity;
                            hasHandle = false;
                            break;
                        case "postTaskInfo":
                            getModel(entity.params);
                            handleMessageFromH5ForScore(entity, webView);
                            break;
                        case "postTaskInfoInSilent":
                            if (Passport.isLogin()) {
                                getModel(entity.params);
                                gotoScore(webView,channelCode,false);
                            }
                            break;
                        case "getReviveCard":
                            requestCodeH5 = loginRequestCode.incrementAndGet();
                            responseEntitySet.put(requestCodeH5, entity);
                            if (clickCallBack != null) {
                                clickCallBack.oResurrectionClick(requestCodeH5);
                            }
                            break;
                        case "danceVoteBridge":
                            currentEntity = entity;
                            if (funcCallBack != null){
                                funcCallBack.onDanceVoteBridge(entity,webView);
                            }
                            break;
                        case "loginGetActivityVote":
                            currentEntity = entity;
                            if (funcCallBack != null){
                                funcCallBack.onLoginGetActivityVote(entity,webView);
                            }
                            break;
                        case "setMenu":
                            if (funcCallBack != null){
                                funcCallBack.customViewItem(entity,webView);
                            }
                            break;
                        case "pop":
                            if (funcCallBack != null){
                                funcCallBack.onPop(entity,webView);
                            }
                            break;
                        case "walletRiskControlCode":
                            if (funcCallBack != null){
                                funcCallBack.onVerifyCode(entity,webView);
                            }
                            break;
                        case "enterRiskControl":
                            if (funcCallBack != null){
                                funcCallBack.onEnterRiskControl(entity,webView);
                            }
                            break;
                        case "invitedSuccess":
                            gotoScore();
                            if (funcCallBack != null){
                                funcCallBack.onPop(entity,webView);
                            }
                            break;
                        case "copy":
                            SolveCopyModel(entity.params);
                            break;
                        case "getNotificationInfo":
                            NotifyResponse notifyResponse = new NotifyResponse();
                            entity.params = notifyResponse;
                            handleMessageFromQYNews(entity, webView);
                            break;
                        case "openNotification":
                            NotificationNavigator.open(webView.getContext());
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    public void getModel(Object params) {
        ScoreParamModel model = ScoreParamModel.generateModel(params);
        if (model != null) {
            channelCode = model.taskName;
        }
    }
    void gotoScore(){
        if (!ScoreTaskPresenter.enable()) {
            TextToast.makeText(App.get(), R.string.kr, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent("com.iqiyi.news.plugin.score.scoreTaskList");
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.iqiyi.news.plugin.score");
            intent.putExtra("EXTRA_APP_STAY", AppStayTracker.getInstance().getStayTime());
            App.get().startActivity(intent);
        }
    }
    void gotoScore(WebView webView, String channelCode, boolean isFinish) {
        try {
            if (null !=webView && channelCode != null && !channelCode.equals("")) {
                ScoreTaskPresenter.completeTask(webView.getContext(), channelCode, "");
                if (mWebView!=null) {
                    final boolean fin = isFinish;
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (fin && mWebView != null && (mWebView.getContext() instanceof Activity)) {
                                ((Activity) mWebView.getContext()).finish();
                                startScoreTaskListActivity((Activity) mWebView.getContext());
                            }
                        }
                    }, 100);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    void handleIQiyiScheme(String url) {
        if (AppInstallChecker.isInstalled("com.velreren.video")) {
            launchQIYIVideo(App.get(), url);
        } else {
            if (null!=mWebView) {
                mWebView.loadUrl(mUrlIQIYIH5);
            }
        }
    }

    public void handleMessageFromQYNews(CallResponseEntity callResponseEntityList, WebView webView) {
        if (callResponseEntityList != null) {
            HandleMessageFromQYNewsEntity handleMessageFromQYNewsEntity = new HandleMessageFromQYNewsEntity();
            handleMessageFromQYNewsEntity.callbackId = callResponseEntityList.callbackId;
            handleMessageFromQYNewsEntity.msgType = "callback";
            handleMessageFromQYNewsEntity.params = callResponseEntityList.params;
            String url = dispatchMessage(handleMessageFromQYNewsEntity);
            if (null!=webView) {
                webView.loadUrl(url);
            }
        }
    }

    public void handleMessageFromQYNewsForResurrectionCard(CallResponseEntity mCallResponseEntity, WebView webView) {
        if (mCallResponseEntity != null) {
            HandleMessageFromQYNewsEntity handleMessageFromQYNewsEntity = new HandleMessageFromQYNewsEntity();
            handleMessageFromQYNewsEntity.callbackId = mCallResponseEntity.callbackId;
            handleMessageFromQYNewsEntity.msgType = "callback";
            handleMessageFromQYNewsEntity.params = mCallResponseEntity.params;
            String url = dispatchMessage(handleMessageFromQYNewsEntity);
            if (null!=webView) {
                webView.loadUrl(url);
            }
        }
    }

    public void onGetResurrectionCard(int requestCode, int result) {
        if (responseEntitySet != null && responseEntitySet.get(requestCode) != null){
            CallResponseEntity mResponseEntity = responseEntitySet.get(requestCode);
            MillionareRespond mMillionareRespond = new MillionareRespond(result);
            mResponseEntity.params = mMillionareRespond;
            handleMessageFromQYNewsForResurrectionCard(mResponseEntity, mWebView);
            responseEntitySet.remove(requestCode);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String originUrl) {
        if (originUrl.startsWith(Utils.TOUTIAO_HANDLE_ROUTE_MSG)) {
            handleRefertRoute(view, originUrl);
            return true;
        }
        final String url = Uri.decode(originUrl);
        mWebView = view;
        if (url.startsWith(Utils.TOUTIAO_SCHEMA)) {
            if (url.startsWith(Utils.TOUTIAO_DISPATCH_MESSAGE)) { // qynews://dispatch_message/
                view.loadUrl(Utils.JS_FETCH_QUEUE_FROM_JAVA);
                return true;
            }
            if (url.startsWith(Utils.TOUTIAO_FETCH_RESULT)) { // qynews://private/setresult/SCENE_FETCHQUEUE
                int index = url.indexOf('&', Utils.TOUTIAO_FETCH_RESULT.length());
                // qynews://private/setresult/SCENE_FETCHQUEUE
                if (index > 0) {
                    String json = url.substring(index + 1);
                    List<CallResponseEntity> callResponseEntities = JSON.parseObject(json,
                            new ParameterizedTypeImpl(new Type[]{CallResponseEntity.class},
                                    null, List.class));
                    fetchQueueDispatch(callResponseEntities, view);
                } else {
                    return true;
                }
                return true;
            }
            return true;
        } else if (url.startsWith(Utils.IQIYI_SCHEMA)) {
            handleIQiyiScheme(url);
            return true;
        } else if (url.startsWith(Utils.TOUTIAO_HANDLE_ROUTE_MSG)) {
            Intent intent = IntentRouter.createIntent(App.get(), url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
            return true;
        } else if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return true;
        }

        return false;
    }

    private boolean handleRefertRoute(WebView webView, String originUrl) {
        Intent intent = IntentRouter.createIntent(App.get(), originUrl);
        boolean isJumpActivity = intent.getBooleanExtra("is_jump_activity", true);
        if (!isJumpActivity) {
            final int requestCode = intent.getIntExtra("login_from_type", 4);
            LoginHintDialogFragment.showDialog(webView.getContext(), requestCode, "", "",
                    "", 0, new LoginEventCallback() {
                        @Override
                        public void onDismiss(int extra) {

                        }

                        @Override
                        public void onLoginCancel(int extra) {

                        }

                        @Override
                        public void onLoginFailed(int extra) {

                        }

                        @Override
                        public void onLoginShowing() {

                        }

                        @Override
                        public void onLoginSuccess(int extra) {
                            Intent intent = IntentRouter.createIntent(App.get(), originUrl);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            App.get().startActivity(intent);
                        }
                    }, -1);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareResultEvent(ShareResultEvent event) {
        if (event != null && !hasHandle) {
            hasHandle = true;
            if (currentEntity != null && TextUtils.equals(currentEntity.func, "share")) {
                ParamsResponse paramsResponse = new ParamsResponse();
                paramsResponse.code = event.resultCode;
                if (event.resultCode == 1) {
                    paramsResponse.msg = "分享成功";
                } else if (event.resultCode == -1) {
                    paramsResponse.msg = "分享失败";
                } else if (event.resultCode == 0) {
                    paramsResponse.msg = "分享取消";
                }
                paramsResponse.data = new CommonDataResponse();
                currentEntity.params = paramsResponse;
                handleMessageFromQYNews(currentEntity, mWebView);
            }
        }

    }
    int mFromType = 4;

    public void setFromType(int fromType){
        mFromType = fromType;
    }
    public void setIQIYIH5(String iqiyiH5Url){
        mUrlIQIYIH5 = iqiyiH5Url;
    }
    public void setOnClickCallback(OnClickResurrectionCallBack mCallBack){
        clickCallBack = mCallBack;
    }
    public void setFuncCallBack(BridgeFuncCallBack mCallBack){
        funcCallBack = mCallBack;
    }
}
