package com.iqiyi.feeds;

import android.view.View;

/**
 * A wallet page's presenter as its top bar sees it: what the bar's back or cancel button does.
 */
public interface IBasePresenter {

    View.OnClickListener getClickListener();
}
