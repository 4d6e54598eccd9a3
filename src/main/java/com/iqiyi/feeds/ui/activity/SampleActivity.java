/*
 * A test screen whose buttons, tied by @OnClick ids to the activity_sample layout, each exercise
 * one facility: login and logout, WeChat sharing, pingbacks, route navigation, ObjectBox storage,
 * on-demand module installs and push handling. Event-bus subscribers mostly just log login, feed
 * and profile events, but the module handler also loads one plugin per returned module. The
 * swan-app flow spans testBDSwan, onActivityResult and launchSwanApp: when the module is missing
 * it opens the installer with request code 0 and launches after a result of 1. ObjectBox observers
 * collect in subscriptions until onDestroy cancels them.
 */
package com.iqiyi.feeds.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.article.R;
import com.iqiyi.cpush.fgpush.FGPushHandleService;
import com.iqiyi.datasource.db.dbentity.DefaultEntity;
import com.iqiyi.datasource.db.dbentity.DefaultEntity_;
import com.iqiyi.datasource.db.dbentity.SubEntity;
import com.iqiyi.datasource.network.reqapi.InitApi;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.BaseDataEvent;
import com.iqiyi.feeds.BaseFeedsActivity;
import com.iqiyi.feeds.Box;
import com.iqiyi.feeds.DynamicBeanEvent;
import com.iqiyi.feeds.DynamicManager;
import com.iqiyi.feeds.Feeds;
import com.iqiyi.feeds.FeedsBeanEvent;
import com.iqiyi.feeds.FastJsonUtils;
import com.iqiyi.feeds.LoginListener;
import com.iqiyi.feeds.ModuleManager;
import com.iqiyi.feeds.ObjectBoxHolder;
import com.iqiyi.feeds.OnFailureListener;
import com.iqiyi.feeds.OnSuccessListener;
import com.iqiyi.feeds.PingbackSdk;
import com.iqiyi.feeds.ProfileBeanEvent;
import com.iqiyi.feeds.QigsawInstallerActivity;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.SplitInstallManagerFactory;
import com.iqiyi.feeds.SplitInstallRequest;
import com.iqiyi.feeds.TitleResources;
import com.iqiyi.news.sharelib.model.ShareContent;
import com.iqiyi.news.sharelib.model.ShareContentWebpage;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.passportsdkagent.client.login.LoginFailedEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;
import com.iqiyi.passportsdkagent.client.share.ShareAgent;
import com.iqiyi.passportsdkagent.client.ui.LoginActivity;
import com.iqiyi.passportsdkagent.client.ui.LoginDialog;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;
import com.iqiyi.routeapi.routerapi.RouteKey;

import io.objectbox.reactive.DataObserver;
import io.objectbox.reactive.DataSubscriptionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.DynamicEntity;

/**
 * Implements LoginParamProvider, whose getContext here returns the activity itself.
 */
