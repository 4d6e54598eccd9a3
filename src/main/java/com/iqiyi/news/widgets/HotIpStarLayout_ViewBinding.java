/*
 * Binds HotIpStarLayout's four view fields by id and routes clicks on the star picture through a
 * SingleOnClickListener to nagivate(). unbind() undoes this: it clears the fields and the listener
 * and may run only once.
 */
package com.iqiyi.news.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.SingleOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.feeds.R;

public class HotIpStarLayout_ViewBinding implements Unbinder {
    private HotIpStarLayout target;

    private View nagivateView;

    @UiThread
    public HotIpStarLayout_ViewBinding(HotIpStarLayout target) {
        // The layout serves as its own source because init() inflates its children into itself.
        this(target, target);
    }

    @UiThread
    public HotIpStarLayout_ViewBinding(final HotIpStarLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field and method if the id is absent
        // from the layout.
        view = Utils.findRequiredView(source, R.id.hot_ip_vote_star_image, "field 'mIvStar' and method 'nagivate'");
        target.mIvStar = Utils.castView(view, R.id.hot_ip_vote_star_image, "field 'mIvStar'", SimpleDraweeView.class);
        // Kept so unbind() can detach the click listener later.
        nagivateView = view;
        view.setOnClickListener(new SingleOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nagivate(v);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.hot_ip_vote_star_name, "field 'mTvName'", TextView.class);
        target.mTvNums = Utils.findRequiredViewAsType(source, R.id.hot_ip_vote_star_num, "field 'mTvNums'", TextView.class);
        target.mTvOrder = Utils.findRequiredViewAsType(source, R.id.hot_ip_vote_star_order, "field 'mTvOrder'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotIpStarLayout target = this.target;
        // A second unbind() throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvStar = null;
        target.mTvName = null;
        target.mTvNums = null;
        target.mTvOrder = null;

        // Detaching the listener stops the released layout from being called through the picture
        // view.
        nagivateView.setOnClickListener(null);
        nagivateView = null;
    }
}
