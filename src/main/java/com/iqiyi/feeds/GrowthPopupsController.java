/*
 * Decides when and where growth popups and the floating icon appear for one page, hosted either by
 * a BaseFeedsActivity or by one or two BaseFeedFragments. Once register puts it on the event bus,
 * PopupList events matching its task id reach onGrowthPopupsEvent, which checks that the page is
 * resumed and not in video full screen and hands the entities to GrowthPopupManager. The floating
 * icon is built by FloatingUIController, added to the host and reported with show pingbacks, while
 * PopupViewCache holds a cached icon keyed by rpage for the second fragment. Full-screen state is
 * kept per controller and pushed to the second fragment's controller.
 */
package com.iqiyi.feeds;

import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.feeds.score.R;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;
import com.iqiyi.pingbackapi.pingback.params.ShowPbParam;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.usergrowth.GrowthPopupsEntity;
import venus.usergrowth.GrowthPopupsListEntity;

public class GrowthPopupsController implements GrowthUIController, GrowthPopupListener {

    private static final String LOG_TAG = "alb";
    /**
     * Compared with getRxTaskID of incoming PopupList events, so only this page's requests are
     * handled.
     */
    private int taskId;
    /**
     * Builds the floating view and its layout params; this controller is registered as its
     * listener for action and shown callbacks.
     */
    private GrowthPopupView viewFactory;

    /**
     * True only when built with an activity; it picks which host every lookup and every add or
     * remove call uses.
     */
    private boolean activityMode = false;
    /**
     * When set, the second fragment supplies the ce, the full-screen state and the host for cached
     * icons, while the first fragment stays the rpage source and the host of the floating view.
     */
    private boolean hasSecondFragment = false;
    /**
     * When on, popup actions clear PopupViewCache's entry for its current rpage, and, with
     * pingbacks also enabled, the shown pingback reports that cached rpage.
     */
    private boolean autoRseatEnabled = false;
    private boolean pingbackEnabled = true;
    private boolean videoFullScreen = false;
    /**
     * Passed to createPopupLayoutParams so the floating view's placement follows this flag.
     */
    private boolean fullScreenBlocked = false;
    /**
     * Weak references keep the controller from holding its hosts alive; after collection the
     * getters return null and callers skip their work or use an empty rpage.
     */
    private WeakReference<BaseFeedsActivity> activityRef;
    private WeakReference<BaseFeedFragment> fragmentRef;
    private WeakReference<BaseFeedFragment> secondFragmentRef;

    /**
     * Activity mode; a null activity leaves activityRef null, so later lookups return null and
     * canShowPopups returns false.
     */
    public GrowthPopupsController(int taskId, BaseFeedsActivity activity) {
        init(taskId);
        if (activity != null) {
            activityRef = new WeakReference<>(activity);
        }
        activityMode = true;
    }

    /**
     * Fragment mode; the second fragment is stored even when hasSecondFragment is false, but it is
     * only read when the flag is true.
     */
    public GrowthPopupsController(int taskId, BaseFeedFragment fragment, boolean hasSecondFragment, BaseFeedFragment secondFragment) {
        init(taskId);
        activityMode = false;
        this.hasSecondFragment = hasSecondFragment;

        if (fragment != null) {
            fragmentRef = new WeakReference<>(fragment);
        }

        if (secondFragment != null) {
            secondFragmentRef = new WeakReference<>(secondFragment);
        }

    }

    private void init(int taskId) {
        this.taskId = taskId;
        viewFactory = new FloatingUIController();
        viewFactory.setPopupListener(this);
    }

    private void bindFloatingImage(View view, GrowthPopupsEntity entity) {
        // Only ConstraintLayout roots are bound; null or any other view is left unchanged.
        if (view == null || !(view instanceof ConstraintLayout)) return;

        View imageView = view.findViewById(R.id.floating_view_image);
        FloatingUIController.bindImage(imageView, entity);
    }

    /**
     * With two fragments the second is passed first and the first fragment second; with one
     * fragment, that fragment fills both slots.
     */
    private void showPopups(boolean showable, GrowthPopupsListEntity entityList) {
        if (activityMode) {
            GrowthPopupManager.getInstance().handleEntities(getActivity(), showable, getRpage(), entityList);
        } else {
            if (hasSecondFragment) {
                GrowthPopupManager.getInstance().handlePageEntities(getSecondFragment(), getFragment(), showable, getRpage(), entityList);
            } else {
                GrowthPopupManager.getInstance().handlePageEntities(getFragment(), getFragment(), showable, getRpage(), entityList);
            }
        }
    }

    private String getRpage() {
        if (activityMode) {
            BaseFeedsActivity baseActivity = getActivity();
            return baseActivity == null ? "" : baseActivity.getRpage();
        } else {
            BaseFeedFragment baseFragment = getFragment();
            return baseFragment == null ? "" : baseFragment.getRpage();
        }
    }

