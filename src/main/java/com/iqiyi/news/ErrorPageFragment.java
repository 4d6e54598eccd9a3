package com.iqiyi.news;

import android.view.View;
import android.widget.TextView;

/**
 * A page that dresses the error page itself: tips, icon and feedback button for each status.
 */
public interface ErrorPageFragment {

    View.OnClickListener getFeedBackClickListener();

    int getErrorTipsRes(int status);

    int getErrorIconRes(int status);

    CharSequence getFeedBackText(int status);

    int getFeedBackVisibility(TextView feedBackIcon);
}
