/*
 * Binds BaseBrowseHistoryFragment's fields and click handlers to views found under a root view,
 * and later releases them. The constructor looks up each required view by id, stores it in the
 * target's field and, for three buttons, installs debouncing click listeners that forward to the
 * target's handler methods. unbind nulls every bound field and removes the listeners; after it
 * runs, the binding cannot be reused.
 */
package com.iqiyi.feeds.ui.fragment.browserHistory;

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

public class BaseBrowseHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and doubles as the marker that bindings are still
     * active.
     */
    private BaseBrowseHistoryFragment target;
    /**
     * The clickable views are kept separately so unbind can detach their listeners after the
     * target's fields are nulled.
     */
    private View deleteAllView;
    private View deleteBatchView;
    private View goSomewhereView;
    @SuppressWarnings("UnusedDeclaration")
    @UiThread
    public BaseBrowseHistoryFragment_ViewBinding(final BaseBrowseHistoryFragment target, View source) {
        this.target = target;
        // Each findRequired lookup throws if the id is absent from the layout, so the inflated
        // layout must contain every one of these views.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", RecyclerView.class);
        target.noContentContainer = Utils.findRequiredView(source, R.id.no_content_container, "field 'noContentContainer'");
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
        target.editContainer = Utils.findRequiredView(source, R.id.edit_container, "field 'editContainer'");
        View view;
        view = Utils.findRequiredView(source, R.id.delete_all, "field 'deleteAll' and method 'onClickDeleteAll'");
        target.deleteAll = view;
        deleteAllView = view;
        // Debouncing drops rapid repeat taps, so a double tap opens the confirm dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeleteAll(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delete_batch, "field 'deleteBatch' and method 'onClickDeleteBatch'");
        // The view is looked up once for its listener and then type-checked as a TextView for the
        // field.
        target.deleteBatch = Utils.castView(view, R.id.delete_batch, "field 'deleteBatch'", TextView.class);
        deleteBatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDeleteBatch(v);
            }
        });
        target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.go_somewhere, "field 'goSomewhere' and method 'onClickGoSomeWhere'");
        target.goSomewhere = view;
        goSomewhereView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGoSomeWhere(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseBrowseHistoryFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.noContentContainer = null;
        target.springView = null;
        target.editContainer = null;
        target.deleteAll = null;
        target.deleteBatch = null;
        target.loadingContainer = null;
        target.goSomewhere = null;

        // Clearing the listeners drops the anonymous classes' references to the fragment, so the
        // views no longer keep it alive.
        deleteAllView.setOnClickListener(null);
        deleteAllView = null;
        deleteBatchView.setOnClickListener(null);
        deleteBatchView = null;
        goSomewhereView.setOnClickListener(null);
        goSomewhereView = null;
    }
}
