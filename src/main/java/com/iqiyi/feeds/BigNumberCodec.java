/*
 * Converts JSON numbers to and from BigInteger and BigDecimal, and is shared through the single
 * instance field. Reading takes the number straight from the lexer when the current token is 2 or
 * 3, and otherwise parses a general value and casts it. Writing prints the number's decimal text,
 * using fastjson's SerializerFeature bits for the null and class-name cases.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

public class BigNumberCodec implements ObjectDeserializer, ObjectSerializer {

    public final static BigNumberCodec instance = new BigNumberCodec();

    private BigNumberCodec() {

    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type clazz, Object fieldName) {
        final JsonLexer lexer = parser.lexer;

        final int token = lexer.token();
        // For token 2, a BigInteger target is built from the lexer's number text in base 10, and
        // any other target gets the lexer's BigDecimal. Both paths advance with nextToken(16)
        // before returning.
        if(token == 2){
            if(clazz == BigInteger.class){
                String val = lexer.numberString();
                lexer.nextToken(16);
                return (T) new BigInteger(val,10);
            }
            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);
            return (T) decimalValue;
        }else if(token == 3){
            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);

            // toBigInteger drops any fraction, so 2.7 read into a BigInteger target yields 2.
            return clazz == BigInteger.class ? (T) decimalValue.toBigInteger() : (T)decimalValue;
        }

        Object val = parser.parse();

        // A null parse result stays null instead of being cast.
        if(val == null){
            return null;
        }

        if(clazz == BigInteger.class){
            return (T) TypeUtils.castToBigInteger(val);
        }
        return (T) TypeUtils.castToBigDecimal(val);

    }

    @Override
    public void serialize(JsonSerializer serializer, Object object, Object fieldName, Type fieldType) throws IOException {
        JsonWriter out = serializer.out;

        if (object == null) {
            // Null is written as 0 when WriteNullNumberAsZero is set in the writer's feature bits,
            // and as the JSON null literal otherwise.
            if ((out.features & SerializerFeature.WriteNullNumberAsZero.mask) != 0) {
                out.write('0');
            } else {
                out.writeNull();
            }
            return;
        }

        if (object instanceof BigInteger) {
            BigInteger val = (BigInteger) object;
            out.write(val.toString());
            return;
        }

        // Anything that is not a BigInteger is cast to BigDecimal, so any other Number type throws
        // ClassCastException here.
        BigDecimal val = (BigDecimal) object;
        String outText = val.toString();
        out.write(outText);
        // With WriteClassName on, a whole-number BigDecimal written to a field not declared as
        // BigDecimal gets a trailing dot. For example, 5 with scale 0 prints "5." instead of "5".
        if ((out.features & SerializerFeature.WriteClassName.mask) != 0
                && fieldType != BigDecimal.class
                && val.scale() == 0) {
            out.write('.');
        }
    }

}
