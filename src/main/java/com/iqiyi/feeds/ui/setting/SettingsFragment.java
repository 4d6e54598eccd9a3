/*
 * Runs the settings screen. onCreateView labels the size returned by FrescoConfig.trimDiskCaches
 * and the version. onResume loads push and red-packet state into the two switches with their
 * listeners detached; after that, switch changes and row clicks store the red-packet choice, open
 * notification settings, clear caches or navigate. Cache clearing runs on a background thread and
 * ends when a SimpleEvent reaches the main thread, which also empties cacheSize. A sticky
 * InitLoginEvent for this fragment's task either opens an update dialog or shows a no-upgrade
 * toast. Seven quick taps on the version label open a debug module, installing it first when
 * needed.
 */
package com.iqiyi.feeds.ui.setting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iqiyi.App;
import com.iqiyi.article.R;
import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.feeds.BaseFeedFragment;
import com.iqiyi.feeds.CacheCleaner;
import com.iqiyi.feeds.ConfirmDialog;
import com.iqiyi.feeds.EventBus;
import com.iqiyi.feeds.FileSizeCrcUtils;
import com.iqiyi.feeds.FrescoConfig;
import com.iqiyi.feeds.InitLoginEvent;
import com.iqiyi.feeds.LevelLogger;
import com.iqiyi.feeds.ModuleManager;
import com.iqiyi.feeds.MineEntryNames;
import com.iqiyi.feeds.PingbackHelper;
import com.iqiyi.feeds.PushSwitchManager;
import com.iqiyi.feeds.QigsawInstallerActivity;
import com.iqiyi.feeds.RedPacketStateEvent;
import com.iqiyi.feeds.ServiceLocator;
import com.iqiyi.feeds.SimpleEvent;
import com.iqiyi.feeds.TitleResources;
import com.iqiyi.feeds.ui.dialog.UpdateDialog;
import com.iqiyi.feeds.ui.view.ProgressDialog;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;
import com.iqiyi.spkit.SPKit;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.IOSSwitchView;
import org.teldetix.android.widgets.TextToast;

import venus.InitLoginEntity;

public class SettingsFragment extends BaseFeedFragment implements IOSSwitchView.OnSwitchStateChangeListener {

    /** 设置项名称列表 */
    public final static String[] settingNames = App.get().getResources().getStringArray(R.array.setting_list);

    /**
     * Passed to the module installer in onClickVersion and matched again in onActivityResult.
     */
    final int requestCode = 0x03;

    /** 上下文环境 */
    Activity activity;

    boolean settingFlagA;
    boolean settingFlagB;

    int settingValue;

    /** 缓存大小字符串 */
    String cacheSize;

    /** 显示清空缓存进度提示动画 */
    ProgressDialog progressDialog;

    /** 显示用户提示消息 */
    TextToast toast;

    /** 版本更新对话框 */
    UpdateDialog updateDialog;

    @BindView(R.id.push_switcher) IOSSwitchView mPushSwitcher;
    @BindView(R.id.rp_switcher) IOSSwitchView mRedPacketSwitcher;
    @BindView(R.id.setting_version) TextView mVersionText;
    @BindView(R.id.setting_cache_size) TextView mCacheSizeText;

    /**
     * Page and block names shared by the show pingback in onResume and the click pingbacks in
     * setRedPacketEnabled.
     */
    private String block = "mine_setting_video";
    private String page = "mine_setting";

    public SettingsFragment() {
    }

