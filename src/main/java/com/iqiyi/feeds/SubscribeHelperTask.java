package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.subscribe.view.SubscribeHelper;

/**
 * Unpacks the captured state and calls SubscribeHelper.handleSubscribeResult. The order (helper,
 * two booleans, two ints, join point) must match how the array was built.
 */
public class SubscribeHelperTask extends JoinPointClosure {
    public SubscribeHelperTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubscribeHelper.handleSubscribeResult((SubscribeHelper) state[0], ArgUnboxer.toBoolean(state[1]),ArgUnboxer.toBoolean(state[2]),ArgUnboxer.toInt(state[3]),ArgUnboxer.toInt(state[4]),(JoinPoint) state[5]);
        return null;
    }
}
