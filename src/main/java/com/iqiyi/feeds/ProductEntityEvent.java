/*
 * Event bus message whose payload is a ProductEntity; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.ProductEntity;

public class ProductEntityEvent extends BaseEvent<ProductEntity> {
}
