/*
 * Singleton that holds the startup popup configuration and starts the popup task chain after both
 * the configuration response and a feed load have arrived. queryConfig requests the configuration.
 * Once register has subscribed this object to the event bus, onStartupPopupEvent stores the result
 * or a default, builds the tasks through StartupPopupHelper and posts StartupPopupLoadedEvent.
 * onHomePageStart, onStartupPopupDataProcessed and onFeedFetched all go through checkShow, which
 * runs the chain on the first call that finds both conditions met and then turns further checks
 * off. Permission results, privacy-page closing and red bag dialog closing cancel matching tasks
 * in the built list.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.datasource.network.reqapi.StartupPopupApi;
import com.iqiyi.feeds.startup.popup.PermissionEntity;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.startup.NewUserRedBagEntity;
import venus.startup.StartupPopupBean;
import venus.startup.StartupPopupEntity;

/**
 * 管理启动弹窗配置数据，根据优先级顺序，触发展示启动弹窗任务
 */
public class StartupPopupManager {
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile StartupPopupManager instance = null;
    /**
     * Null until the first StartupPopupEvent; the handlers below check it before iterating.
     */
    private List<ChainedTask> tasks;
    private StartupPopupEntity popupEntity;
    /**
     * Set only from an entity whose red bag is valid; it is handed to the received-red-bag dialog
     * after login.
     */
    public NewUserRedBagEntity redBagEntity;
    /**
     * 是否需要判断弹窗
     */
    private AtomicBoolean needCheckShow = new AtomicBoolean(true);

    /**
     * feed 数据是否完成
     */
    private AtomicBoolean feedResultGet = new AtomicBoolean(false);

    /**
     * 启动配置拉取状态：0 未返回，1 成功，2 失败
     */
    private int feedState = 0;

