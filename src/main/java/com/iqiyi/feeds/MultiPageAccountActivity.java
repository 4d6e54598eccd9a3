/*
 * Activity that hosts several pages through a page controller created in onCreate by
 * createDelegate. Pages are registered by id and class. The switch methods store an optional data
 * object first, so the new page can read it through getData or getTransformData. The controller
 * reports each switch back through pageSwitched and receives key-downs and activity results before
 * the base class. getMode decides whether page state is saved and restored across recreation or
 * the back stack is cleared instead.
 */
package com.iqiyi.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.ViewGroup;

/**
 * 在 AccountBaseActivity 基础上扩展的可以容纳多个子页面的基类
 */
public class MultiPageAccountActivity extends AccountBaseActivity implements AbstractUiPageController.PageSwitchListener {

    private AbstractUiPageController delegate = null;
    /**
     * One shared slot; each switch overwrites it, and nothing here clears it after a switch.
     */
    private Object data = null;

    /**
     * getMode returns MODE_SINGLE unless a subclass overrides it.
     */
    protected final int MODE_SINGLE = 1;
    protected final int MODE_DUAL = 2;

    protected int getMode() {
        return MODE_SINGLE;
    }

    @Override
    public void pageSwitched(int newPageId) {
        // Forwards the controller's switch reports to the title hook.
        updateTitleForPage(newPageId);
    }

    /** Called after each page switch with the new page's id; hosts set their title here. */
    public void updateTitleForPage(int newPageId) {
    }

    protected void showPage(int pageIndex, Class<? extends UiPage> cls) {
        if (delegate != null) {
            delegate.registerPage(pageIndex, cls);
        }
    }

    public void switchPage(int pageIndex, Object data) {
        if (delegate != null) {
            // Stored before the switch, so the data is already in place when the new page is
            // shown.
            setData(data);
            delegate.switchToPage(pageIndex);
        }
    }

    public void switchPageWithOption(int pageIndex, boolean clearStack, Object data) {
        if (delegate != null) {
            setData(data);
            delegate.showPageWithMode(pageIndex, clearStack);
        }
    }

    public void restoreDelegateState(Bundle savedState) {
        if (delegate != null) {
            delegate.restoreState(savedState);
        }
    }

    protected void attachContentView(ViewGroup container) {
        if (delegate != null) {
            delegate.setContainer(container);
        }
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void onInitialize() {
    }

    public void switchPageWithData(int pageIndex, Object data) {
        switchPageWithOption(pageIndex, false, data);
    }

    public void navigateTo(int pageId) {
        if (delegate != null) {
            delegate.switchToPage(pageId);
        }
    }

    public UiPage getPage(int pageId) {
        return delegate.findPageById(pageId);
    }


    protected AbstractUiPageController createDelegate() {
        return FragmentUiPageController.create(this);
    }


    public void popPage() {
        if (delegate != null) {
            delegate.clearBackStack();
        }
    }

    public Object getData() {
        return data;
    }

    // The pages call these by their own names.
    /** The page that started a verify step, which gets its result. */
    public BaseFragment getVerifySource() {
        return getCurrentPage();
    }

    public Object getTransformData() {
        return getData();
    }

    public void openUIPage(int pageId) {
        navigateTo(pageId);
    }

    public void openUIPage(int pageId, boolean clearStack, Bundle data) {
        switchPageWithOption(pageId, clearStack, data);
    }

    public void dispatchBack() {
        // Sends a synthetic back key-down to the controller and finishes the activity if the
        // controller does not consume it; with no controller, nothing happens.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        if (delegate != null && delegate.onPageKey(KeyEvent.KEYCODE_BACK, event) == false) {
            finish();
        }
    }

    public int getCurrentPageIndex() {
        return delegate != null ? delegate.getCurrentPageId() : 0;
    }

    @Nullable
    public BaseFragment getCurrentPage() {
        UiPage page;

        // Null when there is no controller, no page under the current id, or a page that is not a
        // BaseFragment.
        if (delegate != null && (page = delegate.findPageById(getCurrentPageIndex())) != null &&
                page instanceof BaseFragment) {
            return (BaseFragment) page;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        delegate.dispatchActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller must exist and have its listener set before the onInitialize hook runs
        // and before saved state is handled.
        delegate = createDelegate();
        delegate.setPageSwitchListener(this);
        onInitialize();
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        // Once delegate is null, the null checks in the navigation methods turn their calls into
        // no-ops.
        delegate.clearPageClasses();
        super.onDestroy();
        delegate = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (delegate != null) {
            // The controller sees each key first; the base class only gets keys the controller did
            // not consume.
            return delegate.onPageKey(keyCode, event) || super.onKeyDown(keyCode, event);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = super.onKeyUp(keyCode, event);
        return ret;
    }

    private boolean isDualMode() {
        return (getMode() == MODE_DUAL);
    }

    private void restoreState(Bundle state) {
        // Single mode clears the controller's back stack on recreation; only dual mode restores
        // the saved controller state.
        if (getMode() != MODE_DUAL) {
            popPage();
        } else {
            restoreDelegateState(state);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // In single mode neither the controller nor the base class writes anything to outState,
        // since super is only called in dual mode.
        if (isDualMode()) {
            if (delegate != null) {
                delegate.saveState(outState);
            }
            super.onSaveInstanceState(outState);
        }
    }

}
