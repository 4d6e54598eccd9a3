/*
 * Binds the six permission text views of PrivacySettingFragment by id and routes clicks on three
 * buttons to its onClickAgreement handler. The constructor writes directly into the fragment's
 * package-visible fields, and unbind clears those fields and the click listeners; unbind may run
 * only once.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class PrivacySettingFragment_ViewBinding implements Unbinder {
  private PrivacySettingFragment target;

  private View readAgreementView;

  private View readPersonalPrivacyView;

  private View readLocationAgreementView;

  @UiThread
  public PrivacySettingFragment_ViewBinding(PrivacySettingFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is not a TextView, so the
    // layout must provide all six as TextViews.
    target.goSettingCamera = Utils.findRequiredViewAsType(source, R.id.go_setting_camera, "field 'goSettingCamera'", TextView.class);
    target.descCamera = Utils.findRequiredViewAsType(source, R.id.desc_camera, "field 'descCamera'", TextView.class);
    target.goSettingPhoto = Utils.findRequiredViewAsType(source, R.id.go_setting_photo, "field 'goSettingPhoto'", TextView.class);
    target.descPhoto = Utils.findRequiredViewAsType(source, R.id.desc_photo, "field 'descPhoto'", TextView.class);
    target.goSettingLocation = Utils.findRequiredViewAsType(source, R.id.go_setting_location, "field 'goSettingLocation'", TextView.class);
    target.descLocation = Utils.findRequiredViewAsType(source, R.id.desc_location, "field 'descLocation'", TextView.class);
    View view;
    // All three buttons call the same handler; the fragment's own 500 ms check adds to the
    // listener's debouncing.
    view = Utils.findRequiredView(source, R.id.read_agreement, "method 'onClickAgreement'");
    readAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_personal_pirvacy, "method 'onClickAgreement'");
    readPersonalPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.read_location_agreement, "method 'onClickAgreement'");
    readLocationAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable after the field is cleared, so its view fields
    // can still be nulled below.
    PrivacySettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be collected while the
    // fragment itself lives on.
    target.goSettingCamera = null;
    target.descCamera = null;
    target.goSettingPhoto = null;
    target.descPhoto = null;
    target.goSettingLocation = null;
    target.descLocation = null;

    // Each listener holds the captured fragment, so it is detached before the field is dropped.
    readAgreementView.setOnClickListener(null);
    readAgreementView = null;
    readPersonalPrivacyView.setOnClickListener(null);
    readPersonalPrivacyView = null;
    readLocationAgreementView.setOnClickListener(null);
    readLocationAgreementView = null;
  }
}
