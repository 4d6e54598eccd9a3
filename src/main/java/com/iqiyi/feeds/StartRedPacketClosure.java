package com.iqiyi.feeds;

import android.app.Activity;

/**
 * Runs RedPacketUIController.startRedPacketBody once the login aspect lets startRedPacket through;
 * state holds the controller, the activity and the join point, in that order.
 */
public class StartRedPacketClosure extends JoinPointClosure {
    public StartRedPacketClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RedPacketUIController.startRedPacketBody((RedPacketUIController) state[0], (Activity) state[1], (AspectJoinPoint) state[2]);
        return null;
    }
}
