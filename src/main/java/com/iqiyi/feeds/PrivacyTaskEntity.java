/*
 * TaskEntityHolder for a PrivacyEntity that also exposes a ce string through getCe.
 */
package com.iqiyi.feeds;

import venus.startup.PrivacyEntity;

public class PrivacyTaskEntity extends TaskEntityHolder<PrivacyEntity> {
    private String ce;


    public PrivacyTaskEntity(PrivacyEntity entity) {
        super(entity);
    }
    public String getCe(){
        return ce;
    }
}
