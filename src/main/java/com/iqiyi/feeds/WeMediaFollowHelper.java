/*
 * Follows and unfollows a we-media account for the current user and reports the outcome as a
 * FollowDataEvent tagged with the caller's taskId. The public entry points all go through
 * dispatchFollow. It picks subscribeWeMedia for type 1 and unsubscribeWeMedia otherwise, and each
 * sends its WeMediaApi request on RxSchedulers.scheduler. On a reply, the subscriber derives a
 * follow value, attaches a FollowDataBean to the event body, writes the state to the local follow
 * cache through saveFollowState, and tags the body with the id, the type and the Followable. On an
 * error it posts a failure event with the same tags.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.dbcache.UserLocalState;
import com.iqiyi.datasource.network.reqapi.WeMediaApi;
import com.iqiyi.passportsdkagent.client.PassportUtil;

import venus.FeedsInfo;
import venus.FollowDataBean;
import venus.subscribe.SubscribeBean;
import venus.wemedia.FollowDataEntity;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

public class WeMediaFollowHelper {
    final static String TAG = "ajt";

    /**
     * 构建FollowData对象
     * @param data 关注和取关请求后，服务端返回的数据
     * @param followType 关注状态,1：关注，0：未关注
     */
    public static FollowDataBean buildFollowData(SubscribeBean data, int followType, String weMediaId) {
        // weMediaId must be numeric, or Long.parseLong throws NumberFormatException. success is
        // set true whatever followType is, and code is copied from the reply.
        FollowDataEntity followData = new FollowDataEntity();
        followData.follow = followType;
        followData.success = true;
        followData.uploaderId = Long.parseLong(weMediaId);
        FollowDataBean bean = new FollowDataBean();
        bean.code = data.code;
        bean.data = followData;
        return bean;
    }

    /**
     * Any followType other than 1, such as 0 or 2, takes the unfollow path; extra is always ""
     * here.
     */
    static void dispatchFollow(int taskId, String weMediaId, int followType, Followable followable) {
        if (followType == 1) {
            subscribeWeMedia(taskId, weMediaId, "", followable);
        } else {
            unsubscribeWeMedia(taskId, weMediaId, "", followable);
        }
    }

    //关注请求
    public static void subscribeWeMedia(final int taskId, final String weMediaId, String extra, final Followable followable) {
        ApiFactory.create(WeMediaApi.class).subscribe(weMediaId, extra)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void onNext(Object val) {
                        ApiResponse data = (ApiResponse) val;
                        setResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request posts a fresh event with isSuccess false and type 1, so
                        // listeners can tell a failed follow from a failed unfollow.
                        FollowDataEvent event = new FollowDataEvent();
                        event.setTaskId(taskId);
                        event.setIsSuccess(false);
                        event.id = weMediaId;
                        event.type = 1;
                        event.followable = followable;
                        EventBusHelper.post(event);
                    }

                    @Override
                    public void setResult(ApiResponse response) {
                        // super.setResult runs before the body is changed below.
                        super.setResult(response);
                        try {
                            SubscribeBean data = null;
                            if (response != null && response.getResponse() != null && response.getResponse().body() != null) {
                                data = ((FollowDataEvent)response.getResponse().body()).data;

                            } else {
                                return;
                            }

                            if (data == null) {
                                return;
                            }
                            // -2 is a sentinel. A create block whose result is true, or whose code
                            // is anything other than -2, supplies its code as the follow value.
                            // Only result false with code -2 falls back to 1. For example: result
                            // true, code 1 gives 1; result false, code 0 gives 0; result false,
                            // code -2 gives 1; no create block gives 1.
                            int result = -2;
                            if (data.data != null && data.data.create != null) {
                                if (data.data.create.result || data.data.create.code != result) { //是否关注成功
                                    result = data.data.create.code;
                                } else {
                                    result = 1;
                                }
                            } else {
                                result = 1;
                            }

                            ((FollowDataEvent)response.getResponse().body()).followData = buildFollowData(data, result, weMediaId);
                            // The derived value, not the raw reply, goes to the local cache, so 1
                            // caches followed and any other value caches unfollowed.
                            try {
                                saveFollowState(Long.parseLong(weMediaId), ((FollowDataEvent)response.getResponse().body()).followData.data.follow);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // 解析失败时忽略
                        } finally {
                            // Runs on every path, including a null data return or a swallowed
                            // exception above, so the body carries the id, type 1 and followable
                            // whenever a body exists.
                            if (response != null && response.getResponse() != null && response.getResponse().body() != null) {
                                ((FollowDataEvent)response.getResponse().body()).id = weMediaId;
                                ((FollowDataEvent)response.getResponse().body()).type = 1;
                                ((FollowDataEvent)response.getResponse().body()).followable = followable;
                            }
                        }
                    }
                });
    }

    public static void followWeMedia(final int taskId, final String weMediaId, Followable followable) {
        dispatchFollow(taskId, weMediaId, 1, followable);
    }

    /**
     * The feed's we-media entity serves both as the account, through its uploaderId, and as the
     * Followable. A null feed or a feed without an entity does nothing.
     */
    public static void followByFeed(final int taskId, FeedsInfo feedsInfo) {
        if (feedsInfo == null) return;
        WeMediaEntity weMediaEntity = FeedsInfoAccessor.getWeMedia(feedsInfo);
        if (weMediaEntity == null) return;
        dispatchFollow(taskId, String.valueOf(weMediaEntity.uploaderId), 1, weMediaEntity);
    }

    //取消关注请求
    public static void unsubscribeWeMedia(final int taskId, final String weMediaId, String extra, final Followable followable) {
        ApiFactory.create(WeMediaApi.class).unSubscribe(weMediaId, extra)
                .subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void onNext(Object val) {
                        ApiResponse data = (ApiResponse) val;
                        setResult(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same failure event as for follow, but with type 0.
                        FollowDataEvent event = new FollowDataEvent();
                        event.setTaskId(taskId);
                        event.setIsSuccess(false);
                        event.id = weMediaId;
                        event.type = 0;
                        event.followable = followable;
                        EventBusHelper.post(event);
                    }

                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);
                        try {
                            SubscribeBean data = null;
                            if (response != null && response.getResponse() != null && response.getResponse().body() != null) {
                                data = ((FollowDataEvent)response.getResponse().body()).data;

                            } else {
                                return;
                            }

                            if (data == null) {
                                return;
                            }

                            // Same sentinel rule using the destroy block, with 0 as the fallback.
                            // Result false with code -2, or no destroy block, gives 0. Result true
                            // with code 1 gives 1, which saveFollowState caches as followed.
                            int result = -2;
                            if (data.data != null && data.data.destroy != null) {
                                if (data.data.destroy.result || data.data.destroy.code != result) { //是否关注成功
                                    result = data.data.destroy.code;
                                } else {
                                    result = 0;
                                }
                            } else {
                                result = 0;
                            }
                            ((FollowDataEvent) response.getResponse().body()).followData = buildFollowData(data, result, weMediaId);
                            try {
                                saveFollowState(Long.parseLong(weMediaId), ((FollowDataEvent)response.getResponse().body()).followData.data.follow);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            // 解析失败时忽略
                        } finally {
                            // Tags the body with type 0 on every path, as in the follow case.
                            if (response != null && response.getResponse() != null && response.getResponse().body() != null) {
                                ((FollowDataEvent)response.getResponse().body()).id = weMediaId;
                                ((FollowDataEvent)response.getResponse().body()).type = 0;
                                ((FollowDataEvent)response.getResponse().body()).followable = followable;
                            }
                        }
                    }

                });
    }

    public static void unfollowWeMedia(final int taskId, final String weMediaId, Followable followable) {
        dispatchFollow(taskId, weMediaId, 0, followable);
    }

    /**
     * Mirror of followByFeed, but with type 0.
     */
    public static void unfollowByFeed(final int taskId, FeedsInfo feedsInfo) {
        if (feedsInfo == null) return;
        WeMediaEntity weMediaEntity = FeedsInfoAccessor.getWeMedia(feedsInfo);
        if (weMediaEntity == null) return;
        dispatchFollow(taskId, String.valueOf(weMediaEntity.uploaderId), 0, weMediaEntity);
    }

    /**
     * 在本地用户状态缓存中更新关注状态
     * @param follow 1：关注，其他：未关注
     */
    private static void saveFollowState(final long wemediaId, final int follow){
        // The cache hands the stored state to accept, which casts it to UserLocalState and
        // overwrites the id, the user and the followed flag. The signed-in user's id must parse as
        // a long, or parseLong throws out of accept.
        FollowStateCache.getInstance().fetch(wemediaId, new FeedConsumer(){
            public void updateState(UserLocalState state) throws  Exception{
                state.wemediaId = wemediaId;
                state.userId = Long.parseLong(PassportUtil.getUserId());
                state.followed =  follow == 1 ? StateCache.STATE_FOLLOWED : StateCache.STATE_UNFOLLOWED;
            }

            @Override
            public void accept(Object t) throws Exception {
                updateState((UserLocalState)t);
            }
        });
    }
}
