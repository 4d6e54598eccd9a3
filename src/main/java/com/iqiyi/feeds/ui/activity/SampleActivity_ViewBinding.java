/*
 * Connects clicks on thirteen views in the sample activity's layout to the activity's handler
 * methods, and later detaches them. The constructor finds each required view by id under a root
 * view, keeps it in a field, and installs a debouncing click listener that forwards to one
 * activity method. unbind clears the activity reference first, then removes every listener and
 * drops each stored view. A binding can be unbound only once; a second unbind throws
 * IllegalStateException.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.card.R;

public class SampleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private SampleActivity activity;

  /**
   * Each View field keeps a found view only so unbind can remove its listener; none of them is
   * written onto the activity.
   */
  private View buglyUpgradeView;

  private View apiTestView;

  private View loadCacheView;

  private View loginView;

  private View logoutView;

  private View shareWeChatView;

  private View pingbackView;

  private View navPageView;

  private View loginWithArgView;

  private View testQigsawView;

  private View testBDSwanView;

  private View needLoginView;

  private View testPushSchemeView;

  @UiThread
  public SampleActivity_ViewBinding(SampleActivity activity) {
    // Uses the window's decor view as the search root, so any id inside the activity's content can
    // be found; the content view must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SampleActivity_ViewBinding(final SampleActivity activity, View source) {
    this.activity = activity;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the target method in that error message.
    view = Utils.findRequiredView(source, R.id.buglyUpgrade, "method 'testBuglyUpgrade'");
    buglyUpgradeView = view;
    // The debouncing listener ignores a further click until the main thread has handled the
    // current one, so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.testBuglyUpgrade(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apiTestBtn, "method 'testApi'");
    apiTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.testApi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cacheView, "method 'loadCache'");
    loadCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Some handlers take the clicked view and some take no argument; each listener calls the
        // signature that matches.
        activity.loadCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'login'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_sharelet, "method 'shareWeChat'");
    shareWeChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.shareWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.pingbackTestBtn, "method 'pingback'");
    pingbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.pingback(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.navPageBtn, "method 'navPage'");
    navPageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.navPage();
      }
    });
    // The description names 'login', but this listener calls the overload that receives the view,
    // unlike the no-argument login above.
    view = Utils.findRequiredView(source, R.id.loginBtnWithArg, "method 'login'");
    loginWithArgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.login(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qigsaw_sharelet, "method 'testQigsaw'");
    testQigsawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.testQigsaw();
      }
    });
    view = Utils.findRequiredView(source, R.id.bd_swan_activity, "method 'testBDSwan'");
    testBDSwanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.testBDSwan(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.needLoginButton, "method 'needLogin'");
    needLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.needLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.pushSchemeBtn, "method 'testPushScheme'");
    testPushSchemeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.testPushScheme();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SampleActivity activity = this.activity;
    // Guard for a repeated unbind, which would otherwise dereference the already nulled view
    // fields.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the listeners are removed, so any later unbind hits the guard above.
    this.activity = null;

    // Removing the listener releases the anonymous class, which holds the activity captured by the
    // constructor.
    buglyUpgradeView.setOnClickListener(null);
    buglyUpgradeView = null;
    apiTestView.setOnClickListener(null);
    apiTestView = null;
    loadCacheView.setOnClickListener(null);
    loadCacheView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    shareWeChatView.setOnClickListener(null);
    shareWeChatView = null;
    pingbackView.setOnClickListener(null);
    pingbackView = null;
    navPageView.setOnClickListener(null);
    navPageView = null;
    loginWithArgView.setOnClickListener(null);
    loginWithArgView = null;
    testQigsawView.setOnClickListener(null);
    testQigsawView = null;
    testBDSwanView.setOnClickListener(null);
    testBDSwanView = null;
    needLoginView.setOnClickListener(null);
    needLoginView = null;
    testPushSchemeView.setOnClickListener(null);
    testPushSchemeView = null;
  }
}
