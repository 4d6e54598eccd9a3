/*
 * Builds and drives the bottom tab bar. setupTabs binds the container and reads HomeTabInfo. For
 * each tab item it creates one TabItemView and one fragment, so that tabItems and fragments line
 * up by index as long as every fragment instance is created. It then registers for events and may
 * schedule the daily coin tip on the tab with page id 1004. Clicks arrive through
 * MainTabClickListener at onTabClick, which reports a pingback and then either selects a new tab
 * or sends a repeat-tap event to the current one. release undoes the binding, the event
 * registration and the popup.
 */
package com.iqiyi.feeds.ui.fragment;

import com.iqiyi.feeds.ClickInfoBuilder;
import com.iqiyi.feeds.ClickInfo;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.FragmentRegistry;
import com.iqiyi.feeds.HomeTabManager;
import com.iqiyi.feeds.MainThreadHandler;
import com.iqiyi.feeds.PageSelectListener;
import com.iqiyi.feeds.PingbackSdk;
import com.iqiyi.feeds.RefreshTabItemView;
import com.iqiyi.feeds.StaticIconTabView;
import com.iqiyi.feeds.TabFragmentController;
import com.iqiyi.feeds.TabIndexHolder;
import com.iqiyi.feeds.TabItemView;
import com.iqiyi.feeds.TabSelectedEvent;
import com.iqiyi.feeds.TipPopupHelper;
import com.iqiyi.feeds.score.R;
import com.iqiyi.libraries.utils.SizeUtils;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.tab.HomeTabInfo;
import venus.tab.TabItemInfo;

public class MainTabController extends TabFragmentController implements TabFragmentController.TabChangeListener {

    @BindView(R.id.tab_container)
    LinearLayout tabContainer;

    /**
     * Set in setupTabs; reportTabClick reads its tabinfo list using the same index as tabItems.
     */
    HomeTabInfo tabInfo;

    public List<TabItemView> tabItems = new ArrayList<>();
    /**
     * Written by selectTab, and also directly by MainFragment.setCurrentTab before clamping.
     */
    public int currentTab = 0;

    private Unbinder unbinder;

    /**
     * Stays null unless the tip is due today and a page-1004 tab exists. The delayed runnables
     * check it for null because release may clear it first.
     */
    TipPopupHelper coinTipPopup;
    CoinTipsController coinTipsController;
    View todoTabView;

    public MainTabController(FragmentManager fm, int contentId) {
        super(fm, contentId);
        addListener(this);
        coinTipsController = new CoinTipsController();
    }

    private void reportTabClick(View view, int tabIndex, int currentTab) {
        ClickInfo itemPctx = ClickInfoBuilder.buildItemParams(view, null, null);
        // Example: tapping tab 2 while it is current, when its refreshRseat is set, reports
        // refreshRseat. Tapping tab 1 while on tab 2, or tapping a tab with an empty refreshRseat,
        // reports its rseat.
        String rseat = tabIndex == currentTab && !TextUtils.isEmpty(tabInfo.tabinfo.get(tabIndex).refreshRseat) ? tabInfo.tabinfo.get(tabIndex).refreshRseat : tabInfo.tabinfo.get(tabIndex).rseat;
        new ClickPbParam("homepage").setParams(itemPctx.getAllParams()).setBlock(itemPctx.block).setRseat(rseat).send();
    }

    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the register call in setupTabs.
        EventBusUtils.getEventBus().unregister(this);

