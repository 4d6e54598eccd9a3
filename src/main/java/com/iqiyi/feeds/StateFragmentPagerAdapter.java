/*
 * Pager adapter that adds and removes fragments through one batched transaction per update pass.
 * Instances are cached by position in a list padded with nulls. ViewPager calls startUpdate, then
 * instantiateItem and destroyItem, then finishUpdate. The last two open the transaction lazily,
 * and finishUpdate commits it. Saved fragment state can be fed back from savedStates, using a
 * subclass-chosen index for each position.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;

public abstract class StateFragmentPagerAdapter extends PagerAdapter {
    static String SAVE_STATE_KEY = "home_pager_SaveState";
    protected final FragmentManager fragmentManager;
    protected FragmentTransaction transaction = null;
    protected SparseArray<Fragment.SavedState> savedStates = new SparseArray<>();
    protected ArrayList<Fragment> fragments = new ArrayList<>();
    protected Fragment primaryFragment = null;

    public StateFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getFragmentPosition(Fragment fragment);

    /**
     * Looks the field up on the runtime class only. Any failure is logged and gives null, so
     * callers must handle a null result.
     */
    Object getPrivateField(Object target, String name) {
        try {
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            logFailure("invoke_fail");
        }
        return null;
    }

    /**
     * Empty hook; same-package subclasses can override it to report failures.
     */
    void logFailure(String error) {
    }


    public abstract Fragment getFragment(int position);

    public abstract int getSavedStateIndex(int position);

    public ArrayList<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (this.transaction == null)
            this.transaction = this.fragmentManager.beginTransaction();

        if (fragment != null && savedStates != null) {
            int index = getFragmentPosition(fragment);
            if (index == -1) {
                savedStates.put(index, null);
            }
        }
        // set requires position to be below the list size, which holds for any position
        // instantiateItem filled. The emptied slot makes the next instantiateItem build a fresh
        // fragment through getFragment.
        this.fragments.set(position, null);
        this.transaction.remove(fragment);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.transaction != null) {
            this.transaction.commitNowAllowingStateLoss();
            this.transaction = null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached fragment is returned at once without opening a transaction. This case relies on
        // destroyItem having cleared that slot.
        if (fragments.size() > position) {
            Fragment fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (this.transaction == null)
            this.transaction = this.fragmentManager.beginTransaction();

        Fragment fragment = getFragment(position);

        Bundle bundle = null;
        // Saved state is only looked up when the array holds more entries than the position.
        if (savedStates != null && savedStates.size() > position) {
            int index = getSavedStateIndex(position);
            if (index == -1) {
                savedStates.put(-1, null);
            }
            Fragment.SavedState savedState = savedStates.get(index);
            if (savedState != null) {
                // The Bundle inside SavedState is read by reflection, and the adapter's class
                // loader is set on it so parcelables in the state can be unmarshalled.
                bundle = (Bundle) getPrivateField(savedState, "mState");
                if (bundle != null) {
                    bundle.setClassLoader(StateFragmentPagerAdapter.class.getClassLoader());
                }
                fragment.setInitialSavedState(savedState);
            }
        }

        // Pads with nulls so set(position) is in range; for example, size 1 and position 3 add
        // three nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // 先设置为不可见
        fragment.setMenuVisibility(false);
        try {
            // Failures here are caught and logged with both class loader names, so a state that
            // cannot be unmarshalled does not stop the page being added.
            fragment.setUserVisibleHint(false);
        } catch (Exception e) {
            if (bundle != null) {
                logFailure("bundle_classloader_" + bundle.getClassLoader().getClass().getSimpleName() + "adapter_classloader_" + StateFragmentPagerAdapter.class.getClassLoader().getClass().getSimpleName());
            }
        }

        fragments.set(position, fragment);
        // Uses the pager's id, which startUpdate requires to be set.
        transaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * No adapter state is kept: saveState returns null and restoreState does nothing.
     */
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            primaryFragment = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fails early because fragment transactions need the container id.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }
}
