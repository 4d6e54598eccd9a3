package com.iqiyi.datasource.db.convert;

import com.google.gson.reflect.TypeToken;
import com.iqiyi.feeds.FastJsonUtils;

import io.objectbox.converter.PropertyConverter;

import java.util.Map;

public class MapConvert implements PropertyConverter<Map<String,String>,String> {
    /**
     * Null is not special-cased here, so the result for null or empty text is whatever FastJsonUtils
     * gives.
     */
    @Override
    public Map<String, String> convertToEntityProperty(String databaseValue) {
        // The anonymous TypeToken subclass keeps Map<String, String> available at runtime for
        // parsing.
        return FastJsonUtils.parseType(databaseValue,
                new TypeToken<Map<String, String>>() {
                }.getType());
    }

    @Override
    public String convertToDatabaseValue(Map<String, String> entityProperty) {
        return FastJsonUtils.toJson(entityProperty);
    }
}
