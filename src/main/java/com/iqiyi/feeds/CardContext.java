package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.view.View;

import java.util.Map;

import venus.card.entity.ElementEntity;

/**
 * One element of a block (a view with its element entity), as the block and the click tracking
 * see it. The block that holds it is its presenter.
 */
public abstract class CardContext<T extends View> extends BaseElementCard<T> {

    public CardContext(T view, String key, String type) {
        super(view, key, type);
    }

    @Override
    public void bindHolderObject(Object model) {
    }

    public void rebindElement(Object model) {
    }

    public void bindElementWithMap(Object model, @NonNull Map pageSource2Rseat) {
    }

    public void rebindElementWithMap(Object model, @NonNull Map pageSource2Rseat) {
    }

    @Override
    public void addEntityPingbacks(ElementEntity entity, @NonNull Map rpageParams) {
    }

    @Override
    public void addBlockPingbacks(ElementEntity entity, @NonNull Map rpageParams) {
    }
}
