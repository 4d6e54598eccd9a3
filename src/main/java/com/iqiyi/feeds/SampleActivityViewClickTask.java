/*
 * Closure whose run casts state[0] to SampleActivity and state[1] to View, calls testBuglyUpgrade
 * with that view, and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.SampleActivity;

public class SampleActivityViewClickTask extends JoinPointClosure {

    public SampleActivityViewClickTask(Object[] closureState) {
        super(closureState);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ((SampleActivity) state[0]).testBuglyUpgrade((View) state[1]);
        return null;
    }
}
