/*
 * Wraps a Class resolved from a Class object, a class name or a primitive type name, and provides
 * no-argument instantiation and declared-method lookup. DeclaredMethodWrapper resolves its method
 * once in its constructor, searching the class and then its superclasses, and makes the found
 * method accessible. Failures are printed and returned as null rather than thrown, so callers must
 * check results for null.
 */
package com.iqiyi.feeds;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.util.Arrays;

public final class ReflectionWrapper {
    Object instance;
    Class<?> clazz;

    ReflectionWrapper(Class<?> cls, Object instance) {
        clazz = cls;
        this.instance = instance;
    }

    public static ReflectionWrapper forClass(Class<?> cls) {
        return new ReflectionWrapper(cls, null);
    }

    public static ReflectionWrapper forName(String name) {
        return forNameWithLoader(name, (ClassLoader) null);
    }

    /**
     * With no loader, Class.forName(name) uses this class's defining loader; with a loader, the
     * class is loaded and initialized through it. A name that is not found falls back to the
     * primitive types, and null is returned when nothing matches.
     */
    public static ReflectionWrapper forNameWithLoader(String name, ClassLoader loader) {
        try {
            Class<?> cls = loader == null ? Class.forName(name) : Class.forName(name, true, loader);
            return forClass(cls);
        } catch (ClassNotFoundException ignored) {
            return forPrimitiveName(name);
        }
    }

    /**
     * Matches the Class.getName of the eight primitive types, for example "long" gives long.class;
     * "void" and array names return null.
     */
    private static ReflectionWrapper forPrimitiveName(String name) {
        Class<?>[] primitiveTypes = new Class[]{
                boolean.class,
                byte.class,
                char.class,
                short.class,
                int.class,
                long.class,
                float.class,
                double.class,
        };
        for (Class<?> primitive : primitiveTypes) {
            if (primitive.getName().equals(name)) {
                return forClass(primitive);
            }
        }
        return null;
    }

    public DeclaredMethodWrapper method(String name, Class<?>... types) {
        return new DeclaredMethodWrapper(name, types);
    }

    public Class<?> getClazz() {
        return clazz;
    }

    /**
     * Calls the no-argument constructor. Any failure, including an abstract, interface or
     * primitive class, is printed and returns null.
     */
    public Object instantiate() {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final class DeclaredMethodWrapper extends MemberWrapper<Method> {
        DeclaredMethodWrapper(String name, Class<?>... types) {
            super(name, types);
        }

        /**
         * Calls getDeclaredMethod at each level, so private and protected methods are found, and
         * stops at the first class that declares a match; interfaces are not searched.
         */
        Method findMethod(String name, Class<?>... parameterTypes) throws Exception {
            Class<?> searchType = clazz;
            while (searchType != null) {
                try {
                    return searchType.getDeclaredMethod(name, parameterTypes);
                } catch (NoSuchMethodException e) {
                    searchType = searchType.getSuperclass();
                }
            }
            throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + clazz);
        }

        @Override
        Method resolveMember(String s, Class[] classes) throws Exception {
            return findMethod(s, classes);
        }
    }

    abstract class MemberWrapper<T extends Member> {
        T member;

        @SuppressWarnings("unchecked")
        MemberWrapper(String name, Class<?>... types) {
            try {
                member = resolveMember(name, types);
                if (member != null) {
                    AccessibleObject acc = (AccessibleObject) member;
                    if (!acc.isAccessible()) {
                        acc.setAccessible(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        abstract T resolveMember(String s, Class<?>... args) throws Exception;

        public T getMember() {
            return member;
        }
    }
}
