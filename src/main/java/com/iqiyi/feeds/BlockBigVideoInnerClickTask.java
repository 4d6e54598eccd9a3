package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.card.block.BigVideoUserInfoClickListener;

/**
 * Runs BigVideoUserInfoClickListener.openUserInfo with values captured at construction. The state order is
 * fixed: target, clicked view, join point.
 */
public class BlockBigVideoInnerClickTask extends JoinPointClosure {
    public BlockBigVideoInnerClickTask(Object[] args) {
        super(args);
    }

    /**
     * Ignores the args parameter and uses only the captured state. A different state order fails
     * with ClassCastException.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BigVideoUserInfoClickListener.openUserInfo((BigVideoUserInfoClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
