/*
 * Loads an account's video list, profile, fans and follow lists through UserInfoApi and
 * FollowListApi. The video list is left to RxEventSubscriber alone. The other three let the base
 * subscriber handle the response first. They then copy each returned account's subscribeStatus
 * into FollowCache, so the cached follow state matches the server's reply.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.FollowListApi;
import com.iqiyi.datasource.network.reqapi.UserInfoApi;

import venus.wemedia.FollowEntity;

public class UserFollowLoader {

    public static void loadUserVideoList(final int taskId, long wemediaId, int page, long playtime, int mode) {

        // Arguments pass through unchanged, with no handling beyond the base subscriber.
        ApiFactory.create(UserInfoApi.class).getUserVideoList(wemediaId, page, playtime, mode)
                .subscribe(new RxEventSubscriber(taskId));
    }

    public static void loadUserInfo(final int taskId, final String wemediaId) {

        ApiFactory.create(UserInfoApi.class).getUserInfo(wemediaId)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);
                        // Everything down to data.data must be non-null; the profile object and
                        // its own subscribeStatus go to FollowCache.setFollowState.
                        if (response != null && response.getResponse() != null &&
                                response.getResponse().body() != null &&
                                ((UserHeadInfo) response.getResponse().body()).data != null &&
                                ((UserHeadInfo) response.getResponse().body()).data.data != null) {
                            FollowCache.setFollowState(((UserHeadInfo) response.getResponse().body()).data.data,
                                    ((UserHeadInfo) response.getResponse().body()).data.data.subscribeStatus);
                        }
                    }
                });
    }

    public static void loadFansList(final int taskId, String followId, int rseat, int pageSize, int count) {

        ApiFactory.create(FollowListApi.class).getFansList(followId, rseat, pageSize, count)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);
                        // A missing body or a null data, data.data or list skips the update, and
                        // an empty list changes nothing. Each entity is recorded with its own
                        // subscribeStatus, in list order.
                        if (response != null && response.getResponse() != null &&
                                response.getResponse().body() != null &&
                                ((FansList) response.getResponse().body()).data != null &&
                                ((FansList) response.getResponse().body()).data.data != null &&
                                ((FansList) response.getResponse().body()).data.data.list != null) {
                            for (FollowEntity item : ((FansList) response.getResponse().body()).data.data.list) {
                                FollowCache.setFollowState(item, item.subscribeStatus);
                            }
                        }
                    }
                });
    }

    public static void loadFollowList(final int taskId, String followId, int rseat, int pageSize, int count) {

        ApiFactory.create(FollowListApi.class).getFollowList(followId, rseat, pageSize, count)
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);
                        // Same null checks and per-entity FollowCache update as loadFansList,
                        // applied to the follow list.
                        if (response != null && response.getResponse() != null &&
                                response.getResponse().body() != null &&
                                ((FollowList) response.getResponse().body()).data != null &&
                                ((FollowList) response.getResponse().body()).data.data != null &&
                                ((FollowList) response.getResponse().body()).data.data.list != null) {
                            for (FollowEntity item : ((FollowList) response.getResponse().body()).data.data.list) {
                                FollowCache.setFollowState(item, item.subscribeStatus);
                            }
                        }
                    }
                });
    }

}
