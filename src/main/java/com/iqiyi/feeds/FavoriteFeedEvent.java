package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Response;

import venus.favorite.CommonBean;

public class FavoriteFeedEvent extends BaseEvent<Response<CommonBean>> {
    public boolean isFavorite;
    public boolean isCancel;
    /**
     * Starts as an empty list rather than null, so ids can be added directly.
     */
    public List<Long> ids = new ArrayList<>();
    /**
     * True when the request named two or more feeds.
     */
    public boolean multiple;

}
