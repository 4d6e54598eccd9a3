/*
 * Reads one JSON object from the parser into a Throwable. A loop scans the fields: @type can
 * choose the class, message and cause are kept for the constructor, cause is parsed by a recursive
 * call, stackTrace is read as an array, and every other key is buffered. After the object ends, an
 * instance is built by reflection and the stack trace is set. The buffered values are then
 * assigned through that class's bean field deserializers when one exists.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ThrowableDeserializer extends BeanDeserializer {
    public ThrowableDeserializer(DeserializerConfig config, Class<?> clazz) {
        super(config, clazz, clazz);
    }

    @Override
    public <T> T deserialize(JsonParser2 parser, Type clazz, Object fieldName) {
        Class<?> exClass;
        Constructor constructorMessage = null;
        Constructor constructorMessageCause = null;
        JsonLexer lexer = parser.lexer;
        // Token 8 is consumed and yields null.
        if (lexer.token == 8) {
            lexer.nextToken();
            return null;
        }
        // A resolveStatus of 2 is reset to 0 and skips the opening-token check; otherwise any
        // token but 12 is a syntax error.
        if (parser.resolveStatus == 2) {
            parser.resolveStatus = 0;
        } else if (lexer.token != 12) {
            throw new JSONException("syntax error");
        }
        Throwable cause = null;
        // The declared type is kept only if it is a Throwable subclass; an @type field can still
        // replace it.
        if (clazz == null || !(clazz instanceof Class) || !Throwable.class.isAssignableFrom((Class) clazz)) {
            exClass = null;
        } else {
            exClass = (Class) clazz;
        }
        StackTraceElement[] stackTrace = null;
        Map<String, Object> otherValues = null;
        String message = null;
        while (true) {
            String key = lexer.scanFieldName(parser.symbolTable);
            // The loop ends when no key is found and the current token is 13.
            if (key != null || lexer.token != 13) {
                if (key == null && lexer.token == 16) {
                    // a bare comma: go on with the next field
                } else {
                    lexer.accept(':');
                    if ("@type".equals(key)) {
                        if (lexer.token == 4) {
                            // The type hint must be a token-4 string; it is resolved with the
                            // parser config's default class loader.
                            exClass = TypeUtils.loadClass(lexer.stringValue(), parser.config.defaultClassLoader);
                            // only exception types may be instantiated from the type hint
                            if (exClass != null && !Throwable.class.isAssignableFrom(exClass)) {
                                exClass = null;
                            }
                            lexer.nextToken(16);
                        } else {
                            throw new JSONException("syntax error");
                        }
                    } else if ("message".equals(key)) {
                        // message accepts token 8 as null or a token-4 string; anything else is a
                        // syntax error.
                        if (lexer.token == 8) {
                            message = null;
                        } else if (lexer.token == 4) {
                            message = lexer.stringValue();
                        } else {
                            throw new JSONException("syntax error");
                        }
                        lexer.nextToken();
                    } else if ("cause".equals(key)) {
                        // The cause is parsed with no declared type, so without its own @type it
                        // becomes a plain Exception.
                        cause = (Throwable) deserialize(parser, null, "cause");
                    } else if ("stackTrace".equals(key)) {
                        stackTrace = parser.parseObject(StackTraceElement[].class);
                    } else {
                        if (otherValues == null) {
                            otherValues = new HashMap<>();
                        }
                        // Unknown keys are buffered because the instance does not exist yet.
                        otherValues.put(key, parser.parse());
                    }
                    if (lexer.token == 13) {
                        break;
                    }
                }
            } else {
                break;
            }
        }
        lexer.nextToken(16);
        Throwable ex = null;
        // No usable class gives new Exception(message, cause).
        if (exClass == null) {
            ex = new Exception(message, cause);
        } else {
            try {
                Constructor defaultConstructor = null;
                // Only public constructors are scanned; if two share a shape, the later one in the
                // array wins.
                for (Constructor constructor2 : exClass.getConstructors()) {
                    if (constructor2.getParameterTypes().length == 0) {
                        defaultConstructor = constructor2;
                    } else if (constructor2.getParameterTypes().length == 1 && constructor2.getParameterTypes()[0] == String.class) {
                        constructorMessage = constructor2;
                    } else if (constructor2.getParameterTypes().length == 2 && constructor2.getParameterTypes()[0] == String.class && constructor2.getParameterTypes()[1] == Throwable.class) {
                        constructorMessageCause = constructor2;
                    }
                }
                // The preference is (String, Throwable), then (String), then no-arg; a class with
                // only a no-arg constructor loses message and cause, and a class with none of
                // these falls back to Exception.
                if (constructorMessageCause != null) {
                    ex = (Throwable) constructorMessageCause.newInstance(message, cause);
                } else if (constructorMessage != null) {
                    ex = (Throwable) constructorMessage.newInstance(message);
                } else if (defaultConstructor != null) {
                    ex = (Throwable) defaultConstructor.newInstance(new Object[0]);
                }
                if (ex == null) {
                    ex = new Exception(message, cause);
                }
            } catch (Exception e) {
                // Any reflection failure, including an exception thrown by the constructor, is
                // wrapped.
                throw new JSONException("create instance error", e);
            }
        }
        if (stackTrace != null) {
            ex.setStackTrace(stackTrace);
        }
        if (otherValues != null) {
            BeanDeserializer exBeanDeser = null;
            if (exClass != null) {
                // Reuses this deserializer when the class matches its bean class and otherwise
                // asks the config; if exClass is null or no BeanDeserializer is found, the
                // buffered values are dropped.
                if (exClass == beanClass) {
                    exBeanDeser = this;
                } else {
                    ObjectDeserializer thrDeser = parser.config.getDeserializer((Type) exClass);
                    if (thrDeser instanceof BeanDeserializer) {
                        exBeanDeser = (BeanDeserializer) thrDeser;
                    }
                }
            }
            if (exBeanDeser != null) {
                for (Map.Entry<String, Object> entry : otherValues.entrySet()) {
                    String key2 = entry.getKey();
                    Object value = entry.getValue();
                    FieldDeserializer fieldDeser = exBeanDeser.getFieldDeserializer(key2);
                    // Keys with no matching field deserializer are skipped.
                    if (fieldDeser != null) {
                        fieldDeser.setPropertyValue(ex, value);
                    }
                }
            }
        }
        return (T) ex;
    }
}
