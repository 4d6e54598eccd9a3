package com.iqiyi.feeds;

/**
 * Binds an untyped entity and its view attributes, and gives the params of a click action.
 */
public interface DataBindable extends ParamProvider {
    void bindEntity(Object data);

    void bindHolderObject(Object model);

    void setEntityObject(Object data);
}
