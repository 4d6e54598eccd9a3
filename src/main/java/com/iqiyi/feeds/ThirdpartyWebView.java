/*
 * Hosts third-party login and account-bind pages and finishes both flows itself. startLogin posts
 * a signed form to the login endpoint, and bindThirdparty loads the bind page. The WebViewClient
 * watches every navigation; when the page reaches a known callback address, it fetches that
 * address through PassportHttpRequest with the WebView's cookies, parses the JSON reply and
 * reports to the login or bind callback. loginType and bindSource are kept from the start calls
 * for that step. Both callbacks must be set before a callback address is reached, because their
 * getters throw otherwise.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iqiyi.passportsdk.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class ThirdpartyWebView extends BaseWebView {

    private final static String TAG = "ThirdpartyWebView--->";

    /**
     * Saved by startLogin so that a P01119 reply can restart the same login.
     */
    private int loginType;
    /**
     * Saved by bindThirdparty and passed to SnsBindParser along with the reply.
     */
    private int bindSource;

    private ThirdpartyBindCallback bindCallback;
    private SnsLoginCallback   loginCallback;


    public ThirdpartyWebView(Context context) {
        super(context);

        initWebView();
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView();
    }

    public ThirdpartyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initWebView();
    }

    private void initWebView() {
        // Every navigation returns true, so the WebView never loads a URL on its own. Callback
        // addresses are fetched by a separate request, and any other URL is loaded into this view
        // explicitly.
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Map<String, String> headers;
                //thirdparty login redirect uri
                if (urlContains(url, "auth.videosite.example/apis/thirdparty/callback.action")
                        || urlContains(url, "auth.streamtv.example/apis/thirdparty/pps_oauth_callback.action")
                        || urlContains(url, "auth.videosite.example/apis/thirdparty/facebook_callback.action")
                        || urlContains(url, "auth.videosite.example/oauth/callback.php")
                        || urlContains(url, "web.streamtv.example/oauth/iqiyi_oauth_callback.php")
                        || urlContains(url, "auth.videosite.example/oauth/closepage.php")) {//登录模块

                    // Throws here, before any request is sent, if no login callback is set.
                    getThirdpartyLoginCallback().onStart();

                    headers = new HashMap<>();

                    String cookie = CookieManager.getInstance().getCookie(url);
                    headers.put("Cookie", PassportSdkUtils.toStr((Object) cookie, ""));

                    // Login callbacks get extra parameters from
                    // RequestSigner.appendCallbackParams; the bind branch fetches its URL
                    // unchanged.
                    PassportHttpRequest<String> request = PassportHttpRequest.create(String.class)
                            .setUrl(RequestSigner.appendCallbackParams(url))
                            .setHeaders(headers)
                            .setParser(new JsonStringParser())
                            .setConnectTimeout(1)
                            .setForceRefresh()
                            .setCallback(new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    SnsLoginParser parser = new SnsLoginParser();

                                    UserInfo.LoginResponse loginResponse= parser.parseLoginJson(s);

                                    // P01119 restarts the whole login in this view with the saved
                                    // loginType instead of reporting a result.
                                    if("P01119".equals(loginResponse.code)){
                                        startLogin(loginType);

                                        return;
                                    }else {
                                        ThirdpartyLoginHelper.handleLoginCode(loginResponse.code,
                                                loginResponse.msg, getThirdpartyLoginCallback());
                                    }
                                }
                                @Override
                                public void onFailure(Object error) {
                                    getThirdpartyLoginCallback().onFailure();
                                }
                            });
                    PassportFacade.getPassportStorage().execute(request);

                    return true;
                } else if (urlContains(url, "auth.videosite.example/sns/oauthcallback.php")) {//绑定模块

                    getThirdpartyBindCallback().onStart();

                    headers = new Hashtable<>();

                    String cookie = CookieManager.getInstance().getCookie(url);
                    headers.put("Cookie", PassportSdkUtils.toStr((Object) cookie, ""));

                    PassportHttpRequest<String> request = PassportHttpRequest.create(String.class)
                            .setUrl(url)
                            .setHeaders(headers)
                            .setParser(new JsonStringParser())
                            .setConnectTimeout(1)
                            .setForceRefresh()
                            .setCallback(new HttpCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    SnsBindParser parser = new SnsBindParser();

                                    String code = parser.parseBindInfo(bindSource, s);

                                    // The bind counts as successful only when the parsed code is
                                    // A00000; anything else, including a failed request, reports
                                    // onFailure.
                                    if ("A00000".equals(code)) {
                                        getThirdpartyBindCallback().onSuccess();
                                    } else {
                                        getThirdpartyBindCallback().onFailure();
                                    }
                                }
                                @Override
                                public void onFailure(Object error) {
                                    getThirdpartyBindCallback().onFailure();
                                }
                            });
                    PassportFacade.getPassportStorage().execute(request);

                    return true;
                }


                // Non-callback URLs are loaded into this view. A thrown exception is only logged,
                // and the method still returns true.
                try {
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    PassportLog.log(TAG, e.getMessage());
                }

                return true;
            }
        });
    }

    /**
     * Matches when str is an http or https URL whose host equals the part of sub before its first
     * slash (ignoring case), with no explicit port and no user info. Its path must also equal the
     * rest of sub exactly, while the query is ignored. The first occurrence of sub must start
     * before index 10: with https it starts at 8, with http at 7. A URL that adds a path segment
     * after the callback path passes the index and host tests but fails the path test.
     */
    private boolean urlContains(String str, String sub) {
        int pos = str.indexOf(sub);
        if (pos < 0 || pos >= 10) {
            return false;
        }
        Uri uri = Uri.parse(str);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Without a slash, the whole of sub is the host and any path matches.
        int slash = sub.indexOf('/');
        String host = slash >= 0 ? sub.substring(0, slash) : sub;
        String path = slash >= 0 ? sub.substring(slash) : "";
        if (!host.equalsIgnoreCase(uri.getHost()) || uri.getPort() != -1 || uri.getUserInfo() != null) {
            return false;
        }
        String uriPath = uri.getPath() == null ? "" : uri.getPath();
        return path.isEmpty() || path.equals(uriPath);
    }

    /**
     * Resets the shared LoginSession, whose login response ThirdpartyLoginHelper later reads, then
     * posts a signed form into this view. Type 28 uses its own endpoint and omits isapp and type.
     * For any other type, such as 2, the unsigned body is
     * isapp=1&type=2&app_version=...&envinfo=...&verifyPhone=1&is_reg_confirm=1.
     */
    public void startLogin(int type) {
        loginType = type;

        LoginSession.getInstance().reset();

        // Facebook 登录
        if (type == 28) {
            StringBuilder postStringBuilder = new StringBuilder();
            postStringBuilder.append("app_version=").append(PassportSdkUtils.getVersionName(PassportFacade.getAppContext()));
            postStringBuilder.append("&").append("envinfo").append("=").append(PassportSdkUtils.encodeParam(PassportFacade.getPassportConfig().getEnvInfo()));
            postStringBuilder.append("&").append("verifyPhone").append("=").append("1");
            postStringBuilder.append("&").append("is_reg_confirm").append("=").append("1");
            String signPost = RequestSigner.signParams(postStringBuilder.toString());
            try {
                // Every Java platform is required to support UTF-8, so the catch only logs.
                postUrl("https://auth.videosite.example/apis/thirdparty/facebook_login.action", signPost.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                PassportLog.log(TAG, unsupportedEncodingException.getMessage());
            }
        } else {
            StringBuilder postStringBuilder = new StringBuilder();
            postStringBuilder.append("isapp").append("=").append("1");
            postStringBuilder.append("&").append("type").append("=").append(type);
            postStringBuilder.append("&").append("app_version").append("=").append(PassportSdkUtils.getVersionName(PassportFacade.getAppContext()));
            postStringBuilder.append("&").append("envinfo").append("=").append(PassportSdkUtils.encodeParam(PassportFacade.getPassportConfig().getEnvInfo()));
            postStringBuilder.append("&").append("verifyPhone").append("=").append("1");
            postStringBuilder.append("&").append("is_reg_confirm").append("=").append("1");
            String signPost = RequestSigner.signParams(postStringBuilder.toString());
            try {
                postUrl("https://auth.videosite.example/apis/thirdparty/mobile_login.action", signPost.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException unsupportedEncodingException) {
                PassportLog.log(TAG, unsupportedEncodingException.getMessage());
            }
        }
    }

    /**
     * Stores sourceId for parsing the bind reply, then loads the bind page with the session auth
     * cookie appended and further parameters added by RequestSigner.appendParams.
     */
    public void bindThirdparty(int sourceId) {
        this.bindSource = sourceId;

        String param = "https://auth.videosite.example/apis/thirdparty/oauth_bind.action?isapp=1&source="+ sourceId +"&authcookie="
                + UserStateUtils.getCookieQencry();
        loadUrl(RequestSigner.appendParams(param));
    }

    /**
     * Returns the reply as JSON text so the String callbacks can hand it to SnsLoginParser or
     * SnsBindParser.
     */
    class JsonStringParser implements JsonParser {

        private JsonStringParser() {
        }

        @Override
        public Object parse(JSONObject object) {
            return toJsonString(object);
        }

        public String toJsonString(JSONObject jsonObject) {
            return jsonObject.toString();
        }
    }

    /**
     * Throws NullPointerException with a message, instead of returning null, when
     * setThirdpartyBindCallback was never called.
     */
    public ThirdpartyBindCallback getThirdpartyBindCallback() {
        if(bindCallback != null){
            return bindCallback;
        }

        throw new NullPointerException("must call thirdpartyWebView.setThirdpartyBindCallback");
    }

    /**
     * Same rule for the login callback set through setThirdpartyLoginCallback.
     */
    public SnsLoginCallback getThirdpartyLoginCallback() {
        if(loginCallback != null){
            return loginCallback;
        }

        throw new NullPointerException("must call thirdpartyWebView.setThirdpartyLoginCallback");
    }

    public void setThirdpartyBindCallback(ThirdpartyBindCallback callback) {
        this.bindCallback = callback;
    }

    public void setThirdpartyLoginCallback(SnsLoginCallback callback) {
        this.loginCallback = callback;
    }
}
