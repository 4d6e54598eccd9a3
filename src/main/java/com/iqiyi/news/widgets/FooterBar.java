/*
 * Hosts the four switchable bottom tabs (home, follow, discover, me) plus a record tab, each
 * switchable tab driven by a helper kept in mHelperList at the position equal to its INDEX_TAB_*
 * constant. Clicks, whether from a user or from clickTab, go through the private onTabClick, which
 * either switches the selection and tells the listener, or re-selects the current tab as a
 * refresh. Refresh start and end travel as HomeNaviStatusData events over the event bus into
 * onBottomStatusChangeEvent, which shows a loading icon and lets mHandle hide it after 1500 ms
 * unless the end event comes first. The selected index is static, so every instance and the static
 * getters share it until a bar is detached.
 */
package com.iqiyi.news.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;
import butterknife.Unbinder;

import com.iqiyi.feeds.R;
import com.iqiyi.news.ChestRewardPage;
import com.iqiyi.news.DiscoverTabHelper;
import com.iqiyi.news.EventBusHelper;
import com.iqiyi.news.FollowTabHelper;
import com.iqiyi.news.HomeTabHelper;
import com.iqiyi.news.LocalStorage;
import com.iqiyi.news.MineTabHelper;
import com.iqiyi.news.ShootLauncher;
import com.iqiyi.news.TabHelper;
import com.iqiyi.news.TinyCycleEvent;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.channel.HomeNaviStatusData;

/**
 * Child tab views are filled in by ButterKnife in onFinishInflate and stay null before that, which
 * is why clickTab and showVideoUGC check them.
 */
public class FooterBar extends LinearLayout {
    @BindView(R.id.tabHome)
    View              tabHome;
    @BindView(R.id.tabDiscover)
    View              tabDiscover;
    @BindView(R.id.tabFollow)
    View              tabFollow;
    @BindView(R.id.tabMe)
    View              tabMe;
    @BindView(R.id.tabRecord)
    View              tabRecord;

    public static final int INDEX_TAB_HOME = 0;
    public static final int INDEX_TAB_FOLLOW = 1;
    public static final int INDEX_TAB_DISCOVER = 2;
    public static final int INDEX_TAB_ME = 3;
    public static final int INDEX_TAB_MINDDLE = 5;

    public static final int SUBINDEX_DEFAULT = -1;
    private static final int LOADING_OVERTIME = 10001;

    /**
     * Static and shared by all instances; getCurrentIndex and getRSeat read it, and
     * onDetachedFromWindow resets it to 0.
     */
    public static int mCurrentIndex = 0;//默认是0
    public static int mPreIndex = 0;

    /**
     * Key under which clickTab stores the sub-index as a tag on the follow tab view, for whatever
     * reads that tag later.
     */
    public static final int KEY_BOTTOM_BAR_SUBINDEX = R.id.bottom_bar_subindex;

    Unbinder mUnbinder;
    public HomeTabHelper mHomeTabHelper;
    public FollowTabHelper mFollowTabHelper;
    public DiscoverTabHelper mDiscoverTabHelper;
    public MineTabHelper mMineTabHelper;
    public ShootLauncher mUploadTabHelper;
    /**
     * Ordered so that list position equals tab index: home 0, follow 1, discover 2, me 3; any
     * index used with it must be in 0..3.
     */
    List<TabHelper> mHelperList;

    OnFooterBarClickListener listener;
    long mLastClickTime;
    /**
     * Tab whose loading icon the pending timeout will hide; meaningful only while a
     * LOADING_OVERTIME message is queued.
     */
    int mLoadingIndex;

