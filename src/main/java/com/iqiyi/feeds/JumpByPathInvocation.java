package com.iqiyi.feeds;

/**
 * The original body of ItemIconTitleDesc's woven jumpByPathNeedLogin (after the login check): state holds the item, its data and the join point.
 */
public class JumpByPathInvocation extends JoinPointClosure {
    public JumpByPathInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemIconTitleDesc.jumpByPathNeedLoginBody((ItemIconTitleDesc) state[0], (FeedItemData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
