package com.iqiyi.feeds;

/**
 * The original body of ItemLeftIconRightTwoText's woven jumpBySchemaNeedLogin (after the login check): state holds the item, its data and the join point.
 */
public class NeedLoginJumpInvoker extends JoinPointClosure {
    public NeedLoginJumpInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemLeftIconRightTwoText.jumpBySchemaNeedLoginBody((ItemLeftIconRightTwoText) state[0], (FeedItemData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
