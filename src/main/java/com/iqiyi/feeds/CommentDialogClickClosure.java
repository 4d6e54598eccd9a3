/*
 * Carries the state captured in CommentDialogFragment.onClick so the click aspect can run that
 * fragment's click handling.
 */
package com.iqiyi.feeds;

import android.view.View;

public class CommentDialogClickClosure extends JoinPointClosure {
	public CommentDialogClickClosure(Object[] paramArrayOfObject) {
		super(paramArrayOfObject);
	}

	@Override
	public Object run(Object[] paramArrayOfObject) {
		// The indexes follow the array onClick builds (fragment, view, join point); the run
		// argument is ignored.
		Object[] arrayOfObject = this.state;
		CommentDialogFragment.handleClick((CommentDialogFragment)arrayOfObject[0], (View)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
		return null;
	}
}
