package com.iqiyi.feeds;

/**
 * The original body of ItemIconTitleDesc's woven jumpBySchemaNeedLogin (after the login check): state holds the item, its data and the join point.
 */
public class JumpBySchemaInvocation extends JoinPointClosure {
    public JumpBySchemaInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemIconTitleDesc.jumpBySchemaNeedLoginBody((ItemIconTitleDesc) state[0], (FeedItemData) state[1], (JoinPoint) state[2]);
        return null;
    }
}
