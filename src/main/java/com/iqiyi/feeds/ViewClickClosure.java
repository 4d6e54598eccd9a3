package com.iqiyi.feeds;

import android.view.View;

public class ViewClickClosure extends JoinPointClosure {

    public ViewClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] stateAndArgs) {
        ClickHost$3 outer = (ClickHost$3) state[0];
        View v = (View) state[1];
        JoinPoint supplier = (JoinPoint) state[2];
        ClickHost$3.handleClick(outer, v, supplier);
        return null;
    }
}
