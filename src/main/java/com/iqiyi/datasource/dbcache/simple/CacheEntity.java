/*
 * Persists a string key-value pair with its update time, under a numeric id.
 */
package com.iqiyi.datasource.dbcache.simple;

import io.objectbox.annotation.Entity;

@Entity
public class CacheEntity {
    public long id;

    public String key;
    public String value;
    public long updateTimestamp;
}
