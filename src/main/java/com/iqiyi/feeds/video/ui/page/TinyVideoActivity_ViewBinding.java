/*
 * Looks up the views of a TinyVideoActivity layout, stores them in the activity's fields, and
 * sends clicks on six views to the activity's single onClick handler through debouncing listeners.
 * The base binding runs first through super, so its views are bound before these. The six
 * clickable views are also kept in view1 to view6 so that unbind can detach their listeners.
 * unbind clears the activity fields, then the listeners, then calls super. A second unbind throws
 * because target is already null.
 */
package com.iqiyi.feeds.video.ui.page;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;

public class TinyVideoActivity_ViewBinding extends BaseVideoPageActivity_ViewBinding {
    private TinyVideoActivity target;
    /**
     * view1 to view6 are the views given click listeners; only these keep view references here,
     * and unbind needs them to remove those listeners.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;

    @UiThread
    public TinyVideoActivity_ViewBinding(TinyVideoActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TinyVideoActivity_ViewBinding(final TinyVideoActivity target, View source) {
        super(target, source);
        this.target = target;

        // A required lookup throws if the id is missing from source; the quoted description only
        // feeds that error message, so a layout without any of these ids fails here at
        // construction.
        target.mToolbarContainer = Utils.findRequiredView(source, R.id.ly_title_toolbar_con, "field 'mToolbarContainer'");
        target.mContent = Utils.findRequiredViewAsType(source, R.id.video_player_container, "field 'mContent'", FrameLayout.class);
        target.mToolbar = Utils.findRequiredView(source, R.id.ll_toolbar, "field 'mToolbar'");
        // This view is both stored as imgMoreBtn and wired for clicks, so it is also kept in view1
        // for unbind.
        View v = Utils.findRequiredView(source, R.id.btn_bar_header_more, "field 'imgMoreBtn' and method 'onClick'");
        target.imgMoreBtn = v;
        view1 = v;
        // ButterKnife's debouncing listener shares one enabled flag across all its instances, so a
        // tap on one of these buttons briefly blocks taps on the others; all of them call the same
        // onClick, which must tell the buttons apart by the view it receives.
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mBottomBar = Utils.findRequiredView(source, R.id.rl_bar_bottom, "field 'mBottomBar'");
        target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mCommentCount'", TextView.class);
        target.mLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_like_count, "field 'mLikeCount'", TextView.class);
        target.mLikeIcon = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'mLikeIcon'", ImageView.class);
        target.mLikeAnimView = Utils.findRequiredViewAsType(source, R.id.iv_like_anim, "field 'mLikeAnimView'", LottieAnimationView.class);

        v = Utils.findRequiredView(source, R.id.tv_bar_bottom_comment, "field 'tv_bar_bottom_comment' and method 'onClick'");
        // castView checks the already-found view against TextView and throws with this description
        // if the type differs.
        target.tv_bar_bottom_comment = Utils.castView(v, R.id.tv_bar_bottom_comment,
                "field 'tv_bar_bottom_comment'", TextView.class);
        view2 = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        v = Utils.findRequiredView(source, R.id.btn_bar_bottom_comment_count, "field 'btn_bar_bottom_comment_count' and method 'onClick'");
        target.btn_bar_bottom_comment_count = Utils.castView(v, R.id.btn_bar_bottom_comment_count, "field 'btn_bar_bottom_comment_count'", RelativeLayout.class);
        view3 = v;
        v.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.ivBarBottomShare = Utils.findRequiredViewAsType(source, R.id.ivBarBottomShare, "field 'ivBarBottomShare'", SimpleDraweeView.class);

        // The last three click targets have no activity field; the binding's own view4 to view6
        // references are the only handle unbind has on them.
        view4 = Utils.findRequiredView(source, R.id.btn_bar_bottom_like, "method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.tv_only_comment, "method 'onClick'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view6 = Utils.findRequiredView(source, R.id.btn_only_comment_count, "method 'onClick'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TinyVideoActivity target = this.target;
        // Guards against a second unbind, since target is set to null right after.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbarContainer = null;
        target.mContent = null;
        target.mToolbar = null;
        target.imgMoreBtn = null;
        target.mBottomBar = null;
        target.mCommentCount = null;
        target.mLikeCount = null;
        target.mLikeIcon = null;
        target.mLikeAnimView = null;
        target.tv_bar_bottom_comment = null;
        target.btn_bar_bottom_comment_count = null;
        target.ivBarBottomShare = null;

        // Removing the listeners drops each anonymous listener, which holds the activity through
        // target, so the views no longer keep the activity reachable.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;

        // The base binding is cleared last, after this class has released its own fields and
        // listeners.
        super.unbind();
    }
}
