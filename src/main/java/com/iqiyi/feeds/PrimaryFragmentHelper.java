/*
 * Tracks the primary fragment among siblings under one FragmentManager and passes visibility down
 * from that manager's parent fragment.
 */
package com.iqiyi.feeds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.lang.reflect.Field;

class PrimaryFragmentHelper {
    private Fragment primaryFragment;
    private Fragment parentFragment;

    /**
     * Reads the private mParent field of the manager's runtime class by reflection. It fails with
     * IllegalStateException if that class does not declare the field.
     */
    PrimaryFragmentHelper(FragmentManager manager) {
        // get parent
        try {
            Field field = manager.getClass().getDeclaredField("mParent");
            //参数值为true，禁止访问控制检查
            field.setAccessible(true);
            parentFragment = (Fragment) field.get(manager);

        } catch (IllegalAccessException | NoSuchFieldException e) {
            throw new IllegalStateException("cannot get FragmentManager#mParent", e);
        }
    }

    public void hidePrevious(int position, Fragment fragment) {
        // Hides a newly created fragment before it is added, unless it is already the primary;
        // position is not used.
        if (fragment != null && fragment != primaryFragment) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    public void setPrimary(int position, Fragment fragment) {
        // Passing the current primary again does nothing; passing null only hides the old one.
        if (fragment != primaryFragment) {
            if (primaryFragment != null) {
                primaryFragment.setMenuVisibility(false);
                primaryFragment.setUserVisibleHint(false);
                if (primaryFragment instanceof PageVisibilityFragment) {
                    ((PageVisibilityFragment) primaryFragment).setPageVisibleHint(false);
                }
            }
            if (fragment != null) {
                // With no parent, the new page is visible. Under a parent whose hint is false, it
                // stays hidden, so nested pagers inside a hidden page do not start.
                boolean visibleHint = parentFragment == null || parentFragment.getUserVisibleHint();
                fragment.setMenuVisibility(visibleHint);
                fragment.setUserVisibleHint(visibleHint);
                if (fragment instanceof PageVisibilityFragment) {
                    ((PageVisibilityFragment) fragment).setPageVisibleHint(true);
                }
            }
            primaryFragment = fragment;
        }
    }
}
