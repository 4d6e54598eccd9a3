/*
 * Carries one click's state from WalletHeadView.onClick into ClickAspect; when run, it unpacks the
 * view, clicked child and join point and calls handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class WalletHeadViewOnClickClosure extends JoinPointClosure {
    public WalletHeadViewOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] objectsThis) {
        Object[] state = this.state;
        WalletHeadView.handleClick((WalletHeadView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
