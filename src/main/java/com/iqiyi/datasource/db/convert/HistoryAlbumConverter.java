/*
 * ObjectBox converter that stores an AlbumEntity as JSON text through FastJsonUtils.
 */
package com.iqiyi.datasource.db.convert;

import android.text.TextUtils;

import com.iqiyi.feeds.FastJsonUtils;

import io.objectbox.converter.PropertyConverter;

import venus.history.AlbumEntity;

public class HistoryAlbumConverter implements PropertyConverter<AlbumEntity,String> {
    @Override
    public AlbumEntity convertToEntityProperty(String databaseValue) {
        // Empty or null column text reads back as null.
        if (TextUtils.isEmpty(databaseValue)) return null;
        return FastJsonUtils.parseAs(databaseValue,AlbumEntity.class);
    }

    @Override
    public String convertToDatabaseValue(AlbumEntity entityProperty) {
        // A null entity is stored as an empty string, which the read side turns back into null.
        if (entityProperty == null ) return "";
        return FastJsonUtils.toJson(entityProperty);
    }
}
