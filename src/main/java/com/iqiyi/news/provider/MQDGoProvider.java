/*
 * Adds no members, so all of its behaviour comes from MQProvider.
 */
package com.iqiyi.news.provider;

import com.iqiyi.news.mq.MQProvider;

public class MQDGoProvider extends MQProvider{
}
