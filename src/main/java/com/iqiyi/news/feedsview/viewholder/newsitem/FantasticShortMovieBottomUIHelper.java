/*
 * Bottom line of a short-movie item: the author nickname followed by a formatted time. It binds
 * only when feedsInfo is a ClickTypeHelper; otherwise, including for null, the text stays as it
 * was. The time comes from the original's publishTime when that is non-zero, and from the item's
 * own publish time otherwise. For example, nickname "A" with an original publishTime of 0 gives "A
 * " followed by formatTime(_getPublishTime()). The nickname and its trailing space are left out
 * when there is no nickname.
 */
package com.iqiyi.news.feedsview.viewholder.newsitem;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ClickTypeHelper;
import com.iqiyi.news.DateFormatUtils;
import com.iqiyi.news.feedsview.viewholder.ItemBottomUIHelper;

import venus.FeedsInfo;

public class FantasticShortMovieBottomUIHelper extends ItemBottomUIHelper {

    @BindView(R.id.fantastic_short_movie_bottom_text)
    public TextView bottomText;

    public FantasticShortMovieBottomUIHelper(BaseViewHolder mHolder, View itemView) {
        super(mHolder, itemView);
    }

    @Override
    public void onBindViewData(FeedsInfo feedsInfo) {
        if (feedsInfo instanceof ClickTypeHelper) {
            String bottom = "";
            if (feedsInfo._getWemedia() != null && feedsInfo._getWemedia().nickName != null) {
                bottom = feedsInfo._getWemedia().nickName + " ";
            }
            if (feedsInfo._getOriginal() != null && feedsInfo._getOriginal().publishTime != 0) {
                bottom = bottom + DateFormatUtils.formatTime(feedsInfo._getOriginal().publishTime);
            } else {
                bottom = bottom + DateFormatUtils.formatTime(feedsInfo._getPublishTime());
            }
            bottomText.setText(bottom);
        }
    }


    @Override
    public void setVisibility(int visibility) {
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the fantastic_short_movie_bottom_text id bound above.
        return R.layout.i6;
    }

}
