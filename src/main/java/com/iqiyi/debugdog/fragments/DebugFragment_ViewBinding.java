/*
 * Connects a DebugFragment to its inflated layout. The constructor looks up each required view in
 * source by id, stores the typed views into the fragment's fields, and attaches click listeners
 * that forward to the fragment's handler methods. Every view that gets a listener is also kept in
 * a field of this binding, so unbind can detach it later. unbind may run only once: it nulls the
 * fragment's bound fields, removes every listener, and throws on a second call.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.debugdog.components.IOSSwitchView;
import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks. unbind sets it to null, and that null is what
   * marks the bindings as already cleared.
   */
  private DebugFragment target;

  /**
   * This field and the View fields below it exist only for views that got a click listener. They
   * let unbind reach each listener, including on views the fragment keeps no field for.
   */
  private View searchButtonView;

  private View hotFixButtonView;

  private View jsBridgeView;

  private View schemaGetButtonView;

  private View schemaGoButtonView;

  private View documentManagementView;

  private View newsFilterView;

  private View envLayoutView;

  private View miniProgramEnvLayoutView;

  private View envPluginView;

  private View envModuleView;

  private View envVideoView;

  private View envSkinView;

  private View envArticleView;

  private View distributionBoxLayoutView;

  private View envSimulateView;

  private View envSwanView;

  private View jsSaveView;

  private View updateHotFixView;

  private View deviceInfoView;

  /**
   * Each Utils.findRequired* call throws if the id is absent from source. Its quoted description
   * string names the field or method that needed the view, which shows in the error.
   */
  @UiThread
  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step. A view of another class at this id makes
    // binding fail here instead of at first use.
    target.mSearchContentView = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mSearchContentView'", EditText.class);
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast with castView. That single View serves the field, the listener and the saved
    // reference.
    view = Utils.findRequiredView(source, R.id.search_button, "field 'mSearchButton' and method 'onSearchButtonClick'");
    target.mSearchButton = Utils.castView(view, R.id.search_button, "field 'mSearchButton'", TextView.class);
    searchButtonView = view;
    // DebouncingOnClickListener filters rapid repeated clicks and then calls doClick with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSearchButtonClick takes no argument, so the clicked view p0 is dropped.
        target.onSearchButtonClick();
      }
    });
    target.jsUrlEditText = Utils.findRequiredViewAsType(source, R.id.et_js_url, "field 'jsUrlEditText'", EditText.class);
    target.debugTypeTv = Utils.findRequiredViewAsType(source, R.id.env_type_text, "field 'debugTypeTv'", TextView.class);
    target.miniProgramTypeTv = Utils.findRequiredViewAsType(source, R.id.mini_program_type_text, "field 'miniProgramTypeTv'", TextView.class);
    target.json_debugview = Utils.findRequiredViewAsType(source, R.id.json_debugview, "field 'json_debugview'", IOSSwitchView.class);
    target.filterTypeTV = Utils.findRequiredViewAsType(source, R.id.p_pecker_filter_type_text, "field 'filterTypeTV'", TextView.class);
    target.wifiSwitch = Utils.findRequiredViewAsType(source, R.id.wifi_switch, "field 'wifiSwitch'", IOSSwitchView.class);
    target.CSSSwitch = Utils.findRequiredViewAsType(source, R.id.css_switch, "field 'CSSSwitch'", IOSSwitchView.class);
    target.debug_mode_isv = Utils.findRequiredViewAsType(source, R.id.debug_mode_isv, "field 'debug_mode_isv'", IOSSwitchView.class);
    target.debug_log_mode = Utils.findRequiredViewAsType(source, R.id.debug_log_mode, "field 'debug_log_mode'", IOSSwitchView.class);
    target.debug_log_switch = Utils.findRequiredViewAsType(source, R.id.debug_log_switch, "field 'debug_log_switch'", IOSSwitchView.class);
    target.swipeback_view = Utils.findRequiredViewAsType(source, R.id.swipeback_view, "field 'swipeback_view'", IOSSwitchView.class);
    target.showContentSource = Utils.findRequiredViewAsType(source, R.id.show_content_view, "field 'showContentSource'", IOSSwitchView.class);
    // These three are assigned the untyped View without a cast, so the fragment fields must accept
    // a plain View.
    target.ll_debug_json = Utils.findRequiredView(source, R.id.ll_debug_json, "field 'll_debug_json'");
    target.ll_debug_mode = Utils.findRequiredView(source, R.id.ll_debug_mode, "field 'll_debug_mode'");
    target.ll_block_canary = Utils.findRequiredView(source, R.id.ll_block_canary, "field 'll_block_canary'");
    target.block_switch = Utils.findRequiredViewAsType(source, R.id.block_switch, "field 'block_switch'", IOSSwitchView.class);
    view = Utils.findRequiredView(source, R.id.debug_select_hotfix_file, "field 'hotFixFileET' and method 'selectHotFixFile'");
    target.hotFixFileET = Utils.castView(view, R.id.debug_select_hotfix_file, "field 'hotFixFileET'", TextView.class);
    hotFixButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // selectHotFixFile receives the clicked view, unlike the no-argument search handler.
        target.selectHotFixFile(p0);
      }
    });
    // debugJSBridge is stored as a plain View. Its clicks go to the shared onClick(View) handler.
    view = Utils.findRequiredView(source, R.id.debug_env_jsBridge, "field 'debugJSBridge' and method 'onClick'");
    target.debugJSBridge = view;
    jsBridgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Thirteen views in this constructor send clicks to target.onClick. The only thing that
        // tells them apart there is p0, typically by its id.
        target.onClick(p0);
      }
    });
    target.mSchemaContentView = Utils.findRequiredViewAsType(source, R.id.schema_content, "field 'mSchemaContentView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.schema_get_button, "field 'mSchemaGetButton' and method 'onSchemaGetButtonClick'");
    target.mSchemaGetButton = Utils.castView(view, R.id.schema_get_button, "field 'mSchemaGetButton'", TextView.class);
    schemaGetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchemaGetButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.schema_go_button, "field 'mSchemaGoButton' and method 'onSchemaGoButtonClick'");
    target.mSchemaGoButton = Utils.castView(view, R.id.schema_go_button, "field 'mSchemaGoButton'", TextView.class);
    schemaGoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSchemaGoButtonClick();
      }
    });
    // castView throws if debug_env_document_management is not a LinearLayout in the layout.
    view = Utils.findRequiredView(source, R.id.debug_env_document_management, "field 'mDocumentManagement' and method 'onClick'");
    target.mDocumentManagement = Utils.castView(view, R.id.debug_env_document_management, "field 'mDocumentManagement'", LinearLayout.class);
    documentManagementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views are click targets only, with no fragment field. This binding's own
    // field is the sole reference unbind can use to detach them.
    view = Utils.findRequiredView(source, R.id.debug_news_filter, "method 'onClick'");
    newsFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_layout, "method 'onClick'");
    envLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_mini_program_env_layout, "method 'onClick'");
    miniProgramEnvLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_plugin, "method 'onClick'");
    envPluginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_module, "method 'onClick'");
    envModuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_video, "method 'onClick'");
    envVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_skin, "method 'onClick'");
    envSkinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_article, "method 'onClick'");
    envArticleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_distribution_box_layout, "method 'onClick'");
    distributionBoxLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_simulate, "method 'onClick'");
    envSimulateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_env_swan, "method 'onClick'");
    envSwanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // js_save calls save() with no argument.
    view = Utils.findRequiredView(source, R.id.js_save, "method 'save'");
    jsSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    // updateHotFix and onDeviceInfoClick below both receive the clicked view.
    view = Utils.findRequiredView(source, R.id.debug_update_hotfix, "method 'updateHotFix'");
    updateHotFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateHotFix(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.debug_device_info, "method 'onDeviceInfoClick'");
    deviceInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeviceInfoClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields keeps it from holding views of a destroyed hierarchy.
    target.mSearchContentView = null;
    target.mSearchButton = null;
    target.jsUrlEditText = null;
    target.debugTypeTv = null;
    target.miniProgramTypeTv = null;
    target.json_debugview = null;
    target.filterTypeTV = null;
    target.wifiSwitch = null;
    target.CSSSwitch = null;
    target.debug_mode_isv = null;
    target.debug_log_mode = null;
    target.debug_log_switch = null;
    target.swipeback_view = null;
    target.showContentSource = null;
    target.ll_debug_json = null;
    target.ll_debug_mode = null;
    target.ll_block_canary = null;
    target.block_switch = null;
    target.hotFixFileET = null;
    target.debugJSBridge = null;
    target.mSchemaContentView = null;
    target.mSchemaGetButton = null;
    target.mSchemaGoButton = null;
    target.mDocumentManagement = null;

    // Each anonymous listener captures target, so the listener is removed from the view before the
    // reference is dropped. Otherwise the views would keep the fragment reachable.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    hotFixButtonView.setOnClickListener(null);
    hotFixButtonView = null;
    jsBridgeView.setOnClickListener(null);
    jsBridgeView = null;
    schemaGetButtonView.setOnClickListener(null);
    schemaGetButtonView = null;
    schemaGoButtonView.setOnClickListener(null);
    schemaGoButtonView = null;
    documentManagementView.setOnClickListener(null);
    documentManagementView = null;
    newsFilterView.setOnClickListener(null);
    newsFilterView = null;
    envLayoutView.setOnClickListener(null);
    envLayoutView = null;
    miniProgramEnvLayoutView.setOnClickListener(null);
    miniProgramEnvLayoutView = null;
    envPluginView.setOnClickListener(null);
    envPluginView = null;
    envModuleView.setOnClickListener(null);
    envModuleView = null;
    envVideoView.setOnClickListener(null);
    envVideoView = null;
    envSkinView.setOnClickListener(null);
    envSkinView = null;
    envArticleView.setOnClickListener(null);
    envArticleView = null;
    distributionBoxLayoutView.setOnClickListener(null);
    distributionBoxLayoutView = null;
    envSimulateView.setOnClickListener(null);
    envSimulateView = null;
    envSwanView.setOnClickListener(null);
    envSwanView = null;
    jsSaveView.setOnClickListener(null);
    jsSaveView = null;
    updateHotFixView.setOnClickListener(null);
    updateHotFixView = null;
    deviceInfoView.setOnClickListener(null);
    deviceInfoView = null;
  }
}
