/*
 * Closure handed to ViewClickAspect for schema clicks. run ignores its args and calls
 * SchemaClickListener.handleClick with the listener, view and join point captured in state.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ItemClickInvocation extends AroundClosure {
    public ItemClickInvocation(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        SchemaClickListener.handleClick((SchemaClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }

}
