/*
 * Keeps the local like, favourite, pingback-sent and deleted flags for one news item, keyed by
 * newsId, with a to-one link to its LikeDetail.
 */
package com.iqiyi.datasource.dbcache;

import io.objectbox.BoxStore;
import io.objectbox.annotation.Entity;
import io.objectbox.relation.ToOne;

import venus.like.LikeDetail;

/**
 * 信息流的本地保存状态
 * 包含点赞，收藏状态
 */
@Entity
public class FeedLocalState {

    /**
     * Set by the cursor on put so the ToOne can reach the store when it loads its LikeDetail.
     */
    transient BoxStore __boxStore;

    public long newsId;

    //点赞状态
    public int liked;

    //收藏状态
    public int stored;

    public int hasSendPingback;

    //是否已删除
    public int isDeleted;

    //点赞详情
    public ToOne<LikeDetail> likeDetailToOne = new ToOne<>(this, FeedLocalState_.likeDetailToOne);

}
