package com.iqiyi.feeds.jsbridge;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.JsCallbackHelper;
import com.iqiyi.feeds.LoginParams;
import com.iqiyi.feeds.R;
import com.iqiyi.feeds.jsbridge.funcModel.CustomViewModel;
import com.iqiyi.feeds.jsbridge.funcModel.InitResponse;
import com.iqiyi.feeds.jsbridge.funcModel.LoginResponse;
import com.iqiyi.feeds.jsbridge.funcModel.LoginStatus;
import com.iqiyi.feeds.jsbridge.funcModel.ScoreResponse;
import com.iqiyi.feeds.jsbridge.funcModel.ShareResponse;
import com.iqiyi.feeds.score.ScoreTaskPresenter;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;
import com.iqiyi.jsbridgecore.JSBridgeResponseFromH5;
import com.iqiyi.jsbridgecore.MessageToastEntity;
import com.iqiyi.jsbridgecore.model.CallbackParamsResponse;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.LoginCloseEvent;
import com.iqiyi.passportsdkagent.client.login.LoginFailedEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;
import com.iqiyi.passportsdkagent.client.ui.LoginDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.DeviceFingerprintUtils;
import com.iqiyi.feeds.BaseRequest;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.network.api.VoteApi;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A web page with the JS bridge: loads the "url" argument, shows the page title, and serves the
 * page's bridge functions (each public method taking a JSBridgeResponseFromH5 is one).
 */
public class BaseWebViewFragment extends BaseFeedFragment {
    protected ProgressBar progressBar;
    TextView mTitle;
    View toolbarShare;
    protected FrameLayout webview_container;
    protected RelativeLayout webview_title_layout;

