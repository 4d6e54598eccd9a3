/*
 * Writes an enum value: if the WriteEnumUsingToString bit is set in writer.c, the enum's
 * toString() text goes to writer.c when UseSingleQuotes is also set and to writer.a otherwise.
 * Without that bit, its ordinal goes to writer.b.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

class EnumSerializer implements fk {

    @Override
    public void a(fd serializer, Object object, Object fieldName, Type type) throws IOException {
        boolean singleQuotes;
        fq writer = serializer.b;
        if ((writer.c & SerializerFeature.WriteEnumUsingToString.mask) != 0) {
            if ((writer.c & SerializerFeature.UseSingleQuotes.mask) != 0) {
                singleQuotes = true;
            } else {
                singleQuotes = false;
            }
            // object must be a non-null Enum, or the cast or toString() throws.
            Enum value = (Enum) object;
            if (singleQuotes) {
                writer.c(value.toString());
                return;
            } else {
                writer.a(value.toString(), (char) 0, false);
                return;
            }
        }
        writer.b(((Enum) object).ordinal());
    }
}
