/*
 * Sends like and dislike requests through LikeApi. After RxEventSubscriber's own handling, it
 * rewrites the returned LikeFeedChangeEvent body and mirrors the new state into
 * FeedLocalStateSync. The like flag reuses StateCache's follow constants: STATE_FOLLOWED for liked
 * and STATE_UNFOLLOWED for not liked.
 */
package com.iqiyi.feeds;

import static com.iqiyi.feeds.StateCache.STATE_FOLLOWED;
import static com.iqiyi.feeds.StateCache.STATE_UNFOLLOWED;

import com.iqiyi.datasource.network.reqapi.LikeApi;


public class LikeManager {

    public static void dislikeFeed(final int taskId, final long feedId) {
        // A dislike always sends the fixed second argument 1.
        ApiFactory.create(LikeApi.class).dislike(feedId, 1)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);
                        // Without a response or body nothing changes. Otherwise the body gets
                        // likeType -1 and isLiked false, and the feed's like detail is pointed at
                        // the body's data.data.likeDetail.
                        if (response != null && response.getResponse() != null &&
                                response.getResponse().body() != null) {
                            ((LikeFeedChangeEvent)response.getResponse().body()).likeType = -1;
                            ((LikeFeedChangeEvent)response.getResponse().body()).isLiked = false;
                            FeedLocalStateSync.getInstance().updateState(feedId, localState -> {
                                localState.liked = STATE_UNFOLLOWED;
                                localState.likeDetailToOne.setTarget(((LikeFeedChangeEvent) response.getResponse().body()).data.data.likeDetail);
                            });
                        }
                    }
                });
    }

    public static void likeFeed(final int taskId, final long feedId, final int likeType) {

        // likeType is both sent and written onto the body; likeType 2 yields a body with likeType
        // 2 and isLiked true.
        ApiFactory.create(LikeApi.class).like(feedId, likeType)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {

                        super.setResult(response);
                        if (response != null && response.getResponse() != null &&
                                response.getResponse().body() != null) {
                            ((LikeFeedChangeEvent)response.getResponse().body()).likeType = likeType;
                            ((LikeFeedChangeEvent)response.getResponse().body()).isLiked = true;
                            // The lambda reads likeDetail from the response when updateState runs
                            // it.
                            FeedLocalStateSync.getInstance().updateState(feedId, localState -> {
                                localState.liked = STATE_FOLLOWED;
                                localState.likeDetailToOne.setTarget(((LikeFeedChangeEvent) response.getResponse().body()).data.data.likeDetail);
                            });
                        }
                    }
                });
    }

}
