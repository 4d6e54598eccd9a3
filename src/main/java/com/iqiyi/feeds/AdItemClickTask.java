package com.iqiyi.feeds;

import android.view.View;

public class AdItemClickTask extends JoinPointClosure {

    public AdItemClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold, in order, the ad item's click listener (its onClick is the body), the
        // clicked View and the join point; other types throw ClassCastException.
        ((View.OnClickListener) state[0]).onClick((View) state[1]);
        return null;    }
}
