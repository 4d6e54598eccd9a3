/*
 * Produces placeholder values and do-nothing implementations for API types. createProxy returns a
 * cached dynamic proxy of an interface, and each proxy method returns getEmptyValue of its return
 * type. createEmptyValue maps primitives, boxed types, String and arrays to false, zero, an empty
 * string or a zero-length array. Only when instantiate is true does it build other objects: an
 * interface proxy, an instance from a registered provider, or a no-argument instance. In every
 * other case it returns null.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ModuleApiFactory {

    /**
     * Read only by createEmptyValue for concrete classes, which skips the lookup while this is
     * null.
     */
    private static volatile Map<Class, InstanceProvider> proxyInstances;
    /**
     * Created lazily and touched only inside createProxy, which is synchronized on the class.
     */
    private static Map<Class, Object> proxyCache;

    public static synchronized <API> API createProxy(final Class<API> clazz) {
        if (proxyCache != null && proxyCache.containsKey(clazz)) {
            return (API) proxyCache.get(clazz);
        }
        // Proxy methods ignore their arguments and never instantiate: a method returning int
        // yields 0, one returning List yields null, and toString, hashCode and equals give "", 0
        // and false.
        API proxyInstance = (API) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        return getEmptyValue(method.getReturnType());
                    }
                });

        if (proxyCache == null) {
            proxyCache = new HashMap<>();
        }

        proxyCache.put(clazz, proxyInstance);
        return proxyInstance;
    }

    /**
     * create empty value of type, but it can create instances only if 'instantiate' is true, otherwise 'null' returned
     */
    public static Object createEmptyValue(Class<?> type, boolean instantiate) {
        if (type.isPrimitive()) {
            // void.class reports isPrimitive, so it has to be caught here; zeroOf would otherwise
            // return 0 for it.
            if (type == void.class) {
                return null;
            } else if (type == boolean.class) {
                return false;
            } else {
                // Remaining primitives are numeric or char; for example int.class falls through
                // zeroOf to Integer 0.
                return zeroOf(type);
            }
        } else { // include everything boxed and others (String, array, etc.)
            if (type == String.class) {
                return "";
            } else if (type == Boolean.class) {
                return Boolean.FALSE;
            } else if (type == Byte.class || type == Character.class || type == Double.class || type == Float.class
                    || type == Integer.class || type == Long.class || type == Short.class) {
                return zeroOf(type);
            } else if (type == Void.class) {
                return null;
            } else if (type.isArray()) {
                // Zero-length array of the component type; for example String[] gives new
                // String[0].
                return Array.newInstance(type.getComponentType(), 0);
            } else if (instantiate) { // create an interface proxy or use empty implementation, if possible
                if (type.isInterface()) {
                    // Goes back to the shared cache, so repeated requests for one interface return
                    // the same proxy object.
                    return createProxy(type);
                } else {
                    if (proxyInstances != null && proxyInstances.containsKey(type)) {
                        return proxyInstances.get(type).get();
                    } else {
                        try {
                            // Needs an accessible no-argument constructor; any failure is logged
                            // as a warning and null is returned.
                            return type.newInstance();
                        } catch (Exception e) {
                            ModuleDebugLog.warn("EmptyModuleApi", e.getMessage());
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * get empty value of type, but can not create any instances and return 'null' respectively
     */
    public static Object getEmptyValue(Class<?> type) {
        return createEmptyValue(type, false);
    }

    private static Object zeroOf(Class<?> type) {
        // Accepts both the primitive and the boxed Class object, and boxing the returned literal
        // gives the matching wrapper.
        if (type == long.class || type == Long.class) {
            return 0L;
        } else if (type == double.class || type == Double.class) {
            return 0D;
        } else if (type == float.class || type == Float.class) {
            return 0F;
        } else if (type == short.class || type == Short.class) {
            return (short) 0;
        } else if (type == byte.class || type == Byte.class) {
            return (byte) 0;
        } else if (type == char.class || type == Character.class) {
            return (char) 0;
        }
        // Reached for int and Integer, giving Integer 0.
        return 0;
    }


    /**
     * Supplies a ready instance of a concrete class to createEmptyValue when instantiate is true.
     */
    interface InstanceProvider<TYPE> {
        TYPE get();
    }

}
