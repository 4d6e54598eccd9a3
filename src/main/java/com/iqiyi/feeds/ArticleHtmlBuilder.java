/*
 * Builds article pages and loads them into a nested article WebView. For the "EH5" info type it
 * loads a remote URL directly and checks that URL's HTTP status on a background thread. For every
 * other type it assembles an HTML document from the feed's stored content, meta settings, asset
 * links and the author subtitle JSON from buildSubtitleJson, then loads it with a local asset base
 * URL. The instance returned by getInstance also keeps the ids registered through addArticleId,
 * which choose original or thumbnail images off Wi-Fi, and a concurrent cache of image load
 * requests keyed by message id.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.iqiyi.article.data.Message;
import com.iqiyi.article.nested.INestedArticleWebView;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.libraries.utils.DateUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import venus.FeedsInfo;
import venus.OriginalEntity;
import venus.like.LikeDetail;
import venus.wemedia.FollowBase;
import venus.wemedia.WeMediaEntity;

public class ArticleHtmlBuilder {
    public static String assetVersion = "v57";

    LongSparseArray<Integer> idToCount = new LongSparseArray<>();

    /**
     * Ids registered through addArticleId. Because this is an ArrayList, duplicates are kept and
     * each lookup scans the whole list.
     */
    ArrayList<Long> articleIds = new ArrayList<>();

    ArticleHtmlBuilder() {
    }

    /**
     * Creates the shared instance on the first call and returns it on later calls; loadArticleHtml
     * reads registered article ids through this instance.
     */
    public static ArticleHtmlBuilder getInstance() {
        if (instance == null) {
            instance = new ArticleHtmlBuilder();
        }
        return instance;
    }

    public int loadState = 0;

    static ArticleHtmlBuilder instance;

    /**
     * Image load requests keyed by message id. A later cacheMessage with the same id replaces the
     * earlier entry, and as a ConcurrentHashMap it rejects null keys and null values with
     * NullPointerException.
     */
    ConcurrentHashMap<String, Message.ImageLoadRequest> messageCache = new ConcurrentHashMap<>();

    public void cacheMessage(String messageId, Message.ImageLoadRequest message) {
        this.messageCache.put(messageId, message);
    }

    public ConcurrentHashMap<String, Message.ImageLoadRequest> getMessageCache() {
        return this.messageCache;
    }

    /**
     * Render options for loadArticleHtml; nightMode adds a night_mode meta tag to the page head.
     */
    public static class ArticleHtmlConfig {

        boolean nightMode;

        public ArticleHtmlConfig() {
        }
    }

    /**
     * Sends a GET to url and returns the HTTP response code, or -1 when the URL is malformed or
     * the connection or read fails. Once a connection is opened it is disconnected in the finally
     * block, and the response body is never read.
     */
    int requestStatusCode(String url) {
        int urlStatus = -1;
        HttpURLConnection urlConnection = null;

        try {
            URL certLazyUrl = new URL(url);
            urlConnection = (HttpURLConnection) certLazyUrl.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(1000000);
            urlConnection.connect();
            urlStatus = urlConnection.getResponseCode();
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch(MalformedURLException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return urlStatus;
    }

    /**
     * Returns null when feedsInfo or its we-media entity is null. Author name, publish time, view
     * count and like detail come from the feed. Author id, avatar, brief, verification and verify
     * flag come from followInfo when it is given, and followInfo's nickname then overrides the
     * title; otherwise they come from the feed's we-media. A missing like detail is replaced by an
     * empty LikeDetail so currentUserName can be set. authorSelf is true only when a user is
     * logged in with a non-empty id equal to the we-media uploader id.
     */
    String buildSubtitleJson(FeedsInfo feedsInfo, WeMediaEntity followInfo, boolean followState) {
        if(feedsInfo != null && FeedsInfoAccessor.getWeMedia(feedsInfo) != null) {
            boolean isLogin = false;
            WeMediaEntity e = FeedsInfoAccessor.getWeMedia(feedsInfo);
            FeedsInfoAccessor.getOriginal(feedsInfo);
            Message.ArticleWrapper writer = new Message.ArticleWrapper();
            writer.data = new Message.ArticleWrapper.ArticleInfo();
            writer.data.title = e.nickName;
            writer.data.date = DateUtils.getPublishTime(FeedsInfoAccessor.getOriginal(feedsInfo).publishTime);
            if(feedsInfo != null) {
                writer.data.num = String.valueOf(feedsInfo._getIntValue("displayViewCount"));
                writer.data.moodInfo = FeedsInfoAccessor.getLikeDetail(feedsInfo);
                if(writer.data.moodInfo == null) {
                    writer.data.moodInfo = new LikeDetail();
                }

                writer.data.moodInfo.currentUserName = PassportUtil.getUserName();
            } else {
                writer.data.num = feedsInfo._getIntValue("displayViewCount") + "";
            }

            if(followInfo != null) {
                writer.data.articleId = followInfo.uploaderId;
                writer.data.avatar = followInfo.avatar.url;
                writer.data.description = followInfo.brief;
                writer.data.followed = followState;
                writer.data.verified = followInfo.verified;
                // Requires both the follow entity's media-user check and a feed we-media verify
                // flag of exactly 4.
                writer.data.iqiyiAuthor = FollowBase.isAsIQiyiMedarUser(followInfo) && FeedsInfoAccessor.getWeMedia(feedsInfo).getVerifyFlag() == 4;
                if(WeMediaEntity.isAsIQiyiMedarUser(e)) {
                    followInfo.isFollowable(PassportUtil.getUserId());
                }
                writer.data.showFollowRecom = false;
                writer.data.title = followInfo.nickName;
                writer.data.verifyFlag = followInfo.verifyFlag;
            } else {
                writer.data.articleId = e.uploaderId;
                writer.data.avatar = e.avatar.url;
                writer.data.description = e.brief;
                writer.data.followed = followState;
                writer.data.verified = e.verified;
                writer.data.iqiyiAuthor = FollowBase.isAsIQiyiMedarUser(e) && e.getVerifyFlag() == 4;
                if(WeMediaEntity.isAsIQiyiMedarUser(e)) {
                    e.isFollowable(PassportUtil.getUserId());
                }
                writer.data.showFollowRecom = false;
                writer.data.verifyFlag = e.verifyFlag;
            }

            isLogin = PassportUtil.isLogin() && !TextUtils.isEmpty(PassportUtil.getUserId()) && TextUtils.equals(PassportUtil.getUserId(), String.valueOf(e.uploaderId));
            writer.data.authorSelf = isLogin;
            return FastJsonUtils.toJson(writer);
        } else {
            return null;
        }
    }

    /**
     * Registers an id so that, under off-Wi-Fi image mode 0, that article loads original images
     * instead of thumbnails; repeated calls add duplicates.
     */
    public void addArticleId(long newsId) {
        articleIds.add(newsId);
    }

    /**
     * height is used only when topMore is true.
     */
    public void loadArticleHtml(final INestedArticleWebView articleView, final FeedsInfo feedsInfo, ArticleHtmlConfig config, WeMediaEntity followInfo, String h5Extra, boolean followState, boolean reLoad, int commentPos, String infoType, FeedsInfo feedsRelation, String videoList, boolean topMore, int height) {
        // Returns without loading when the feed has no original entity or no URL is available; a
        // non-empty videoList takes precedence over the original's contentUrl.
        if("EH5".equals(infoType)) {
            final OriginalEntity imageKey = feedsInfo._getValue("original", OriginalEntity.class);
            if (imageKey != null) {
                if (TextUtils.isEmpty(videoList)) {
                    videoList = imageKey.contentUrl;
                }

                if (TextUtils.isEmpty(videoList)) {
                    return;
                }

                articleView.loadUrlProxy(videoList);
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArticleHtmlBuilder.this.requestStatusCode(imageKey.contentUrl);
                    }
                }, "loadHtml")).start();
            }

            return;
        } else {
            String htmlDefaultUrl = "<!doctype html>";
            String newsId = "origin";
            // Reload flag written into the mode meta tag: "1" on reload, "0" on a first load.
            String md = reLoad ? "1" : "0";
            // Passed as both the base URL and the history URL, so relative references resolve
            // under the bundled article assets.
            String baseUrl = "file:///android_asset/article";
            // The image mode changes only on a non-Wi-Fi connection and a first load; otherwise it
            // stays "origin". AppConfig.articleImageModeOffWifi 0 gives "thumb" unless the id was added via
            // addArticleId, 1 gives "origin", 2 gives "none", and any other value gives "origin".
            if(!NetworkMonitor.isWifi() && !reLoad && NetworkMonitor.checkNetworkAsync()) {
                switch(AppConfig.articleImageModeOffWifi) {
                case 0:
                    if(ArticleHtmlBuilder.getInstance().containsArticleId(FeedsInfoAccessor.getNewsId(feedsInfo))) {
                        newsId = "origin";
                    } else {
                        newsId = "thumb";
                    }
                    break;
                case 1:
                    newsId = "origin";
                    break;
                case 2:
                    newsId = "none";
                    break;
                default:
                    newsId = "origin";
                }
            }

            // Font size preference, defaulting to 1 when unset, which is written into the fontSize
            // meta tag.
            int userProfileUrl = PrefsHelper.getInstance(AppContextHolder.getAppContext()).getInt("news_article_font_size", 1);
            byte lazyLoad = 1;
            StringBuilder assetDirBuilder = new StringBuilder();
            assetDirBuilder.append("content://com.iqiyi.article");
            assetDirBuilder.append(".provider");
            assetDirBuilder.append(".ImageProvider");
            assetDirBuilder.append("/");
            String imageProviderPrefix = assetDirBuilder.toString();
            String assetDir;
            // Uses the downloaded patch directory only when JsPatchManager reports load status 3
            // and the patch path exists on disk; otherwise it uses the versioned bundled assets.
            if(JsPatchManager.getInstance().getLoadStatus() == 3 && this.isLocalAssetAvailable()) {
                assetDirBuilder = new StringBuilder();
                assetDirBuilder.append("file://");
                assetDirBuilder.append(JsPatchManager.getPatchPath());
                assetDir = assetDirBuilder.toString();
            } else {
                assetDirBuilder = new StringBuilder();
                assetDirBuilder.append("file:///android_asset/article/");
                assetDirBuilder.append(assetVersion);
                assetDir = assetDirBuilder.toString();
            }

            if(TextUtils.isEmpty(assetDir)) {
                assetDir = "file:///android_asset/article/" + assetVersion;
            }

            // All CSS and script URLs are relative to the chosen asset directory, so switching to
            // the patch changes all of them together.
            String h5Callback = (new StringBuilder(assetDir)).append("/css/h5-news.css").toString();
            String newsTemplateUrl = (new StringBuilder(assetDir)).append("/js/lazyLoadImg.js").toString();
            String openTemplateUrl = (new StringBuilder(assetDir)).append("/js/lib.js").toString();
            StringBuilder htmlBuilder = new StringBuilder();
            htmlBuilder.append(htmlDefaultUrl);
            // The spacer div is written before the html tag and pushes the content down by height
            // pixels.
            if(topMore) {
                htmlBuilder.append("<div style=\"margin-top:" + height + "px\"></div>");
            }

            htmlBuilder.append("<html><head>");
            htmlBuilder.append("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0\" >\n");
            if(config.nightMode) {
                htmlBuilder.append("<meta name=\"night_mode\" content=\"1\" >\n");
            }

            // Settings go into the page head as meta tags identified by id: image mode, reload
            // flag, commentPos as the image anchor, lazy loading fixed at 1, and font size.
            htmlBuilder.append("<meta id=\"load_image\" content=\"");
            htmlBuilder.append(newsId);
            htmlBuilder.append("\" >\n");
            htmlBuilder.append("<meta id=\"mode\" name=\"");
            htmlBuilder.append(md);
            htmlBuilder.append("\" >\n");
            htmlBuilder.append("<meta id=\"imageAnchor\" name=\"");
            htmlBuilder.append(String.valueOf(commentPos));
            htmlBuilder.append("\" >\n");
            htmlBuilder.append("<meta id=\"lazyLoad\" name=\"");
            htmlBuilder.append(String.valueOf(lazyLoad));
            htmlBuilder.append("\" >\n");
            htmlBuilder.append("<meta id=\"fontSize\" name=\"");
            htmlBuilder.append(userProfileUrl);
            htmlBuilder.append("\" >\n");
            htmlBuilder.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"");
            htmlBuilder.append(h5Callback);
            htmlBuilder.append("\" />\n");
            htmlBuilder.append("<script type=\"text/javascript\">\n");
            // Exposes the image content provider URI prefix built above as the global url_prefix
            // before the body is parsed.
            htmlBuilder.append("  var url_prefix = \"" + imageProviderPrefix + "\";\n");
            htmlBuilder.append("</script>\n");
            htmlBuilder.append("</head><body>");
            // The feed's stored content is inserted as raw HTML, and a non-empty h5Extra is
            // inserted as a raw JavaScript expression.
            htmlBuilder.append(feedsInfo._getValue("content", String.class));
            if(!TextUtils.isEmpty(h5Extra)) {
                htmlBuilder.append("<script type=\"text/javascript\">window.h5_extra = ");
                htmlBuilder.append(h5Extra);
                htmlBuilder.append("; </script>");
            }

            // The subtitle script is omitted when buildSubtitleJson returns null, for example for
            // a feed without we-media.
            String subtitle = this.buildSubtitleJson(feedsInfo, followInfo, followState);
            if(!TextUtils.isEmpty(subtitle)) {
                htmlBuilder.append("<script type=\"text/javascript\">\n");
                htmlBuilder.append("  window.subTitle = " + subtitle + ";\n");
                htmlBuilder.append("</script>\n");
            }

            // lib.js is added before lazyLoadImg.js, and both come after the inline globals, so
            // those globals are defined when the scripts execute.
            htmlBuilder.append("<script type=\"text/javascript\" src=\"").append(openTemplateUrl).append("\"></script>");
            htmlBuilder.append("<script type=\"text/javascript\" src=\"").append(newsTemplateUrl).append("\" ></script>");
            htmlBuilder.append("</body></html>");
            articleView.loadDataWithBaseURLProxy(baseUrl, htmlBuilder.toString(), "text/html", "utf-8", baseUrl);
            return;
        }
    }

    /**
     * Same as loadArticleHtml with an empty h5Extra, so no window.h5_extra script is emitted.
     */
    public void loadArticleHtmlDefault(INestedArticleWebView articleView, FeedsInfo feedsInfo, ArticleHtmlConfig config, WeMediaEntity followInfo, boolean followState, boolean reLoad, int commentPos, String infoType, final FeedsInfo feedsRelation, String videoList, boolean topMore, int height) {
        this.loadArticleHtml(articleView, feedsInfo, config, followInfo, "", followState, reLoad, commentPos, infoType, feedsRelation, videoList, topMore, height);
    }

    public boolean containsArticleId(long newsId) {
        return articleIds.contains(newsId);
    }

    /**
     * True when the patch path exists on disk; loadArticleHtml combines this with the load status
     * to choose the asset directory.
     */
    boolean isLocalAssetAvailable() {
        return FileHelper.exists(JsPatchManager.getPatchPath());
    }

    public interface ArticleHtmlCallback {
    }
}
