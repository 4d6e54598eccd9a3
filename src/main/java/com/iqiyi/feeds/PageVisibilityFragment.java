/*
 * Turns the framework signals (resumed state and user visible hint) into onPageStart and
 * onPageStop callbacks. A page starts only when it is both resumed and hinted visible, and it
 * stops when either signal is lost. Visibility changes are pushed down to child pages whose
 * page-visible hint is set. PrimaryFragmentHelper sets that hint for the pager's current page.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.SupportFragment;

import java.util.ArrayList;
import java.util.List;

public class PageVisibilityFragment extends SupportFragment {
    /**
     * Guards against double callbacks: start needs it false, stop needs it true.
     */
    private boolean isPageStarted;
    /**
     * True from onPause until the next resume or onStop, so a start can tell whether it ends an
     * Activity pause.
     */
    private boolean isPagePausing;
    private boolean isPageVisibleHint;
    private void performPageStarted() {
        if (!isPageStarted && isResumed() && getUserVisibleHint()) {
            isPageStarted = true;
            onPageStart();
            onPageStart(isPagePausing);
        }
    }

    private void performPageStopped() {
        if (isPageStarted) {
            isPageStarted = false;
            onPageStop();
        }
    }

    public boolean getPageVisibleHint() {
        return isPageVisibleHint;
    }

    /**
     * 遍历当前所有的孩子，判断哪一个应该是可见的
     */
    @NonNull
    public List<Fragment> getVisibleChildren() {
        // Returns an empty list when the fragment is not attached, since a context is needed
        // before getChildFragmentManager can be used.
        List<Fragment> candidate = new ArrayList<>();
        if (getContext() != null) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment child : children) {
                    if (child instanceof PageVisibilityFragment && ((PageVisibilityFragment) child).getPageVisibleHint()) {
                        candidate.add(child);
                    }
                }
            }
        }
        return candidate;
    }

    public boolean isPageStarted() {
        return isPageStarted;
    }

    public void onPageStart() {

    }

    /**
     * 参数标识当前是不是由于Activity#onPause而变为不可见的
     */
    protected void onPageStart(boolean fromActivityPause) {
    }

    public void onPageStop() {

    }

    @Override
    public void onPause() {
        super.onPause();
        isPagePausing = true;
        performPageStopped();
    }

    @Override
    public void onResume() {
        // performPageStarted runs before isPagePausing is cleared, so onPageStart(boolean) gets
        // true after a pause and resume. If onStop has run in between, it gets false.
        super.onResume();
        performPageStarted();
        isPagePausing = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isPagePausing = false;
    }

    public void setPageVisibleHint(boolean pageVisibleHint) {
        isPageVisibleHint = pageVisibleHint;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Children are collected once, before any hint changes, so both branches use the same set.
        List<Fragment> visibleChildren = getVisibleChildren();
        if (isVisibleToUser) {
            // When showing, the parent starts before its children; when hiding, the children stop
            // first and the parent last.
            performPageStarted();
            for (Fragment fragment : visibleChildren) {
                //进行递归设置孩子的可见性
                fragment.setUserVisibleHint(true);
            }
        } else {
            for (Fragment fragment : visibleChildren) {
                fragment.setUserVisibleHint(false);
            }
            // Cleared so that a later start is not reported as coming from an Activity pause.
            isPagePausing = false;
            performPageStopped();
        }
    }
}
