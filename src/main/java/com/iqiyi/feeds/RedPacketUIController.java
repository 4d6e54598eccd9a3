/*
 * Keeps one view-state holder for each playing or full-screen activity and drives a floating
 * progress button in each. Lifecycle callbacks create holders when activities are created, mark
 * them shown on resume and hidden on pause, and remove them on destruction. The button and its
 * popup are built at creation if progress is already positive, or later in createOrShowUI.
 * Progress, reward, toast and reset calls fan out over the holders. Main-thread state events set
 * the foreground, paused and reward-started flags and recompute visibility. Starting the red
 * packet passes through the login aspect before the countdown page opens.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;

import com.iqiyi.App;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;
import com.iqiyi.spkit.SPKit;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketUIController implements Application.ActivityLifecycleCallbacks, LoginParamProvider {
    /**
     * Join point info for startRedPacket, built once in the static initializer.
     */
    private static AspectJoinPoint.StaticInfo startRedPacketStaticPart = null;
    /**
     * Holders kept in creation order; loops that break on the first match act on the earliest
     * qualifying holder.
     */
    private List<RedPacketViewState> uiHolders = new ArrayList<>();

    /**
     * -1 means no progress yet; createUI builds the button immediately only when this is above
     * zero, so 0 also defers it.
     */
    private int progress = -1;
    private boolean foreground = false;
    /**
     * Package-visible so the click listener can choose the pingback page name; event 3 sets it and
     * event 4 clears it.
     */
    boolean rewardStarted = false;
    private boolean paused = false;

    static {
        initStaticParts();
    }

    /**
     * Registers on the event bus at construction, so state events arrive until unregister is
     * called.
     */
    public RedPacketUIController() {
        register();
    }

    private void createUI(Activity activity, int index) {
        Logger.d("RedPacket#UIController", "createUIIfNeed, type " + index);
        RedPacketViewState holder = createHolder(activity, index);
        if (progress > 0) {
            setupUI(holder);
        }
    }

    private void setActivityVisibility(Activity activity, boolean visible) {
        for (RedPacketViewState holder : uiHolders) {
            // Matching uses equals and does not break, so every holder for the activity is
            // updated.
            if (holder != null && holder.activity != null && holder.activity.equals(activity)) {
                holder.shown = visible;
            }
        }
    }

    private void setupUI(RedPacketViewState holder) {
        RedPacketProgressButton progressButton = new RedPacketProgressButton(holder.activity);
        progressButton.setOnClickListener(new RedPacketClickListener(this, holder));

        int screenWidth = OrientationScreenUtils.getScreenWidth(holder.activity);
        int screenHeight = OrientationScreenUtils.getScreenHeight(holder.activity);
        int statusHeight = OrientationScreenUtils.getStatusBarHeight(holder.activity);
        int navHeight = OrientationScreenUtils.getNavigationBarHeight(holder.activity);

        // Sets the popup's y above the bottom edge, leaving room for a 70dp button, a 100dp
        // margin, the status bar and the navigation bar. For example, at density 3 with a 1920px
        // screen, a 72px status bar and a 144px navigation bar: 1920-210-300-72-144=1194.
        int y = screenHeight - PassportSdkUtils.dipToPx(holder.activity, 70.0F) - PassportSdkUtils.dipToPx(holder.activity, 100.0F) - statusHeight - navHeight;
        // Right-aligns the button with a 5dp margin, e.g. 1080-210-15=855 at density 3.
        int x = screenWidth - PassportSdkUtils.dipToPx(holder.activity, 70.0F) - PassportSdkUtils.dipToPx(holder.activity, 5.0F);

        RedPacketPopup popup = new RedPacketPopup.Builder().setActivity(holder.activity).setX(x).setY(y).setView(progressButton).build();

        holder.view = progressButton;
        holder.target = popup;
        // New buttons start disabled; createOrShowUI enables them, and updateRedPacketVisibility
        // skips disabled ones.
        holder.enabled = false;
    }

    /**
     * Opens the countdown page for the given activity.
     */
    static final void startRedPacketBody(RedPacketUIController controller, Activity activity, AspectJoinPoint joinPoint) {
        RedPacketUtils.openCountdownPage(activity);
    }

    private RedPacketViewState createHolder(Activity activity, int index) {
        RedPacketViewState holder = new RedPacketViewState();
        holder.index = index;
        holder.activity = activity;
        uiHolders.add(holder);
        return holder;
    }

    private void reTriggerRewardIfNeeded() {
        Logger.d("RedPacket#UIController", "reTriggerGetRewardIfNeeded");
        for (RedPacketViewState uiState : uiHolders) {
            // At most one retrigger per call: the first shown holder with a visible button
            // triggers it, and the loop then stops.
            if (uiState.activity != null && uiState.shown && uiState.view != null &&
                    uiState.view.getVisibility() == View.VISIBLE) {
                RedPacketRewardManager.getInstance().retriggerReward();
                break;
            }
        }
    }

    private boolean canShowRedPacket() {
        // Shown only while foreground (event 1 sets it, 2 clears it) and not paused (event 5 sets
        // it, 6 clears it).
        return foreground && !paused;
    }

    @SuppressLint("WrongConstant")
    private void updateRedPacketVisibility() {
        for (RedPacketViewState uiState : uiHolders) {
            // Only the first enabled holder with index 1 (a playing activity) is updated;
            // full-screen holders with index 2 are left as they are.
            if (uiState != null && uiState.view != null && uiState.enabled && uiState.index == 1) {
                boolean show = canShowRedPacket()
                        && SPKit.getInstance().getSettingSharedPrefs().getBoolean("BOOL_SHOW_RED_PACKET", true);
                uiState.view.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            }
        }
    }

    private static void initStaticParts() {
        JoinPointFactory factory;
        startRedPacketStaticPart = (factory = new JoinPointFactory("UIController.java", RedPacketUIController.class))
                .makeStaticPart("method-execution",
                factory.makeMethodSignature("2", "startRedPacket", "com.iqiyi.feeds.redpacket.UIController", "android.app.Activity",
                "activity", "", "void"), 185);
    }

    /**
     * The closure carries this controller, the activity and the join point as its state for the
     * login aspect to run.
     */
    @NeedLogin
    final void startRedPacket(Activity activity) {
        // Routes the call through the login aspect before the body runs.
        AspectJoinPoint joinPoint = JoinPointFactory.makeJoinPoint(startRedPacketStaticPart, this, this, activity);
        LoginAspect aspect = LoginAspect.aspectOf();
        Object[] args = {this, activity, joinPoint};
        aspect.handleNeedLogin(new StartRedPacketClosure(args).linkClosureAndJoinPoint(69648));
    }

    public void register() {
        EventBusUtils.register(this);
    }

    public void unregister() {
        EventBusUtils.unregister(this);
    }

    @Override
    public String getRpage() {
        return "";
    }

    @Override
    public String getCe() {
        return "";
    }

    @Override
    public Context getContext() {
        return App.get();
    }


    public void updateProgress(int progress) {
        Logger.d("RedPacket#UIController", "updateProgress " + progress);
        this.progress = progress;
        if (uiHolders == null)
            return;
        for (RedPacketViewState uiState : uiHolders) {
            if (uiState != null && uiState.view != null) {
                // Raises each button within its parent before setting the new progress.
                uiState.view.bringToFront();
                uiState.view.setProgress(this.progress);
            }
        }
    }

    public void detachUI(Activity activity) {
        Logger.d("RedPacket#UIController", "detachUI");
        for (RedPacketViewState holder : uiHolders) {
            // Removes only the first holder for the activity; the break right after remove keeps
            // the for-each from iterating a modified list.
            if (holder.activity != null && holder.activity.equals(activity)) {
                uiHolders.remove(holder);
                break;
            }
        }
    }

    public void notifyRewardProgress(int progress) {
        for (RedPacketViewState uiState : uiHolders) {
            // Only the first shown holder with a view displays the reward, with one pingback per
            // call.
            if (uiState.activity != null && uiState.shown && uiState.view != null) {
                uiState.view.showReward(progress);
                RedPacketPingbackHelper.sendBonusShowPingback(uiState.activity, rewardStarted);
                break;
            }
        }
    }

    public void showToast(@StringRes int stringResID) {
        for (RedPacketViewState holder : uiHolders) {
            // isDestroyed needs API 17 (JELLY_BEAN_MR1), so older devices get no toast; each live
            // holder with a view gets its own toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && holder.activity != null && !holder.activity.isDestroyed() && holder.view != null) {
                String message = holder.activity.getString(stringResID);
                RedPacketToast.makeRedPacketToast(holder.activity, message, 3000);
            }
        }
    }

    public void createOrShowUI() {
        Logger.d("RedPacket#UIController", "createOrShowUI");
        for (RedPacketViewState holder : uiHolders) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && holder.activity != null && !holder.activity.isDestroyed()) {
                // Builds the button lazily when createUI deferred it because progress was not
                // positive.
                if (holder.view == null) {
                    setupUI(holder);
                }
                holder.enabled = true;
                if (holder.shown) {
                    // Visible when playing and visible, when playing with the reward started, or
                    // in full screen; && binds tighter than ||.
                    if (ActivityStateHelper.isPlaying(holder.activity) && ActivityStateHelper.isVisible(holder.activity)
                            || ActivityStateHelper.isPlaying(holder.activity) && rewardStarted
                            || ActivityStateHelper.isFullScreen(holder.activity)) {
                        holder.view.setVisibility(View.VISIBLE);

                        // Sends the entry-show pingback for the whole holder list each time a
                        // button is made visible.
                        RedPacketPingbackHelper.sendVideoEntryShow(uiHolders, rewardStarted);
                    } else {
                        holder.view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void resetUI() {
        Logger.d("RedPacket#UIController", "resetUI");
        progress = -1;
        for (RedPacketViewState holder : uiHolders) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && holder.activity != null && !holder.activity.isDestroyed() && holder.view != null) {
                final RedPacketProgressButton view = holder.view;
                // The reset is posted to the view's queue, so it runs later on the UI thread
                // rather than during this call.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        view.reset();
                    }
                });
            }
        }
    }

    public void hideUI() {
        Logger.d("RedPacket#UIController", "hideUI");
        for (RedPacketViewState holder : uiHolders) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && holder.activity != null && !holder.activity.isDestroyed() && holder.view != null) {
                holder.view.setVisibility(View.GONE);
                // Disabling stops updateRedPacketVisibility from showing the button again until
                // createOrShowUI re-enables it.
                holder.enabled = false;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMainThreadEvent(RedPacketStateEvent event) {
        Logger.d("RedPacket#UIController", "handleMainThreadEvent " + event.type);
        switch (event.type) {
            case 1:
                this.foreground = true;
                // While paused, foreground is recorded but no visibility update, pingback or
                // retrigger happens.
                if (!canShowRedPacket())
                    return;
                updateRedPacketVisibility();
                RedPacketPingbackHelper.sendVideoEntryShow(uiHolders, false);
                reTriggerRewardIfNeeded();
                break;
            case 2:
                this.foreground = false;
                updateRedPacketVisibility();
                break;
            case 3:
                // Starting the reward sends the entry-show pingback with the started flag and may
                // retrigger the reward.
                rewardStarted = true;
                RedPacketPingbackHelper.sendVideoEntryShow(uiHolders, true);
                reTriggerRewardIfNeeded();
                break;
            case 4:
                rewardStarted = false;
                break;
            case 5:
                this.paused = true;
                updateRedPacketVisibility();
                break;
            case 6:
                this.paused = false;
                updateRedPacketVisibility();
                if (canShowRedPacket())
                    RedPacketPingbackHelper.sendVideoEntryShow(uiHolders, false);
                break;
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger.d("RedPacket#UIController", "onActivityCreated " + activity);
        // Index 1 for a playing activity, 2 for full screen, 0 otherwise; playing wins when both
        // hold, and index 0 activities get no holder.
        int index = ActivityStateHelper.isPlaying(activity) ? 1 :
                ActivityStateHelper.isFullScreen(activity) ? 2 : 0;
        if (index == 0)
            return;
        createUI(activity, index);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume and pause only toggle the shown flag of matching holders; visibility itself is
        // not changed here.
        setActivityVisibility(activity, true);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        setActivityVisibility(activity, false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.d("RedPacket#UIController", "onActivityDestroyed " + activity);
        // Applies the same test used at creation before detaching.
        if (ActivityStateHelper.isPlaying(activity) || ActivityStateHelper.isFullScreen(activity)) {
            detachUI(activity);
        }
    }
}
