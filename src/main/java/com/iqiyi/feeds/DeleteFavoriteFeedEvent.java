package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.BaseEvent;

/**
 * Result of removing favorites: the task id, success, whether all were removed, and the removed
 * news ids in the order they were sent.
 */
public class DeleteFavoriteFeedEvent extends BaseEvent<Object> {
    public boolean deleteAll;
    public List<Long> newsIds = new ArrayList<>();

}
