// Stand-in for the plug-in host framework's (pluginlibrary) reflection helper: on(className).create(args).get() builds an object through the constructor that takes args.
package org.velreren.pluginlibrary.utils;

import java.lang.reflect.Constructor;

public class ReflectionUtils {
    private final Class<?> type;
    private final Object object;

    private ReflectionUtils(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static ReflectionUtils on(String className) {
        try {
            return new ReflectionUtils(Class.forName(className), null);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public ReflectionUtils create(Object... args) {
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length != args.length) {
                continue;
            }
            boolean match = true;
            for (int i = 0; i < params.length && match; i++) {
                match = args[i] == null ? !params[i].isPrimitive() : wrap(params[i]).isInstance(args[i]);
            }
            if (match) {
                try {
                    constructor.setAccessible(true);
                    return new ReflectionUtils(type, constructor.newInstance(args));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new RuntimeException("no constructor of " + type.getName() + " takes " + args.length + " arguments");
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    private static Class<?> wrap(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }
}
