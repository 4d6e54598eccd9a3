/*
 * Favorite request event that holds the HTTP response, the isFavorite flag and a list of ids that
 * starts empty.
 */
package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Response;

import venus.favorite.CommonBean;

public class FavoriteRequestEvent  extends BaseEvent<Response<CommonBean>>{
    public boolean isFavorite;
    public List<Long> ids = new ArrayList<>();
}
