/*
 * ObjectBox entity holding one string key and string value, plus a long id that the store assigns
 * on put.
 */
package com.iqiyi.pingbackapi.pingback.params.tools;

import android.support.annotation.Keep;

import io.objectbox.annotation.Entity;

@Keep
@Entity
public class UniqEntity {

    public long id;

    public String key;
    public String value;

    public UniqEntity(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
