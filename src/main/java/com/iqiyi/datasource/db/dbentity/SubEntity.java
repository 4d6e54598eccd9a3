/*
 * ObjectBox entity with a long id, a name and a string map.
 */
package com.iqiyi.datasource.db.dbentity;

import io.objectbox.annotation.Entity;

import java.util.Map;

@Entity
public class SubEntity {
    public long id;
    public String name;
    public Map<String, String> param;
}
