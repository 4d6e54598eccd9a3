/*
 * Page fragment that wraps its content in a StatusBarLayout holding a status-bar view, a toolbar
 * and an overlay container for error views. It acts as the StatusBarHost for its own
 * StatusBarCompat. onCreate builds the status-bar helper, the error overlays and the toolbar
 * helper. performCreateView builds the decor. onViewCreated lets the pending status-bar style
 * apply and connects the error overlays. onPageStart applies the font style each time the page
 * becomes visible. Most setters use objects made in onCreate, so they fail if called before it.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class ToolbarPageFragment extends PageVisibilityFragment implements StatusBarHost {
    private OverlayContainer mErrorOverlay;
    private FloatingViewHelper mFloatingViewController;
    private StatusBarLayout mDecorView;
    private StatusBarCompat mStatusBarCompat;

    private ToolbarHelper mToolbarHelper;
    public Toolbar mToolbar;
    public View mStatusBar;
    public ViewGroup mSignContainer;

    /**
     * Created lazily against the current decor view. performCreateView resets it, so a recreated
     * view gets a new helper.
     */
    private void ensureFloatingViewController() {
        if (mFloatingViewController == null) {
            mFloatingViewController = new FloatingViewHelper(mDecorView, getContext());
        }
    }

    /**
     * 向页面层添加浮动View
     */
    public boolean addFloatingView(View floatingView, FrameLayout.LayoutParams params) {
        ensureFloatingViewController();
        // The last two arguments are passed to FloatingViewHelper unchanged.
        return mFloatingViewController.addFloatingView(floatingView, params, 0, 1);
    }

    /**
     * 向工具条添加View
     */
    public void addToolbarView(int layoutId) {
        mToolbarHelper.inflateContent(layoutId);
    }

    /**
     * 向工具条添加View
     */
    public void addToolbarView(View contentView) {
        mToolbarHelper.addContentView(contentView);
    }

    public OverlayContainer getErrorOverlay() {
        return mErrorOverlay;
    }

    @Override
    public View getStatusBar() {
        return mStatusBar;
    }

    public StatusBarLayout getSubDecorView() {
        return mDecorView;
    }

    public ToolbarHelper getToolbarHelper() {
        return mToolbarHelper;
    }

    @Override
    public Window getWindow() {
        // Null while detached; StatusBarCompat then holds back the window-dependent styling.
        return getActivity() != null ? getActivity().getWindow() : null;
    }

    public void hideError() {
        mErrorOverlay.hideAll();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Applies the font style again after a configuration change.
        mStatusBarCompat.onResumed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mStatusBarCompat = new StatusBarCompat(getActivity(), this);
        // Subclasses can supply their own container through onCreateErrorOverlay.
        mErrorOverlay = onCreateErrorOverlay(getContext());

        mToolbarHelper = new ToolbarHelper();
        mToolbarHelper.setBackPressListener(new ToolbarHelper.BackPressListener() {
            @Override
            public void onBackPressed() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    protected OverlayContainer onCreateErrorOverlay(Context context) {
        return new OverlayContainer();
    }

    @Override
    @CallSuper
    public void onPageStart() {
        super.onPageStart();
        // 检测Activity状态栏的更新
        mStatusBarCompat.onResumed();
    }

    @Override
    @CallSuper
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Moves StatusBarCompat to its attached state, so the visibility, background and general
        // style set so far are applied now.
        mStatusBarCompat.onAttached();

        // The sign container exists only if performCreateView wrapped a non-null view.
        if (mSignContainer != null) {
            mErrorOverlay.setContainer(mSignContainer);
        }
    }

    @Override
    public final View performCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Final so that the wrapper is always applied. If the superclass returns null, no decor is
        // made and the view fields are left unchanged.
        View wrapped = super.performCreateView(inflater, container, savedInstanceState);
        if (wrapped != null) {
            mDecorView = new StatusBarLayout(inflater.getContext());
            mFloatingViewController = null;
            mStatusBar = mDecorView.getStatusBar();
            mToolbar = mDecorView.getToolbar();
            mSignContainer = mDecorView.getSignOverlay();
            // Clipping is off so floating views and overlays can draw outside their child bounds.
            mDecorView.setClipChildren(false);
            mDecorView.setClipToPadding(false);
            mDecorView.addView(wrapped);
            wrapped = mDecorView;
        }
        return wrapped;
    }

    /**
     * 删除浮动View
     */
    public void removeFloatingView(View floatingView) {
        ensureFloatingViewController();
        mFloatingViewController.removeFloatingView(floatingView);
    }

    /**
     * 设置默认的ToolBar
     */
    public void setDefaultToolbar() {
        // Uses the toolbar from the decor and runs initViews on it.
        setToolbar(mToolbar);
    }

    /**
     * 设置状态栏背景
     */
    public void setStatusBarBackground(int color) {
        mStatusBarCompat.setBackgroundColor(color);
    }

    public void setStatusBarFontStyle(boolean isDarkFont) {
        mStatusBarCompat.setFontDark(isDarkFont);
    }

    /**
     * 设置状态栏样式
     *
     * @param visible   是否显示
     * @param color     背景色
     * @param fontDark  字体颜色
     */
    public void setStatusBarStyle(boolean visible, int color, boolean fontDark) {
        mStatusBarCompat.setStyle(visible, color, fontDark);
    }

    /**
     * 设置状态栏可见性
     */
    public void setStatusBarVisibility(boolean visible) {
        mStatusBarCompat.setVisible(visible);
    }

    /**
     * 设置标题
     */
    public void setTitle(String text) {
        mToolbarHelper.setTitle(text);
    }

    /**
     * 更新ToolBar
     */
    public void setToolbar(Toolbar toolbar) {
        setToolbar(toolbar, true);
    }

    /**
     * 更新ToolBar，并初始化
     */
    public void setToolbar(Toolbar toolbar, boolean autoInitViews) {
        mToolbarHelper.setToolbar(toolbar);
        if (autoInitViews) {
            mToolbarHelper.initViews();
        }
    }

    /**
     * 设置工作栏内容
     */
    public void setToolbarView(int layoutId) {
        mToolbarHelper.setLayoutRes(layoutId);
    }

    /**
     * 设置工作栏内容
     */
    public void setToolbarView(View view) {
        mToolbarHelper.setCustomView(view);
    }

    public void showError(int overlayId) {
        // Only one error overlay shows at a time because all are hidden first, which also makes
        // the related view visible again.
        hideError();
        mErrorOverlay.showOverlay(overlayId);
    }
}
