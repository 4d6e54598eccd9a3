/*
 * Writes a List as a JSON array through a JsonSerializer, honoring the writer's fastjson feature
 * bits. A null list becomes null or "[]", and an empty list becomes "[]". With circular reference
 * detection on, the list is registered in the serializer's identity reference map, so any item
 * already seen is written as a reference. Pretty output uses the serializer's indent and println
 * helpers. Compact output writes brackets and commas straight into the writer's char buffer and
 * inlines Integer, Long and String items. The caller's context is restored in finally.
 */
package com.iqiyi.feeds;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.IdentityHashMap;
import java.util.List;

public final class ListSerializer implements ObjectSerializer {

    @Override
    public final void write(JsonSerializer serializer, Object object, Object fieldName, Type fieldType)
            throws IOException {
        JsonWriter jsonWriter = serializer.writer;

        // The element type is resolved only when class names are written, and is then passed to
        // item serializers. Otherwise those serializers receive null.
        boolean writeAsject = (serializer.writer.features & SerializerFeature.WriteClassName.mask) != 0;
        Type elementType = null;
        if (writeAsject) {
            elementType = TypeUtils.getCollectionItemType(fieldType);
        }

        if (object == null) {
            if ((jsonWriter.features & SerializerFeature.WriteNullListAsEmpty.mask) != 0) {
                jsonWriter.write("[]");
            } else {
                jsonWriter.writeNull();
            }
            return;
        }

        List<?> list = (List<?>) object;

        int size = list.size();
        if (size == 0) {
            jsonWriter.append("[]");
            return;
        }

        SerialContext context = serializer.context;

        // The list gets a child context under the caller's and is mapped to it by identity. A
        // later item that points back to this list is then written as a reference instead of being
        // recursed into.
        if ((jsonWriter.features & SerializerFeature.DisableCircularReferenceDetect.mask) == 0) {
            serializer.context = new SerialContext(context, object, fieldName, 0);
            if (serializer.references == null) {
                serializer.references = new IdentityHashMap<Object, SerialContext>();
            }
            serializer.references.put(object, serializer.context);
        }

        try {
            if ((jsonWriter.features & SerializerFeature.PrettyFormat.mask) != 0) {
                jsonWriter.write('[');
                serializer.indent();

                for (int i = 0; i < size; ++i) {
                    Object item = list.get(i);
                    if (i != 0) {
                        jsonWriter.write(',');
                    }

                    serializer.println();
                    if (item != null) {
                        // Items already in the reference map are written as references. Others get
                        // a serializer by runtime class, with the list's context as their parent.
                        if (serializer.references != null && serializer.references.containsKey(item)) {
                            serializer.writeReference(item);
                        } else {
                            ObjectSerializer itemSerializer = serializer.config.getSerializer(item.getClass());
                            serializer.context = new SerialContext(context, object, fieldName, 0);
                            itemSerializer.write(serializer, item, i, elementType);
                        }
                    } else {
                        serializer.writer.writeNull();
                    }
                }

                serializer.unindent();
                serializer.println();

                jsonWriter.write(']');
                return;
            } else {
                // after a flush the buffer restarts, so the next count is 1
                int openCount = jsonWriter.count + 1;
                // The buffer can grow only when there is no output stream. With a stream it is
                // flushed instead, and the write below relies on flush leaving count at 0. For
                // example, with buffer length 8 and count 8: without a stream the buffer grows and
                // '[' goes to index 8; with a stream it flushes and '[' goes to index 0.
                if (openCount > jsonWriter.buf.length) {
                    if (jsonWriter.out == null) {
                        jsonWriter.expandCapacity(openCount);
                    } else {
                        jsonWriter.flush();
                        openCount = 1;
                    }
                }
                jsonWriter.buf[jsonWriter.count] = '[';
                jsonWriter.count = openCount;

                for (int i = 0; i < list.size(); ++i) {
                    Object item = list.get(i);

                    if (i != 0) {
                        // The same reserve-then-write step as for the opening bracket, applied to
                        // each separator.
                        int newcount = jsonWriter.count + 1;
                        if (newcount > jsonWriter.buf.length) {
                            if (jsonWriter.out == null) {
                                jsonWriter.expandCapacity(newcount);
                            } else {
                                jsonWriter.flush();
                                newcount = 1;
                            }
                        }
                        jsonWriter.buf[jsonWriter.count] = ',';
                        jsonWriter.count = newcount;
                    }

                    if (item == null) {
                        jsonWriter.append("null");
                    } else {
                        Class<?> clazz = item.getClass();

                        // Only exact Integer, Long and String items take this path. It skips the
                        // serializer lookup and the reference check.
                        if (clazz == Integer.class) {
                            jsonWriter.writeInt(((Integer) item).intValue());
                        } else if (clazz == Long.class) {
                            long value = ((Long) item).longValue();
                            // With class names on, a long is suffixed with L, so 42 is written as
                            // 42L.
                            if (writeAsject) {
                                jsonWriter.writeLong(value);
                                jsonWriter.write('L');
                            } else {
                                jsonWriter.writeLong(value);
                            }
                        } else if (clazz == String.class) {
                            String strVal = (String) item;
                            if ((jsonWriter.features & SerializerFeature.UseSingleQuotes.mask) != 0) {
                                jsonWriter.writeStringWithSingleQuote(strVal);
                            } else {
                                jsonWriter.writeStringWithDoubleQuote(strVal, (char) 0, true);
                            }
                        } else {
                            // Other items get the list's context as their parent only while
                            // reference detection is on.
                            if ((jsonWriter.features & SerializerFeature.DisableCircularReferenceDetect.mask) == 0) {
                                serializer.context = new SerialContext(context, object, fieldName, 0);
                            }

                            if (serializer.references != null && serializer.references.containsKey(item)) {
                                serializer.writeReference(item);
                            } else {
                                ObjectSerializer itemSerializer = serializer.config.getSerializer(item.getClass());
                                itemSerializer.write(serializer, item, i, elementType);
                            }
                        }
                    }
                }

                // The closing bracket uses the same reserve-then-write step.
                int newcount = jsonWriter.count + 1;
                if (newcount > jsonWriter.buf.length) {
                    if (jsonWriter.out == null) {
                        jsonWriter.expandCapacity(newcount);
                    } else {
                        jsonWriter.flush();
                        newcount = 1;
                    }
                }
                jsonWriter.buf[jsonWriter.count] = ']';
                jsonWriter.count = newcount;
            }

        } finally {
            // Restores the caller's context even if an item serializer throws, so later fields are
            // written under the right parent.
            serializer.context = context;
        }
    }
}
