package com.iqiyi.feeds;

/**
 * A search the user asked for: the word, whether the server may correct it, and where it came
 * from (one of SearchTypes.TypeNames).
 */
public class SearchEvent {
    public String query;
    public boolean aiSuggest;
    public String searchType;

    public SearchEvent(String query, boolean aiSuggest, String searchType) {
        this.query = query;
        this.aiSuggest = aiSuggest;
        this.searchType = searchType;
    }
}
