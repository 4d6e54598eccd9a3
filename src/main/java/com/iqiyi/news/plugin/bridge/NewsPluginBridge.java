/*
 * Static entry points that report pingback events, expose host values such as context, device ids,
 * keys and HTTP clients, and start host screens. The four pingback methods build a parameter map
 * with ActPingbackSender and pass it to startPingbackServiceAct. That method turns the map into
 * JSON on an IO thread, then starts PingbackIntentService on the main thread. The callers return
 * at once, and nothing reports whether sending worked. @Keep stops shrinking tools from removing
 * or renaming the class, so code that finds these members by name keeps working.
 */
package com.iqiyi.news.plugin.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.iqiyi.App;
import com.iqiyi.news.BaseSubscriber;
import com.iqiyi.news.ClickTypeHelper;
import com.iqiyi.news.ClickParams;
import com.iqiyi.news.DeviceIdHelper;
import com.iqiyi.news.FeedActionHelper;
import com.iqiyi.news.ProcessServiceProvider;
import com.iqiyi.news.ServerConfig;
import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.app.AppConfig;
import com.iqiyi.news.AppContextHolder;
import com.iqiyi.news.RequestSubscriber;
import com.iqiyi.news.ActPingbackSender;
import com.iqiyi.news.TinyVideoPreviewParams;
import com.iqiyi.news.VideoFileHelper;
import com.iqiyi.news.AtlasNavigator;
import com.iqiyi.news.FeedActivity;
import com.iqiyi.news.NewsActivity;
import com.iqiyi.news.UserIconHelper;
import com.iqiyi.news.PingbackHttpClient;
import com.iqiyi.news.VideoEditLauncher;
import com.iqiyi.news.VideoRotateLauncher;
import com.iqiyi.news.TopicSelectionActivity;
import com.iqiyi.news.UserInfoLauncher;
import com.iqiyi.news.mq.util.ProcessUtil;
import org.greenrobot.eventbus.BaseEvent;
import com.iqiyi.news.plugin.score.service.DfpGetter;
import com.iqiyi.news.pingback.PingbackIntentService;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.videougc.common.bean.VideoExtraDataTransferBean;
import com.iqiyi.passportsdkagent.Passport;
import com.iqiyi.passportsdk.model.UserInfo;
import com.limpoxe.fairy.core.FairyGlobal;

import java.io.IOException;
import java.util.Map;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import unnamed.NewsFeedConverter;

import venus.feed.NewsFeedInfo;

@Keep
public class NewsPluginBridge {

    /**
     * Returns before the pingback is sent, because the JSON conversion and the service start run
     * later on other threads.
     */
    public static void click(String s2, String s3, String s4, String rfrom, Map<String, String> extraParams) {
        Map<String, String> params = ActPingbackSender.click(s2, s3, s4, rfrom, extraParams);
        startPingbackServiceAct(params);
    }

    public static void stayTime(String s2, String s3, long time, Map<String, String> extraParams) {
        Map<String, String> params = ActPingbackSender.stayTime(s2, s3, time, extraParams);
        startPingbackServiceAct(params);
    }

    public static void block(String s2, String s3, String s4, String rfrom, Map<String, String> extraParams) {
        Map<String, String> params = ActPingbackSender.block(s2, s3, s4, rfrom, extraParams);
        startPingbackServiceAct(params);
    }

    public static void page(String s2, String s3, Map<String, String> extraParams) {

        Map<String, String> params = ActPingbackSender.page(s2, s3, extraParams);
        startPingbackServiceAct(params);
    }

    public static String getDeviceId() {
        return DeviceIdHelper.getDeviceId(getContext());
    }

    public static Context getContext() {
        return App.get();
    }

    /**
     * The dfp value comes from a DfpGetter service that runs in the main process, looked up
     * through ProcessServiceProvider, so the call goes across processes.
     */
    public static String getDfp() {
        return ProcessServiceProvider.getService(ProcessUtil.getMainProcess(), DfpGetter.class).getDfp();
    }

    /**
     * targetPage chooses the screen: 1 opens FeedActivity with "id", 2 opens NewsActivity with
     * start_mode 1 and KEY_NEWS_ID, and 3 opens AtlasNavigator with is_gallery and
     * gallery_news_id. All three also get s2, s3 and s4. Any other value, such as 5, leaves intent
     * null, so no screen is started.
     */
    public static void startFeedActivity(long newsId, int targetPage, String rpage, String block, String rseat) {
        Intent intent = null;
        switch (targetPage) {
            case 1:
                intent = new Intent(App.get(), FeedActivity.class);
                intent.putExtra("s2", rpage);
                intent.putExtra("s3", block);
                intent.putExtra("s4", rseat);
                intent.putExtra("id", newsId);
                break;
            case 2:
                intent = new Intent(App.get(), NewsActivity.class);
                intent.putExtra("s2", rpage);
                intent.putExtra("s3", block);
                intent.putExtra("s4", rseat);
                intent.putExtra("start_mode", (byte) 1);
                intent.putExtra("KEY_NEWS_ID", newsId);
                break;
            case 3:
                intent = new Intent(App.get(), AtlasNavigator.class);
                intent.putExtra("s2", rpage);
                intent.putExtra("s3", block);
                intent.putExtra("s4", rseat);
                intent.putExtra("is_gallery", true);
                intent.putExtra("gallery_news_id", newsId);
                break;
        }
        if (intent != null) {
            // The intent is started from the application context, not from an Activity, and
            // Android needs FLAG_ACTIVITY_NEW_TASK in that case.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            App.get().startActivity(intent);
        }
    }

