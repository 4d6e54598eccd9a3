/*
 * Finds the favorites screen's views by id and stores them in the activity's fields. It attaches
 * click listeners that forward to the activity's handlers, and unbind undoes both. The clickable
 * views are also kept here, so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

import org.teldetix.android.widgets.springview.SpringView;

/**
 * Binds the favorites page's views and wires its edit, back, go-home and batch-delete buttons.
 */
public class FavoritesActivity_ViewBinding implements Unbinder {
  private FavoritesActivity target;

  /**
   * Held only so unbind can remove its listener. goSomeWhereView has no matching field on the
   * activity at all.
   */
  private View editView;

  private View backView;

  private View goSomeWhereView;

  private View deleteBatchView;

  @UiThread
  public FavoritesActivity_ViewBinding(FavoritesActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoritesActivity_ViewBinding(final FavoritesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is missing
    // from the layout. A layout change that drops a view therefore fails here at bind time, not
    // later as a null field.
    target.vStatusBar = Utils.findRequiredView(source, R.id.container_status_bar, "field 'vStatusBar'");
    view = Utils.findRequiredView(source, R.id.btn_edit, "field 'editBtn' and method 'onClickEditBtn'");
    target.editBtn = Utils.castView(view, R.id.btn_edit, "field 'editBtn'", TextView.class);
    editView = view;
    // DebouncingOnClickListener drops further clicks until the main thread's next posted frame, so
    // a double tap reaches onClickEditBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditBtn(v);
      }
    });
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.content_loading, "field 'loadingContainer'", RelativeLayout.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.container_content, "field 'contentView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_batch, "field 'deleteBatch' and method 'onClickDeleteBatch'");
    target.deleteBatch = Utils.castView(view, R.id.btn_delete_batch, "field 'deleteBatch'", TextView.class);
    deleteBatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeleteBatch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClickBackBtn'");
    // backBtn is typed as a plain View, so no cast is needed.
    target.backBtn = view;
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBackBtn(v);
      }
    });
    target.springView = Utils.findRequiredViewAsType(source, R.id.container_spring, "field 'springView'", SpringView.class);
    target.editContainer = Utils.findRequiredView(source, R.id.container_edit, "field 'editContainer'");
    target.noContentContainer = Utils.findRequiredView(source, R.id.container_no_content, "field 'noContentContainer'");
    // This button gets only a click handler and no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_go_some_where, "method 'onClickGoSomeWhere'");
    goSomeWhereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickGoSomeWhere(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vStatusBar = null;
    target.editBtn = null;
    target.loadingContainer = null;
    target.contentView = null;
    target.deleteBatch = null;
    target.backBtn = null;
    target.springView = null;
    target.editContainer = null;
    target.noContentContainer = null;

    // Removing the listeners breaks the path from these views back to the activity through the
    // anonymous listeners, which capture target.
    editView.setOnClickListener(null);
    editView = null;
    deleteBatchView.setOnClickListener(null);
    deleteBatchView = null;
    backView.setOnClickListener(null);
    backView = null;
    goSomeWhereView.setOnClickListener(null);
    goSomeWhereView = null;
  }
}
