/*
 * Finds and creates the object that serves a forwarded call, and picks the value returned when a
 * call gets no result. resolveTarget reads ProxyTarget from an interface: a directly given class
 * wins, otherwise a class name is loaded through a ClassLoaderFactory. resolveImpl prefers the
 * payload's proxyClass, builds the instance through an InstanceFactoryBinding factory when one is
 * present, and throws IllegalStateException when no instance comes out. defaultReturn uses the
 * method's InvokeErrorAdapter provider if it has one, otherwise zero, false or null by return
 * type.
 */
package com.iqiyi.feeds;

import com.iqiyi.apmq.adapter.ClassLoaderFactory;
import com.iqiyi.apmq.msg.InvocationPayload;

import java.lang.reflect.Method;

public class ProxyResolver {
    /**
     * Returns null when the class has no ProxyTarget; with ProxyTarget left at its defaults it
     * returns Object.class.
     */
    public static Class<?> resolveTarget(Class<?> targetClass) {
        Class<?> targetImpl = null;
        ProxyTarget proxyTarget = targetClass.getAnnotation(ProxyTarget.class);
        if (proxyTarget != null) {
            targetImpl = proxyTarget.targetClass();

            // No class given directly: load it by name through the configured class loader.
            if (Object.class == targetImpl && !Object.class.getName().equals(proxyTarget.targetClassName())) {
                Class<? extends ClassLoaderFactory> factoryClass = proxyTarget.classLoaderFactory();
                ClassLoaderFactory factory = (ClassLoaderFactory) ReflectionWrapper.forClass(factoryClass).instantiate();
                if (factory == null) {
                    throw new IllegalStateException("ClassLoaderFactory instance error");
                }
                ClassLoader classLoader = factory.getClassLoader();
                ReflectionWrapper wrapper = ReflectionWrapper.forNameWithLoader(proxyTarget.targetClassName(), classLoader);
                // If the name cannot be loaded, targetImpl stays Object.class rather than null.
                if (wrapper != null) {
                    targetImpl = wrapper.getClazz();
                }
            }
        }
        return targetImpl;
    }

    public static Object resolveImpl(InvocationPayload payload) {
        Class<?> implType;
        if (payload.proxyClass != null) {
            implType = payload.proxyClass;
        } else {
            implType = resolveTarget(payload.targetClass);

            // Null only when the interface carries no ProxyTarget; the caller's reflective invoke
            // then has no object to run on.
            if (implType == null) {
                return null;
            }
        }

        // The binding is read from the implementation class, not from the interface.
        InstanceFactoryBinding binding = implType.getAnnotation(InstanceFactoryBinding.class);
        Object impl;
        if (binding != null) {
            Class<? extends InstanceFactory> factoryClass = binding.factoryClass();
            InstanceFactory factory = (InstanceFactory) ReflectionWrapper.forClass(factoryClass).instantiate();
            if (factory == null) {
                throw new IllegalStateException("create InstanceFactory error");
            }
            impl = factory.newInstance();
        } else {
            impl = ReflectionWrapper.forClass(implType).instantiate();
        }

        if (impl == null) {
            throw new IllegalStateException("new implType instance error");
        }

        return impl;
    }

    public static Object defaultReturn(Method method) {
        // The adapter is checked first, so its value wins even for primitive return types; failing
        // to create it throws out of defaultReturn to the proxy caller.
        Provider<?> adapter = getErrorAdapter(method);
        if (adapter != null) {
            return adapter.get();
        }

        Class<?> returnType = method.getReturnType();
        // Boxed zeros of the exact primitive type are needed because a proxy unboxes the handler's
        // result: null would throw NullPointerException and a mismatched wrapper would throw
        // ClassCastException.
        if (returnType.isPrimitive()) {
            if (returnType == int.class) {
                return 0;
            } else if (returnType == long.class) {
                return 0L;
            } else if (returnType == float.class) {
                return 0f;
            } else if (returnType == double.class) {
                return 0d;
            } else if (returnType == char.class) {
                return (char) 0;
            } else if (returnType == byte.class) {
                return (byte) 0;
            } else if (returnType == short.class) {
                return (short) 0;
            } else if (returnType == boolean.class) {
                return false;
            }
        }
        // Reference types, and void (whose class also counts as primitive), get null.
        return null;
    }

    private static Provider getErrorAdapter(Method method) {
        Provider adapter = null;
        InvokeErrorAdapter errorAdapter = method.getAnnotation(InvokeErrorAdapter.class);
        if (errorAdapter != null) {
            Class<? extends Provider> adapterClass = errorAdapter.adapterClass();
            adapter = (Provider) ReflectionWrapper.forClass(adapterClass).instantiate();
            if (adapter == null) {
                throw new IllegalArgumentException("instance InvokeErrorAdapter error");
            }
        }
        return adapter;
    }
}
