/*
 * Serializes collections to JSON array text and deserializes JSON arrays into a concrete
 * collection chosen from the declared type. Deserializing reduces a ParameterizedType to its raw
 * Class and picks an implementation for that class. It then has the parser fill that
 * implementation, using the element type from TypeUtils.d. Serializing writes elements in
 * iteration order: Integer and Long are written directly, and every other element class goes to
 * the serializer the config returns. The serializer pushes a child context for the collection and
 * restores the parent in a finally block, so a failing element does not leave the context pointing
 * at the collection.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.TreeSet;

/**
 * Collection的序列化与反序列化
 */
public class CollectionCodec implements ObjectDeserializer, ObjectSerializer {

    /**
     * Shared singleton; the private constructor makes this the only instance.
     */
    public final static CollectionCodec INSTANCE = new CollectionCodec();

    private CollectionCodec() {
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(JsonParser2 parser, Type type, Object fieldName) {
        // When the current token is 8, the lexer advances with 16 and null is returned before any
        // type is inspected.
        if (parser.lexer.token() == 8) {
            parser.lexer.nextToken(16);
            return null;
        }

        // A requested JSONArray is filled directly and skips the implementation choice below.
        if (type == JSONArray.class) {
            JSONArray array = new JSONArray();
            parser.parseArray(array);
            return (T) array;
        }

        Class<?> clazz = null;


        // Unwraps parameterized types until a Class is reached, so List<String> yields List.class;
        // any other Type kind, such as a wildcard or type variable, throws.
        for (Type rawType = type; ; ) {
            if (rawType instanceof Class<?>) {
                clazz = (Class<?>) rawType;
                break;
            }

            if (!(rawType instanceof ParameterizedType)) {
                throw new JSONException("TODO");
            }

            rawType = ((ParameterizedType) rawType).getRawType();
        }

        Collection list;
        // Order matters because each check asks whether clazz is a supertype of a candidate, so
        // the first compatible candidate wins: Set.class gets HashSet, SortedSet.class gets
        // TreeSet (HashSet and LinkedHashSet are not SortedSets), and List.class falls through to
        // ArrayList.
        if (clazz == AbstractCollection.class || clazz == Collection.class) {
            list = new ArrayList<Object>();
        } else if (clazz.isAssignableFrom(HashSet.class)) {
            list = new HashSet();
        } else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
            list = new LinkedHashSet();
        } else if (clazz.isAssignableFrom(TreeSet.class)) {
            list = new TreeSet();
        } else if (clazz.isAssignableFrom(ArrayList.class)) {
            list = new ArrayList();
        } else if (clazz.isAssignableFrom(EnumSet.class)) {
            Type itemType;
            // EnumSet needs its element class up front, taken from the first type argument;
            // without one it uses Object.class.
            if (type instanceof ParameterizedType) {
                itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            } else {
                itemType = Object.class;
            }
            list = EnumSet.noneOf((Class<Enum>) itemType);
        } else {
            try {
                // Any other class needs an accessible no-argument constructor; any failure is
                // rethrown as a JSONException naming the class.
                list = (Collection<Object>) clazz.newInstance();
            } catch (Exception e) {
                throw new JSONException("create instane error, class " + clazz.getName());
            }
        }


        // TypeUtils.d(type) supplies the element type the parser uses for each item.
        parser.parseArray(TypeUtils.d(type), list, fieldName);

        return (T) list;
    }

    @Override
    public void a(JsonSerializer s, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter out = s.out;

        if (object == null) {
            // A null collection is written as [] only when WriteNullListAsEmpty is set, otherwise
            // as null.
            if ((out.features & SerializerFeature.WriteNullListAsEmpty.mask) != 0) {
                out.write("[]");
            } else {
                out.writeNull();
            }
            return;
        }

        Type elementType = null;
        // The element type is computed only with WriteClassName on; otherwise delegated items get
        // a null field type.
        if ((out.features & SerializerFeature.WriteClassName.mask) != 0) {
            elementType = TypeUtils.d(fieldType);
        }


        Collection collection = (Collection) object;

        SerialContext parent = s.context;

        s.setContext(parent, object, fieldName, 0);

        //写入集合类型标记
        if ((out.features & SerializerFeature.WriteClassName.mask) != 0) {
            // Uses exact class comparison, so subclasses such as LinkedHashSet get no prefix.
            if (HashSet.class == collection.getClass()) {
                out.append("Set");
            } else if (TreeSet.class == collection.getClass()) {
                out.append("TreeSet");
            }
        }

        try {
            out.write('[');
            int i = 0;
            for (Object item : collection) {
                // tmp is this item's index: it decides the leading comma and is passed as the
                // field name to delegated serializers.
                int tmp = i++;

                if (tmp != 0) {
                    out.write(',');
                }

                if (item == null) {
                    out.writeNull();
                    continue;
                }

                Class<?> clazz = item.getClass();

                if (clazz == Integer.class) {
                    out.writeInt(((Integer) item).intValue());

                } else if (clazz == Long.class) {
                    long val = ((Long) item).longValue();

                    out.writeLong(val);

                    // With WriteClassName on, each Long gets an L suffix, so 42 is written as 42L.
                    if ((out.features & SerializerFeature.WriteClassName.mask) != 0) {
                        out.write('L');
                    }
                } else {
                    ObjectSerializer itemSerializer = s.config.getSerializer(clazz);

                    itemSerializer.a(s, item, tmp, elementType);
                }
            }
            out.write(']');
        } finally {
            // Restores the caller's context even when an element serializer throws.
            s.context = parent;
        }
    }

}
