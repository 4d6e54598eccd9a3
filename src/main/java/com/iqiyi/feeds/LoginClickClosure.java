/*
 * Deferred call to MineItemView.handleItemClick, built by jumpBySchemaNeedLogin; its state must
 * hold the view, the item and the join point in that order.
 */
package com.iqiyi.feeds;

public class LoginClickClosure extends JoinPointClosure {
	public LoginClickClosure(Object[] objs) {
		super(objs);
	}

	@Override
	public Object run(Object[] objs) {
		Object[] objs2 = this.state;
		MineItemView.handleItemClick((MineItemView) objs2[0], (FeedItemData) objs2[1], (JoinPoint) objs2[2]);
		return null;
	}
}
