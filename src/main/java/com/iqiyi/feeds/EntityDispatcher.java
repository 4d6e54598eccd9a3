package com.iqiyi.feeds;

import venus.card.entity.ElementEntity;

/**
 * Binds an element entity to its card element: stores it, applies its view attributes, binds its
 * data and then its click actions. A null entity only clears the stored one.
 */
public class EntityDispatcher<T extends ElementEntity> {

    public void dispatchEntity(BaseElementCard card, T entity) {
        card.setEntityObject(entity);
        if (entity == null) {
            return;
        }
        card.bindHolderObject(entity);
        card.onBindEntity(entity);
        card.setPingbacks(entity.actions);
    }
}
