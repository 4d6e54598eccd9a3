/*
 * A base class for setting one deserialized JSON property on a target object. It keeps the target
 * class and a TypeInfo; for enum properties the constructor builds a hash of each constant's name,
 * sorts the hashes, and keeps a parallel array of constants so findEnumByHash can match a hashed
 * name by binary search. setPropertyValue writes a value through the field or the setter method,
 * or, for getter-only Map or Collection properties, merges it into the container the getter or
 * field already holds. Subclasses supply deserialize, which reads from a JsonParser2 and may use
 * these helpers.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

public abstract class PropertySetter {
    public final Class<?> type;
    public final TypeInfo fieldInfo;
    /**
     * Parallel to enumHashes: enumValues[i] is the constant whose name hashes to enumHashes[i];
     * both stay null unless the property is an enum.
     */
    protected Enum[] enumValues;
    protected long[] enumHashes;

    public abstract void deserialize(JsonParser2 parser, Object target, Type objectType, Map<String, Object> fieldValues);

    public PropertySetter(Class<?> type, TypeInfo fieldInfo, int features) {
        this.type = type;
        this.fieldInfo = fieldInfo;
        if (fieldInfo == null) {
            // Without TypeInfo no enum tables are built, and findEnumByHash returns null.
            return;
        }

        Class<?> fieldClass = fieldInfo.fieldClass;
        if (fieldClass.isEnum()) {
            Enum[] enums = (Enum[]) fieldClass.getEnumConstants();
            // Holds the hashes in declaration order so that, after enumHashes is sorted, each slot
            // can be matched back to its constant.
            long[] enumHash1 = new long[enums.length];
            this.enumHashes = new long[enums.length];
            for (int i = 0; i < enums.length; ++i) {
                long hash = -3750763034362895579L;
                String name = enums[i].name();

                for (int j = 0; j < name.length(); ++j) {
                    // Each char is xored into the hash and the result multiplied; long arithmetic
                    // wraps on overflow, and names are hashed case-sensitively.
                    hash = hash ^ (long) name.charAt(j);
                    hash *= 1099511628211L;
                }

                enumHash1[i] = hash;
                this.enumHashes[i] = hash;
            }

            Arrays.sort(this.enumHashes);
            this.enumValues = new Enum[enums.length];

            // Rebuilds the constant order to match the sorted hashes by comparing each sorted hash
            // with each declaration-order hash.
            for (int i = 0; i < this.enumHashes.length; ++i) {
                for (int j = 0; j < enumHash1.length; ++j) {
                    if (this.enumHashes[i] == enumHash1[j]) {
                        this.enumValues[i] = enums[j];
                        break;
                    }
                }
            }
        }
    }

    public Enum findEnumByHash(long hash) {
        if (this.enumValues == null) {
            return null;
        } else {
            // Binary search works because enumHashes was sorted in the constructor; a negative
            // result means no name matched and null is returned.
            int index = Arrays.binarySearch(this.enumHashes, hash);
            return index < 0 ? null : this.enumValues[index];
        }
    }

    /**
     * These primitive setters always write through the Field, even when the TypeInfo describes a
     * setter method.
     */
    public void setDouble(Object object, double value) throws IllegalAccessException {
        this.fieldInfo.field.setDouble(object, value);
    }

    public void setFloat(Object object, float value) throws IllegalAccessException {
        this.fieldInfo.field.setFloat(object, value);
    }

    public void setInt(Object object, int value) throws IllegalAccessException {
        this.fieldInfo.field.setInt(object, value);
    }

    public void setLong(Object object, long value) throws IllegalAccessException {
        this.fieldInfo.field.setLong(object, value);
    }

    public void setPropertyValue(Object object, Object propertyValue) {
        // A null value for a primitive property is skipped, so the field keeps its current value.
        if (propertyValue != null || !this.fieldInfo.fieldClass.isPrimitive()) {
            Field field = this.fieldInfo.field;
            Method method = this.fieldInfo.method;

            try {
                if (this.fieldInfo.useField) {
                    // For getter-only properties the value is merged into the existing container;
                    // if the getter or field yields null, nothing is set.
                    if (this.fieldInfo.getterOnly) {
                        if (Map.class.isAssignableFrom(this.fieldInfo.fieldClass)) {
                            Map map = (Map) field.get(object);
                            if (map == null) {
                                return;
                            }

                            // The value must itself be a Map here and a Collection below; a failed
                            // cast is caught and rethrown as JSONException.
                            map.putAll((Map) propertyValue);
                        } else {
                            Collection collection = (Collection) field.get(object);
                            if (collection == null) {
                                return;
                            }

                            collection.addAll((Collection) propertyValue);
                        }
                    } else {
                        field.set(object, propertyValue);
                    }
                } else if (this.fieldInfo.getterOnly) {
                    if (Map.class.isAssignableFrom(this.fieldInfo.fieldClass)) {
                        Map map = (Map) method.invoke(object);
                        if (map == null) {
                            return;
                        }

                        map.putAll((Map) propertyValue);
                    } else {
                        Collection collection = (Collection) method.invoke(object);
                        if (collection == null) {
                            return;
                        }

                        collection.addAll((Collection) propertyValue);
                    }
                } else {
                    method.invoke(object, propertyValue);
                }

            } catch (Exception e) {
                // Any reflection, cast or invocation failure is wrapped with the property name.
                throw new JSONException("set property error, " + this.fieldInfo.name, e);
            }
        }
    }
}