    private StartupPopupManager() {
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * from both creating it.
     */
    public static StartupPopupManager getInstance() {
        if (instance == null) {
            synchronized (StartupPopupManager.class) {
                if (instance == null) {
                    instance = new StartupPopupManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动弹窗-进入首页
     */
    public void onHomePageStart(FragmentActivity activity) {
        log("call checkShow from onHomePageStart", null);
        // Passes false, so this call can show popups only if a feed load was already recorded.
        checkShow(activity, false);
    }

    /**
     * 启动配置处理完成
     */
    public void onStartupPopupDataProcessed(FragmentActivity activity) {
        log("call checkShow from onStartupPopupDataProcessed", null);
        // Only a resumed InterruptAble activity triggers the check; otherwise nothing else happens
        // here.
        if (activity != null && activity instanceof InterruptAble) {
            if (((InterruptAble) activity).isResumeState()) {
                checkShow(activity, false);
                return;
            }
        }
        log("onStartupPopupDataProcessed, activity not resume, delay show", null);
    }

    /**
     * 隐私页面关闭后取消隐私弹窗任务
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivacyActivityCloseEvent(PrivacyActivityCloseEvent event) {
        // Cancels every privacy task in the list and leaves the other tasks untouched.
        if (tasks == null || tasks.size() <= 0) {
            return;
        }

        for (int i = 0; i < tasks.size(); i++) {
            ChainedTask task = tasks.get(i);
            if(task != null && (task instanceof PrivacyCheckTask)) {
                task.cancel();
            }
        }
    }

    /**
     * 对 StartupPopupEvent 消息解析
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartupPopupEvent(StartupPopupEvent event) {
        if (event == null) {
            return;
        }

        // Success needs both the bean and its inner data; feedState 1 then marks the configuration
        // as received.
        if(event.isSuccess() && event.data != null && event.data.data != null) {
            StartupPopupBean popupBean = event.data;
            feedState = 1;
            this.popupEntity = popupBean.data;
            if (this.popupEntity != null && StartupPopupHelper.isRedBagValid(this.popupEntity.redPacket)) {
                this.redBagEntity = this.popupEntity.redPacket;
            }
        }
        else {
            // Failure still marks the configuration as returned (state 2), so popups can proceed
            // with the default order.
            feedState = 2;
            //数据加载失败
        }

        // On failure, an entity from an earlier successful event stays in place; the default is
        // created only when none exists.
        if (this.popupEntity == null) {
            this.popupEntity = StartupPopupHelper.createDefaultEntity();
        }

        if (TextUtils.isEmpty(this.popupEntity.order)) {
            this.popupEntity.order = StartupPopupHelper.getDefaultOrder();
        }
        // The phone-state code is prepended after any default order is filled in. The built chain
        // therefore starts with that permission task, because insertIndexTask never puts the login
        // task at index 0 when the list begins with a permission task.
        StartupPopupHelper.prependPermissionOrder(popupEntity);
        tasks = StartupPopupHelper.buildTasks(popupEntity);

        // Posted after the task list is rebuilt, so receivers see the new list.
        EventBusUtils.getEventBus().postEvent(new StartupPopupLoadedEvent());
    }

    /**
     * 处理权限处理完成事件
     */
    public void onRequestPermissionsResult(BaseFeedsActivity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 256 is handled; other permission results are ignored.
        if (requestCode != 256) {
            return;
        }

        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                ChainedTask task = tasks.get(i);
                if(task == null || !(task instanceof PermissionCheckTask)) {
                    continue;
                }

                // A permission task whose permission set equals the requested permissions is
                // cancelled once that request returns.
                if (permissions != null && permissions.length > 0 &&
                        PermissionEntity.isPermissionsEqual(((PermissionCheckTask) task).model.getEntity(), permissions)) {
                    task.cancel();
                }
            }
        }

        // Each permission is reported with its granted state. grantResults must be at least as
        // long as permissions, because both arrays are read by the same index.
        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0 && grantResults.length >= permissions.length) {
            for (int i = 0; i < permissions.length; i++) {
                String code = PermissionReportUtils.getPermissionCode(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                ActionReporter.reportActions(new String[]{code});

                // A granted external-storage write also sends a click pingback carrying the device
                // qyid, or an empty string when none is available.
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED
                        && activity != null) {
                    Map<String, String> clickParams = new HashMap<>();
                    clickParams.put("access", "1");
                    clickParams.put("s2", "redpacket");
                    String imei = DeviceImeiProvider.getQyid(activity);
                    clickParams.put("qyid", TextUtils.isEmpty(imei) ? "" : imei);
                    new ClickPbParam("homepage_recommend")
                            .setCe(activity.getCe())
                            .setBlock("system_access")
                            .setRseat("open")
                            .setParams(clickParams)
                            .send();
                }
            }
        }
    }

    /**
     * 登录成功后在主线程展示红包领取结果
     */
    public void onLoginSuccess(final FragmentActivity activity, int type, LoginSuccessEvent event) {
        log("onLoginSuccess, requestCode:" + ((event == null || event.data == null) ? "null" : event.data.c), null);

        // Only a login result with request code -44444 and the expected type leads to the red bag
        // dialog.
        if(event == null || event.data == null || event.data.c != -44444) {
            return;
        }

        if(event.data.a != type) {
            return;
        }

        // The dialog is posted to the main thread and reads redBagEntity when it runs, not when
        // the login event arrived.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                RedBagHintDialogFragment.showReceived(activity, redBagEntity);
            }
        });
    }

    /**
     * 触发启动弹窗显示
     * 启动配置与feed两路数据都返回后才展示弹窗，feed回调时needAddFeedResult为true
     */
    private void checkShow(FragmentActivity activity, boolean needAddFeedResult) {
        // runCheckShow clears needCheckShow, so later calls return here once a run has happened.
        if (!needCheckShow.get()) {
            log("checkShow return", null);
            return;
        }

        boolean isTimingToShow = isTimeToCheckShow(needAddFeedResult);

        if (isTimingToShow) {
            runCheckShow(activity);
        }
    }

    /**
     * The feed flag stays set once set. Example: onHomePageStart before any feed load returns
     * false. A later onFeedFetched sets the flag and returns true if the configuration event has
     * already set feedState to 1 or 2.
     */
    private boolean isTimeToCheckShow(boolean needAddFeedResult) {
        if (needAddFeedResult) {
            feedResultGet.getAndSet(true);
        }
        boolean isTimingToShow = feedResultGet.get() &&
                (feedState == 2 || feedState == 1);
        if(isTimingToShow) {
            log("isTimeToCheckShow true, needAddFeedResult:" + needAddFeedResult, null);
        }
        else {
            log("isTimeToCheckShow false, mFeedResultGet:" + feedResultGet.get() + ", needAddFeedResult:" + needAddFeedResult, null);
        }
        return isTimingToShow;
    }

    /**
     * Every AbstractChainTask with a model gets the activity before anything runs. Only the first
     * non-null task is executed here; the others were linked behind it with setNext in buildTasks.
     */
    private void runCheckShow(FragmentActivity activity) {
        try {
            log("checkShow", null);
            if (this.tasks != null && this.tasks.size() > 0) {
                ChainedTask runTask = null;
                for (int i = 0; i < this.tasks.size(); i++) {
                    ChainedTask task = this.tasks.get(i);
                    if (task == null) {
                        continue;
                    }
                    if (runTask == null) {
                        runTask = task;
                    }


                    if(activity != null && activity instanceof BaseFeedsActivity) {

                        if(task instanceof AbstractChainTask && ((AbstractChainTask)task).model != null) {
                            ((AbstractChainTask)task).model.setActivity((BaseFeedsActivity)activity);
                        }
                    }
                }

                if(runTask != null) {
                    runTask.execute();

                }
            }
        }
        finally {
            // The finally block turns further checks off even when the list is empty or a task
            // throws.
            log("mNeedCheckShow set to false", null);
            needCheckShow.set(false);
        }
    }

    public void register() {
        EventBusUtils.register(this);
        ActivityConfig.setPageConfig(-1);
    }

    /**
     * 拉取启动弹窗配置，结果以 StartupPopupEvent 回到 onStartupPopupEvent
     */
    public void queryConfig() {
        ApiFactory.create(StartupPopupApi.class).query(AppConfig.MKEY).subscribe(new RxEventSubscriber());
    }

    /**
     * The feed load is recorded only when the activity is a resumed InterruptAble. Otherwise the
     * call returns without setting feedResultGet.
     */
    public void onFeedFetched(FragmentActivity activity) {
        log("call checkShow from onFeetchFeed", null);
        if(activity != null && activity instanceof InterruptAble) {
            if (((InterruptAble) activity).isResumeState()) {
                checkShow(activity, true);
                return;
            }
        }
        log("onFeetchFeed, activity not resume, delay show", null);
    }

    /**
     * A red bag dialog closed without a bonus stores the event type in the login task's holder and
     * cancels the red bag task. If several red bag tasks exist, the last one in the list is
     * cancelled.
     */
    public void onRedBagDialogClose(FragmentActivity activity, RedBagShowEvent event) {
        log("onRedBagDialogCloseEvent", null);
        if (event == null || event.isBonus) {
            return;
        }
        if (this.tasks != null && this.tasks.size() > 0) {
            ChainedTask redBagTask = null;
            for (int i = 0; i < this.tasks.size(); i++) {
                ChainedTask task = this.tasks.get(i);
                if (task == null) {
                    continue;
                }
                if (task instanceof RedBagTask) {
                    redBagTask = task;
                }
                else if (task instanceof LoginTask) {
                    TaskEntityHolder<Integer> loginShowBean = ((LoginTask) task).model;
                    if(loginShowBean != null) {
                        loginShowBean.setEntity(event.type);
                    }
                }
            }
            if(redBagTask != null) {
                redBagTask.cancel();
            }
        }
    }

    // 日志输出已关闭
    private void log(String s, Throwable throwable) {
    }
}
