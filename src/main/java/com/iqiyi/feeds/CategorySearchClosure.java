/*
 * Deferred call to CategorySearchFragment.expandAppbar.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.CategorySearchFragment;

public class CategorySearchClosure extends JoinPointClosure {
    public CategorySearchClosure(Object[] objs) {
        super(objs);
    }

    @Override
    public Object run(Object[] objs) {
        // Reads the constructor's array, not run's argument: index 0 must be the fragment and
        // index 1 the join point.
        Object[] objs2 = this.state;
        CategorySearchFragment.expandAppbar((CategorySearchFragment) objs2[0], (JoinPoint) objs2[1]);
        return null;
    }
}
