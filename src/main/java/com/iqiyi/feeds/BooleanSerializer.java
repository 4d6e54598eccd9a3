/*
 * Converts between JSON and Boolean for a fastjson-style parser and writer, with one shared
 * instance in INSTANCE. Reading maps token codes 2, 7 and 6 directly and falls back to a full
 * parse, while writing emits true, false or null.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;

public final class BooleanSerializer implements ObjectDeserializer, ObjectSerializer {

    public final static BooleanSerializer INSTANCE = new BooleanSerializer();

    private BooleanSerializer() {

    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(JsonParser2 parser, Type clazz, Object fieldName) {
        final JsonLexer lexer = parser.lexer;
        int token = lexer.token();
        // Under token code 2, only an int value of exactly 1 reads as true, so 0, 2 or -1 read as
        // false. Each direct case advances the lexer with code 16 before it returns.
        if (token == 2) {
            int intValue = lexer.intValue();
            lexer.nextToken(16);
            return (T) (Boolean) (intValue == 1);
        } else if (token == 7) {
            lexer.nextToken(16);
            return (T) Boolean.FALSE;
        } else if (token == 6) {
            lexer.nextToken(16);
            return (T) Boolean.TRUE;
        }

        // Any other token is parsed as a whole value. Null stays null and anything else goes to
        // TypeUtils.m.
        Object value = parser.parse();
        if (value == null) {
            return null;
        }

        return (T) TypeUtils.m(value);
    }

    @Override
    public void a(JsonSerializer app, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter out = app.out;

        Boolean value = (Boolean) object;

        // A null Boolean is written as false when the writer's features include
        // WriteNullBooleanAsFalse, and as JSON null otherwise.
        if (value == null) {
            int features = out.features;

            if ((features & SerializerFeature.WriteNullBooleanAsFalse.mask)
                    != 0) {
                out.write("false");
            } else {
                out.writeNull();
            }

            return;
        }

        out.write(value.booleanValue() ? "true" : "false");
    }
}
