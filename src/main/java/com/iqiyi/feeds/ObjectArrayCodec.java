/*
 * Converts between JSON and Java object arrays. On reading, deserialize handles a few token cases
 * directly and otherwise parses into a JSONArray, which deserializeArray copies into a typed array
 * of the target component type. On writing, write emits a JSON list through either a
 * pretty-printing path or a compact path. The compact path caches the last element serializer and
 * writes already-referenced objects as references. Both write paths switch the serializer context
 * to this array and restore it in a finally block.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSON;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Type;

/**
 * Object array codec for deserialization and serialization.
 */
public final class ObjectArrayCodec implements ObjectDeserializer, ObjectSerializer {
    /**
     * The single shared instance; the private constructor below keeps other code from creating
     * more.
     */
    public static final ObjectArrayCodec INSTANCE = new ObjectArrayCodec();

    private ObjectArrayCodec() {}

    @SuppressWarnings("unchecked")
    private <T> T deserializeArray(JsonParser2 parser, Class<?> componentType, JSONArray array) {
        if (array == null) {
            return null;
        }
        int size = array.size();
        Object result = Array.newInstance(componentType, size);
        for (int i = 0; i < size; i++) {
            Object item = array.get(i);
            // An element that is the JSONArray itself becomes the new typed array, so the
            // self-reference is kept.
            if (item == array) {
                Array.set(result, i, result);
            } else {
                if (componentType.isArray()) {
                    if (!componentType.isInstance(item)) {
                        item = deserializeArray(parser, componentType, (JSONArray) item);
                    }
                } else {
                    item = TypeUtils.cast(item, componentType, parser.config);
                }
                Array.set(result, i, item);
            }
        }
        array.setRelatedArray(result);
        array.setComponentType(componentType);
        return (T) result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        JsonLexer lexer = parser.lexer;
        int token = lexer.token();
        // On token 8 the lexer advances and null is returned before any type is checked.
        if (token == 8) {
            lexer.nextToken(16);
            return null;
        }
        // For a char[] target, the lexer's string value or a number's decimal text becomes the
        // characters; any other value is parsed and written back to JSON text first.
        if (type == char[].class) {
            if (token == 4) {
                String str = lexer.stringVal();
                lexer.nextToken(16);
                return (T) str.toCharArray();
            }
            if (token == 2) {
                Number number = lexer.numberValue();
                lexer.nextToken(16);
                return (T) number.toString().toCharArray();
            }
            return (T) JSON.toJSONString(parser.parse()).toCharArray();
        }
        // For other targets, token 4 is read through bytesValue and returned directly.
        if (token == 4) {
            byte[] bytes = lexer.bytesValue();
            lexer.nextToken(16);
            return (T) bytes;
        }
        // Parses the list into a temporary JSONArray, using the component type as the element
        // hint, and then copies it into a typed array.
        Class<?> componentType = ((Class<?>) type).getComponentType();
        JSONArray array = new JSONArray();
        parser.parseArray(componentType, array, fieldName);
        return deserializeArray(parser, componentType, array);
    }

    @Override
    public final void write(JsonSerializer serializer, Object object, Object fieldName, Type type) throws IOException {
        JsonWriter writer = serializer.writer;
        Object[] array = (Object[]) object;
        // Casting null is legal, so this check can come after the cast. A null array gives []
        // under WriteNullListAsEmpty and null otherwise.
        if (object == null) {
            if ((writer.features & SerializerFeature.WriteNullListAsEmpty.mask) != 0) {
                writer.write("[]");
            } else {
                writer.writeNull();
            }
            return;
        }
        int last = array.length - 1;
        if (last == -1) {
            writer.append("[]");
            return;
        }
        Class<?> lastClass = null;
        ObjectSerializer objectWriter = null;
        SerialContext originalContext = serializer.context;
        serializer.setContext(originalContext, object, fieldName, 0);
        try {
            writer.write('[');
            // Pretty printing indents once, puts each element on its own line and lets the
            // serializer choose each element's writer. The return here still runs the finally
            // block.
            if ((writer.features & SerializerFeature.PrettyFormat.mask) != 0) {
                serializer.incrementIndent();
                serializer.println();
                for (int i = 0; i < array.length; i++) {
                    if (i != 0) {
                        writer.write(',');
                        serializer.println();
                    }
                    serializer.write(array[i]);
                }
                serializer.decrementIndent();
                serializer.println();
                writer.write(']');
                return;
            }
            // In the compact path, every element except the last ends with a comma; a null element
            // writes "null," in one append.
            for (int i = 0; i < last; i++) {
                Object item = array[i];
                if (item == null) {
                    writer.append("null,");
                } else {
                    // An object already in the serializer's references map is written as a
                    // reference instead of being serialized again.
                    if (serializer.references != null && serializer.references.containsKey(item)) {
                        serializer.writeReference(item);
                    } else {
                        Class<?> itemClass = item.getClass();
                        // The writer from the previous lookup is reused while consecutive elements
                        // share a class, so [String, String, Integer] needs two lookups. Null and
                        // reference elements leave the cache unchanged.
                        if (itemClass == lastClass) {
                            objectWriter.write(serializer, item, null, null);
                        } else {
                            objectWriter = serializer.config.getObjectWriter(itemClass);
                            objectWriter.write(serializer, item, null, null);
                            lastClass = itemClass;
                        }
                    }
                    writer.write(',');
                }
            }
            // The last element closes the list itself, as "null]" or as its value followed by ].
            // It is written with its index through the serializer, not through the cached writer.
            Object item = array[last];
            if (item == null) {
                writer.append("null]");
            } else {
                if (serializer.references != null && serializer.references.containsKey(item)) {
                    serializer.writeReference(item);
                } else {
                    serializer.write(item, last);
                }
                writer.write(']');
            }
        } finally {
            serializer.context = originalContext;
        }
    }
}
