/*
 * Closure whose run casts the first captured state element to SampleActivity, calls shareWeChat
 * and returns null; args are ignored.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.activity.SampleActivity;

public class SampleActivityHInvoker extends JoinPointClosure {
    public SampleActivityHInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((SampleActivity) state[0]).shareWeChat();
        return null;
    }
}