    public static String getMKey() {
        return AppConfig.MKEY;
    }

    public static int getTaskId() {
        return RetrofitFactory.getTaskId();
    }

    public static OkHttpClient getPingbackOkhttpClient() {
        return PingbackHttpClient.getOkHttpClient();
    }

    /**
     * Builds a Retrofit service of the given interface type on the Retrofit instance that
     * RetrofitFactory keeps for that host.
     */
    public static <T> T createRetrofitApi(final String host, Class<T> clazz) {
        return RetrofitFactory.getRetrofit(host).create(clazz);
    }

    /**
     * No schedulers are set here, so the observable keeps its own threading. RequestSubscriber
     * receives the results and is given the event.
     */
    public static <T> void sendRequest(final int requestCode, final BaseEvent<T> event, final Observable<T> mapObservable) {
        mapObservable.subscribe(new RequestSubscriber<>(event));
    }

    public static Map<String, String> getCommonParams() {
        return AppContextHolder.getCommonParams();
    }

    public static void test() {
    }

    public static String toutiaohost() {
        return ServerConfig.getInstance().host;
    }

    public static void startVideoEditActivity(Context context, String path, String id, int mode) {
        VideoEditLauncher.launch(context, path, id, mode);
    }

    /**
     * Returns null when no user is logged in or the user has no login response. If the stored icon
     * equals the default icon, the uri of the local file "userIcon.jpg" is used when it exists.
     * Otherwise the stored icon string is returned.
     */
    public static String getUserIcon() {
        UserInfo user = Passport.getCurrentUser();
        if (user != null) {
            UserInfo.LoginResponse loginResponse = user.getLoginResponse();
            if (loginResponse != null) {
                if (UserIconHelper.getDefaultIcon().equals(loginResponse.icon)) {
                    Uri uri = UserIconHelper.getIconUri(App.get(), "userIcon.jpg");
                    if (uri != null) {
                        return uri.toString();
                    }
                }
                return loginResponse.icon;
            }
        }
        return null;
    }


    public static void startUserInfoActivity(Context context, String title, String coverPicture, String userId, String autologin_extra_page) {
        UserInfoLauncher.launch(context, coverPicture, userId, autologin_extra_page, "", false, title);
    }

    public static Intent getTopicSelectionActivityIntent(Context context, String s2, String s3, String s4) {
        // A null context gives a null intent, so callers must check the result before they start
        // it.
        Intent intent = context == null ? null : new Intent(context, TopicSelectionActivity.class);
        if (null != intent) {
            intent.putExtra("s2", s2);
            intent.putExtra("s3", s3);
            intent.putExtra("s4", s4);
            return intent;
        } else {
            return null;
        }
    }

    public static void startTinyVideoPreviewActivity(Activity activity, String rpage, String block, String rseat) {
        TinyVideoPreviewParams params = new TinyVideoPreviewParams(rpage, block, rseat);
        // The first and last arguments are null and the mode byte is 3. startTinyVideoActivity
        // uses mode 2 instead.
        FeedActionHelper.launch(activity, null, params, (byte) 3, null);
    }

    /**
     * The feed is written as JSON to a file through VideoFileHelper, and the file path is stored
     * in params.videoPath. A null feedInfo does nothing.
     */
    public static void startTinyVideoActivity(NewsFeedInfo feedInfo, String rpage, String block, String rseat) {
        if (feedInfo != null) {
            ClickParams params = FeedActionHelper.createParams(rpage, block, rseat);
            try {
                params.videoPath = VideoFileHelper.saveFeedInfo(FairyGlobal.getApplication(),
                        NewsFeedConverter.toJson(feedInfo));
            } catch (IOException e) {
                // An IOException is only printed, so videoPath keeps the value set by
                // createParams, and the empty check below decides whether the screen opens.
                e.printStackTrace();
            }
            // The screen opens only when a feed file path exists. The activity argument is null
            // and the mode byte is 2.
            if (!TextUtils.isEmpty(params.videoPath)) {
                ClickTypeHelper typeHelper = new ClickTypeHelper(feedInfo);
                FeedActionHelper.launch(null, null, typeHelper, (byte) 2, params);
            }
        }
    }

    public static void startVideoRotateActivity(Context context, String videoPath, String videoPicPath, int mode, String extraName, VideoExtraDataTransferBean videoExtraDataTransferBean) {
        VideoRotateLauncher.launch(context, videoPath, videoPicPath, mode, extraName, videoExtraDataTransferBean);
    }

    /**
     * Each map produces one service start. JSON.toJSONString runs on Schedulers.io(), and the
     * service is started on the main thread. The Subscription is not kept, so the work cannot be
     * cancelled.
     */
    static void startPingbackServiceAct(final Map<String, String> params) {
        Observable.just(params)
                .map(new Func1<Map<String, String>, String>() {
                    @Override
                    public String call(Map<String, String> stringStringMap) {
                        return JSON.toJSONString(stringStringMap);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<String>() {

                    @Override
                    public void onNext(String s) {
                        super.onNext(s);
                        PingbackIntentService.startActionSendActPingback(App.get(), s);
                    }
                });

    }
}
