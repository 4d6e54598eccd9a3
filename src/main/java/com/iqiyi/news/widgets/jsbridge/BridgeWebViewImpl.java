/*
 * Connects a native article screen to the page's JavaScript bridge in both directions. Outgoing,
 * it builds "javascript:" calls that send callbacks, follow info, mood data and font size into the
 * web view. Incoming, fetchQueueDispatch routes each queued message by its func name to a native
 * action such as video playback, image loading, gallery opening or following. setData, setParent
 * and setOnWebviewClick supply the taskId, newsId, scroll parent and click handler that dispatch
 * reads, so they must be called before messages arrive. Follow clicks install mFollowCallBack,
 * which answers the page once through callbackToJS.
 */
package com.iqiyi.news.widgets.jsbridge;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.AtlasNavigator;
import com.iqiyi.news.ContentHeightEvent;
import com.iqiyi.news.DialogActionListener;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.FeedActivity;
import com.iqiyi.news.FollowActionListener;
import com.iqiyi.news.FollowCallback;
import com.iqiyi.news.FollowHelper;
import com.iqiyi.news.FollowPingback;
import com.iqiyi.news.FollowRecomEvent;
import com.iqiyi.news.ImageFileUtils;
import com.iqiyi.news.ImageLoadManager;
import com.iqiyi.news.LoadAllImagesEvent;
import com.iqiyi.news.MediaPageLauncher;
import com.iqiyi.news.ScrollableParentView;
import com.iqiyi.news.TaskExecutor;
import com.iqiyi.news.TitleBarShowEvent;
import com.iqiyi.news.UnsubscribeDialog;
import com.iqiyi.news.UploadCanceller;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.widgets.TextToast;
import com.iqiyi.article.webview.WebViewCallback;
import com.iqiyi.news.widgets.article.nested.INestedArticleWebView;
import com.iqiyi.passportsdkagent.Passport;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.Log;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;

import venus.feed.LikeDetail;
import venus.newsdetail.NewsDetailEntity;
import venus.wemedia.WeMediaEntity;

public class BridgeWebViewImpl {
    static final String TAG ="WebImage.BridgeWebView";
    static final boolean DBG = false;
    Context mContext;
    /**
     * While false, updateFollowInfo and updateLikeDetail store their script in setInfo and setMood
     * instead of loading it.
     */
    public boolean domReady = false;
    /**
     * Pending set_info script; holds only the latest one and becomes null once a script is loaded
     * directly.
     */
    public String setInfo;
    public String setMood;
    long newsId;
    NewsDetailEntity newsDetailEntity;
    FollowHelper mHelper;
    WeMediaEntity mWeMediaEntity;
    INestedArticleWebView webView;
    int taskId;
    public FollowCallback mFollowCallBack;
    /**
     * One-shot guard: set by each followButtonClick and cleared after the first onFollowed reply,
     * so later follow events don't answer the page again.
     */
    boolean needSendfollowStatus = false;
    /**
     * Feeds showFollowRecom in updateFollowInfo; recommendations are offered only when this is
     * true.
     */
    boolean recomIsNotNull = false;
    ScrollableParentView parentView;
    WebViewClick webViewClick;
    LikeDetail mLikeDetail;

    public BridgeWebViewImpl(Context context, INestedArticleWebView webView) {
        this.webView = webView;
        this.mContext = context;
        if (this.webView != null) {
            this.webView.init(new BridgeWebViewClientFactory(this));
        }
        mHelper = new FollowHelper();
    }

