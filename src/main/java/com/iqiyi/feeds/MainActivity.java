/*
 * Runs the app's home flow: onCreate fills the window with a container that first shows the
 * startup advert, then MainFragment replaces it once the advert is prepared or finished, or when
 * back is pressed. A full-screen overlay on the decor view carries popups, and showPopup,
 * dismissPopup, onBackPressed and onConfigurationChanged all work on the single currentPopup. The
 * incoming intent picks the starting tab, both on creation and in onNewIntent. EventBus handlers
 * react to login, auth, cache and startup popup events. A ResultHolder posted by each new instance
 * that is not finishing closes other instances that have a different task id.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.iqiyi.App;
import com.iqiyi.feeds.channel.ChannelManager;
import com.iqiyi.feeds.ui.fragment.MainFragment;
import com.iqiyi.feeds.ui.fragment.startup.StartupAdvFragment;
import com.iqiyi.libraries.utils.NetworkUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.AuthAndUpdateUserInfoEvent;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.plugin.PassportAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.tab.HomeTabInfo;

@Marker
@com.alibaba.android.arouter.facade.annotation.Route(path = "/app/1004")
public class MainActivity extends BaseFeedsActivity {
    final String TAG = MainActivity.class.getSimpleName();

    @Autowired(name = "viewType")
    public int viewType = 0;

    /**
     * Tab index handed to MainFragment.setCurrentTab; handleIntent sets it to 0 when the intent
     * has no extras and to the index of the matching tab otherwise.
     */
    @Autowired(name = "target_tab")
    public int targetTab = 0;

    /**
     * Created in initDelayedServices, so it stays null when onCreate finds the activity already
     * finishing.
     */
    public TaskWebHolder sessionTracker;

    @Autowired(name = "nav_scheme")
    public String navScheme;

    /**
     * Root content view with id android.R.id.home, the container that both the advert fragment and
     * MainFragment are placed into.
     */
    FrameLayout contentContainer;
    /**
     * Full-screen popup layer; null until addOverlayLayout runs, so showPopup must not be called
     * before onCreate has set it up.
     */
    FrameLayout overlayLayout;

    PlayerContainer currentPopup = null;
    /**
     * Null until showMainFragment runs; each call replaces it with a new instance.
     */
    MainFragment mainFragment;

    StartupAdvPresenter startupAdvManager;

    private void noOp(){
    }

    /**
     * Picks the first tab whose pageId equals the intent's view type. With extras but no matching
     * tab or no tab info, targetTab keeps its current value. An outside link handed on by the
     * route page opens the page it names.
     */
    private void handleIntent(Intent intent){
        // A data URI is handed to PageLauncher.navigateTo first, and tab selection below still
        // runs on the same intent.
        if (intent != null && intent.getData() != null) {
            PageLauncher.navigateTo(this, intent.getData());
        }
        Bundle extras = (intent != null ? intent.getExtras() : null);
        if (extras!=null) {
            HomeTabInfo tabInfo = HomeTabManager.getInstance().getTabInfo();
            if(tabInfo!=null&&tabInfo.tabinfo!=null) {
                for (int i = 0; i < tabInfo.tabinfo.size(); i++) {
                    // getViewType is evaluated on every pass; e.g. tab pageIds [1, 5, 9] with view
                    // type 5 give targetTab 1.
                    if (tabInfo.tabinfo.get(i).pageId == PageLauncher.getViewType(intent)) {
                        targetTab = i;
                        break;
                    }
                }
            }
        } else {
            // Without extras the first tab is shown
            targetTab = 0;
        }
        if (mainFragment != null) {
            // If the MainFragment is already created,
            // then we set the current tab according to targetTab.
            // This would happen when MainActivity receives a new intent for example.
            mainFragment.setCurrentTab(targetTab);
        }
    }

    /**
     * Adds the overlay to the sub-decor view rather than to contentContainer, so popups sit above
     * the fragments and survive fragment replacement.
     */
    private void addOverlayLayout() {
        overlayLayout = new FrameLayout(this);
        StatusBarLayout stubView = getSubDecorView();
        // Put the overlayLayout on a fixed layer of the decor view
        int layer = 16384;
        StatusBarLayout.LayoutParams lp = new StatusBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setLayer(layer);
        stubView.addView(overlayLayout, lp);
    }

    /**
     * Must run after addOverlayLayout, because the permission report is posted through
     * overlayLayout and runs about 3000 ms later on the main thread.
     */
    private void initDelayedServices() {
        UpgradeManager.resetCheckers();
        sessionTracker = new TaskWebHolder();

        overlayLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                PermissionReportUtils.reportPermissions();
            }
        }, 3000L);
    }

    // region Utilities
    private void checkLoginStatus() {
        // The check is posted to the main thread; with no connection it does nothing. A logged-in
        // user gets a cookie renewal and a user-info refresh, anyone else a login call.
        ThreadUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Authenticate user login status.
                if (!NetworkUtils.isConnected()) return;
                if (PassportUtil.isLogin()) {
                    PassportAgent.getInstance().renewCookie();
                    PassportAgent.getInstance().authAndUpdateUserInfo();
                } else {
                    PassportAgent.getInstance().login(20, 0, null);
                }
            }
        });
    }

    private void initStartupAdv() {
        // Both callbacks lead to showMainFragment, as does onBackPressed while the advert shows,
        // so MainFragment can be built more than once; each build replaces the one in the
        // container.
        startupAdvManager.setListener(new StartupAdvFragment.AdvListener() {
            @Override
            public void onAdvPrepared() {
                showMainFragment();
            }

            @Override
            public void onAdvFinished() {
                showMainFragment();
            }
        });
        // Uses the container id set in onCreate, so setContentView must already have run.
        startupAdvManager.show(getSupportFragmentManager(), android.R.id.home);
    }

    private void showMainFragment() {
        // Skips the swap when the activity is closing, e.g. an advert callback arriving after
        // finish.
        if (super.isFinishing()) return;
        mainFragment = new MainFragment();
        // The launch intent's extras go to MainFragment as arguments, unlike handleIntent, which
        // also reads later intents.
        mainFragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the swap go through even if an advert callback arrives
        // after the state has been saved.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.home, mainFragment).commitAllowingStateLoss();
        super.getWindow().setBackgroundDrawableResource(com.iqiyi.comment.R.color.white);
        setFullscreen(false);
        // We check pending upgrade here
        UpgradeManager.checkPendingUpgrade(this);
    }

    /**
     * Keeps the popup even when it is null; if the overlay then holds any child, a touch listener
     * returning true swallows touches that no popup child handles. The listener stays until
     * dismissPopup removes it.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void showPopup(PlayerContainer popup, int type) {
        currentPopup = popup;
        if (currentPopup != null) {
            currentPopup.attachTo(overlayLayout, type);
        }
        if (overlayLayout.getChildCount() > 0) {
            // Consume events
            overlayLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Disable view click event.
                    return true;
                }
            });
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void dismissPopup() {
        if (currentPopup != null) {
            // The one-argument attachTo takes the player back out of the overlay (see
            // FeedVideoBaseFragment.attachTo).
            currentPopup.attachTo(overlayLayout);
        }
        // Checked here, unlike in showPopup, so dismissPopup may be called before the overlay
        // exists.
        if (overlayLayout != null) {
            overlayLayout.setOnTouchListener(null);
        }

        currentPopup = null;
    }
    // endregion

    public String getCurrentPage() {
        // Requires showMainFragment to have run; before that mainFragment is null.
        return mainFragment.getCurrentPage();
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open popup is closed first, then an advert on screen is skipped, and
        // only otherwise does back leave the activity.
        if (currentPopup != null && currentPopup.isShowing()) {
            currentPopup.dismiss();
            currentPopup = null;
        } else if (startupAdvManager != null && startupAdvManager.isAdvShowing()) {
            // When the startup advert is showing and the user presses back,
            // the mainFragment is shown right away.
            showMainFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * ASYNC mode runs the clearing on an EventBus background thread, off the UI; the event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onClearCache(ReservedC data) {
        CacheCleaner.clearAllCaches();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup lives outside the fragments, so it gets configuration changes forwarded here.
        if (currentPopup != null) {
            currentPopup.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // If the base setup throws, the process exits at once rather than continuing with a
            // half-built activity.
            super.onCreate(savedInstanceState);
        } catch (Throwable t) {
            System.exit(0);
            return;
        }
        // Tab info is refreshed before handleIntent reads it to choose the tab.
        HomeTabManager.getInstance().refreshTabInfoIfDue();
        boolean isFinishing = super.isFinishing();
        // All view and service setup is skipped when the activity is already finishing, but the
        // ResultHolder below is still posted.
        if (!isFinishing) {
            contentContainer = new FrameLayout(this);
            contentContainer.setId(android.R.id.home);
            setContentView(contentContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Created before initStartupAdv, which sets its listener and shows it.
            startupAdvManager = new StartupAdvPresenter();
            // Attach to the current context
            startupAdvManager.attach(this, getRxTaskID());
            // 展示启动页
            initStartupAdv();

            // 处理一些小弹窗
            addOverlayLayout();

            // Auth 登录
            checkLoginStatus();

            // 是否展示某个页面
            handleIntent(getIntent());

            // Kept after addOverlayLayout, since it posts through overlayLayout.
            initDelayedServices();
        }
        // Carries this task id and whether this instance is finishing; onFinishMainActivity in
        // other instances reads it.
        EventBusUtils.post(new ResultHolder(super.getRxTaskID(), isFinishing));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioFocusManager.getInstance(App.get()).release();

        UpgradeManager.releaseCheckers();
        PlayerListenerHolder.clear();
        PopupViewCache.getInstance().clear();
        ChannelManager.get().requestNetChannelInfo(false);

        currentPopup = null;
        // Null when onCreate found the activity finishing and skipped setup.
        if (startupAdvManager != null) {
            startupAdvManager.release();
        }

        // Clears the remembered tab so the next instance starts from handleIntent's choice.
        HomeTabManager.getInstance().resetCurrentTab();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishMainActivity(ResultHolder result) {
        // E.g. an instance with task id 7 finishes on ResultHolder(9, false), but stays on (7,
        // false), its own post, and on (9, true), a sender that was itself finishing.
        if (result.code != super.getRxTaskID() && !result.enabled) {
            super.finish();
        }
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        ActionReporter.reportAction(0, this.getRpage(), null);
        StartupPopupManager.getInstance().onLoginSuccess(this, getRxTaskID(), event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedBagDialogCloseEvent(RedBagShowEvent event) {
        StartupPopupManager.getInstance().onRedBagDialogClose(this, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results go to PermissionHelper first, then to StartupPopupManager, which also receives
        // the request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.onRequestPermissionsResult(this, permissions, grantResults);
        StartupPopupManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartupPopupDataProcessedEvent(StartupPopupLoadedEvent event) {
        StartupPopupManager.getInstance().onStartupPopupDataProcessed(this);
    }

    @Subscribe
    public void onUpdateAuth(AuthAndUpdateUserInfoEvent event) {
        // Acts only on a failed auth when the network check passes; only the two listed codes show
        // the password-changed toast and log the user out.
        if (!event.isSuccess && NetworkMonitor.checkNetworkAsync()) {
            if ("A00005".equals(event.code) || "A0001".equals(event.code)) {
                String notice = getString(com.iqiyi.article.R.string.pwd_changed);
                TextToast.makeText(null, notice, Toast.LENGTH_SHORT).show();
                PassportAgent.getInstance().logout();
            }
        }
    }
}
