/*
 * A platform WebView for related-movie pages that reports load and error state to a
 * MovieRelationImpl host. init must run before content loads: it applies JavaScript, zoom, storage
 * and no-cache settings, installs a chrome client that reacts to page titles, passes the factory's
 * client to a new SysWebViewClient, and appends an app suffix to the user agent. When a title
 * arrives, the host registered through setMovieRelationImpl is told to hide loading and which
 * error background to show, judged by isErrorTitle. Scroll and listener members are empty or
 * return zero or false, while the load, pause and resume proxies forward to WebView.
 */
package com.iqiyi.news.widgets.relation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iqiyi.feeds.R;
import com.iqiyi.news.utils.SystemUtil;
import com.iqiyi.article.webview.WebViewCallback;
import com.iqiyi.news.widgets.article.nested.INestedArticleWebView;
import com.iqiyi.news.widgets.article.nested.WebViewScrollListener;
import com.iqiyi.news.widgets.jsbridge.IClientFactory;
import com.iqiyi.news.widgets.jsbridge.SysWebViewClient;

import venus.newsdetail.NewsDetailEntity;

@SuppressLint("SetJavaScriptEnabled")
public class MovieRelationWebView extends WebView implements INestedArticleWebView{


    /**
     * Host told about loading and error state; while it is null the title callback does nothing.
     */
    MovieRelationImpl target;
    /**
     * Last client built by generateBridgeWebViewClient, kept so that a call with a null factory
     * reuses it.
     */
    SysWebViewClient client;

    public MovieRelationWebView(Context context) {
        super(context);
    }

    public MovieRelationWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * Settings, both clients and the user agent are set only here, so this must be called before
     * any load.
     */
    @Override
    public void init(IClientFactory factory) {

        getSettings().setJavaScriptEnabled(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setDefaultTextEncodingName("UTF-8");
        getSettings().setLoadsImagesAutomatically(true);
        getSettings().setSupportZoom(true);
        getSettings().setBuiltInZoomControls(true);
        getSettings().setDisplayZoomControls(false);
        getSettings().setUseWideViewPort(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setSavePassword(true);
        // Every load goes to the network instead of the HTTP cache.
        getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Mixed-content mode exists only from API 21, so older devices keep the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        setWebChromeClient(new WebChromeClient(){

            @Override
            public Bitmap getDefaultVideoPoster() {
                return BitmapFactory.decodeResource(getResources(),
                        R.drawable.zg);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A received title means the page answered, so the loading view is hidden whether
                // or not it is an error page.
                if(target!=null){
                    target.changeLoading(View.GONE);
                    // For a title such as "404 Not Found" the first argument is VISIBLE and the
                    // second GONE; any other title swaps the two values.
                    if(isErrorTitle(title)){
                        target.changeNetworkErrBg(View.VISIBLE, GONE);
                    }else{
                        target.changeNetworkErrBg(View.GONE, VISIBLE);
                    }
                }
            }
        });

        // With a null factory this installs whatever client an earlier init stored, or null on the
        // first call.
        setWebViewClient(generateBridgeWebViewClient(factory));
        // The suffix is appended to the agent string already in effect, so each further init call
        // adds it once more.
        String userAgent = getSettings().getUserAgentString() + SystemUtil.toutiaoSuffixUA(getContext());
        getSettings().setUserAgentString(userAgent);
    }

    /**
     * Replaces the cached client only when a factory is given; otherwise it returns the cached one
     * unchanged.
     */
    SysWebViewClient generateBridgeWebViewClient(IClientFactory factory) {
        if (factory != null) {
            client = new SysWebViewClient(factory.getWebViewClient());
        }
        return client;
    }

    public void fling(int velocityY, int velocityX) {

    }

    @Override
    public void stopFling() {

    }

    @Override
    public void setNewsDetailEntity(NewsDetailEntity data) {

    }

    @Override
    public void setOnContentHeightChangeListener(WebViewCallback myWebView) {

    }

    @Override
    public void addOnScrollListener(WebViewScrollListener onWebScrollListener) {

    }

    @Override
    public void removeOnScrollListener(WebViewScrollListener onWebScrollListener) {

    }

    @Override
    public void loadDataWithBaseURLProxy(String baseUrl, String htmlString, String s, String s1, String url) {
        // The arguments follow loadDataWithBaseURL: s is the MIME type, s1 the encoding and url
        // the history URL.
        super.loadDataWithBaseURL(baseUrl, htmlString, s, s1, url);
    }

    @Override
    public void loadUrlProxy(String url) {
        loadUrl(url);
    }

    @Override
    public void removeOnContentHeightChangeListener() {

    }

    @Override
    public void onPauseProxy() {
        onPause();
    }

    @Override
    public void onResumeProxy() {
        onResume();
    }

    @Override
    public void onDestroy() {
        // Detaches from the parent first so the view hierarchy drops this view, then clears any
        // child views.
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        removeAllViews();
    }

    /**
     * Both scroll metrics return 0 regardless of page height.
     */
    @Override
    public int computeVerticalScrollExtent() {
        return 0;
    }

    @Override
    public int computeVerticalScrollRange() {
        return 0;
    }


    /**
     * 获取webView的滚动状态
     */
    @Override
    public int getWebScrollDirection() {
        return 0;
    }

    /**
     * WebView当前内容距顶部距离
     */
    @Override
    public int getWebScrollY() {
        return 0;
    }

    @Override
    public boolean getWebScrollYState() {
        return false;
    }

    /**
     * WebView滚动到顶部
     */
    @Override
    public void scrollToTop() {

    }

    /**
     * WebView滚动到底部
     */
    @Override
    public void scrollToBottom() {

    }

    /**
     * WebView是否支持嵌套滚动功能
     */
    @Override
    public boolean supportNestedScroll() {
        return false;
    }


    /**
     * Set this before the page loads, or the first title callback has no host to notify.
     */
    public void setMovieRelationImpl(MovieRelationImpl target){
        this.target = target;
    }

    /**
     * Trims the title, then matches by prefix only: "404 Not Found" counts as an error, "Error
     * 404" does not, and null never does.
     */
    static boolean isErrorTitle(String title){
        if(title!=null ){
            String title2 = title.trim();
            // Besides the 502 and 404 codes, two fixed Chinese page-error phrases also count as
            // errors.
            if(title2.startsWith("502")||title2.startsWith("404")||title2.startsWith("找不到网页".trim())||title2.startsWith("网页无法打开".trim())){
                return true;
            }
        }
        return false;
    }
}