        if (coinTipPopup != null) {
            // Nulling the popup also stops the pending show and hide runnables, which check it for
            // null.
            coinTipPopup.reset();
            coinTipPopup = null;
        }
        todoTabView = null;
    }

    @Override
    public void selectTab(int position) {
        // Every selection path sets currentTab here, including onTabClick and
        // MainFragment.setCurrentTab.
        currentTab = position;
        super.selectTab(position);

        // Only the item at position gets onSelect; every other item gets onDeselect, even if it
        // was already deselected.
        for (int i = 0; i < tabItems.size(); i++) {
            if (i == position) {
                tabItems.get(i).onSelect();
            } else {
                tabItems.get(i).onDeselect();
            }
        }
    }

    @Override
    public void onTabChanged(int oldIndex, Fragment oldFragment, int newIndex, Fragment newFragment) {

    }

    public void setupTabs(@NonNull View root) {
        // The returned Unbinder is kept so release can unbind.
        unbinder = ButterKnife.bind(this, root);
        HashMap<String, String> map = new HashMap<>();
        map.put("block", "bottom");
        // Tags the root with block "bottom" for the page tracker.
        PingbackSdk.pageTrackerStatic().setBlock(map, root);

        tabInfo = HomeTabManager.getInstance().getTabInfo();
        for (int i = 0; i < tabInfo.tabinfo.size(); i++) {
            TabItemInfo item = tabInfo.tabinfo.get(i);
            // Every item is given the tab info's shared filePath.
            item.filePath = tabInfo.filePath;
            TabItemView view;
            // iconType 1 gives a RefreshTabItemView, 2 gives a StaticIconTabView, and any other
            // value gives a plain TabItemView.
            if (item.iconType == 1) {
                view = new RefreshTabItemView(root.getContext(), item);
            } else if (item.iconType == 2) {
                view = new StaticIconTabView(root.getContext(), item);
            } else {
                view = new TabItemView(root.getContext(), item);
            }
            tabItems.add(view);
            view.getItemView().setOnClickListener(tabClickListener);

            try {
                // The page id picks a fragment class from FragmentRegistry. An
                // IllegalAccessException or InstantiationException is only printed, and no
                // fragment is added for that tab.
                addFragment(FragmentRegistry.fragmentMap.get(item.pageId).newInstance());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }

        for (int i = 0; i < tabItems.size(); i++) {
            // If several items have page id 1004, the last one is used.
            if (tabItems.get(i).getPageId() == 1004) {
                this.todoTabView = tabItems.get(i).getItemView();
            }
            tabContainer.addView(tabItems.get(i).getItemView());
            tabItems.get(i).bindViews();
            // Fragments are indexed by tab position, which relies on each earlier tab having added
            // its fragment.
            if (fragments.get(i) instanceof PageSelectListener) {
                tabItems.get(i).setListener((PageSelectListener) fragments.get(i));
            }
            if (fragments.get(i) instanceof TabIndexHolder) {
                ((TabIndexHolder) fragments.get(i)).setTabIndex(i);
            }
        }

        // Registered only after tabItems is filled, because onChanneTabRefresh indexes into it.
        EventBusUtils.getEventBus().register(this);

        //热点任务提示
        if (!coinTipsController.isTipShownToday() && todoTabView != null) {
            coinTipPopup = new TipPopupHelper(root.getContext(), R.layout.main_activity_coin_tips, SizeUtils.dp2px(150), 300L);
            // Timeline: the tip shows 300 ms after setup, is saved as shown for today at that
            // moment, and animates out 3000 ms after that.
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (coinTipPopup != null && todoTabView != null) {
                        coinTipPopup.show(todoTabView, root.getContext().getResources().getString(R.string.main_activity_coin_todo_tips));
                        if (coinTipsController != null) {
                            coinTipsController.saveShowInfo();
                        }
                        MainThreadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (coinTipPopup != null) {
                                    coinTipPopup.animateOut(0.5f);
                                }
                            }
                        }, 3000);
                    }
                }
            }, 300);
        }
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before setupTabs
     * attaches it to each item.
     */
    private View.OnClickListener tabClickListener = new MainTabClickListener(this);

    public void onTabClick(View view) {
        // A view that is not among the items falls back to tab 0.
        int position = 0;
        for (int i = 0; i < tabItems.size(); i++) {
            if (tabItems.get(i).getItemView() == view) {
                position = i;
            }
        }
        reportTabClick(view, position, currentTab);
        // Tapping the current tab sends onTabEvent(2, currentTab) to its item instead of selecting
        // it again.
        if (position == currentTab) {
            tabItems.get(position).onTabEvent(2, currentTab);
        } else if (position != -1) {
            selectTab(position);
        }
    }

    public String getCurrentPageKey() {
        // Returns an empty key when the current index is outside the fragment list or the current
        // fragment is not a HomeFragment.
        if (getFragmentList() != null && getFragmentList().size() > getCurrentIndex()) {
            if (getFragmentList().get(getCurrentIndex()) instanceof HomeFragment) {
                return ((HomeFragment) getFragmentList().get(getCurrentIndex())).getCurrentPageKey();
            }
            return "";
        }
        return "";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChanneTabRefresh(TabSelectedEvent event) {
        // event.tabIndex must be a valid index into tabItems. A selected event activates the item;
        // otherwise the item refreshes its state.
        if (event.selected) {
            tabItems.get(event.tabIndex).onActivate();
        } else {
            tabItems.get(event.tabIndex).onRefreshState();
        }
    }
}
