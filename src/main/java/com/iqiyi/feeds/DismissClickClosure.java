/*
 * Closure whose run unpacks state as popup window, view and join point, in the order
 * FolderPopupWindow.onClick packs them, then calls dismissFromClick and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class DismissClickClosure extends AroundClosure {

    public DismissClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object args[]) {
        Object[] state = this.state;
        FolderPopupWindow.dismissFromClick((FolderPopupWindow)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
