/*
 * Binds a SettingsFragment to its inflated layout. The constructor looks up every required view
 * and assigns the two switches and two text views to the fragment's fields. It gives the version
 * label and five clickable rows debouncing listeners that call onClickVersion, onSettingItemClick
 * or onIosLLClick. Each clicked view is kept so unbind can detach its listener. unbind also clears
 * the fragment's fields and must run at most once.
 */
package com.iqiyi.feeds.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.article.R;

import org.teldetix.android.widgets.IOSSwitchView;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  private View versionTextView;

  private View settingItemOneView;

  private View settingItemTwoView;

  private View settingItemThreeView;

  private View iosSwitchOneView;

  private View iosSwitchTwoView;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the layout lacks the id, instead of leaving a null
    // field behind.
    target.mPushSwitcher = Utils.findRequiredViewAsType(source, R.id.push_switcher, "field 'mPushSwitcher'", IOSSwitchView.class);
    target.mRedPacketSwitcher = Utils.findRequiredViewAsType(source, R.id.rp_switcher, "field 'mRedPacketSwitcher'", IOSSwitchView.class);
    view = Utils.findRequiredView(source, R.id.setting_version, "field 'mVersionText' and method 'onClickVersion'");
    target.mVersionText = Utils.castView(view, R.id.setting_version, "field 'mVersionText'", TextView.class);
    versionTextView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession. Taps counted
    // by onClickVersion's seven-tap window therefore need some spacing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVersion();
      }
    });
    target.mCacheSizeText = Utils.findRequiredViewAsType(source, R.id.setting_cache_size, "field 'mCacheSizeText'", TextView.class);
    // The three setting items share one handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.setting_item_one, "method 'onSettingItemClick'");
    settingItemOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_two, "method 'onSettingItemClick'");
    settingItemTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_item_three, "method 'onSettingItemClick'");
    settingItemThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClick(p0);
      }
    });
    // Taps on ll_push and ll_rp go to onIosLLClick. The switches themselves report through
    // onStateSwitched instead.
    view = Utils.findRequiredView(source, R.id.ll_push, "method 'onIosLLClick'");
    iosSwitchOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIosLLClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rp, "method 'onIosLLClick'");
    iosSwitchTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIosLLClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // target is nulled first, so a second unbind throws instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPushSwitcher = null;
    target.mRedPacketSwitcher = null;
    target.mVersionText = null;
    target.mCacheSizeText = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // fragment through them.
    versionTextView.setOnClickListener(null);
    versionTextView = null;
    settingItemOneView.setOnClickListener(null);
    settingItemOneView = null;
    settingItemTwoView.setOnClickListener(null);
    settingItemTwoView = null;
    settingItemThreeView.setOnClickListener(null);
    settingItemThreeView = null;
    iosSwitchOneView.setOnClickListener(null);
    iosSwitchOneView = null;
    iosSwitchTwoView.setOnClickListener(null);
    iosSwitchTwoView = null;
  }
}
