/*
 * Event bus message whose payload is a ProductBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.ProductBean;

public class ProductBeanEvent extends BaseEvent<ProductBean> {
}
