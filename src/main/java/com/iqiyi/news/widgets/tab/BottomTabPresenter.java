/*
 * Holds the bottom tab's activity data in one process-wide instance. It reads a cached JSON copy
 * from the settings preferences on first access and requests fresh data through TabDataLoader on
 * resume and on login or logout. The result arrives as a main-thread EventBus event and is cached
 * back as JSON. onCreate must register the instance before events are delivered; onDestroy
 * unregisters it, drops its state and clears the singleton, so the next getInstance builds a new
 * instance with a new subscription id. mUpdatedTabInfo records the data last synced while a footer
 * callback is set and the presenter is resumed.
 */
package com.iqiyi.news.widgets.tab;

import android.text.TextUtils;

import com.iqiyi.news.RetrofitFactory;
import com.iqiyi.news.BottomTabActEvent;
import com.iqiyi.news.TabDataLoader;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.plugin.score.ScoreTaskPresenter;
import com.iqiyi.news.utils.JSON;
import com.iqiyi.news.widgets.FooterBar;
import com.iqiyi.passportsdkagent.login.LoginOutEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.spkit.SPKit;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.BaseDataBean;
import venus.bottomtab.TabInfo;

public class BottomTabPresenter {
    private static BottomTabPresenter INSTANCE;
    static final String TAG = "BottomTabPresenter";
    /**
     * Drawn once per instance and passed to each TabDataLoader call.
     */
    private int SubscriptionId;
    private FooterBar mCallback;
    private boolean isLoadedLocal;
    private boolean isResumed;
    private TabInfo mTabInfo;
    private TabInfo mUpdatedTabInfo;

    public interface TabStatus {
        int DEFAULT = 0;
        int APPRENTICE_INVITE_CODE = 1;
        int APPRENTICE_ACTIVE = 2;
        int APPRENTICE_NOT_ACTIVE = 3;
        int GUESSING = 4;
        int GUESS_BALANCE = 5;
        int GUESS_PUBLICITY = 6;
    }

    public interface TabStyle {
        int DEFAULT = 0;
        int COLLECTOR = 1;
        int ROLLING = 2;
    }

    public interface TabJson {
        String TASK_COLLECTOR = "json/tab_task_collector.json";
        String TASK_DISPLAYING = "json/tab_task_displaying.json";
        String TASK_ROLLING = "json/tab_task_rolling.json";
    }

    /**
     * Lazily creates the shared instance; the constructor is also public, so other instances can
     * be made directly.
     */
    public static BottomTabPresenter getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new BottomTabPresenter();
        }
        return INSTANCE;
    }

    public BottomTabPresenter() {
        this.isLoadedLocal = false;
        this.isResumed = false;
        this.SubscriptionId = RetrofitFactory.nextSubscriptionId();
    }

    /**
     * Comma-joins ids for the request, e.g. ["3","7"] becomes "3,7"; a null or empty list becomes
     * an empty string.
     */
    private String getJoinString(List<String> stringList) {
        return (stringList == null || stringList.isEmpty()) ? "" : TextUtils.join(",", stringList);
    }

    private TabInfo getLocalTabInfo() {
        String json = readLocalTabInfo();
        if (!TextUtils.isEmpty(json)) {
            this.mTabInfo = JSON.parseObject(json, TabInfo.class);
            this.mUpdatedTabInfo = this.mTabInfo;
        }
        return this.mTabInfo;
    }

    private String readLocalTabInfo() {
        return SPKit.getInstance().getSettingSharedPrefs().getString("string_bottom_tab_activity");
    }

    private void refreshData() {
        TabDataLoader.loadTabInfo(this.SubscriptionId);
    }

    /**
     * An empty string is not written, so the previously cached copy stays in place.
     */
    private boolean saveLocalTabInfo(String localTabInfoStr) {
        if (TextUtils.isEmpty(localTabInfoStr)) {
            return false;
        }
        SPKit.getInstance().getSettingSharedPrefs().putString("string_bottom_tab_activity", localTabInfoStr);
        return true;
    }

    private void updateLocalTabInfo(TabInfo tabInfo) {
        saveLocalTabInfo(JSON.toJSONString(tabInfo));
    }

    public TabInfo getTabInfo() {
        // Preferences are read at most once per instance, because isLoadedLocal is never reset. If
        // that read finds nothing, later calls return null until an event supplies data.
        if (this.mTabInfo == null && !this.isLoadedLocal) {
            this.mTabInfo = getLocalTabInfo();
            this.isLoadedLocal = true;
        }
        return this.mTabInfo;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomTabActEvent(BottomTabActEvent event) {
        // Accepted only when the event succeeded and carries a BaseDataBean whose code is "A00000"
        // and whose data is non-null; otherwise the current data and cache are left unchanged.
        if (event != null && event.isSuccess() && event.data != null && "A00000".equals(((BaseDataBean) event.data).code) && ((BaseDataBean) event.data).data != null) {
            this.mTabInfo = (TabInfo) ((BaseDataBean) event.data).data;
            updateLocalTabInfo(this.mTabInfo);
            // While the presenter is paused or has no callback, mUpdatedTabInfo lags behind the
            // current data, and onResume catches it up.
            if (this.mCallback != null && this.isResumed) {
                this.mUpdatedTabInfo = this.mTabInfo;
            }
        }
    }

    public void onCreate() {
        EventBusHelper.register(this);
    }

    public void onDestroy() {
        EventBusHelper.unregister(this);
        this.mTabInfo = null;
        this.mUpdatedTabInfo = null;
        this.mCallback = null;
        INSTANCE = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(LoginOutEvent event) {
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSucessEvent(LoginSuccessEvent event) {
        refreshData();
    }

    public void onPause() {
        this.isResumed = false;
    }

    public void onResume() {
        this.isResumed = true;
        // Equivalent to: if the synced copy differs from the current data by reference and a
        // callback is set, sync it.
        if (!(this.mUpdatedTabInfo == this.mTabInfo || this.mCallback == null)) {
            this.mUpdatedTabInfo = this.mTabInfo;
        }
        refreshData();
    }

    public void postMessage() {
        if (this.mTabInfo != null) {
            HashMap<String, String> arg = new HashMap<>();
            arg.put("chanceIds", getJoinString(this.mTabInfo.chanceIds));
            arg.put("messageIds", getJoinString(this.mTabInfo.messageIds));
            TabDataLoader.postMessage(this.SubscriptionId, arg);
        }
    }

    public void setCallback(FooterBar callback) {
        this.mCallback = callback;
    }

    public boolean showActTab() {
        // Starts from ScoreTaskPresenter.enable(); once tab data is loaded, the tab shows only if
        // the data's display flag is also true.
        boolean showNewDreamPlan = false | ScoreTaskPresenter.enable();
        if (this.mTabInfo != null) {
            return showNewDreamPlan & this.mTabInfo.display;
        }
        return showNewDreamPlan;
    }

    /**
     * Re-saves the current data as JSON to the preferences.
     */
    public void updateLocalTabInfo() {
        updateLocalTabInfo(this.mTabInfo);
    }
}
