/*
 * Wraps the list of shown-round records that is stored as JSON in the settings preferences.
 */
package com.iqiyi.news.ui.module.guess;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
class LocalGuessHintEntityList implements Serializable {
    public List<LocalGuessHintEntity> entities;

    public LocalGuessHintEntityList() {

    }

    public LocalGuessHintEntityList(LocalGuessHintEntity entity) {
        entities = new ArrayList<>();
        entities.add(entity);
    }

    /**
     * Creates the list on first use, so an instance built empty still accepts entries; a null
     * entry is dropped.
     */
    public void add(LocalGuessHintEntity localGuessHintEntity) {
        if (entities == null) {
            entities = new ArrayList<>();
        }
        if (localGuessHintEntity != null) {
            entities.add(localGuessHintEntity);
        }
    }
}
