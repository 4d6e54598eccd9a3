/*
 * Carries the toolbar back-click state for ClickAspect: run ignores its argument and unpacks the
 * helper, view and join point captured at construction.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ToolbarClickClosure extends JoinPointClosure {

    public ToolbarClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(final Object[] state) {
        Object[] closureState = this.state;
        ToolbarHelper.handleBackClick((ToolbarHelper)closureState[0],(View)closureState[1],(JoinPoint)closureState[2]);
        return null;
    }

}
