/*
 * Turns a JSON array into a Java array when the target is a generic array type such as T[] or
 * List<String>[]. Any other target type goes to the parser's general parse with the field name.
 * The class has no state, so the single INSTANCE can be shared.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

class GenericArrayDeserializer implements ObjectDeserializer {
    public final static GenericArrayDeserializer INSTANCE = new GenericArrayDeserializer();


    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(JsonParser2 parser, Type type, Object fieldName) {
        if (type instanceof GenericArrayType) {
            Type compTytp = ((GenericArrayType) type).getGenericComponentType();
            // For T[] with T extends Number, the first declared bound, Number, becomes the element
            // type; an unbounded T yields Object.
            if (compTytp instanceof TypeVariable) {
                TypeVariable typeVar = (TypeVariable) compTytp;
                Type[] bounds = typeVar.getBounds();
                compTytp = bounds[0];
            }
            List<Object> list = new ArrayList<>();
            parser.parseArray(compTytp, list);

            // A concrete element class gives a typed array of exactly list.size(), so the result
            // really is, say, Number[]. A parameterized element type such as List<String> can only
            // come back as a plain Object[].
            if (compTytp instanceof Class) {
                Object[] objArray = (Object[]) Array.newInstance((Class<?>) compTytp, list.size());
                list.toArray(objArray);
                return (T) objArray;
            } else {
                return (T) list.toArray();
            }
        }
        // Types other than generic arrays are parsed by the parser itself, with fieldName passed
        // as context.
        return (T) parser.parse(fieldName);
    }

}
