/*
 * Switches tabs in one container by hiding the old fragment and showing or adding the new one.
 * Each switch is committed at once and reported to listeners. Fragments are found by tag first, so
 * instances the FragmentManager has restored are reused instead of added again. Visibility hints
 * go through PrimaryFragmentHelper, so they follow the parent fragment.
 */
package com.iqiyi.feeds;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentController {

    private List<TabChangeListener> listeners;

    public interface TabChangeListener {
        void onTabChanged(int oldIndex, Fragment oldFragment, int newIndex, Fragment newFragment);
    }
    protected List<Fragment> fragments;
    private final FragmentManager fragmentManager;
    private FragmentTransaction transaction = null;
    private int containerId;
    private PrimaryFragmentHelper parentTracker;
    /**
     * -1 until the first selection.
     */
    private int currentIndex;
    private Fragment currentFragment;

    public TabFragmentController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = new ArrayList<>();
        this.currentIndex = -1;
        this.parentTracker = new PrimaryFragmentHelper(fragmentManager);
        listeners = new ArrayList<>();
    }

    @SuppressLint("CommitTransaction")
    private void ensureTransaction() {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
    }

    private void setCurrent(int index, Fragment fragment) {
        // Updates the visibility hints even when the fragment is unchanged; the show and hide
        // steps below run only on a real change.
        parentTracker.setPrimary(index, fragment);
        if (fragment != currentFragment) {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (fragment != null) {
                transaction.show(fragment);
            }
            currentFragment = fragment;
            currentIndex = index;
        }
    }

    private void selectTabInternal(final int index) {
        final int oldIndex = currentIndex;
        final Fragment oldFragment = currentFragment;
        ensureTransaction();
        String tag = buildTag(containerId, index);
        // For example, containerId 5 and index 2 give the tag "QY:TAB:5:2".
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getFragment(index);
            // Hides the fresh fragment before adding it, so it does not start as visible before
            // setCurrent decides.
            parentTracker.hidePrevious(index, fragment);
            if (fragment != null) {
                // An index out of range gives a null fragment, so nothing is added and setCurrent
                // hides the current tab.
                transaction.add(containerId, fragment, tag);
            }
        }
        setCurrent(index, fragment);
        commitTransaction();

        // Listeners run on every call, even when the same tab is selected again, with old and new
        // values equal.
        for (TabChangeListener listener:listeners) {
            listener.onTabChanged(oldIndex, oldFragment, currentIndex, currentFragment);
        }
    }

    private void commitTransaction() {
        try {
            // Empty transactions are not committed and stay open for reuse.
            if (transaction != null && !transaction.isEmpty()) {
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getKey can be overridden to make the tag use a stable id instead of the position.
     */
    public String buildTag(int containerId, int index) {
        return "QY:TAB:" + containerId + ":" + getKey(index);
    }

    public void selectTab(int tabIndex) {
        selectTabInternal(tabIndex);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void addListener(TabChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public Fragment getFragment(int index) {
        return index > -1 && index < fragments.size() ? fragments.get(index) : null;
    }

    public int getKey(int index) {
        return index;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public int getFragmentCount() {
        if (fragments != null) {
            return fragments.size();
        } else {
            return 0;
        }
    }

    public List<Fragment> getFragmentList() {
        return fragments;
    }

}
