/*
 * Shows one interest label's name in a RecyclerView row and, on a tap, sends a click pingback and
 * then opens a screen picked by the label's jumpType. bindData must run before a tap can navigate;
 * a tap with no bound label only sends the pingback. Navigation reads resourceId as a long only
 * when it is non-empty and all digits. Video play and every type without its own case fall back to
 * cluster id 0, while the media zone and movie zone types open nothing without a valid id.
 */
package com.iqiyi.news.widgets.interest;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnSingleClick;

import com.iqiyi.App;
import com.iqiyi.feeds.R;
import com.iqiyi.news.MovieZoneLauncher;
import com.iqiyi.news.StarDetailIntents;
import com.iqiyi.news.InterestJumpLauncher;

import venus.interest.InterestLabelEntity;

public class LabelViewHolder extends RecyclerView.ViewHolder{
    /**
     * Page name sent as rPage with the pingback and every launch below.
     */
    static final String rPage="tag_manage";
    static final String MY_TAG = "my_tag";
    @BindView(R.id.label_text)
    TextView mTextView;
    Context mContext;

    InterestLabelEntity mLabelFeed;
    public LabelViewHolder(View itemView) {
        super(itemView);
        // Taken once from the item view; the media zone and movie zone branches start activities
        // with this context.
        mContext=itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    /*
    * 跳转
    *
    * */
    private void navigateWhere(InterestLabelEntity labelEntity){
        if(labelEntity==null) return;
        long clusterId;
        // Example: jumpType 4 with resourceId "123" opens the star detail screen for id 123, while
        // resourceId "abc" opens nothing.
        switch (labelEntity.jumpType){
            case NagivateType.VIDEO_PALY:
                // The isEmpty check comes first because isDigitsOnly accepts an empty string,
                // which parseLong would then reject.
                if(!TextUtils.isEmpty(labelEntity.resourceId) &&  TextUtils.isDigitsOnly(labelEntity.resourceId))
                    clusterId=Long.parseLong(labelEntity.resourceId);
                else clusterId=0;
                // Passes the label's tag, a fixed 0 and the parsed or zero cluster id, with the
                // page and tag names used for the pingback.
                InterestJumpLauncher.launch(itemView.getContext(), labelEntity.tag, 0, clusterId, rPage, MY_TAG,MY_TAG, "");
                break;
            case NagivateType.MEDIAER_ZONE:
                if(!TextUtils.isEmpty(labelEntity.resourceId) &&  TextUtils.isDigitsOnly(labelEntity.resourceId)){
                    long MediaZoneId=Long.parseLong(labelEntity.resourceId);
                    Intent mIntent = StarDetailIntents.createIntent(mContext, MediaZoneId, labelEntity.tag, rPage, MY_TAG, MY_TAG);
                    mContext.startActivity(mIntent);
                }

                break;
            case NagivateType.MOVIE_ZONE:
                if(!TextUtils.isEmpty(labelEntity.resourceId) &&  TextUtils.isDigitsOnly(labelEntity.resourceId)){
                    long mMovid=Long.parseLong(labelEntity.resourceId);
                    MovieZoneLauncher.launch(mContext,mMovid,rPage, MY_TAG,MY_TAG);
                }
                break;
            // These listed types, LABEL (0) and any unknown value all take the same launch as
            // VIDEO_PALY.
            case NagivateType.CHANNEL:
            case NagivateType.TOPIC:
            case NagivateType.ARTICLE:
            case NagivateType.GALLERY:
            case NagivateType.SPECIAL_COLUMN:
            case NagivateType.SPECIAL_TOPIC:
            case NagivateType.IP:
            default:
                if(!TextUtils.isEmpty(labelEntity.resourceId) &&  TextUtils.isDigitsOnly(labelEntity.resourceId))
                    clusterId=Long.parseLong(labelEntity.resourceId);
                else clusterId=0;
                InterestJumpLauncher.launch(itemView.getContext(), labelEntity.tag, 0, clusterId, rPage, MY_TAG,MY_TAG, "");
                break;
        }
    }
    /**
     * feed must not be null, because its name is read at once; the entity is kept so that a later
     * tap can navigate with it.
     */
    public void bindData(InterestLabelEntity feed) {
        mLabelFeed=feed;
        mTextView.setText(mLabelFeed.name);
    }
    @OnSingleClick
    public void onClickTag(){
        // Sent before the null checks, so every tap is counted even when nothing opens.
        App.getActPingback().sendClick("",rPage,MY_TAG,MY_TAG);
        if(!(itemView==null)&&!(mLabelFeed==null)){
            navigateWhere(mLabelFeed);
        }
    }

    /**
     * Values compared against InterestLabelEntity.jumpType in navigateWhere.
     */
    public interface NagivateType{
      /*通用导航代表 普通的跳转 0
         * ip        1
         * 专题     2
         * 特色专栏 3
         * 自媒体主页 4
         * 话题      5
         * 影片       6
         * 频道       7
         * 视频播放  8
         * 图集       9
         * 文章       10
         *
         * */
        int LABEL=0;
        int IP=1;
        int SPECIAL_TOPIC=2;
        int SPECIAL_COLUMN=3;
        int MEDIAER_ZONE=4;
        int TOPIC=5;
        int MOVIE_ZONE=6;
        int CHANNEL=7;
        int VIDEO_PALY=8;
        int GALLERY=9;
        int ARTICLE=10;

    }

}