    private String getCe() {
        if (activityMode) {
            BaseFeedsActivity baseActivity = getActivity();
            return baseActivity == null ? "" : baseActivity.getCe();
        } else {
            // The ce comes from the second fragment when there is one, while getRpage always reads
            // the first fragment.
            BaseFeedFragment baseFragment = hasSecondFragment ? getSecondFragment() : getFragment();
            return baseFragment == null ? "" : baseFragment.getCe();
        }
    }

    private BaseFeedsActivity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    private BaseFeedFragment getFragment() {
        return fragmentRef == null ? null : fragmentRef.get();
    }

    private BaseFeedFragment getSecondFragment() {
        return secondFragmentRef == null ? null : secondFragmentRef.get();
    }

    /**
     * Activity mode needs a resumed activity and no video full screen in this controller. Fragment
     * mode needs a started fragment and no full screen as reported by isInVideoFullScreen, which
     * may ask the second fragment. For example, a started fragment whose second fragment's
     * controller is in full screen yields false.
     */
    private boolean canShowPopups() {
        boolean canShow = false;
        if (activityMode) {
            BaseFeedsActivity baseActivity = getActivity();
            boolean isResume = baseActivity == null ? false : baseActivity.isResumeState();
            Log.d(LOG_TAG, "canPopupsShow activity, baseActivity == null ? " + (baseActivity == null) + ", isResumState:" + isResume + ", isVideoFullScreen:" + videoFullScreen);
            canShow = !videoFullScreen && isResume;
        } else {
            BaseFeedFragment baseFragment = getFragment();
            boolean isResume = baseFragment == null ? false : baseFragment.isPageStarted();
            Log.d(LOG_TAG, "canPopupsShow fragment, baseFragement == null ? " + (baseFragment == null) + ", isPageStarted:" + isResume + ", isInVideoFullScreenMode:" + isInVideoFullScreen());
            canShow = baseFragment != null && isResume && !isInVideoFullScreen();
        }

        return canShow;
    }

    /**
     * Returns null, with no pingback, when the host is gone or refuses the view; otherwise it
     * sends an icon_page show pingback and returns the added view.
     */
    @Override
    public View createFloatingView(GrowthPopupsEntity entity, String ce) {
        View view = viewFactory.createPopupView(entity, ce);
        FrameLayout.LayoutParams layoutParams = viewFactory.createPopupLayoutParams(fullScreenBlocked);
        if (activityMode) {
            BaseFeedsActivity baseActivity = getActivity();
            if (baseActivity != null && baseActivity.addFloatingView(view, layoutParams)) {
                new ShowPbParam(getRpage()).setBlock("icon_page")
                        .setCe(getCe()).setParams(buildParams(entity)).send();
            } else {
                return null;
            }
        } else {
            BaseFeedFragment baseFragment = getFragment();
            if (baseFragment != null && baseFragment.addFloatingView(view, layoutParams)) {
                new ShowPbParam(getRpage()).setBlock("icon_page")
                        .setCe(getCe()).setParams(buildParams(entity)).send();
            } else {
                return null;
            }
        }
        return view;
    }

    /**
     * A null entity gives an empty map, so the pingback carries no tacticid.
     */
    Map<String, String> buildParams(GrowthPopupsEntity entity) {
        Map<String, String> params = new HashMap<>();
        if (entity != null) {
            params.put("tacticid", entity.id);
        }
        return params;
    }

    @Override
    public void register() {
        // Must be called before any event can reach onGrowthPopupsEvent; unregister is its
        // counterpart.
        EventBusUtils.register(this);
    }

    @Override
    public void onPopupAction(View view, String ce) {
        // The entry removed is the one for the rpage currently held by PopupViewCache, which
        // showFloatingView sets, not necessarily this page's rpage.
        if (autoRseatEnabled) {
            String rpage = PopupViewCache.getInstance().getRpage();
            PopupViewCache.getInstance().removeCached(rpage);
        }
    }

    @Override
    public void setAutoRseat(boolean enabled) {
        autoRseatEnabled = enabled;
    }

    @Override
    public void unregister() {
        EventBusUtils.unregister(this);
    }

    @Override
    public void onPopupShown(View view, GrowthPopupsEntity entity) {
        // The cached rpage is used only when both flags are on; otherwise the host's rpage is
        // used. A click pingback with rseat icon_page_rseat is sent.
        String rpage = autoRseatEnabled && pingbackEnabled ?
                PopupViewCache.getInstance().getRpage() : getRpage();
        new ClickPbParam(rpage).setBlock("icon_page")
                .setCe(getCe()).setRseat("icon_page_rseat").setParams(buildParams(entity)).send();
    }

    @Override
    public void setFullScreenBlocked(boolean blocked) {
        this.fullScreenBlocked = blocked;
    }

