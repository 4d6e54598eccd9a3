package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.adapter.DetailRecommendAdapter$ADItem$1;

public class AdItemClickTask extends dqs {

    public AdItemClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold, in order, the click owner, the clicked View and the third argument;
        // other types throw ClassCastException.
        DetailRecommendAdapter$ADItem$1.onClickBody((DetailRecommendAdapter$ADItem$1)state[0],(View)state[1],(dql)state[2]);
        return null;    }
}
