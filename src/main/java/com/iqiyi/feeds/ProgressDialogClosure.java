package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.view.ProgressDialog;

public class ProgressDialogClosure extends JoinPointClosure{

    public ProgressDialogClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects state to hold the dialog, the clicked view and the join point, in that order.
        ProgressDialog.onClickBody((ProgressDialog)state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
