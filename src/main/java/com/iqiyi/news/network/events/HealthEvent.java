/*
 * Process event type whose payload is a HealthEntity, adding nothing else.
 */
package com.iqiyi.news.network.events;

import com.iqiyi.news.events.BaseProcessEvent;

import venus.host.HealthEntity;

public class HealthEvent
        extends BaseProcessEvent<HealthEntity> {
}
