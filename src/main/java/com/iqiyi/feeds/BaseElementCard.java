/*
 * Holds one card element's view and entity, along with the page and block names used for reporting
 * and four parameter maps for subclasses to fill. Data binding goes through an EntityDispatcher
 * that gets this card and the entity. Parameter lookups are handed to the presenter, so
 * setPresenter must be called before getParams.
 */
package com.iqiyi.feeds;

import android.support.annotation.CallSuper;
import android.view.View;

import java.util.HashMap;

import venus.card.entity.ElementEntity;

public abstract class BaseElementCard<T extends View> implements DataBindable, MapHolder, CardEntityProvider<ElementEntity>, ElementBindable<ElementEntity> {

    public T view;

    String blockName;
    String pageName;
    ClickActionHost presenter;
    protected int position;
    protected ElementEntity entity;
    protected HashMap cardParams = new HashMap();
    protected HashMap blockParams = new HashMap();
    protected HashMap clickParams = new HashMap();
    protected HashMap showParams = new HashMap();
    EntityDispatcher binder;

    public BaseElementCard() {
        pageName = "UNKNOWN";
        blockName = "UNKNOWN";
        // The no-argument constructor leaves view null and both names as "UNKNOWN"; only the
        // three-argument constructor attaches a view.
        binder = new EntityDispatcher<>();
    }

    public BaseElementCard(T view, String blockName, String pageName) {
        this.blockName = blockName;
        this.pageName = pageName;
        binder = new EntityDispatcher<>();
        this.view = view;
    }

    public HashMap<String, String> createParams(CardEntityProvider cardObject, String time) {
        return null;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPresenter(ClickActionHost presenter) {
        this.presenter = presenter;
    }

    public ClickActionHost getPresenter() {
        return presenter;
    }

    @Override
    public HashMap<String, String> getParams(CardEntityProvider entity, String time) {
        // getPresenter returns the field as is, so this throws NullPointerException if no
        // presenter was set.
        return getPresenter().getParams(entity, time);
    }

    @CallSuper
    public void setEntity(ElementEntity entity) {
        this.entity = entity;
    }

    public final ElementEntity getEntity2() {
        return entity;
    }

    @Override
    public void bindEntity(Object data) {
        // Untyped data is cast to ElementEntity, so any other type fails with ClassCastException
        // before reaching the dispatcher.
        bindEntity((ElementEntity) data);
    }

    public void bindEntity(ElementEntity entity) {
        binder.dispatchEntity(this, entity);
    }

    @Override
    @CallSuper
    public void setEntityObject(Object data) {
        // Overrides of setEntityObject and setEntity must call super, or the entity field that
        // getEntity reads stays stale.
        setEntity((ElementEntity) data);
    }

    @Override
    public ElementEntity getEntity() {
        // Forwards to the final getEntity2, so subclasses cannot change which object getEntity
        // returns.
        return getEntity2();
    }
}
