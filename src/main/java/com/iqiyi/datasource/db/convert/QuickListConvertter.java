/*
 * ObjectBox converter that stores a list of QuickItemEntity as fastjson JSON array text and parses
 * it back into a list.
 */
package com.iqiyi.datasource.db.convert;

import com.alibaba.fastjson.JSONArray;

import io.objectbox.converter.PropertyConverter;

import java.util.List;

import venus.episode.QuickItemEntity;

public class QuickListConvertter implements PropertyConverter<List<QuickItemEntity>, String> {
    @Override
    public List<QuickItemEntity> convertToEntityProperty(String databaseValue) {
        List<QuickItemEntity> quickItemEntities = JSONArray.parseArray(databaseValue,
                QuickItemEntity.class);
        return quickItemEntities;
    }

    @Override
    public String convertToDatabaseValue(List<QuickItemEntity> entityProperty) {
        // A null list is stored as an empty string, and any other list becomes fastjson JSON array
        // text.
        if (entityProperty == null) return "";
        String jsonArray = ((JSONArray) JSONArray.toJSON(entityProperty)).toJSONString();
        return jsonArray;
    }
}
