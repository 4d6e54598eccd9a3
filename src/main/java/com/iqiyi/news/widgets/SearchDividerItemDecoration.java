/*
 * Decides per row whether to draw a divider by looking up the feed list rather than the base
 * class. The position is offset by the first visible item. A divider is drawn only when that
 * feed's dividertype is 2, or when no feed maps to the index. Negative positions get none, and
 * without a layout manager the base class decides.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import java.util.List;

import venus.FeedsInfo;

/**
 * 按列表中实际位置条目的 dividertype 决定是否绘制分割线
 */
public class SearchDividerItemDecoration extends DividerItemDecoration {
    List<FeedsInfo> mFeedInfoList;
    LinearLayoutManager mLayoutManager;

    public SearchDividerItemDecoration(Context context, int orientation, LinearLayoutManager layoutManager) {
        super(context, orientation);
        mLayoutManager = layoutManager;
    }

    public void setFeedInfoList(List<FeedsInfo> infoList){
        mFeedInfoList = infoList;
    }

    @Override
    public boolean shouldDrawDivider(int position) {
        if(position >= 0){
            if(null == mLayoutManager){
                return super.shouldDrawDivider(position);
            }else{
                // position is treated as an offset from the first visible item; for example, first
                // visible 10 and position 3 give item 13.
                int realpos = mLayoutManager.findFirstVisibleItemPosition()+position;
                if(null != mFeedInfoList && realpos >= 0 && realpos < mFeedInfoList.size() && mFeedInfoList.get(realpos) != null){
                    return mFeedInfoList.get(realpos)._getTempInfoEntity().dividertype == 2;
                }else{
                    return true;
                }
            }
        }
        return false;
    }
}
