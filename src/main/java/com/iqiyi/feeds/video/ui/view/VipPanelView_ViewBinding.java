/*
 * Connects VipPanelView to its inflated children. The constructor looks up each view by id, casts
 * it, stores it in the panel's fields and wires the login hint's clicks to VipPanelView.onClick.
 * unbind undoes this by clearing every field and detaching that listener. It may run only once,
 * since a second call throws IllegalStateException.
 */
package com.iqiyi.feeds.video.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

public class VipPanelView_ViewBinding implements Unbinder {
    private VipPanelView target;

    private View viewP2TxInfoDetail;

    @UiThread
    public VipPanelView_ViewBinding(VipPanelView target) {
        // The panel inflates its layout into itself, so the target also serves as the view tree to
        // search.
        this(target, target);
    }

    @UiThread
    public VipPanelView_ViewBinding(final VipPanelView target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, when the id is missing from the layout or the view
        // has another type.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_panel, "field 'rootView'", LinearLayout.class);
        target.infoPanelP1 = Utils.findRequiredViewAsType(source, R.id.panel_p1, "field 'infoPanelP1'", LinearLayout.class);
        target.p1_tx_info = Utils.findRequiredViewAsType(source, R.id.p1_tx_info, "field 'p1_tx_info'", TextView.class);
        target.p1_tx_info_detail = Utils.findRequiredViewAsType(source, R.id.p1_tx_info_detail, "field 'p1_tx_info_detail'", TextView.class);
        target.infoPanelP2 = Utils.findRequiredViewAsType(source, R.id.panel_p2, "field 'infoPanelP2'", LinearLayout.class);
        target.p2_tx_info = Utils.findRequiredViewAsType(source, R.id.p2_tx_info, "field 'p2_tx_info'", TextView.class);
        view = Utils.findRequiredView(source, R.id.p2_tx_info_detail, "field 'p2_tx_info_detail' and method 'onClick'");
        target.p2_tx_info_detail = Utils.castView(view, R.id.p2_tx_info_detail, "field 'p2_tx_info_detail'", TextView.class);
        // Kept separately so unbind can detach the listener after the target's field is cleared.
        viewP2TxInfoDetail = view;
        // The debouncing listener drops repeat taps that arrive before the previous tap was
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.p2_btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'p2_btn_left'", EpisodeButtonView.class);
        target.p2_btn_right = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'p2_btn_right'", EpisodeButtonView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipPanelView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a later unbind call fails the null check above.
        this.target = null;

        target.rootView = null;
        target.infoPanelP1 = null;
        target.p1_tx_info = null;
        target.p1_tx_info_detail = null;
        target.infoPanelP2 = null;
        target.p2_tx_info = null;
        target.p2_tx_info_detail = null;
        target.p2_btn_left = null;
        target.p2_btn_right = null;

        viewP2TxInfoDetail.setOnClickListener(null);
        viewP2TxInfoDetail = null;
    }
}