public class SampleActivity extends BaseFeedsActivity implements LoginParamProvider {
    static final String TAG = "SampleActivity";
    private long lastTapTime = System.currentTimeMillis();
    /**
     * Holds the observers that testDatabase registers; they stay registered until onDestroy
     * cancels the list.
     */
    private final DataSubscriptionList subscriptions = new DataSubscriptionList();

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity; Android rejects this
     * start from most other contexts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SampleActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any view lookup, since the layout supplies every id that the click
        // handlers use.
        setContentView(R.layout.activity_sample);
        findViewById(R.id.test_pingback);
    }

    @Override
    public void onDestroy() {
        // Cancels the ObjectBox observers before the base teardown so none fires into a destroyed
        // activity.
        subscriptions.cancel();
        super.onDestroy();
    }

    /**
     * Its log text says it runs automatically after login and that the class must implement
     * LoginParamProvider.
     */
    @NeedLogin
    @OnClick(R.id.need_login)
    public void needLogin() {
        Log.d(TAG,"登录之后会自动执行此方法,需要实现LoginParamProvider接口");
    }

    @OnClick(R.id.feed_load)

    public void loadCache() {
    }

    /**
     * Writes a new DefaultEntity through ObjectBoxHolder.runAsync, then registers two observers
     * that onlyChanges() limits to later changes, with no initial delivery.
     */
    public void testDatabase() {
        Box<DefaultEntity> defBox = ObjectBoxHolder.boxFor(DefaultEntity.class);

        ObjectBoxHolder.runAsync(new Runnable() {
            @Override
            public void run() {
                DefaultEntity entity = new DefaultEntity();
                SubEntity sub = new SubEntity();
                sub.name = "test sub"+System.currentTimeMillis();
                sub.param = new HashMap<>();
                sub.param.put("ksdjf","sdkfj");
                // defBox is captured from the enclosing method, which Java allows because it is
                // effectively final.
                defBox.put(entity);
            }
        });
        // Class-level subscription: its observer receives the DefaultEntity class whenever any
        // entity of that type changes.
        subscriptions.add(ObjectBoxHolder.getBoxStore().subscribe(DefaultEntity.class).onlyChanges().observer(new DataObserver<Class<DefaultEntity>>() {
            @Override
            public void onData(Class<DefaultEntity> defaultEntityClass) {
            }
        }));

        // Query subscription: its observer receives the list of entities whose id equals 1 after
        // each change.
        subscriptions.add(defBox.query().equal(DefaultEntity_.id, 1L).build().subscribe().onlyChanges().observer(new DataObserver<List<DefaultEntity>>() {
            @Override
            public void onData(List<DefaultEntity> defaultEntities) {
            }
        }));
    }

    @OnClick(R.id.need_login_by_view)
    public void login(View view) {
        // Shows the login dialog as a fragment tagged "login" in the support fragment manager.
        new LoginDialog().show(getSupportFragmentManager(), "login");
    }


    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.test_login)
    public void login() {
        PassportAgent.getInstance().nav(2);
    }

    @Override
    public String getRpage() {
        return "sample";
    }

    @Override
    public Map<String, String> onGetPingbackParams() {
        // Uses the same rpage value that getRpage returns, plus a fixed block name.
        return PingbackSdk.newBuilder().put("rpage", "sample").put("block", "sample_test_api").getParams();
    }

    /**
     * Request code 0 matches the one testBDSwan passes to the installer, and launchSwanApp checks
     * the install again before starting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // launch the swan app once the installer reports success
        if (requestCode == 0 && resultCode == 1) {
            launchSwanApp();
        }
    }


    @OnClick(R.id.test_logout)
    public void logout() {
        PassportAgent.getInstance().logout();
    }

    @OnClick(R.id.test_wechat_share)
    public void shareWeChat() {
        // Builds a webpage share; the next two lines overwrite the description and title given
        // here.
        ShareContent shareContent = new ShareContentWebpage("Title", "内容", "https://www.jetbrains.com/help/idea/2017.3/editor-basics.html"
                , "http://5b0988e595225.cdn.sohucs.com/q_70,c_zoom,w_640/images/20180630/e46e3ac982f94be49968d2433343cfe2.jpeg", null);
        shareContent.description = "测试内容";
        shareContent.title = "测试title";
        // All three callbacks only log: cancel, success with its string, and failure with the
        // exception message.
        ShareAgent.get().share(this, "Wechat", shareContent, (byte) 0, new LoginListener() {
            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel");
            }

            @Override
            public void onSuccess(String s, HashMap<String, Object> hashMap) {
                Log.d(TAG, "onComplete" + s);

            }

            @Override
            public void onFailure(Throwable e) {
                Log.d(TAG, "onError " + e.getMessage());

            }
        });
    }


    /**
     * MAIN mode delivers these login handlers on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginSuccessEvent event) {
        Log.d(TAG, "onLogin success" + FastJsonUtils.toJson(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginFailed(LoginFailedEvent event) {
        Log.d(TAG, "onLogin failed" + FastJsonUtils.toJson(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent event) {
        Log.d(TAG, "onLogout success" + FastJsonUtils.toJson(event));
    }

    private void showToast(String data) {
        // Uses the application context, so the toast keeps no reference to this activity; the text
        // is also logged.
        Toast toast = Toast.makeText(App.get(), data, Toast.LENGTH_LONG);
        toast.show();
        Log.d(TAG, data);
    }

    @OnClick(R.id.test_pingback)
    public void pingback(View view) {
        Log.d(TAG, "pingback ");
        // Builds a show pingback from the clicked view, sets block and rnlist, then sends it.
        ShowPbParam showPbParam = new ShowPbParam(view);
        showPbParam.setBlock("some_block").setRnlist("123123,23123123,213123").send();
    }

    @OnClick(R.id.nav_page)
    public void navPage() {
        // Appends a viewType and newsId query to the route scheme prefix and navigates to the
        // resulting postcard.
        RouteNavigator.postcardForUri(Uri.parse(RouteKey.SCHEME_FULL_PREFIX + "?&viewType=1003&newsId=123123123")).navigation();
    }

    /**
     * ASYNC mode runs this on a background thread, so it must not touch views.
     */
    @Feeds(493)
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onTestFeed(BaseDataEvent data) {
        Log.d(TAG, "onTestFeed " + FastJsonUtils.toJson(data.data));
    }

    /**
     * With no thread mode given, the handler runs on whichever thread posts the event.
     */
    @Subscribe
    public void onFeed(FeedsBeanEvent data) {
        Log.d(TAG, "onFeed " + data);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onProfileEntityEvent(ProfileBeanEvent data) {
        Log.d(TAG, "onProfileEntityEvent " + FastJsonUtils.toJson(data));


    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onFtechModules(DynamicBeanEvent data) {
        Log.d(TAG, "onFtechModules " + FastJsonUtils.toJson(data));
        // Plugins load only for successful events where both nested data levels are non-null; each
        // module id goes to DynamicManager.loadPlugin in list order.
        if (data.isSuccess() && data.data != null && data.data.data != null) {
            for (DynamicEntity module : data.data.data.module) {
                DynamicManager.loadPlugin(module.id);
            }
        }
    }

    @OnClick(R.id.feed_id_61c)
    public void testApi(View view) {
        LoginActivity.showLoginDialog(SampleActivity.this, R.string.psdk_logout_appid, "sdfsdf", "", "", "", 1, null);
        LoginActivity.showLoginDialog(SampleActivity.this, R.string.psdk_logout_appid, "sdfsdf", "", "", "", 1, null);
        LoginActivity.showLoginDialog(SampleActivity.this, R.string.psdk_logout_appid, "sdfsdf", "", "", "", 1, null);
        // Records the time of the most recent tap.
        lastTapTime = System.currentTimeMillis();
    }

    @OnClick(R.id.test_bugly_upgrade)
    public void testBuglyUpgrade(View view) {
        // Calls initLogin on an InitApi instance that ApiFactory creates.
        ApiFactory.create(InitApi.class).initLogin("1064");
    }


    @OnClick(R.id.test_bdswan)
    public void testBDSwan(View v) {
        // If the module is installed, launches at once; otherwise it opens the installer for that
        // single module with request code 0, which onActivityResult watches for.
        if (ModuleManager.getInstance().isInstalled(TitleResources.aiAppsTitle)) {
            launchSwanApp();
        } else {
            ArrayList<String> dyPlugins = new ArrayList<>();
            dyPlugins.add(TitleResources.aiAppsTitle);
            QigsawInstallerActivity.start(this, dyPlugins, 0);
        }
    }

    /**
     * Passes the uri extra and the entry class name to ModuleManager.startModule; without the
     * module it only logs an error.
     */
    private void launchSwanApp() {
        if (ModuleManager.getInstance().isInstalled(TitleResources.aiAppsTitle)) {
            Intent intent = new Intent();
            intent.putExtra("uri", "iqiyi://swan/SWAN_APP_KEY");
            ModuleManager.getInstance().startModule(this, intent, "com.iqiyi.aiapps.AiAppsQigsawBundleEnrance");
        } else {
            Log.e("dana", "swan not installed");
        }
    }

    /**
     * Shows the requested module names in a long toast; the install result is not displayed.
     */
    private void showLoading(SplitInstallRequest request, Integer data) {
        showToast("Loading " + request.getModuleNames());
    }


    @OnClick(R.id.test_qigsaw)
    public void testQigsaw() {
        // A single request names two modules; success reports the module names, and failure toasts
        // the exception message.
        final SplitInstallRequest request =
                SplitInstallRequest.newBuilder()
                        // several on-demand modules in one request
                        .addModuleName(TitleResources.bdlocTitle)
                        .addModuleName(TitleResources.debugBackdoorTitle)
                        .build();

        // The cast fixes the listener type that the lambda implements.
        SplitInstallManagerFactory.create(App.get()).startInstall(request)
                .addOnSuccessListener((OnSuccessListener<Integer>) data -> showLoading(request, data))
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        showToast(e.getMessage());
                    }
                });
    }


    @OnClick(R.id.test_pps_push)
    public void testPushScheme() {
        // Passes a fixed JSON message plus the string "2" to
        // FGPushHandleService.startActionOnArrived; its exinfo field holds JSON nested as an
        // escaped string.
        FGPushHandleService.startActionOnArrived(this,
                "{\n" +
                        "  \"message\": {\n" +
                        "    \"title\": \"标题\",\n" +
                        "    \"content\": \"内容\",\n" +
                        "    \"title_cf\": \"繁体标题\",\n" +
                        "    \"content_cf\": \"繁体内容\",\n" +
                        "    \"exinfo\": \"{\n" +
                        "      \\\"biz_params\\\": {\n" +
                        "        \\\"biz_params\\\": \\\"\\\",\n" +
                        "        \\\"biz_statistics\\\": \\\"from_subtype=57&from_type=6&block=R:217968812&rseat=1\\\",\n" +
                        "        \\\"biz_extend_params\\\": \\\"\\\",\n" +
                        "        \\\"biz_sub_id\\\": 2,\n" +
                        "        \\\"biz_dynamic_params\\\": \\\"qipu_id=209980070\\\"\n" +
                        "      },\n" +
                        "      \\\"biz_plugin\\\": \\\"com.velreren.cartoon\\\",\n" +
                        "      \\\"biz_id\\\": 8\n" +
                        "    }\",\n" +
                        "    \"id\": 171218120500026700,\n" +
                        "  },\n" +
                        "  \"loc\": \"zh\",\n" +
                        "  \"style\": 1,\n" +
                        "  \"verCon\": \"\",\n" +
                        "  \"imageUrl\":\"\"\n" +
                        "}\n",

                "2");
    }
}
