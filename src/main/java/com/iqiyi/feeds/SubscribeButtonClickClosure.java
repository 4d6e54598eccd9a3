/*
 * Carries a click's button, view and join point so run can pass them to
 * SubscribeButton.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class SubscribeButtonClickClosure extends JoinPointClosure {
    public SubscribeButtonClickClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] state) {
        SubscribeButton.handleClick((SubscribeButton) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