    /**
     * Created on the thread that constructs the view, which is where the posts in showVideoUGC
     * run. When the 1500 ms timeout fires, it hides the loading icon on the tab that last showed
     * it.
     */
    Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (LOADING_OVERTIME == msg.what) {
                dismissLoadingIcon(mLoadingIndex);
            }
        }
    };

    /**
     * Programmatic selection with no sub-index; the listener is told clickType 0x64 instead of the
     * 0x01 a real click gives.
     */
    public void clickTab(int index) {
        clickTab(index, SUBINDEX_DEFAULT);
    }

    public FooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClipChildren(false);
        // Inflating the tab layout into this view here means the children already exist when
        // onFinishInflate binds them.
        LayoutInflater.from(context).inflate(R.layout.l0, this);
        // Registration lasts until onDetachedFromWindow unregisters.
        EventBusHelper.register(this);
    }

    public void clickTab(int index, int subIndex) {
        // Only indices 0..3 act; any other index, including 4 for the record tab, is ignored.
        switch (index) {
            case INDEX_TAB_HOME:
                if (tabHome != null) {
                    onTabClick(tabHome, false);
                }
                break;
            case INDEX_TAB_FOLLOW:
                if (tabFollow != null) {
                    tabFollow.setTag(R.id.bottom_bar_subindex, subIndex);
                    onTabClick(tabFollow, false);
                }
                break;
            case INDEX_TAB_DISCOVER:
                if (tabDiscover != null) {
                    onTabClick(tabDiscover, false);
                }
                break;
            case INDEX_TAB_ME:
                if (tabMe != null) {
                    onTabClick(tabMe, false);
                }
                break;
        }
    }

    public View getIndexView(int index) {
        // Also resolves index 4 to the record tab, which clickTab does not handle; anything else
        // gives null.
        return index == INDEX_TAB_HOME ? tabHome : index == INDEX_TAB_FOLLOW ? tabFollow : index == INDEX_TAB_DISCOVER ? tabDiscover : index == INDEX_TAB_ME ? tabMe : index == 4 ? tabRecord : null;
    }

    public View getTabMe() {
        return tabMe;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnTinyCycleEvent(final TinyCycleEvent event) {
        // Posting defers the helper updates to the next pass of the view's message queue, after
        // the current event dispatch finishes.
        FooterBar.this.post(new Runnable() {
            @Override
            public void run() {

                isTinyVideoModel = event.tinyMode;
                // mHomeTabHelper is set in onFinishInflate, so events must not arrive before
                // inflation completes.
                mHomeTabHelper.setTinyVideoModel(isTinyVideoModel);
                mHomeTabHelper.refreshView();
                if (mUploadTabHelper != null) {
                    mUploadTabHelper.setTinyVideoModel(isTinyVideoModel);
                }
            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBottomStatusChangeEvent(HomeNaviStatusData data) {
        // 100008: tab started refreshing, 100009: tab finished refreshing
        if (data.actionType == 100008) {
            showLoadingIcon(data.clickedIndex);

        } else if (data.actionType == 100009) {
            // The icon is hidden only while the 1500 ms timeout is still queued; if it already
            // fired, the end event does nothing. The index hidden is the one in the event, not
            // mLoadingIndex.
            if (mHandle.hasMessages(LOADING_OVERTIME)) {
                dismissLoadingIcon(data.clickedIndex);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mCurrentIndex = 0;
        mPreIndex = 0;
        EventBusHelper.unregister(this);
        // Helpers are released but the ButterKnife bindings in mUnbinder are left in place.
        mHomeTabHelper.release();
        mDiscoverTabHelper.release();
        mFollowTabHelper.release();
        mMineTabHelper.release();

        // Drops any queued timeout so it cannot call a released helper after detach.
        mHandle.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run first, because each helper below is built around a bound tab view.
        mUnbinder = ButterKnife.bind(this);
        mHomeTabHelper = new HomeTabHelper(tabHome, R.id.home_tab_name, R.id.home_tab_refresh_icon);
        mFollowTabHelper = new FollowTabHelper(tabFollow, R.id.follow_tab_name, R.id.follow_tab_refresh_icon);

        mDiscoverTabHelper = new DiscoverTabHelper(tabDiscover, R.id.movie_tab_name, R.id.discover_tab_icon);
        mMineTabHelper = new MineTabHelper(tabMe, R.id.mine_tab_name, R.id.mine_tab_icon);

        // The list order must match INDEX_TAB_HOME..INDEX_TAB_ME, since helpers are looked up by
        // tab index.
        mHelperList = Arrays.asList(mHomeTabHelper, mFollowTabHelper, mDiscoverTabHelper, mMineTabHelper);
        // Home starts selected to agree with the default mCurrentIndex of 0; the other three start
        // unselected.
        mHomeTabHelper.initSelected();
        mHomeTabHelper.setTitle("推荐");
        mFollowTabHelper.setTitle("关注");
        mFollowTabHelper.setUnselected();
        mDiscoverTabHelper.setTitle("发现");
        mDiscoverTabHelper.setUnselected();
        mMineTabHelper.setTitle("我");
        mMineTabHelper.setUnselected();
    }

    @OnSingleClick({R.id.tabHome, R.id.tabDiscover, R.id.tabMe, R.id.tabFollow})
    public void onTabClick(View v) {
        onTabClick(v, true);
    }

    boolean isTinyVideoModel;

    public void updateSingleTab(int index) {
    }

    public void setOnFooterBarClickListener(OnFooterBarClickListener listener) {
        this.listener = listener;
    }

    private void onTabClick(View v, boolean byClick) {
        if (v != null) {

            // Always 0 here; the sub-index passed to clickTab reaches others only through the view
            // tag.
            int subIndex = 0;
            if (R.id.tabRecord == v.getId()) {

                // Record-tab clicks never change the selection; they open the shoot screen, and
                // only when the context is a ChestRewardPage.
                if (super.getContext() instanceof ChestRewardPage) {
                    ShootLauncher.launch((Activity) super.getContext(), 0);
                }
                return;
            }

            int index = INDEX_TAB_HOME;
            switch (v.getId()) {
                case R.id.tabHome:
                    index = INDEX_TAB_HOME;
                    break;
                case R.id.tabFollow:
                    index = INDEX_TAB_FOLLOW;
                    // Stores today's date, formatted as year-month-day, each time the follow tab
                    // is tapped; the discover branch does the same under its own key.
                    LocalStorage.get(super.getContext()).putString("CLICK_FOLLOW_KEY", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    break;
                case R.id.tabDiscover:
                    index = INDEX_TAB_DISCOVER;
                    LocalStorage.get(super.getContext()).putString("CLICK_DISCOVER_KEY", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    break;
                case R.id.tabMe:
                    index = INDEX_TAB_ME;
                    break;
            }

            // Example: current 0, tap follow: listener gets onTabIndexClick(1, 0, 0x01), mPreIndex
            // becomes 0, home helper is unselected and follow helper gets onSelected(1). Tapping
            // follow again instead calls onTabIndexFresh(1, 0x01) and onSelected(2).
            if (mCurrentIndex != index) {
                if (listener != null) {
                    listener.onTabIndexClick(index, subIndex, byClick ? 0x01 : 0x64);
                }
                // The listener is called before the indices move, so during the callback
                // getCurrentIndex still returns the old tab.
                mPreIndex = mCurrentIndex;
                mCurrentIndex = index;
                mHelperList.get(mPreIndex).setUnselected();
                mHelperList.get(mCurrentIndex).onSelected(1);
            } else {
                if (listener != null) {
                    listener.onTabIndexFresh(index, byClick ? 0x01 : 0x64);
                }

                mHelperList.get(mCurrentIndex).onSelected(2);
            }

        }
    }

    private void showLoadingIcon(int index) {
        // restart the timeout; the icon is only shown if it is not already showing
        boolean shown = false;
        // Only one timeout is queued at a time. Example: start on 0, then start on 0 again within
        // 1500 ms: the timeout is restarted and showLoading is not called twice. A start on 1
        // while 0 is pending first hides 0, then shows 1.
        if (mHandle.hasMessages(LOADING_OVERTIME)) {
            if (mLoadingIndex != index) {
                dismissLoadingIcon(mLoadingIndex);
            } else {
                mHandle.removeMessages(LOADING_OVERTIME);
                shown = true;
            }
        }
        mLoadingIndex = index;
        // The delayed message makes mHandle hide the icon of mLoadingIndex after 1500 ms if no end
        // event arrives.
        mHandle.sendEmptyMessageDelayed(LOADING_OVERTIME, 1500);
        if (!shown) {
            mHelperList.get(index).showLoading();
        }
    }

    final void dismissLoadingIcon(int index) {
        // Cancels the queued timeout whatever index it was for, then hides the icon of the given
        // tab; index must be 0..3.
        mHandle.removeMessages(LOADING_OVERTIME);
        mHelperList.get(index).hideLoading();
    }


    public void showVideoUGC() {
        if (tabRecord != null) {
            // ShootLauncher.isEnabled() runs on a worker thread, and its result is applied on
            // mHandle's thread, where the view may be touched.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (ShootLauncher.isEnabled()) {
                        if (mHandle != null) {
                            mHandle.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tabRecord != null) {
                                        tabRecord.setVisibility(View.VISIBLE);
                                        // The record-tab helper is created once, the first time
                                        // the tab becomes visible, and reused after that.
                                        if (mUploadTabHelper == null) {
                                            mUploadTabHelper = new ShootLauncher(tabRecord);
                                        }
                                    }

                                }
                            });
                        }
                    } else {
                        if (mHandle != null) {
                            mHandle.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tabRecord != null) {
                                        tabRecord.setVisibility(View.GONE);
                                    }
                                }
                            });

                        }
                    }
                }
            }).start();
        }

    }

    public static int getCurrentIndex() {
        return mCurrentIndex;
    }

    public static String getBlock() {
        String block = "bottom_navigation";
        return block;
    }

    public static String getRSeat() {
        // Empty string for any index outside 0..3.
        String rSeat = "";
        if (mCurrentIndex == INDEX_TAB_HOME) {
            rSeat = "recommend";
            return rSeat;
        } else if (mCurrentIndex == INDEX_TAB_FOLLOW) {
            rSeat = "follow";
            return rSeat;
        } else if (mCurrentIndex == INDEX_TAB_DISCOVER) {
            rSeat = "discover";
            return rSeat;
        } else if (mCurrentIndex == INDEX_TAB_ME) {
            rSeat = "mine";
            return rSeat;
        }
        return rSeat;
    }

    public static void callTabStartRefresh(int currentIndex, int branch) {
        // Code 100008 reaches onBottomStatusChangeEvent of every registered bar, which shows the
        // loading icon for currentIndex.
        com.iqiyi.news.EventBusHelper.post(new HomeNaviStatusData(100008, currentIndex));
    }

    public static void callTabEndRefresh(int currentIndex) {
        // Code 100009 hides that tab's icon, but only while its timeout is still queued.
        com.iqiyi.news.EventBusHelper.post(new HomeNaviStatusData(100009, currentIndex));
    }

    public interface ITabAction {
        void callTabFragmentToRefresh(int tabIndex, int tabSubIndex);
    }

    public interface OnFooterBarClickListener {
        /**
         * clickType is 0x01 for a user click and 0x64 for a call through clickTab.
         */
        void onTabIndexClick(int tabIndex, int subIndex, int clickType);
        void onTabIndexFresh(int tabIndex, int clickType);
    }

}
