/*
 * Starts episode-related requests through ApiFactory and passes each reply to an RxEventSubscriber
 * that carries the caller's taskId, so the caller can match the result to its request. Some
 * subscribers override setTaskId to stamp extra data onto the reply before it goes on: the
 * old-album flag for episode lists, and a state of 1 or 2 for button data. The button requests
 * send 1 or 0 depending on isVipOrMember.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.EpisodeAPI;
import com.iqiyi.datasource.network.reqapi.EpisodeButtonAPI;

import org.greenrobot.eventbus.BaseEvent;

public class EpisodeRequests {

    /**
     * 获取更多剧集
     */
    public static void fetchEpisode(int taskId, long albumId) {
        ApiFactory.getRetrofitApi(EpisodeAPI.class).getEpisode(albumId).subscribe(new RxEventSubscriber(taskId));
    }

    /**
     * 获取更多剧集
     */
    public static void fetchEpisodeList(int taskId, long albumId, long tvId, int page, boolean oldAlblum) {
        // After the default taskId handling, the reply's flag is set to the oldAlblum argument, so
        // receivers know which mode the list was fetched in. The instanceof check leaves replies
        // of any other type untouched.
        ApiFactory.getRetrofitApi(EpisodeAPI.class).getEpisodeList(albumId, tvId, page, oldAlblum).subscribe(new RxEventSubscriber<ApiResponse<EpisodeListReply>>(taskId) {
            @Override
            public void setTaskId(BaseEvent response) {
                super.setTaskId(response);
                if (response instanceof EpisodeListReply) {
                    ((EpisodeListReply) response).flag = oldAlblum;
                }
            }
        });;
    }
    /**
     * 拿到选集浮层按钮数据
     */
    public static void fetchEpisodeLayerButton(int taskId, long albumId,String u,int strategyCode) {
        // Layer and page buttons both come back as EpisodeButtonEvent; state 2 here, against 1 in
        // fetchEpisodePageButton, is what tells the two apart when they arrive.
        ApiFactory.getRetrofitApi(EpisodeButtonAPI.class).getEpisodeLayerButton(albumId,isVipOrMember()?1:0,u,strategyCode).subscribe(new RxEventSubscriber<ApiResponse<EpisodeButtonEvent>>(taskId) {
            @Override
            public void setTaskId(BaseEvent response) {
                super.setTaskId(response);
                if (response instanceof EpisodeButtonEvent) {
                    ((EpisodeButtonEvent) response).state = 2;
                }
            }
        });;
    }

    /**
     * 拿到剧集页按钮数据
     */
    public static void fetchEpisodePageButton(int taskId, long albumId,String u,int strategyCode) {
        ApiFactory.getRetrofitApi(EpisodeButtonAPI.class).getEpisodePageButton(albumId,isVipOrMember()?1:0,u,strategyCode).subscribe(new RxEventSubscriber<ApiResponse<EpisodeButtonEvent>>(taskId) {
            @Override
            public void setTaskId(BaseEvent response) {
                super.setTaskId(response);
                if (response instanceof EpisodeButtonEvent) {
                    ((EpisodeButtonEvent) response).state = 1;
                }
            }
        });;
    }

    /**
     * 获取更多剧集
     */
    public static void fetchEpisodeListSimple(int taskId, long albumId, boolean oldAlblum) {
        // Applies the same flag stamping as fetchEpisodeList, but the request carries no tvId or
        // page.
        ApiFactory.getRetrofitApi(EpisodeAPI.class).getEpisodeList(albumId, oldAlblum).subscribe(new RxEventSubscriber<ApiResponse<EpisodeListReply>>(taskId) {
            @Override
            public void setTaskId(BaseEvent response) {
                super.setTaskId(response);
                if (response instanceof EpisodeListReply) {
                    ((EpisodeListReply) response).flag = oldAlblum;
                }
            }
        });

    }

    /**
     * True for a standard VIP or when PassportStore reports auto-login; the button requests send
     * this as 1 or 0.
     */
    public static boolean isVipOrMember() {
        return UserStateUtils.isStandardVip() || PassportStore.isAutoLogin();
    }

    /**
     * 获取剧集基本信息
     */
    public static void fetchExtraFeedInfo(int taskId,long albumId) {
        // Passes "basic,episode" as one comma-separated string, so a single request asks for both
        // parts.
        ApiFactory.getRetrofitApi(EpisodeAPI.class)
                .getExtraFeedInfo("basic,episode",albumId)
                .subscribe(new RxEventSubscriber(taskId));
    }
}
