/*
 * Connects a DeviceInfoFragment to its layout. The constructor finds eighteen views by id and
 * assigns them to the fragment's fields. It also wires two buttons so their clicks call the
 * fragment's copy methods through debouncing listeners. unbind nulls those fields and detaches
 * both click listeners, and it may be called only once.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DeviceInfoFragment_ViewBinding implements Unbinder {
  private DeviceInfoFragment target;

  /**
   * Kept so unbind can remove the listener from the first copy button.
   */
  private View view2114256906;

  /**
   * Kept so unbind can remove the listener from the second copy button.
   */
  private View view2114256907;

  @UiThread
  public DeviceInfoFragment_ViewBinding(final DeviceInfoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // class.
    target.tv_git_version = Utils.findRequiredViewAsType(source, R.id.tv_git_version, "field 'tv_git_version'", TextView.class);
    target.deviceIdText = Utils.findRequiredViewAsType(source, R.id.device_id, "field 'deviceIdText'", EditText.class);
    target.deviceIdTextV2 = Utils.findRequiredViewAsType(source, R.id.device_id_v2, "field 'deviceIdTextV2'", EditText.class);
    target.buildTimeText = Utils.findRequiredViewAsType(source, R.id.build_time, "field 'buildTimeText'", TextView.class);
    target.buildUserText = Utils.findRequiredViewAsType(source, R.id.build_user, "field 'buildUserText'", TextView.class);
    target.mPPuidTv = Utils.findRequiredViewAsType(source, R.id.ppuid_tv, "field 'mPPuidTv'", TextView.class);
    target.mteleTv = Utils.findRequiredViewAsType(source, R.id.telephone_tv, "field 'mteleTv'", TextView.class);
    target.mVersionCodeView = Utils.findRequiredViewAsType(source, R.id.debug_version_code, "field 'mVersionCodeView'", TextView.class);
    target.mVersionNameView = Utils.findRequiredViewAsType(source, R.id.debug_version_name, "field 'mVersionNameView'", TextView.class);
    target.mTinkerInfoView = Utils.findRequiredViewAsType(source, R.id.debug_tinker_info, "field 'mTinkerInfoView'", TextView.class);
    target.mInitVersionView = Utils.findRequiredViewAsType(source, R.id.debug_init_version_code, "field 'mInitVersionView'", TextView.class);
    target.peckerVersion = Utils.findRequiredViewAsType(source, R.id.pecker_info_version, "field 'peckerVersion'", TextView.class);
    target.mCPUInfo = Utils.findRequiredViewAsType(source, R.id.cpu_info, "field 'mCPUInfo'", TextView.class);
    target.mHeightAndWidth = Utils.findRequiredViewAsType(source, R.id.height_width, "field 'mHeightAndWidth'", TextView.class);
    target.mTotalMemory = Utils.findRequiredViewAsType(source, R.id.total_memory, "field 'mTotalMemory'", TextView.class);
    target.mSystemVersion = Utils.findRequiredViewAsType(source, R.id.system_version, "field 'mSystemVersion'", TextView.class);
    target.mDeviceBrand = Utils.findRequiredViewAsType(source, R.id.device_brand, "field 'mDeviceBrand'", TextView.class);
    target.mSystemModel = Utils.findRequiredViewAsType(source, R.id.system_model, "field 'mSystemModel'", TextView.class);
    view2114256906 = Utils.findRequiredView(source, R.id.debug_copydevid, "method 'ondevbtnClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap runs the copy method once.
    view2114256906.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ondevbtnClick(p0);
      }
    });
    view2114256907 = Utils.findRequiredView(source, R.id.debug_copydevid_v2, "method 'ondevcopybtnClick'");
    view2114256907.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ondevcopybtnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoFragment target = this.target;
    // Calling unbind a second time throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_git_version = null;
    target.deviceIdText = null;
    target.deviceIdTextV2 = null;
    target.buildTimeText = null;
    target.buildUserText = null;
    target.mPPuidTv = null;
    target.mteleTv = null;
    target.mVersionCodeView = null;
    target.mVersionNameView = null;
    target.mTinkerInfoView = null;
    target.mInitVersionView = null;
    target.peckerVersion = null;
    target.mCPUInfo = null;
    target.mHeightAndWidth = null;
    target.mTotalMemory = null;
    target.mSystemVersion = null;
    target.mDeviceBrand = null;
    target.mSystemModel = null;

    // Removing the listener drops the anonymous class's reference to the fragment, which the
    // button would otherwise keep.
    view2114256906.setOnClickListener(null);
    view2114256906 = null;
    view2114256907.setOnClickListener(null);
    view2114256907 = null;
  }
}
