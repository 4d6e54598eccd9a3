package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.subscribe.view.SubscribeHelper;

/**
 * Unpacks the captured state and calls SubscribeHelper.handleSubscribeResult. The order (helper,
 * two ints, two booleans, join point) must match how the array was built.
 */
public class SubscribeHelperTask extends JoinPointClosure {
    public SubscribeHelperTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubscribeHelper.handleSubscribeResult((SubscribeHelper) state[0], ArgUnboxer.toInt(state[1]),ArgUnboxer.toInt(state[2]),ArgUnboxer.toBoolean(state[3]),ArgUnboxer.toBoolean(state[4]),(JoinPoint) state[5]);
        return null;
    }
}