    protected WebView mWebView;
    protected JSBridgeWebClient jsBridgeWebClient;
    protected String mUrl;
    protected String mTitleText;
    protected boolean noGoBack;
    CustomViewModel mMenu;
    /** A logon call and a score task of the page that wait on the login the page asked for. */
    String logonCallbackId;
    String taskAfterLogin;
    /** The login dialog is open for them: the page's other calls wait on the same one. */
    boolean loginAsked;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_webview, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
        initWebView();
        setWebViewStatusBarStyle();
        loadWebUri();
    }

    protected void initData() {
        Bundle args = getArguments();
        if (args != null) {
            mUrl = args.getString("url");
            mTitleText = args.getString("title");
            noGoBack = args.getBoolean("INTENT_NO_GO_BACK", false);
        }
    }

    protected void initView() {
        if (!TextUtils.isEmpty(mTitleText)) {
            mTitle.setText(mTitleText);
        }
    }

    protected void initWebView() {
        if (mWebView == null) {
            mWebView = new WebView(getContext());
        }
        if (mWebView.getParent() == null) {
            webview_container.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        jsBridgeWebClient = createJsBridgeWebClient();
        jsBridgeWebClient.getJsbridge().register(this);
        mWebView.setWebViewClient(jsBridgeWebClient);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitle != null && TextUtils.isEmpty(mTitleText)) {
                    mTitle.setText(title);
                }
            }
        });
    }

    protected JSBridgeWebClient createJsBridgeWebClient() {
        return new JSBridgeWebClient();
    }

    protected void setWebViewStatusBarStyle() {
    }

    protected void loadWebUri() {
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
        }
    }

    public WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onDestroyView() {
        if (jsBridgeWebClient != null) {
            jsBridgeWebClient.getJsbridge().unregister(this);
        }
        // The web view may outlive this view (the task tab's is kept by the main screen).
        if (mWebView != null && mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        super.onDestroyView();
    }

    public void onClickShare(View view) {
        if (mMenu != null && !TextUtils.isEmpty(mMenu.url) && mWebView != null) {
            mWebView.loadUrl(mMenu.url);
        }
    }

    public void onBackClick(View view) {
        if (!noGoBack && mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    // region bridge functions, called by name from the page

    public void jsBridgeInit(JSBridgeResponseFromH5 data) {
        JsCallbackHelper.sendCallback(data.callbackId, new CallbackParamsResponse("init", new InitResponse()), mWebView);
    }

    /** Answers with the reader's login; a reader who is not signed in is asked to sign in first. */
    public void logon(JSBridgeResponseFromH5 data) {
        if (PassportUtil.isLogin()) {
            answerLogon(data.callbackId, LoginStatus.SUCC_ED);
        } else {
            logonCallbackId = data.callbackId;
            askLogin();
        }
    }

    void answerLogon(String callbackId, int status) {
        LoginResponse response = new LoginResponse(status);
        response.authCookie = PassportUtil.getAuthcookie();
        response.ppuid = PassportUtil.getUserId();
        JsCallbackHelper.sendCallback(callbackId, new CallbackParamsResponse("logon", response), mWebView);
    }

    /** The login dialog of the app's other sign-in asks, which tells a close (Back) as LoginCloseEvent. */
    void askLogin() {
        if (!loginAsked) {
            loginAsked = true;
            LoginDialog.showLoginDialog(getActivity(), 0, null, getRpage(), getCe(), "", 0, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent event) {
        if (taskAfterLogin != null) {
            ScoreTaskPresenter.completeTask(taskAfterLogin, "");
        }
        endLogin(LoginStatus.SUCC);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(LoginFailedEvent event) {
        endLogin(LoginStatus.FAIL);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginClosed(LoginCloseEvent event) {
        endLogin(LoginStatus.CLOSE);
    }

    void endLogin(int status) {
        if (logonCallbackId != null) {
            answerLogon(logonCallbackId, status);
        }
        logonCallbackId = null;
        taskAfterLogin = null;
        loginAsked = false;
    }

    public void setMenu(JSBridgeResponseFromH5 data) {
        mMenu = CustomViewModel.getCustomViewModel(data.params);
        if (toolbarShare != null && mMenu != null) {
            toolbarShare.setVisibility(mMenu.display ? View.VISIBLE : View.GONE);
            if (toolbarShare instanceof TextView && !TextUtils.isEmpty(mMenu.tipName)) {
                ((TextView) toolbarShare).setText(mMenu.tipName);
            }
        }
        JsCallbackHelper.sendCallback(data.callbackId, null, mWebView);
    }

    /** The page's share button: the share panel with the page's title, text, link and image. */
    public void share(JSBridgeResponseFromH5 data) {
        ShareResponse share = ShareResponse.generateModel(data.params);
        if (share != null) {
            DetailShareDialogWrapper2.launchShareWithContent(share.rpage, share.rseat, share.title, share.desc,
                    share.link, share.imageUrl, share.shareType);
        }
    }

    /** A score task the page completed ("taskName"); a reader who is not signed in is asked to sign in, then it is completed. */
    public void postTaskInfo(JSBridgeResponseFromH5 data) {
        if (!PassportUtil.isLogin()) {
            ScoreResponse task = ScoreResponse.generateModel(data.params);
            taskAfterLogin = task != null ? task.taskName : null;
            askLogin();
            return;
        }
        postTaskInfoInSilent(data);
    }

    public void postTaskInfoInSilent(JSBridgeResponseFromH5 data) {
        ScoreResponse task = ScoreResponse.generateModel(data.params);
        if (task != null && !TextUtils.isEmpty(task.taskName)) {
            ScoreTaskPresenter.completeTask(task.taskName, "");
        }
    }

    /** The page's toast ("msg"). */
    public void toast(JSBridgeResponseFromH5 data) {
        MessageToastEntity toast = MessageToastEntity.getCustomViewModel(data.params);
        if (toast != null && !TextUtils.isEmpty(toast.msg)) {
            TextToast.makeText(getContext(), toast.msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void pop(JSBridgeResponseFromH5 data) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The page's dance vote ("voteAppId", "vid", "stoken", "options"), cast with this device's fingerprint; the page gets the server's answer. */
    public void danceVoteBridge(JSBridgeResponseFromH5 data) {
        JSONObject vote = (JSONObject) JSON.toJSON(data.params);
        answerVote(data, voteApi().costDanceVotePost(vote.getString("voteAppId"), vote.getString("vid"), vote.getString("stoken"),
                vote.getString("options"), DeviceFingerprintUtils.getFingerprint(), BaseRequest.commonParams()));
    }

    /** The request code of the login that loginGetActivityVote asks for, and the call that waits on it. */
    static final int LOGIN_FOR_VOTE = 10;
    JSBridgeResponseFromH5 voteAfterLogin;

    /** The vote an activity task gives ("vid", "taskId"); a reader who is not signed in is asked to sign in first. */
    public void loginGetActivityVote(JSBridgeResponseFromH5 data) {
        if (!PassportUtil.isLogin()) {
            voteAfterLogin = data;
            PassportAgent.getInstance().login(13, 0, LoginParams.create(getRxTaskID(), 2, LOGIN_FOR_VOTE, 0));
            return;
        }
        JSONObject vote = (JSONObject) JSON.toJSON(data.params);
        answerVote(data, voteApi().obtainActivityVote(vote.getString("vid"), vote.getString("taskId"),
                BaseRequest.commonParams()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginForVote(LoginSuccessEvent event) {
        if (voteAfterLogin != null && event.data != null && event.data.requestCode == LOGIN_FOR_VOTE) {
            JSBridgeResponseFromH5 data = voteAfterLogin;
            voteAfterLogin = null;
            loginGetActivityVote(data);
        }
    }

    /** The vote requests go to the host of the score and wallet routes (WalletApi's). */
    static VoteApi voteApi() {
        return RetrofitFactory.forBaseUrl(new ApiConfig().resolve(5))
                .create(VoteApi.class);
    }

    /** Answers the page with the server's answer, or with -1 and the reason when the request fails. */
    void answerVote(final JSBridgeResponseFromH5 data, Observable<?> request) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object answer) {
                        JsCallbackHelper.sendCallback(data.callbackId, new CallbackParamsResponse(data.func, answer), mWebView);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        JsCallbackHelper.sendCallback(data.callbackId,
                                CallbackParamsResponse.emptyResponse(-1, String.valueOf(e.getMessage())), mWebView);
                    }
                });
    }

    // endregion
}
