/*
 * Browse history screen with two pages in a view pager linked to a tab strip, opened through the
 * /app/101002 route. onCreate reads the start tab, sizes the status bar placeholder, sets the
 * adapter, links the tabs and selects the page, in that order. Event bus handlers act only on
 * events whose clazz equals the current page fragment's class. They update the edit button text,
 * lock paging while editing, and show or hide the back button. Back and edit clicks are wrapped
 * with join points and passed to ViewClickAspect.
 */
package com.iqiyi.feeds.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.iqiyi.feeds.BrowseHistoryFirstHandler;
import com.iqiyi.feeds.BrowseHistorySecondHandler;
import com.iqiyi.feeds.ChangeEditStateEvent;
import com.iqiyi.feeds.ChangeTitleViewVisibleEvent;
import com.iqiyi.feeds.EditButtonEvent;
import com.iqiyi.feeds.HistoryPagerAdapter;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.NoScrollViewPager;
import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.ServiceLocator;
import com.iqiyi.feeds.StatusBarCompat;
import com.iqiyi.feeds.SwipeBackActivity;
import com.iqiyi.feeds.ViewClickAspect;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.PagerSlidingTabStrip;

/**
 * 功能：浏览历史
 */
@Route(path = "/app/101002")
public class BrowseHistoryActivityV2 extends SwipeBackActivity {

  /**
   * Opens the first tab.
   */
  public static void navigate(String s2, String s3, String s4) {
    navigate(0, s2, s3, s4);
  }

  /**
   * The route matches this class's annotation, and the tab is stored under the same EXTRA_TAB key
   * that readTabFromIntent reads back.
   */
  public static void navigate(int tab, String s2, String s3, String s4) {
    ServiceLocator.getInstance().build("/app/101002")
        .withString("s2", s2)
        .withString("s3", s3)
        .withString("s4", s4)
        .withInt(EXTRA_TAB, tab)
        .navigation();
  }

  /**
   * Set once by the static initializer, before any click can reach onClickBackBtn or
   * onClickForEdit.
   */
  private static JoinPoint.JoinPointStaticPart backBtnJoinPoint = null;
  private static JoinPoint.JoinPointStaticPart editBtnJoinPoint = null;

  public int tabIndex;

  public static String EXTRA_TAB;
  public static final int TAB_FIRST = 0;
  public static final int TAB_SECOND = 1;

  @BindView(R.id.tabs)
  PagerSlidingTabStrip pagerSlidingTabStrip;

  @BindView(R.id.view_pager)
  NoScrollViewPager viewPager;

  HistoryPagerAdapter pagerAdapter;

  @BindView(R.id.v_systembar)
  View vStatusBar;

  @BindView(R.id.btn_back)
  View backBtn;

