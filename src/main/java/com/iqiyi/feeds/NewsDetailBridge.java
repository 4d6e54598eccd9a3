/*
 * Connects an article web view to native code. Page messages arrive as a list of BridgeMessage
 * values in handleMessages and are sent by their func name to the BridgeCallback, to EventBus
 * posts or to image prefetching. Replies go back through sendToJs as a javascript: URL that calls
 * the page's bridge handler. The constructor passes a BridgeWebViewClientFactory built around this
 * bridge to the web view's init. bindFeed records the feed position, id and info that later
 * handlers attach to events and cached image requests. setCallback and setPlayerController must be
 * called before messages that use them arrive, otherwise those messages throw and are skipped.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.iqiyi.article.data.Message;
import com.iqiyi.article.jsbridge.IWebViewClient;
import com.iqiyi.article.nested.INestedArticleWebView;
import com.iqiyi.datasource.network.api.AppConfig;

import java.util.List;

import org.teldetix.android.widgets.TextToast;

import venus.FeedsInfo;
import venus.wemedia.WeMediaEntity;

public class NewsDetailBridge {
    BaseNestedLayout playerController;
    BridgeCallback callback;
    INestedArticleWebView webView;

    FeedsInfo feedsInfo;
    public boolean enabled = false;
    public String url;
    public String title;
    public ArticleHtmlBuilder.ArticleHtmlCallback followListener;
    long feedId;
    WeMediaEntity weMediaEntity;
    int feedPosition;
    Context context;
    boolean followClicked = false;
    boolean paused = false;

    /**
     * A null web view is accepted here and in bindFeed and loadUrl, but sendToJs and
     * getScrollOffset dereference it directly.
     */
    public NewsDetailBridge(Context context, INestedArticleWebView webView) {
        this.webView = webView;
        this.context = context;

        if (this.webView != null) {
            this.webView.init(new BridgeWebViewClientFactory(this));
        }
    }

    public int getFeedPosition() {
        return feedPosition;
    }

    public void bindFeed(int position, FeedsInfo feedsInfo) {
        this.feedPosition = position;
        this.feedsInfo = feedsInfo;
        // feedId is what loadAllImageClick registers with ArticleHtmlBuilder.
        this.feedId = FeedsInfoAccessor.getNewsId(feedsInfo);
        if (webView != null) {
            webView.setNewsDetailEntity(feedsInfo);
        }
    }

    /**
     * Replies with an empty event id; followButtonClick uses it with status 1 and followed true.
     */
    public void sendResult(int status, boolean followed, String callbackId) {
        Message.StatusData data = new Message.StatusData();
        data.status = status;
        data.followed = followed;

        sendToJs(data, "", callbackId);
    }

    public interface BridgeCallback {
        void onShowFeedTitle(Message.TitleData titleData);

        void onShowWholeContent(Message.EmptyData emptyData);

        void onPlayNativeVideo(Message.FrameData frameData, int offset, int offset1);

        void onInitTitle(Message.TitleData titleData);
    }

    public void setPlayerController(BaseNestedLayout playerController) {
        this.playerController = playerController;
    }

    public void setCallback(BridgeCallback callback) {
        this.callback = callback;
    }

    /**
     * Wraps the payload in a callback message and serialises it with fastjson. For a callback id
     * cb7 the loaded URL is javascript:QYNewsJSBridge._handleMessageFromQYNews( followed by that
     * JSON, which holds msgType callback, the params, the event id and cb7, and then a closing
     * parenthesis.
     */
    public <T> void sendToJs(T t, String eventId, String callbackId) {
        Message.CallbackMessage<T> callbackMessage = new Message.CallbackMessage<>();
        callbackMessage.msgType = "callback";
        callbackMessage.params = t;
        callbackMessage.eventId = eventId;
        callbackMessage.callbackId = callbackId;
        final StringBuilder result = new StringBuilder("javascript:QYNewsJSBridge._handleMessageFromQYNews(");
        result.append(FastJsonUtils.toJson(callbackMessage)).append(")");
        // The message is only delivered when called on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // Calls from other threads are dropped, not queued, so background callers must post to
            // the main thread first.
            webView.loadUrlProxy(result.toString());
        }
    }

    public void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrlProxy(url);
        }
    }

    public void setWeMediaEntity(WeMediaEntity weMediaEntity) {
        this.weMediaEntity = weMediaEntity;
    }

    public IWebViewClient createWebViewClient() {
        return new BridgeWebViewClientImpl(this);
    }

    /**
     * Used by playNativeVideo to place the native player relative to the page's scroll position.
     */
    public int getScrollOffset() {
        return webView.getWebScrollY();
    }

    /**
     * Messages are handled in list order, each inside its own try, so a null func or params, a
     * parse failure or a missing callback or player controller only logs that message and the loop
     * moves on. A null or empty list does nothing, and unknown func names are ignored.
     */
    void handleMessages(List<BridgeMessage> messages) {
        if (messages != null && messages.size() != 0) {
            for (int i = 0; i < messages.size(); i++) {
                final BridgeMessage message = messages.get(i);
                try {
                    if (message.func.equals("playNativeVideo")) {
                        Message.FrameData frameData = FastJsonUtils.parseAs(message.params.toString(), Message.FrameData.class);
                        // The offset adds the web scroll to the header height. With scrollY 300
                        // and header offset 120, the callback gets 420 and 120.
                        int offset = getScrollOffset() + playerController.getHeaderOffset();
                        this.callback.onPlayNativeVideo(frameData, offset, playerController.getHeaderOffset());
                    } else if (message.func.equals("showFeedTitle")) {
                        Message.TitleData titleData = FastJsonUtils.parseAs(message.params.toString(), Message.TitleData.class);
                        this.callback.onShowFeedTitle(titleData);
                    } else if (message.func.equals("initTitle")) {
                        Message.TitleData titleData = FastJsonUtils.parseAs(message.params.toString(), Message.TitleData.class);
                        this.callback.onInitTitle(titleData);
                    } else if (message.func.equals("showWholeContent")) {
                        Message.EmptyData emptyData = FastJsonUtils.parseAs(message.params.toString(), Message.EmptyData.class);
                        this.callback.onShowWholeContent(emptyData);
                    } else if (message.func.equals("toast")) {
                        Message.TextData textData = FastJsonUtils.parseAs(message.params.toString(), Message.TextData.class);
                        // Only the exact text networkErrType shows the network error toast; any
                        // other text is ignored.
                        if (textData != null && !TextUtils.isEmpty(textData.text) && textData.text.equals("networkErrType")) {
                            TextToast.makeText(context, context.getResources().getString(com.iqiyi.article.R.string.str_network_error2), Toast.LENGTH_SHORT).show();
                        }
                    } else if (message.func.equals("click_follow_recom")) {
                        Message.MediaInfo mediaInfo = FastJsonUtils.parseAs(message.params.toString(), Message.MediaInfo.class);
                        // The recommendation popup position and device pixel ratio come straight
                        // from the page and are forwarded in the event.
                        FollowRecomEvent event = new FollowRecomEvent(mediaInfo.mediaId, mediaInfo.recomPopTop,
                                mediaInfo.recomIconLeft, mediaInfo.devicePixelRatio);
                        EventBusUtils.post(event);
                    } else if (message.func.equals("followButtonClick")) {
                        // followClicked stays true for the rest of this bridge's life; nothing
                        // shown resets it.
                        followClicked = true;
                        followListener = new ArticleHtmlBuilder.ArticleHtmlCallback() {
                        };
                        try {
                            // Only an isFollowed of true triggers the reply; false or a missing
                            // key sends nothing, and any exception here is swallowed.
                            if (FastJsonUtils.getBoolOr(message.params, "isFollowed", false)) {
                                sendResult(1, true, message.callbackId);
                                MainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    } else if (message.func.equals("showTitleBarpgcLayout")) {
                        Message.ShowData showHide = FastJsonUtils.parseAs(message.params.toString(), Message.ShowData.class);
                        // Posts the feed position with the show flag so listeners can tell which
                        // feed's title bar layout to toggle.
                        IntBoolPair intBoolPair = new IntBoolPair(feedPosition, showHide.show);
                        EventBusUtils.post(intBoolPair);
                    } else if (message.func.equals("openGallery")) {
                        String newsId = FastJsonUtils.parseAs(message.params.toString(), Message.NewsIdData.class).newsId;
                    } else if (message.func.equals("loadAllImageClick")) {
                        // Registers the article id on every click before the tip check below.
                        ArticleHtmlBuilder.getInstance().addArticleId(feedId);

                        // Because of short-circuiting, loadState is only incremented when
                        // AppConfig.imageMode is 0. The event is posted only on the click that
                        // brings it to exactly 3 with imageTipLevel at most 1. With loadState 2
                        // the next such click posts once, and later clicks (4, 5, …) never do.
                        if (AppConfig.imageMode == 0 && ++ArticleHtmlBuilder.getInstance().loadState == 3 && AppConfig.imageTipLevel <= 1) {
                            MainThreadHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    EventBusUtils.post(new ReservedPlaceholder());
                                }
                            });
                        }
                    } else if (message.func.equals("loadDetailImage")) {
                        // Three outcomes. If a cached high-quality copy exists, the page is told
                        // to use it at once. If the original is asked for or src is not cached,
                        // the image is prefetched. Otherwise the cached src is confirmed. A null
                        // type throws when the first branch does not apply, and the message is
                        // then skipped.
                        Message.LoadImageParams loadImageParams = FastJsonUtils.parseAs(message.params.toString(), Message.LoadImageParams.class);
                        Uri uri = Uri.parse(loadImageParams.src);

                        // A cached srcHq wins even when the page asked for the normal image: the
                        // reply is switched to type origin with status 1.
                        if (!TextUtils.isEmpty(loadImageParams.srcHq) && ImageCacheHelper.isCached(Uri.parse(loadImageParams.srcHq))) {
                            LevelLogger.debug("WebImage.BridgeWebView", "fetchQueueDispatch: loadDetailImage have srcHq");
                            loadImageParams.type = "origin";
                            loadImageParams.status = 1;
                            sendToJs(loadImageParams, "", message.callbackId);
                        } else if (loadImageParams.type.equals("origin") || !ImageCacheHelper.isCached(uri)) {
                            String filePath;
                            // An origin request uses srcHq when it is set, else falls back to src;
                            // non-origin requests reach here only when src is uncached.
                            if (loadImageParams.type.equals("origin") && !TextUtils.isEmpty(loadImageParams.srcHq)) {
                                filePath = loadImageParams.srcHq;
                            } else {
                                filePath = loadImageParams.src;
                            }

                            ImageRequest request = ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(filePath))
                                    .setAutoRotateEnabled(true)
                                    .setRequestPriority(Priority.HIGH)
                                    .build();
                            // The request mirrors ImageCacheHelper.buildCacheKey, so the
                            // prefetched entry has the key those lookups use.
                            Fresco.getImagePipeline().prefetchToDiskCache(request, context.getApplicationContext());
                            // Stores the request under filePath with its callback id and feed
                            // position; no reply is sent to the page from this branch.
                            ArticleHtmlBuilder.getInstance().cacheMessage(
                                    filePath,
                                    new Message.ImageLoadRequest(loadImageParams,
                                            message.callbackId, feedPosition));
                        } else {
                            // src is already cached and origin was not requested, so the reply
                            // confirms it with status 1 and keeps the requested type.
                            loadImageParams.status = 1;
                            sendToJs(loadImageParams, "", message.callbackId);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
