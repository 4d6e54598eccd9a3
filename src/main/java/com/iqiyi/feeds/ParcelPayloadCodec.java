/*
 * Writes objects, object arrays and method signatures into Android Parcels and reads them back,
 * using pluggable MQContentAdapter instances for payloads. Each object is written as a presence
 * int (0 for null, 1 otherwise), then the adapter's class name, then the adapter-encoded data, so
 * the reader can rebuild the same adapter before decoding. Arrays have a length prefix, with -1
 * meaning null. Methods are written as declaring class, name and parameter type names. Reads must
 * follow the exact order of the matching writes.
 */
package com.iqiyi.feeds;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.iqiyi.apmq.anno.PayloadAdapter;
import com.iqiyi.apmq.codec.DefaultContentAdapter;
import com.iqiyi.apmq.codec.MQContentAdapter;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Method;

public final class ParcelPayloadCodec {
    @NonNull
    private static MQContentAdapter resolveAdapter(PayloadAdapter adapter) {
        MQContentAdapter inst = null;
        if (adapter != null) {
            inst = (MQContentAdapter) ReflectionWrapper.forClass(adapter.value())
                    .instantiate();
            if (inst == null) {
                throw new IllegalStateException("new MQContentAdapter instance ERROR!");
            }
        }
        if (inst == null) {
            inst = DefaultContentAdapter.INSTANCE;
        }
        return inst;
    }

    public static Object readObject(Parcel src) {
        // Reads the presence int written by writeObjectWithAdapter; zero returns null without
        // reading an adapter name.
        if (src.readInt() == 0) {
            return null;
        }
        return readContentAdapter(src).decode(src);
    }

    public static void writeObject(Parcel dest, Object content) {
        // Takes the adapter annotation from the content's runtime class, so an annotated payload
        // type selects its own adapter.
        writeObjectAnnotated(dest, content, content != null ? content.getClass() : null);
    }

    public static void writeObjectWithAdapter(Parcel dest, Object content, PayloadAdapter adapter) {
        if (content == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(1);
        MQContentAdapter instance = resolveAdapter(adapter);
        // The adapter class name is written before the data so readContentAdapter can rebuild the
        // same adapter when reading.
        dest.writeString(instance.getClass().getName());
        instance.encode(dest, content);
    }

    public static void writeObjectAnnotated(Parcel dest, Object content, AnnotatedElement target) {
        writeObjectWithAdapter(dest, content, target != null ? target.getAnnotation(PayloadAdapter.class) : null);
    }

    /**
     * Writes the declaring class, method name, parameter count and each parameter type name;
     * readMethod reads them back in this order.
     */
    public static void writeMethod(Parcel dest, Method method) {
        dest.writeString(method.getDeclaringClass().getName());
        dest.writeString(method.getName());
        Class<?>[] paramType = method.getParameterTypes();
        dest.writeInt(paramType.length);
        for (Class<?> p : paramType) {
            dest.writeString(p.getName());
        }
    }

    /**
     * adapters needs an entry for each object, and a null entry selects the default adapter;
     * getParameterAdapters builds such an array for a method.
     */
    public static void writeObjects(Parcel dest, Object[] objects, PayloadAdapter[] adapters) {
        if (objects == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(objects.length);
        for (int i = 0; i < objects.length; ++i) {
            writeObjectWithAdapter(dest, objects[i], adapters[i]);
        }
    }

    public static PayloadAdapter[] getParameterAdapters(Method method) {
        // One slot per parameter, holding its first PayloadAdapter annotation, or null where the
        // parameter has none.
        PayloadAdapter[] result = new PayloadAdapter[method.getParameterTypes().length];
        Annotation[][] arr = method.getParameterAnnotations();
        for (int i = 0; i < result.length; ++i) {
            Annotation[] annotations = arr[i];
            for (Annotation a : annotations) {
                if (a.annotationType() == PayloadAdapter.class) {
                    result[i] = (PayloadAdapter) a;
                    break;
                }
            }
        }
        return result;
    }

    public static Object[] readObjects(Parcel source) {
        int len = source.readInt();
        // A negative length marks a null array written by writeObjects.
        if (len < 0) {
            return null;
        }
        Object[] objects = new Object[len];
        for (int i = 0; i < len; ++i) {
            objects[i] = readObject(source);
        }
        return objects;
    }

    public static Method readMethod(Parcel src) {
        String clazz = src.readString();
        String method = src.readString();
        int paramCount = src.readInt();
        Class<?>[] params = new Class<?>[paramCount];
        for (int i = 0; i < paramCount; ++i) {
            // Primitive names such as "int" resolve through ReflectionWrapper's primitive
            // fallback, because Class.forName rejects them.
            params[i] = ReflectionWrapper.forName(src.readString()).getClazz();
        }
        // The lookup covers the declaring class and its superclasses; if no method is found the
        // member stays null and IllegalStateException is thrown.
        Method m = ReflectionWrapper.forName(clazz)
                .method(method, params)
                .getMember();
        if (m == null) {
            throw new IllegalStateException("transform method error");
        }
        return m;
    }

    @NonNull
    private static MQContentAdapter readContentAdapter(Parcel src) {
        String clsName = src.readString();
        Class<?> cls = null;
        if (clsName != null) {
            try {
                cls = Class.forName(clsName, false, ParcelPayloadCodec.class.getClassLoader());
            } catch (ClassNotFoundException ignored) {
            }
        }
        if (cls == null || !MQContentAdapter.class.isAssignableFrom(cls)) {
            throw new IllegalStateException("unknown MQContentAdapter: " + clsName);
        }
        MQContentAdapter instance = (MQContentAdapter) ReflectionWrapper.forClass(cls)
                .instantiate();
        if (instance == null) {
            instance = DefaultContentAdapter.INSTANCE;
        }
        return instance;
    }
}
