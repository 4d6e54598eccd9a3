/*
 * Plain event that carries a global search entity and does not extend BaseEvent.
 */
package com.iqiyi.feeds;

import venus.search.SearchGlobalEntity;

public class SearchGlobalEvent {
    public SearchGlobalEntity searchEntity;
}
