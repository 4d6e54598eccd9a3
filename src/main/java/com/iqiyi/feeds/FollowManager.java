/*
 * Keeps feed follow state in step with FollowCache and turns follow responses into
 * SubscribeEvents. A lazily created singleton registers itself with the event bus. Its main-thread
 * handlers map each FollowDataEvent to an action and result code, store the new state in
 * FollowCache and post a SubscribeEvent, and they clear the cache on logout. changeSubscription
 * starts a follow or unfollow request for user-type followables and posts an immediate
 * SubscribeEvent, while static helpers read cached states, where 1 and 11 count as followed.
 */
package com.iqiyi.feeds;

import android.widget.Toast;

import com.iqiyi.App;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.teldetix.android.widgets.TextToast;

import venus.FeedsInfo;
import venus.star.BaseStarEntity;
import venus.wemedia.Followable;
import venus.wemedia.WeMediaEntity;

public class FollowManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile FollowManager instance = null;
    protected int userType = 0;

    FollowManager() {
        // Registration is needed for the two @Subscribe handlers below; the singleton never
        // unregisters, so it receives events for as long as the process lives.
        EventBusUtils.register(this);
        userType = ApiFactory.getInstance().nextTaskId();
    }

    public static FollowManager getInstance() {
        if (instance == null) {
            synchronized (FollowManager.class) {
                if (instance == null) {
                    instance = new FollowManager();
                }
            }
        }
        return instance;
    }

    static void showToast(String msg) {
        TextToast.makeText(App.get(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void setFollowed(Followable followable, boolean followed) {
        FollowCache.setFollowed(followable, followed);
    }

    /**
     * 用缓存的关注状态更新卡片数据，返回卡片的关注状态
     */
    public static boolean handleFeedFollow(FeedsInfo info) {
        // A null card counts as not followed.
        if (info == null) {
            return false;
        }
        WeMediaEntity weMediaEntity = FeedsInfoAccessor.getWeMedia(info);
        if (weMediaEntity == null) {
            //不验证信息关注状态
            return FeedsInfoAccessor.isFollowed(info);
        }
        // The cached state decides: -100 keeps the card's own flag, 1 or 11 writes followed=true
        // into the card, 0 writes false, and any other value leaves the card untouched. For
        // example, state 11 sets the card followed and returns true even if it was false.
        int followState = FollowCache.getFollowState(weMediaEntity);
        if (followState == -100) {
            //不展示关注
            return FeedsInfoAccessor.isFollowed(info);
        } else if (followState == 1 || followState == 11 || followState == 0) {
            //更新卡片数据
            FeedsInfoAccessor.setFollowed(info, followState == 1 || followState == 11);
            return FeedsInfoAccessor.isFollowed(info);
        }
        //以卡片数据为准
        return FeedsInfoAccessor.isFollowed(info);
    }

    public static boolean isFollowing(Followable followable) {
        int followState = FollowCache.getFollowState(followable);
        // Only 1 and 11 count as following; 0, 10, -100 or any other state yields false.
        return followState == 1 || followState == 11;
    }

    public static boolean isNotFollowable(Followable followable) {
        int followState = FollowCache.getFollowState(followable);
        // True only for the -100 state; SubscribeTextView.setFollowable then seeds the cache from
        // its caller's flag.
        return followState == -100;
    }

    /**
     * Runs on the main thread because several branches show toasts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveFollowEvent(FollowDataEvent event) {
        if (event.followData == null) {
            return;
        }
        int action;
        int result;
        // Response codes map to (action, result). A00000 with follow 1 or 11 gives (0,0) on
        // success and (1,2) otherwise; with follow 0 or 10 it gives (1,1), and with missing data
        // or another follow value it gives (0,3). F00100 gives (0,2) and F00200 gives (1,3). Any
        // other code gives (0,3) when event.type is 0 and (1,2) otherwise.
        if ("A00000".equals(event.followData.code)) {
            if (event.followData.data != null && (event.followData.data.follow == 1 || event.followData.data.follow == 11)) {
                if (event.followData.data.success) {// 关注成功
                    action = 0;
                    result = 0;
                } else {// 关注失败
                    showToast("订阅失败");
                    action = 1;
                    result = 2;
                }
            } else if (event.followData.data != null && (event.followData.data.follow == 0 || event.followData.data.follow == 10)) {// 取消关注成功
                action = 1;
                result = 1;
            } else {// 取消订阅失败
                showToast("取消订阅失败");
                action = 0;
                result = 3;
            }
        } else if ("F00100".equals(event.followData.code)) {
            action = 0;
            result = 2;
        } else if ("F00200".equals(event.followData.code)) {
            action = 1;
            result = 3;
        } else if (event.type == 0) {// 取消订阅失败
            if (event.followData.msg == null) {
                showToast("取消订阅失败");
            } else {
                showToast(event.followData.msg);
            }
            action = 0;
            result = 3;
        } else {// 订阅失败
            if (event.followData.msg != null) {
                showToast(event.followData.msg);
            } else {
                showToast("订阅失败");
            }
            action = 1;
            result = 2;
        }
        // Either action writes the entity's new state into FollowCache before the SubscribeEvent
        // is posted, so listeners that query FollowManager see it.
        if (action == 0) {
            //Manager内部最新状态
            FollowCache.putState(event.followable.getEntityId(), event != null && event.data != null && event
                    .data.data != null ? event.followData.data.follow : 1);
        } else if (action == 1) {
            //Manager内部最新状态
            FollowCache.putState(event.followable.getEntityId(), event != null && event.data != null && event
                    .data.data != null ? event.followData.data.follow : 1);
        }
        // Posted for every response, success or failure, keyed by the followable's entity id.
        EventBusUtils.post(new SubscribeEvent(event.taskId, action, result, event.followable.getEntityId(), event.followable));
    }

    /**
     * 发布关注结果
     * @param taskId SubscribeTextView/SubscribeHelper 关注taskId
     * @param action 订阅或取消
     * @param result 订阅结果
     * @param subject 关注对象id
     * @param followable 关注对象
     */
    public void postFollowEvent(int taskId, long subject, int action, int result, Followable followable) {
        EventBusUtils.post(new SubscribeEvent(taskId, action, result, subject, followable));
    }

    /**
     * isFollow is the current state: true sends an unfollow request, false a follow request. Only
     * user-type followables (type 0) reach WeMediaFollowHelper; every other type, stars included,
     * only gets a toast and posts nothing.
     */
    public void changeSubscription(int taskId, Followable followable, boolean isFollow) {
        if (followable == null) {
            showToast("订阅提供的大V对象信息不正确,请提供可关注类型的对象，方便获取其所属的类型");
            return;
        }
        if (isFollow) {//取消关注
            if (FollowUtils.isUserFollowable(followable)) {
                WeMediaFollowHelper.unfollowWeMedia(taskId, String.valueOf(followable.getEntityId()), followable);
                // Posted right after the request starts, ahead of the server response, with 3 for
                // unfollow here and 2 for follow below.
                SubscribeEvent event = new SubscribeEvent(taskId, 3, followable.getEntityId(), followable);
                EventBusUtils.post(event);
            } else if (!FollowUtils.isStarFollowable(followable) || followable instanceof BaseStarEntity) {
                showToast("不支持此类型的订阅");
            } else {
                showToast("订阅提供的明星对象类型不正确,请使用StarEntity类型对象的大V");
            }
        } else {//关注

            if (FollowUtils.isUserFollowable(followable)) {
                WeMediaFollowHelper.followWeMedia(taskId, String.valueOf(followable.getEntityId()), followable);
                SubscribeEvent event = new SubscribeEvent(taskId, 2, followable.getEntityId(), followable);
                EventBusUtils.post(event);
            } else if (!FollowUtils.isStarFollowable(followable) || followable instanceof BaseStarEntity) {
                showToast("不支持此类型的订阅");
            } else {
                showToast("订阅提供的明星对象类型不正确,请使用StarEntity类型对象的大V");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(final LogoutEvent event) {
        // Cached follow states belong to the logged-out user, so all of them are dropped.
        FollowCache.clearAll();
    }

}
