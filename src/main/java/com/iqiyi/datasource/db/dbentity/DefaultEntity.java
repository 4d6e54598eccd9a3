/*
 * ObjectBox entity whose only stored property is its long id.
 */
package com.iqiyi.datasource.db.dbentity;

import io.objectbox.annotation.Entity;

@Entity
public class DefaultEntity {
    public long id;
}
