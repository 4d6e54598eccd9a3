/*
 * Builds toolbar content inside a FrameLayout container that replaces all of the toolbar's
 * children, either by inflating a layout or by taking a custom view. It also exposes title,
 * divider, background and right-side view controls. setToolbar must come before initViews or any
 * content method, since they all use the toolbar or container. Back clicks go through ClickAspect:
 * onClick packs a join point and state into a ToolbarClickClosure, whose run calls handleBackClick
 * to notify the listener and then report back to the aspect.
 */
package com.iqiyi.feeds;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.iqiyi.core.component.R;

public class ToolbarHelper implements View.OnClickListener {
    private static JoinPoint.StaticPart onClickStaticPart = null;

    private ViewGroup container;
    private Toolbar toolbar;
    private TextView titleView;
    private View backView;
    private View dividerView;

    private BackPressListener backPressListener;

    static {
        initStaticParts();
    }

    /**
     * The finally block reports afterClick even if the listener throws; without a listener the
     * click does nothing else.
     */
    static final void handleBackClick(ToolbarHelper helper, View v, JoinPoint joinPoint) {
        try {
            if (helper.backPressListener != null)
                helper.backPressListener.onBackPressed();
        } finally {
            ClickAspect.aspectOf().afterClick(joinPoint);
        }
    }

    /**
     * Builds the static description of onClick once per class load; each click's join point is
     * made from it.
     */
    private static void initStaticParts() {
        JoinPointFactory factory;
        onClickStaticPart = (factory = new JoinPointFactory("ToolbarHelper.java", ToolbarHelper.class))
                .makeStaticPart("method-execution",
                        factory.makeMethodSig("1", "onClick", "com.iqiyi.pager.toolbar.ToolbarHelper", "android.view.View", "v", "", "void"),
                        94);
    }

    /**
     * Replaces any content with the standard toolbar layout on a transparent background, then
     * looks views up under the toolbar. backView must exist in that layout; title and divider may
     * be missing because they are null-checked later.
     */
    public void initViews() {
        setLayoutRes(R.layout.toolbar_layout);
        setBackgroundColour(0x00000000);

        titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        backView = toolbar.findViewById(R.id.toolbar_back);
        dividerView = toolbar.findViewById(R.id.toolbar_diver);
        backView.setOnClickListener(this);
    }

    /**
     * Removes everything from the toolbar, including earlier containers and the views found in
     * them, so each call starts from an empty container.
     */
    private void addContainer() {

        toolbar.removeAllViews();
        container = new FrameLayout(toolbar.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toolbar.addView(container, params);
    }

    public void setLayoutRes(int resLayout) {
        addContainer();
        inflateContent(resLayout);
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        addContainer();
    }

    /**
     * Like setLayoutRes, this discards previous content before adding the view.
     */
    public void setCustomView(View view) {
        this.addContainer();
        this.addContentView(view);
    }

    public void setBackPressListener(BackPressListener listener) {
        backPressListener = listener;
    }

    public void setTitle(CharSequence text) {
        if (titleView != null)
            titleView.setText(text);
    }

    public void inflateContent(@LayoutRes int layoutResID) {
        LayoutInflater.from(container.getContext())
                      .inflate(layoutResID, container);
    }

    public void addContentView(View view) {
        container.addView(view);
    }

    /** Adds the view at the right end of the toolbar, vertically centred. */
    public void addRightView(View view) {
        container.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    /**
     * Colours the container, not the toolbar, so a later content call that replaces the container
     * drops this colour.
     */
    public void setBackgroundColour(int colour) {
        container.setBackgroundColor(colour);
    }


    public void setDividerVisibility(int visibility) {
        if (dividerView != null) {
            dividerView.setVisibility(visibility);
        }
    }

    @Override
    public void onClick(View v) {
        //点击事件交由切面处理，实际逻辑在handleBackClick中
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v);
        ClickAspect aspect = ClickAspect.aspectOf();
        Object[] state = {this, v, joinPoint};
        // aroundClick decides whether and when the closure runs, so the back listener is reached
        // only through the aspect.
        aspect.aroundClick(new ToolbarClickClosure(state).linkClosureAndJoinPoint(69648));
    }

    public interface BackPressListener {
        void onBackPressed();
    }


}
