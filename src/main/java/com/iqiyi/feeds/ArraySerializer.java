/*
 * Writes any Java array as JSON text through the serializer's writer. Each of the eight primitive
 * array types has its own branch that returns early, and everything else is treated as an Object
 * array whose elements go to per-class serializers. The component class and its serializer are
 * fixed at construction, so elements of exactly that class skip the config lookup. While reference
 * elements are written, the serializer context is switched to describe this array and then
 * restored.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Array object serialization.
 */
final class ArraySerializer implements ObjectSerializer {
    /**
     * Compared with each element's exact runtime class; subclasses do not match and fall back to a
     * config lookup.
     */
    private final Class<?> componentClass;
    private final ObjectSerializer elementSerializer;

    ArraySerializer(Class<?> componentClass, ObjectSerializer elementSerializer) {
        this.componentClass = componentClass;
        this.elementSerializer = elementSerializer;
    }

    @Override
    public final void write(JsonSerializer serializer, Object object, Object fieldName, Type type) throws IOException {
        JsonWriter writer = serializer.writer;
        // A null array becomes [] when WriteNullListAsEmpty is set in the writer's feature mask,
        // and JSON null otherwise.
        if (object == null) {
            if ((writer.features & SerializerFeature.WriteNullListAsEmpty.mask) != 0) {
                writer.write("[]");
            } else {
                writer.writeNull();
            }
            return;
        }
        if (object instanceof boolean[]) {
            boolean[] values = (boolean[]) object;
            writer.write('[');
            for (int i = 0; i < values.length; i++) {
                // A comma goes before every element except the first, so an empty array yields
                // just [].
                if (i != 0) {
                    writer.write(',');
                }
                writer.writeBoolean(values[i]);
            }
            writer.write(']');
            return;
        }
        if (object instanceof byte[]) {
            writer.writeByteArray((byte[]) object);
            return;
        }
        // A char array is written as one JSON string rather than a list, so {'o','k'} becomes
        // "ok".
        if (object instanceof char[]) {
            char[] chars = (char[]) object;
            writer.writeString(new String(chars));
            return;
        }
        if (object instanceof double[]) {
            double[] values = (double[]) object;
            int last = values.length - 1;
            // An empty array has to return early because the code below assumes there is an
            // element at index last.
            if (last == -1) {
                writer.append("[]");
                return;
            }
            writer.write('[');
            // Every element except the last is followed by a comma. NaN has no JSON form and is
            // written as null, so {1.5, NaN} gives [1.5,null].
            for (int i = 0; i < last; i++) {
                double value = values[i];
                if (Double.isNaN(value)) {
                    writer.writeNull();
                } else {
                    writer.append(Double.toString(value));
                }
                writer.write(',');
            }
            double value = values[last];
            if (Double.isNaN(value)) {
                writer.writeNull();
            } else {
                writer.append(Double.toString(value));
            }
            writer.write(']');
            return;
        }
        if (object instanceof float[]) {
            float[] values = (float[]) object;
            int last = values.length - 1;
            if (last == -1) {
                writer.append("[]");
                return;
            }
            writer.write('[');
            for (int i = 0; i < last; i++) {
                float value = values[i];
                if (Float.isNaN(value)) {
                    writer.writeNull();
                } else {
                    writer.append(Float.toString(value));
                }
                writer.write(',');
            }
            float value = values[last];
            if (Float.isNaN(value)) {
                writer.writeNull();
            } else {
                writer.append(Float.toString(value));
            }
            writer.write(']');
            return;
        }
        if (object instanceof int[]) {
            int[] values = (int[]) object;
            writer.write('[');
            for (int i = 0; i < values.length; i++) {
                if (i != 0) {
                    writer.write(',');
                }
                writer.writeInt(values[i]);
            }
            writer.write(']');
            return;
        }
        if (object instanceof long[]) {
            long[] values = (long[]) object;
            writer.write('[');
            for (int i = 0; i < values.length; i++) {
                if (i != 0) {
                    writer.write(',');
                }
                writer.writeLong(values[i]);
            }
            writer.write(']');
            return;
        }
        if (object instanceof short[]) {
            short[] values = (short[]) object;
            writer.write('[');
            for (int i = 0; i < values.length; i++) {
                if (i != 0) {
                    writer.write(',');
                }
                writer.writeInt(values[i]);
            }
            writer.write(']');
            return;
        }
        // All eight primitive array types have already returned, so this cast expects a reference
        // array; a non-array object would throw ClassCastException here.
        Object[] array = (Object[]) object;
        int count = array.length;
        SerialContext originalContext = serializer.context;
        // Pushes a context for this array so nested writes see it as their parent; the finally
        // block restores the previous context even if an element serializer throws.
        serializer.setContext(originalContext, object, fieldName, 0);
        try {
            writer.write('[');
            for (int i = 0; i < count; i++) {
                if (i != 0) {
                    writer.write(',');
                }
                Object item = array[i];
                if (item == null) {
                    // A null element prints null, except in a String[] with WriteNullStringAsEmpty
                    // enabled, where it prints an empty string: {"a", null} gives ["a",""].
                    if (!writer.isEnabled(SerializerFeature.WriteNullStringAsEmpty) || !(object instanceof String[])) {
                        writer.append("null");
                    } else {
                        writer.writeString("");
                    }
                } else {
                    // The constructor's serializer is reused only when the class matches exactly.
                    // The element index is passed as the field name.
                    ObjectSerializer objectWriter = item.getClass() == componentClass
                            ? elementSerializer
                            : serializer.config.getObjectWriter(item.getClass());
                    objectWriter.write(serializer, item, i, null);
                }
            }
            writer.write(']');
        } finally {
            serializer.context = originalContext;
        }
    }
}
