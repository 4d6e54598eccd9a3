package com.iqiyi.news.greendao;

/** A row of the CARD_UNIQUE_STATE table. Nothing in the tree names its columns, so it holds only its key. */
public class CardUniqueState {

    private Long id;

    public CardUniqueState() {
    }

    public CardUniqueState(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