    /**
     * Wraps params in a ToJsMessage of type "callback", serializes it to JSON and passes it to
     * QYNewsJSBridge._handleMessageFromQYNews, so the page can match the reply by callbackId.
     */
    public <T> void callbackToJS(T params, String eventId, String callbackId) {
        Message.ToJsMessage toJsMessage = new Message.ToJsMessage();
        toJsMessage.__msg_type = "callback";
        toJsMessage.__params = params;
        toJsMessage.__event_id = eventId;
        toJsMessage.__callback_id = callbackId;
        String stringBuilder = new StringBuilder("javascript:QYNewsJSBridge._handleMessageFromQYNews(").append(JSON.toJSONString(toJsMessage)).append(")").toString();
        // Loads only when called on the main thread; from any other thread the message is not
        // sent.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            this.webView.loadUrlProxy(stringBuilder);
        }
    }

    /**
     * Each subscription registers a content-height listener on the owner's web view, and each
     * report becomes a ContentHeightEvent tagged with the owner's taskId; the stream never
     * completes on its own.
     */
    static class ContentHeightChangeEventOnSubscribe implements Observable.OnSubscribe<ContentHeightEvent> {
        final BridgeWebViewImpl owner;

        public ContentHeightChangeEventOnSubscribe(BridgeWebViewImpl owner) {
            this.owner = owner;
        }

        @Override
        public void call(final Subscriber<? super ContentHeightEvent> subscriber) {
            if (owner.webView != null) {
                owner.webView.setOnContentHeightChangeListener(new WebViewCallback() {
                    @Override
                    public void onContentChange(int contentHeight) {
                        subscriber.onNext(new ContentHeightEvent(owner.taskId, contentHeight));
                    }
                });
            }
            // MainThreadSubscription runs onUnsubscribe on the main thread, which removes the web
            // view listener.
            subscriber.add(new MainThreadSubscription() {
                @Override
                protected void onUnsubscribe() {
                    if (owner.webView != null) {
                        owner.webView.removeOnContentHeightChangeListener();
                    }
                }
            });
            // Emits the current scroll range at once, so a subscriber gets an initial height
            // without waiting for a content change.
            if (owner.webView != null) {
                subscriber.onNext(new ContentHeightEvent(owner.taskId, owner.webView.computeVerticalScrollRange()));
            }
        }
    }

    public Observable<ContentHeightEvent> contentHeightChangeEventObservable() {
        return Observable.create(new ContentHeightChangeEventOnSubscribe(this));
    }

    /**
     * A null or empty list does nothing. Each item is handled on its own: an exception from one is
     * caught and printed, and the loop goes on with the next.
     */
    void fetchQueueDispatch(List<FetchedQueueModel> list) {
        if (list != null && list.size() != 0) {
            int i = 0;
            while (i < list.size()) {
                final FetchedQueueModel fetchedQueueModel = (FetchedQueueModel) list.get(i);
                try {
                    if (fetchedQueueModel.func.equals("playNativeVideo")) {
                        Message.VideoParams videoParams = (Message.VideoParams) JSON.parseObject(fetchedQueueModel.params.toString(), Message.VideoParams.class);
                        // Absolute offset of the web view inside its parent, for example 300
                        // inside the web view plus 1200 in the parent gives 1500; the parent's
                        // offset is also passed alone. Throws, and the outer catch skips the item,
                        // if parentView or webViewClick is unset.
                        int webScrollY = getWebScrollY() + this.parentView.scrollY();
                        this.webViewClick.onPlayVideo(videoParams, webScrollY, this.parentView.scrollY());
                    } else if (fetchedQueueModel.func.equals("toast")) {
                        Message.ToastParams toastParams = (Message.ToastParams) JSON.parseObject(fetchedQueueModel.params.toString(), Message.ToastParams.class);
                        // Shows the localized string resource only when the text equals
                        // "networkErrType"; null params or any other text shows nothing.
                        if (!(toastParams == null || TextUtils.isEmpty(toastParams.text) || !toastParams.text.equals("networkErrType"))) {
                            TextToast.makeText(this.mContext, this.mContext.getResources().getString(R.string.sb), 0).show();
                        }
                    } else if (fetchedQueueModel.func.equals("click_follow_recom")) {
                        Message.ClickFollowRecom clickFollowRecom = (Message.ClickFollowRecom) JSON.parseObject(fetchedQueueModel.params.toString(), Message.ClickFollowRecom.class);
                        EventBusHelper.post(new FollowRecomEvent(clickFollowRecom.media_id, clickFollowRecom.recom_pop_top, clickFollowRecom.recom_icon_left, clickFollowRecom.devicePixelRatio));
                    } else if (fetchedQueueModel.func.equals("followButtonClick")) {
                        needSendfollowStatus = true;
                        mFollowCallBack = new FollowCallback() {
                            @Override
                            public void onFollowed(int types, boolean followed) {
                                if (needSendfollowStatus) {
                                    // Answers the callbackId of the click that installed this
                                    // callback; a later click replaces mFollowCallBack along with
                                    // its callbackId.
                                    setWebViewFollowBtnStatus(types, followed, fetchedQueueModel.callbackId);
                                    needSendfollowStatus = false;
                                }
                            }
                        };
                        try {
                            // Defaults to false when params lacks isFollowed.
                            boolean optBoolean = com.iqiyi.news.utils.JSON.optBoolean(fetchedQueueModel.params, "isFollowed", false);
                            if (optBoolean) {
                                // Already followed: replies status 1, followed true at once, then
                                // opens the media page and sends a click pingback on TaskExecutor;
                                // pu2 and fencheng fall back to "0" when no media entity is set.
                                setWebViewFollowBtnStatus(1, true, fetchedQueueModel.callbackId);
                                TaskExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        FeedActivity feedActivity = (FeedActivity) mContext;
                                        MediaPageLauncher.open(mContext, getWeMediaEntity(), 0L, FeedActivity.pageName, "head", "", null);
                                        Map hashMap = new HashMap();
                                        hashMap.put("pu2", getWeMediaEntity() == null ? "0" : "" + getWeMediaEntity().getEntityId());
                                        hashMap.put("fencheng", getWeMediaEntity() == null ? "0" : "" + getWeMediaEntity().getIsadshr());
                                        App.getActPingback().sendClick("", FeedActivity.pageName,  "head", "profile_in", hashMap);
                                    }
                                });
                            } else {
                                // Not followed: hands the current media entity and a pingback
                                // listener to the helper, then toggles with current state false.
                                // The page gets its answer only when mFollowCallBack.onFollowed is
                                // called.
                                mHelper.setWeMediaEntity(mWeMediaEntity);
                                mHelper.setFollowActionListener(new FollowActionListener() {
                                    @Override
                                    public void sendFollowRequest(int types) {
                                        FeedActivity feedActivity = (FeedActivity) mContext;
                                        FollowPingback.send(mWeMediaEntity.getEntityId(), "", FeedActivity.pageName, "head", "follow_add", newsId + "", "1");
                                    }

                                    @Override
                                    public void onDialogDismiss() {

                                    }

                                    @Override
                                    public void sendClick(int types) {
                                        FeedActivity feedActivity = (FeedActivity) mContext;
                                        FollowPingback.send(mWeMediaEntity.getEntityId(), "", FeedActivity.pageName, "head", "follow_add_btn", newsId + "", "1");
                                    }
                                });
                                mHelper.toggleFollow(mContext, taskId, optBoolean, false);
                            }
                        } catch (Exception e) {
                        }
                    } else if (fetchedQueueModel.func.equals("showTitleBarpgcLayout")) {
                        Message.TitleBarShowStateParams titleBarShowStateParams = (Message.TitleBarShowStateParams) JSON.parseObject(fetchedQueueModel.params.toString(), Message.TitleBarShowStateParams.class);
                        EventBusHelper.post(new TitleBarShowEvent(taskId, titleBarShowStateParams.show));
                    } else if (fetchedQueueModel.func.equals("openGallery")) {
                        String newsIdText = ((Message.GalleryParams) JSON.parseObject(fetchedQueueModel.params.toString(), Message.GalleryParams.class)).newsid;
                        // newsid must be non-empty and all digits; a value too long for a long
                        // makes parseLong throw, which the outer catch absorbs.
                        if (!TextUtils.isEmpty(newsIdText) && TextUtils.isDigitsOnly(newsIdText)) {
                            long parseLong = Long.parseLong(newsIdText);
                            FeedActivity feedActivity = (FeedActivity) mContext;
                            AtlasNavigator.open(parseLong, 0, true, FeedActivity.pageName, "text", "atlas");
                        }
                    } else if (fetchedQueueModel.func.equals("loadAllImageClick")) {
                        ImageLoadManager.getInstance().loadAllImages(this.newsId);
                        // In hqMode 0 each click adds one to the shared counter;
                        // LoadAllImagesEvent is posted only when the count equals exactly 3 and
                        // flowTypeHintCount is at most 1, so later clicks don't post again unless
                        // the counter is reset.
                        if (AppConfig.hqMode == 0) {
                            ImageLoadManager.getInstance().loadAllClickCount = ImageLoadManager.getInstance().loadAllClickCount + 1;
                            if (ImageLoadManager.getInstance().loadAllClickCount == 3 && AppConfig.flowTypeHintCount <= 1) {
                                TaskExecutor.execute(new Runnable() {
                                    public void run() {
                                        EventBusHelper.post(new LoadAllImagesEvent());
                                    }
                                });
                            }
                        }
                    } else if (fetchedQueueModel.func.equals("loadDetailImage")) {
                        Message.LoadImageParams loadImageParams = (Message.LoadImageParams) JSON.parseObject(fetchedQueueModel.params.toString(), Message.LoadImageParams.class);
                        Uri parse = Uri.parse(loadImageParams.src);
                        // Three cases: a cached high-quality copy answers at once as "origin" with
                        // status 1; a request for "origin", or an uncached src, starts a download;
                        // otherwise the cached src answers at once with status 1.
                        if (!TextUtils.isEmpty(loadImageParams.srcHq) && ImageFileUtils.isInDiskCache(Uri.parse(loadImageParams.srcHq))) {
                            Log.d(TAG, "fetchQueueDispatch: loadDetailImage have srcHq");
                            loadImageParams.type = "origin";
                            loadImageParams.status = 1;
                            callbackToJS(loadImageParams, "", fetchedQueueModel.callbackId);
                        } else if (loadImageParams.type.equals("origin") || !ImageFileUtils.isInDiskCache(parse)) {
                            boolean equals = loadImageParams.type.equals("origin");
                            // For "origin" the high-quality source is used, falling back to src
                            // when srcHq is empty; for example srcHq "" gives src. Other types
                            // always use src.
                            String imageSrc = equals ? TextUtils.isEmpty(loadImageParams.srcHq) ? loadImageParams.src : loadImageParams.srcHq : loadImageParams.src;
                            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageSrc)).setAutoRotateEnabled(true).setRequestPriority(Priority.HIGH).build(), this.mContext.getApplicationContext());
                            // Keyed by the downloaded URL; the entry keeps the params, callbackId
                            // and taskId needed to answer the page later.
                            ImageLoadManager.getInstance().addPendingImage(imageSrc, new Message.WebImageResponse(loadImageParams, fetchedQueueModel.callbackId, taskId));
                        } else {
                            loadImageParams.status = 1;
                            callbackToJS(loadImageParams, "", fetchedQueueModel.callbackId);
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                i++;
            }
        }
    }

    public void loadUrlProxy(String url) {
        if (this.webView != null) {
            this.webView.loadUrlProxy(url);
        }
    }

    /**
     * Returns a new client on each call.
     */
    IWebViewClient getBridgeWebViewClient() {
        return new BridgeWebViewClientImpl(this);
    }

    /**
     * Releases the follow helper before destroying the web view.
     */
    public void onDestroy() {
        mHelper.release();
        if (this.webView != null) {
            this.webView.onDestroy();
        }
    }

    /**
     * Builds set_info arguments from the media entity, which must be set first, and either loads
     * the script now or keeps it as pending.
     */
    public void updateFollowInfo(int verified, boolean isfollow, long uid, boolean isShow) {
        Message.setInfoParams setinfoparams = new Message.setInfoParams();
        setinfoparams.verified = verified;
        setinfoparams.isFollowed = isfollow ? 1 : 0;
        // Recommendations are offered only for a media that passes isAsIQiyiMedarUser, cannot be
        // followed, and has recommendations.
        setinfoparams.showFollowRecom = WeMediaEntity.isAsIQiyiMedarUser(this.mWeMediaEntity) && !this.mWeMediaEntity.isFollowable() && recomIsNotNull;
        setinfoparams.isShowFollow = this.mWeMediaEntity.isFollowable();
        // no follow button when the logged-in user is the media's own user
        if (!Passport.isLogin() ? false : TextUtils.isEmpty(Passport.getCurrentUser().getLoginResponse().getUserId()) ? false : TextUtils.equals(Passport.getCurrentUser().getLoginResponse().getUserId(), String.valueOf(uid)) ? true : false) {
            isShow = false;
        }
        // The follow button finally follows isShow, already forced false for the user's own media.
        setinfoparams.isShowFollow = isShow;
        String stringBuilder = new StringBuilder("javascript:set_info(").append(JSON.toJSONString(setinfoparams)).append(")").toString();
        // Once the DOM is ready the script loads now and any pending copy is dropped; before that,
        // each call overwrites the previous pending script.
        if (this.domReady) {
            this.webView.loadUrlProxy(stringBuilder);
            this.setInfo = null;
            return;
        }
        this.setInfo = stringBuilder;
    }

    /**
     * Sets currentUserName on the passed object itself before serializing it; null is ignored and
     * any pending mood script is left as it was.
     */
    public void updateLikeDetail(LikeDetail likeDetail) {
        if (likeDetail != null) {
            likeDetail.currentUserName = PassportUtil.getUserName();
            String stringBuilder = new StringBuilder("javascript:updateMood(").append(JSON.toJSONString(likeDetail)).append(")").toString();
            if (this.domReady) {
                this.webView.loadUrlProxy(stringBuilder);
                this.setMood = null;
                return;
            }
            this.setMood = stringBuilder;
        }
    }

    public void setWeMediaData(WeMediaEntity weMediaData) {
        this.mWeMediaEntity = weMediaData;
    }

    public WeMediaEntity getWeMediaEntity() {
        return this.mWeMediaEntity;
    }

    public void setOnWebviewClick(WebViewClick webViewClick) {
        this.webViewClick = webViewClick;
    }

    public void setParent(ScrollableParentView scrollableParentView) {
        this.parentView = scrollableParentView;
    }

    public void setData(int taskId, NewsDetailEntity newsDetailEntity) {
        this.taskId = taskId;
        this.newsDetailEntity = newsDetailEntity;
        // newsDetailEntity and its data must be non-null here.
        this.newsId = this.newsDetailEntity.data.newsId;
        if (this.webView != null) {
            this.webView.setNewsDetailEntity(newsDetailEntity);
        }
    }

    public int getWebScrollY() {
        // Unlike loadUrlProxy, this has no null check on webView.
        return this.webView.getWebScrollY();
    }

    public int getFragmentTaskid() {
        return this.taskId;
    }

    public void setRecomIsNotNull(boolean recomIsNotNull) {
        this.recomIsNotNull = recomIsNotNull;
    }

    /**
     * Sends follow state as a callback with an empty eventId to the given callbackId.
     */
    public void setWebViewFollowBtnStatus(int types, boolean followed, String id) {
        Message.FollowedBtnCallback followedBtnCallback = new Message.FollowedBtnCallback();
        followedBtnCallback.status = types;
        followedBtnCallback.followed = followed;
        callbackToJS(followedBtnCallback, "", id);
    }

    /**
     * Confirm cancels the upload for this taskId and uploadId and then dismisses; cancel only
     * dismisses. Exceptions thrown by show are ignored.
     */
    void showDisSubscribeDialog(Context context, final int taskId, final String uploadId) {
        final UnsubscribeDialog unsubscribeDialog = new UnsubscribeDialog(context, context.getString(R.string.dt), context.getString(R.string.qd), context.getString(R.string.es));
        unsubscribeDialog.setActionListener(new DialogActionListener() {
            @Override
            public void cancel() {
                unsubscribeDialog.dismiss();
            }

            @Override
            public void confirm() {
                UploadCanceller.cancelUpload(taskId, uploadId);
                unsubscribeDialog.dismiss();
            }
        });
        try {
            unsubscribeDialog.show();
        } catch (Exception e) {
        }
    }

    public void setLikeDetail(LikeDetail likeDetail) {
        this.mLikeDetail = likeDetail;
    }

    public void setFontSize(int size) {
        String fontSize = String.valueOf(size);
        // Passes the size as a bare number, for example 16 gives setFontSize(16); webView must be
        // non-null.
        webView.loadUrlProxy("javascript:setFontSize(" + fontSize + ")");
    }

    /**
     * Receives playNativeVideo requests with the absolute offset first and the parent's scroll
     * second.
     */
    public interface WebViewClick {
        void onPlayVideo(Message.VideoParams videoParams, int webScroll, int parentScrollY);
    }
}
