package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import venus.card.entity.ElementEntity;

/**
 * A holder of the card lists (card or block) that hands its entity and pingback params to the
 * click tracking. By default it has no entity and adds no params; holders override what they have.
 */
public abstract class CardItem extends RecyclerView.ViewHolder implements CardEntityProvider<ElementEntity> {

    public CardItem(View itemView) {
        super(itemView);
    }

    @Override
    public void addEntityPingbacks(ElementEntity entity, @NonNull Map<String, String> rpageParams) {
    }

    @Override
    public ElementEntity getEntity() {
        return null;
    }

    @Override
    public void setSeatParams(@NonNull Map<String, String> seatParams) {
    }

    @Override
    public void setEntity(ElementEntity entity) {
    }

    @Override
    public void addBlockPingbacks(ElementEntity entity, @NonNull Map<String, String> rpageParams) {
    }

    @Override
    public void setBlockParams(@NonNull Map<String, String> blockParams) {
    }

    @Override
    public void setPingbacks(Map<String, JSONObject> pingbacks) {
    }
}
