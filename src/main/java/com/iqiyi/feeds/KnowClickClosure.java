/*
 * Closure that ViewClickAspect runs for an agree click. Despite its name, it forwards the
 * listener, view and join point at indexes 0 to 2 to AgreeClickListener.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class KnowClickClosure extends JoinPointClosure {
    public KnowClickClosure(Object[] passedState) {
        super(passedState);
    }

    @Override
    public Object run(Object[] _paramsObjArr) {
        Object[] previousState = this.state;
        AgreeClickListener.handleClick((AgreeClickListener) previousState[0], (View) previousState[1], (JoinPoint) previousState[2]);
        return null;
    }
}