    @Override
    public void onResumePopups() {
        // Cached popups stay hidden during full screen, including full screen held by the second
        // fragment's controller.
        if (isInVideoFullScreen()) return;

        if (activityMode) {
            GrowthPopupManager.getInstance().showCachedFloating(getActivity(), getRpage());
        } else {
            if (hasSecondFragment) {
                GrowthPopupManager.getInstance().showCachedPage(getSecondFragment(), getFragment(), getRpage());
            } else {
                GrowthPopupManager.getInstance().showCachedPage(getFragment(), getFragment(), getRpage());
            }
        }
    }

    /**
     * Only fragment mode with a second fragment forwards the change; that fragment's controller
     * then runs its own enter or exit steps.
     */
    void dispatchFullScreen(boolean isFullScreen) {
        if (!activityMode && hasSecondFragment) {
            BaseFeedFragment secondFragment = getSecondFragment();
            if (secondFragment != null && secondFragment.getGrowthUIController() != null) {
                if (isFullScreen) {
                    secondFragment.getGrowthUIController().enterFullScreen();
                } else {
                    secondFragment.getGrowthUIController().exitFullScreen();
                }
            }
        }
    }

    @Override
    public void removeFloatingView() {
        // Removes the view last built by viewFactory from the current host; nothing happens once
        // the host has been collected.
        if (activityMode) {
            BaseFeedsActivity baseActivity = getActivity();
            if (baseActivity != null) {
                baseActivity.removeFloatingView(viewFactory.getPopupView());
            }
        } else {
            BaseFeedFragment baseFragment = getFragment();
            if (baseFragment != null) {
                baseFragment.removeFloatingView(viewFactory.getPopupView());
            }
        }
    }

    @Override
    public void setPingbackEnabled(boolean enabled) {
        pingbackEnabled = enabled;
    }

    @Override
    public void showFloatingView() {
        // Only pages with a second fragment show the cached icon. The current rpage is stored in
        // the cache first, and onPopupAction and onPopupShown read it later.
        if (!hasSecondFragment) return;

        PopupViewCache.getInstance().setRpage(getRpage());
        View view = PopupViewCache.getInstance().getView(getRpage());
        if (view != null) {
            BaseFeedFragment baseFragment = getSecondFragment();
            if (baseFragment != null && baseFragment.getGrowthUIController() != null) {
                // Placement follows the second fragment's controller's blocked flag, not this
                // controller's.
                boolean isFullScreen = baseFragment.getGrowthUIController().isFullScreenBlocked();
                FrameLayout.LayoutParams layoutParams = viewFactory.createPopupLayoutParams(isFullScreen);
                boolean result = baseFragment.addFloatingView(view, layoutParams);
                // Image binding and the show pingback run only after the host has accepted the
                // view.
                if (result) {
                    bindFloatingImage(view, PopupViewCache.getInstance().getEntity(getRpage()));
                    new ShowPbParam(getRpage()).setBlock("icon_page")
                            .setCe(getCe()).setParams(buildParams(PopupViewCache.getInstance().getEntity(getRpage()))).send();
                }
            }
        }
    }

    @Override
    public void removeIconFloating() {
        if (!hasSecondFragment) return;

        // Removes the view cached for this rpage from the second fragment; a null cached view is
        // passed on as it is.
        BaseFeedFragment baseFragment = getSecondFragment();
        if (baseFragment != null) {
            View view = PopupViewCache.getInstance().getView(getRpage());
            baseFragment.removeFloatingView(view);
        }
    }

    @Override
    public void enterFullScreen() {
        // The flag is set first, then forwarded to the second fragment, then the floating view is
        // removed and GrowthPopupManager is asked to dismiss all popups, so no popup stays over
        // the full-screen video.
        videoFullScreen = true;
        dispatchFullScreen(true);
        removeFloatingView();
        GrowthPopupManager.getInstance().dismissAll();
    }

    @Override
    public void exitFullScreen() {
        // Exit only clears the flag and forwards it; nothing is re-added here.
        videoFullScreen = false;
        dispatchFullScreen(false);
    }

    @Override
    public boolean isVideoFullScreen() {
        return videoFullScreen;
    }

    @Override
    public boolean isFullScreenBlocked() {
        return fullScreenBlocked;
    }

    /**
     * When a second fragment and its controller exist, that controller's flag decides; otherwise
     * this controller's own flag is used.
     */
    public boolean isInVideoFullScreen() {
        if (!activityMode && hasSecondFragment) {
            BaseFeedFragment secondFragment = getSecondFragment();
            if (secondFragment != null && secondFragment.getGrowthUIController() != null) {
                return secondFragment.getGrowthUIController().isVideoFullScreen();
            }
        }

        return videoFullScreen;
    }

    /**
     * Runs on the main thread because the handling adds views and shows dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGrowthPopupsEvent(final PopupList data) {
        // Events for other task ids, or with any missing data level, are ignored.
        if (data != null && data.getRxTaskID() == taskId && data.data != null && data.data.data != null) {
            showPopups(canShowPopups(), data.data.data);
        }
    }
}
