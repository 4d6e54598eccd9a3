/*
 * Receives click tracking events with extra string parameters; CardClickListener reports through
 * onEvent.
 */
package com.iqiyi.feeds;

import java.util.Map;

public interface CardEventListener {
    void onEvent(String rpage, String block, String rseat, Map<String, String> ext);
    
    void onSimpleEvent(String rseatPart1, String rseat, Map<String, String> ext);
}