    /**
     * Called from onViewCreated, after views are bound. The toolbar helper may be absent, hence
     * the null check. -1 is the same int as the 0xFFFFFFFF passed for the status bar.
     */
    void initToolbar() {
        setDefaultToolbar();
        setStatusBarStyle(true, 0xFFFFFFFF, false);
        setStatusBarFontStyle(true);
        setTitle("设置");
        if (getToolbarHelper() != null) {
            getToolbarHelper().setBackgroundColour(-1);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, root);
        // The returned byte count is formatted once and kept in cacheSize. That value labels the
        // row and also feeds the toast after clearing. An empty cacheSize later tells item two
        // there is nothing to clear.
        long cacheSize = FrescoConfig.trimDiskCaches();
        this.cacheSize = FileSizeCrcUtils.formatSize(cacheSize);
        mCacheSizeText.setText(this.cacheSize);
        mVersionText.setText(App.get().getString(R.string.current_version) + "1.10.10");
        boolean b = AppConfig.updateFound;
        return root;
    }

    /**
     * Cancels the previous toast first, so rapid messages replace each other instead of queueing.
     */
    void showToast(String str) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = TextToast.makeText(activity, str, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The debug activity starts only for this fragment's requestCode with a result of 1, that
        // is, when the installer started from onClickVersion reports back. Any other result is
        // ignored.
        if (requestCode == this.requestCode && resultCode == 1) {
            ModuleManager.getInstance().startModule(
                super.getActivity(),
                null,
                "com.iqiyi.debugdog.DebugActivity");
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here; showToast uses it as the toast's context.
        activity = super.getActivity();
        settingFlagA = AppConfig.e;
        settingFlagB = AppConfig.f;
        settingValue = AppConfig.articleImageModeOffWifi;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        boolean lastSettingFlagA = settingFlagA;
        boolean newSettingFlagA = AppConfig.e;

        boolean lastSettingFlagB = settingFlagB;
        boolean newSettingFlagB = AppConfig.f;
    }

    @SuppressLint("WrongConstant")
    void setRedPacketEnabled(boolean on) {
        if (!on) {
            SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_SHOW_RED_PACKET", false);
            EventBus.post(new RedPacketStateEvent(5));
            new ClickPbParam(page)
                    .setCe(PingbackHelper.getInstance().getCe(mRedPacketSwitcher))
                    .setBlock(block)
                    .setRseat("mine_setting_close")
                    .send();
        } else {
            SPKit.getInstance().getSettingSharedPrefs().putBoolean("BOOL_SHOW_RED_PACKET", true);
            EventBus.post(new RedPacketStateEvent(6));
            new ClickPbParam(page)
                    .setCe(PingbackHelper.getInstance().getCe(mRedPacketSwitcher))
                    .setBlock(block)
                    .setRseat("mine_setting_open")
                    .send();
        }
    }

    /**
     * 清除缓存
     */
    void clearCache() {
        // The dialog is shown before the work starts and is dismissed in getClearCacheEvent, not
        // here.
        progressDialog = new ProgressDialog(getContext(), R.style.dialogDefault);
        progressDialog.show();

        // Clearing runs on its own thread so the UI thread is not blocked; nothing here waits for
        // it to finish.
        new Thread("clearCache") {

            @Override
            public void run() {
                CacheCleaner.clearAllCaches();
            }
        }.start();
    }

    void openNotificationSettings() {
        // getContext is null once the fragment is detached; the call is then skipped.
        Context context = getContext();
        if (context != null) {
            PushSwitchManager.getInstance().openSettings(context);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initToolbar();
    }

    /**
     * Flips the red-packet switch's current state when the ll_rp row is tapped.
     */
    void toggleRedPacketSwitch() {
        if (mRedPacketSwitcher.isOn()) {
            mRedPacketSwitcher.setOn(false);
        } else {
            mRedPacketSwitcher.setOn(true);
        }
    }

    /**
     * Any SimpleEvent delivered on the main thread is taken as the end of a cache clear. The
     * dialog is dismissed, the saved size is reported, and cacheSize is emptied. After that, a tap
     * on item two shows the already-cleared toast instead of a dialog. Exceptions are caught, so
     * an event arriving after the views are unbound only logs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getClearCacheEvent(SimpleEvent event) {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showToast("已为您节省" + cacheSize + "空间");
            cacheSize = "";
            mCacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uptimes of the last seven version taps, oldest first. zeroTimestamps stays all zero and is
     * copied over clickTimestamps to reset it.
     */
    long[] clickTimestamps = new long[7];

    long[] zeroTimestamps = new long[7];

    @OnClick(R.id.setting_version)
    public void onClickVersion() {
        LevelLogger.usesDefaultPrinter();
        // Shift left by one and append now. Example: taps at uptimes 10000, 10400, …, 12400 ms
        // fill the window, and slot 0 holds 10000. That is at least 12400 − 3000 = 9400, so the
        // seventh tap triggers. Until seven taps are recorded, slot 0 is still 0, which passes
        // only while uptime is under 3000 ms.
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();
        // 3 秒内连续点击 7 次打开调试页面
        if (clickTimestamps[0] >= SystemClock.uptimeMillis() - 3000) {
            // Reset, so the next trigger needs seven fresh taps.
            System.arraycopy(zeroTimestamps, 0, clickTimestamps, 0, clickTimestamps.length);
            Context context = getContext();
            if (context != null) {
                // An installed module starts at once. Otherwise the installer is started for a
                // result with requestCode, and onActivityResult launches the module on result 1.
                if (ModuleManager.getInstance().isInstalled(TitleResources.debugBackdoorTitle)) {
                    ModuleManager.getInstance().startModule(
                        super.getActivity(),
                        null,
                        "com.iqiyi.debugdog.DebugActivity");
                } else {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    ArrayList<String> modules = new ArrayList<>();
                    modules.add(TitleResources.debugBackdoorTitle);
                    QigsawInstallerActivity.startFromFragment(
                        this,
                        modules,
                        requestCode);
                }
            }
        }
    }

    @OnClick({R.id.setting_item_one, R.id.setting_item_two, R.id.setting_item_three})
    public void onSettingItemClick(View view) {
        switch (view.getId()) {
            case R.id.setting_item_one:
                PassportAgent.getInstance().nav(1);
                break;
            case R.id.setting_item_two:
                // Item two: a null or empty cacheSize only shows a toast. Otherwise a confirm
                // dialog asks before clearing.
                final String cacheSize = this.cacheSize;
                if ((cacheSize == null) || (cacheSize.length() <= 0)) {
                    showToast("缓存已被清空");
                    return;
                } else {
                    final ConfirmDialog dialog = new ConfirmDialog(getContext(),
                        App.get().getString(R.string.cache_dialog_title),
                        App.get().getString(R.string.cache_dialog_hint),
                        App.get().getString(R.string.cache_dialog_cancel),
                        com.iqiyi.card.R.layout.sign_up_dialog3_new);
                    dialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onConfirmed() {
                            dialog.dismiss();
                            clearCache();
                        }

                        @Override
                        public void onCancelled() {
                            dialog.dismiss();
                        }
                    });
                    // Touching outside does not close the dialog. The confirm and cancel callbacks
                    // each dismiss it, and confirm then starts clearCache.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
                break;
            case R.id.setting_item_three:
                // Item three opens route /app/1101 with getS2, getS3 and getS4 as extras, then
                // sends a click pingback.
                ServiceLocator.getInstance().build("/app/1101")
                    .withString("s2", getS2())
                    .withString("s3", getS3())
                    .withString("s4", getS4())
                    .navigation();

                new ClickPbParam(getRpage()).setBlock(MineEntryNames.functionsKey)
                    .setRseat(MineEntryNames.settingKey)
                    .setCe(getCe())
                    .send();
                break;
        }
    }

    @OnClick({R.id.ll_rp, R.id.ll_push})
    public void onIosLLClick(View view) {
        // Row taps: ll_push opens notification settings, and ll_rp flips the red-packet switch.
        switch (view.getId()) {
            case R.id.ll_push:
                openNotificationSettings();
                break;
            case R.id.ll_rp:
                toggleRedPacketSwitch();
                break;
        }
    }

    @Override
    public void onPageStart() {
        super.onPageStart();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onResume() {
        super.onResume();

        // Push state is refreshed and read on every resume, which also covers a return from the
        // screen opened by openNotificationSettings.
        PushSwitchManager.getInstance().refreshEnabled();
        // Listeners are detached around setOn, so restoring stored state is not passed to
        // onStateSwitched as a user change. Such a change would resend pingbacks or open
        // notification settings.
        mPushSwitcher.setOnSwitchStateChangeListener(null);
        mPushSwitcher.setOn(PushSwitchManager.getInstance().isEnabled());
        mPushSwitcher.setOnSwitchStateChangeListener(this);

        mRedPacketSwitcher.setOnSwitchStateChangeListener(null);
        // A missing preference counts as on.
        mRedPacketSwitcher.setOn(SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SHOW_RED_PACKET", true));
        mRedPacketSwitcher.setOnSwitchStateChangeListener(this);

        new ShowPbParam(page)
                .setCe(PingbackHelper.getInstance().getCe(mRedPacketSwitcher))
                .setBlock(block)
                .send();
    }

    @Override
    public void onStateSwitched(View view, boolean isOn) {
        // The push switch stores nothing itself. It opens notification settings through
        // PushSwitchManager, and its shown state is corrected in onResume.
        switch (view.getId()) {
            case R.id.rp_switcher:
                setRedPacketEnabled(isOn);
                break;
            case R.id.push_switcher:
                openNotificationSettings();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getInitLoginData(InitLoginEvent initLoginEvent) {
        // Sticky events are also delivered on registration, so events from other tasks are ignored
        // and left in place.
        if (initLoginEvent.taskId != super.getRxTaskID()) {
            return;
        }

        // Only a successful event with data is removed from the sticky store. A failed one stays
        // sticky and shows the no-upgrade toast.
        if ((initLoginEvent.isSuccess()) && (initLoginEvent.data != null)) {
            //在拿到数据后清除事件。防止事件重复发布
            EventBus.getEventBus().removeStickyEvent(initLoginEvent);
            InitLoginEntity postEntity = initLoginEvent.data;
            InitLoginEntity.ContentBean content = postEntity.content;
            if (content != null) {
                InitLoginEntity.ContentBean.UpFullBean upFullBean = content.up_full;
                InitLoginEntity.ContentBean.UpTipsBean upTipsBean = content.upTipsBean;
                // An update exists when up_full.type is non-zero or upTipsBean.enable is 1.
                // up_full wins when its type is non-zero. Tips supply only a URL, so text stays empty.
                if (((upFullBean != null) && (upFullBean.type != 0)) ||
                    ((upTipsBean != null) && (upTipsBean.enable == 1))) {
                    //说明有升级
                    String text = "";
                    String url = "";
                    if ((upFullBean != null) && (upFullBean.type != 0)) {
                        text = upFullBean.msg;
                        url = upFullBean.url;
                    } else if (upTipsBean != null) {
                        url = upTipsBean.releaseUrl;
                    }
                    // No second dialog is created while one is showing. create may return null, so
                    // show is guarded.
                    if ((updateDialog == null) || !updateDialog.isShowing()) {
                        updateDialog = UpdateDialog.create(getContext(), url, text);
                        if (updateDialog != null) {
                            updateDialog.show();
                        }
                    }
                    // Set whenever an update is found, even if no dialog could be shown.
                    AppConfig.updateFound = true;
                } else {
                    String content2 = App.get().getResources().getString(R.string.no_need_upgrade);
                    showToast(content2);
                }
            } else {
                String content3 = App.get().getResources().getString(R.string.no_need_upgrade);
                showToast(content3);

            }
        } else {
            String content3 = App.get().getResources().getString(R.string.no_need_upgrade);
            showToast(content3);
        }
    }
}