  @BindView(R.id.btn_edit)
  TextView editBtn;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_browse_history_v2);
    readTabFromIntent();
    initStatusBar();
    initAdapter();
    bindTabs();
    selectTab();
  }

  /**
   * Runs after initAdapter so the pager already has its adapter when the strip is attached.
   */
  private void bindTabs() {
    pagerSlidingTabStrip.setViewPager(viewPager);
  }

  /**
   * Falls back to tab 0 when the extra is absent or reading it throws; with no intent at all,
   * tabIndex keeps its default of 0.
   */
  void readTabFromIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      try {
        tabIndex = intent.getIntExtra(EXTRA_TAB, 0);
      } catch (Exception e) {
        tabIndex = 0;
      }
    }
  }

  void initAdapter() {
    pagerAdapter = new HistoryPagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);
  }

  void initStatusBar() {
    setStatusBarFontStyle(true);
    ViewGroup.LayoutParams params = vStatusBar.getLayoutParams();
    if (params != null) {
      params.height = StatusBarCompat.getStatusBarHeight();
    }
    vStatusBar.setLayoutParams(params);
  }

  /**
   * Any index other than TAB_SECOND opens the first page, so 5 or -1 give page 0; the jump is not
   * animated.
   */
  void selectTab() {
    if (tabIndex != TAB_SECOND) {
      viewPager.setCurrentItem(0, false);
    } else {
      viewPager.setCurrentItem(1, false);
    }
  }

  @Override
  public void onBackPressed() {
    // While the current page is in edit mode, Back calls onEditStateChanged instead of leaving the
    // screen.
    if (pagerAdapter.getCurrentFragment().isEditMode()) {
      pagerAdapter.getCurrentFragment().onEditStateChanged();
      return;
    }
    super.onBackPressed();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeEditBtnStrEvent(EditButtonEvent edbbtEvent) {
    // Events from a page that is not showing are dropped, so the edit button text follows the
    // visible page.
    Class fragmentClazz = this.pagerAdapter.getCurrentFragment().getClass();
    if (!edbbtEvent.clazz.equals(fragmentClazz)) {
      return;
    }
    if (edbbtEvent != null) {
      editBtn.setText(edbbtEvent.name);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeEditStateEvent(ChangeEditStateEvent editStateEvent) {
    Class fragmentClazz = this.pagerAdapter.getCurrentFragment().getClass();
    if (!editStateEvent.clazz.equals(fragmentClazz)) {
      return;
    }
    if (editStateEvent != null) {
      // While editing, swiping and tab taps are both disabled so the page cannot change in the
      // middle of an edit.
      if (editStateEvent.isEditing) {
        viewPager.setNoScroll(true);
        pagerSlidingTabStrip.setTabClickable(false);
      } else {
        viewPager.setNoScroll(false);
        pagerSlidingTabStrip.setTabClickable(true);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onChangeTitleViewVisibleEvent(ChangeTitleViewVisibleEvent titelViewEvent) {
    Class fragmentClazz = this.pagerAdapter.getCurrentFragment().getClass();
    if (!titelViewEvent.clazz.equals(fragmentClazz)) {
      return;
    }
    if (titelViewEvent != null) {
      // The title view event only toggles the back button; the edit button stays as it is.
      if (titelViewEvent.isVisible) {
        backBtn.setVisibility(View.VISIBLE);
      } else {
        backBtn.setVisibility(View.GONE);
      }
    }
  }

  @OnClick(R.id.btn_back)
  void onClickBackBtn(View view) {
    // The click is not handled inline: the activity, the view and the join point are packed into a
    // handler and passed to ViewClickAspect.aroundClick.
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(backBtnJoinPoint, this, this, view);
    ViewClickAspect.getInstance().aroundClick(new BrowseHistoryFirstHandler(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
  }

  /**
   * Same edit-mode check as onBackPressed, but it finishes the activity directly when not editing.
   */
  public static final void handleBackClick(final BrowseHistoryActivityV2 _this, View view, JoinPoint joinPoint) {
    if (_this.pagerAdapter.getCurrentFragment().isEditMode()) {
      _this.pagerAdapter.getCurrentFragment().onEditStateChanged();
    } else {
      _this.finish();
    }
  }

  @OnClick(R.id.btn_edit)
  void onClickForEdit(View view) {
    JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(editBtnJoinPoint, this, this, view);
    ViewClickAspect.getInstance().aroundClick(new BrowseHistorySecondHandler(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));

  }

  /**
   * Unlike the back handler, this always calls onEditStateChanged on the current page.
   */
  public static final void handleEditClick(final BrowseHistoryActivityV2 _this, View view, JoinPoint joinPoint) {
    _this.pagerAdapter.getCurrentFragment().onEditStateChanged();
  }

  /**
   * Each join point pairs a method-execution kind with the signature of the click method it
   * describes.
   */
  private static void createJoinPoints() {
    JoinPointFactory factory = new JoinPointFactory("BrowseHistoryActivityV2.java", BrowseHistoryActivityV2.class);
    backBtnJoinPoint = factory.makeJoinPoint("method-execution", factory.
        makeMethodSignature("0", "onClickBackBtn", "com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2", "android.view.View", "view", "", "void"), 58);
    editBtnJoinPoint = factory.makeJoinPoint("method-execution", factory.
        makeMethodSignature("0", "onClickForEdit", "com.iqiyi.feeds.ui.activity.BrowseHistoryActivityV2", "android.view.View", "view", "", "void"), 76);

  }

  static {
    createJoinPoints();
  }
}
