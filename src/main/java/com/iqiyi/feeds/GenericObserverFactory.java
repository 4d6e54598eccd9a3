/*
 * Turns any observer object into a GenericLifecycleObserver. Full and generic observers are
 * wrapped or returned as they are. For any other class, resolveKind decides once per class, cached
 * in kindCache, whether generated adapter classes can be used or reflection must be used. Choosing
 * adapters also stores their constructors in adapterConstructors, which createObserver reads back,
 * so resolveKind must run before that lookup. Constructors are found through a naming convention,
 * and when the class has none of its own they are merged from its superclass and interfaces.
 */
package com.iqiyi.feeds;

import android.arch.lifecycle.CompositeGeneratedAdaptersObserver;
import android.arch.lifecycle.FullLifecycleObserver;
import android.arch.lifecycle.FullLifecycleObserverAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.arch.lifecycle.SingleGeneratedAdapterObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A utility class, which has methods to create {@link GenericLifecycleObserver} from any object.
 **/
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class GenericObserverFactory {
    //value等于1时通过反射回调，等于2时使用生成的LifecycleAdapter
    private static Map<Class, Integer> kindCache = new HashMap<>();
    /**
     * Filled only for classes whose kind is 2. It holds one constructor for each generated adapter
     * that applies to the class, whether its own or inherited.
     */
    private static Map<Class, List<Constructor<? extends LifecycleAdapter>>> adapterConstructors = new HashMap<>();

    //创建GenericLifecycleObserver对象
    @NonNull
    static GenericLifecycleObserver createObserver(Object observer) {

        // FullLifecycleObserver is checked first, so an object implementing both interfaces gets
        // the adapter wrapper.
        if (observer instanceof FullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) observer);
        }
        if (observer instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver) observer;
        }
        final Class<?> klass = observer.getClass();
        if (resolveKind(klass) == 2) {
            // The list is present because resolveKind stored it when it returned 2.
            List<Constructor<? extends LifecycleAdapter>> constructors =
                    adapterConstructors.get(klass);
            if (constructors.size() == 1) {//本对象只生成1个LifecycleAdapter对象
                final LifecycleAdapter adapter = newAdapter(constructors.get(0),
                        observer);
                return new SingleGeneratedAdapterObserver(adapter);
            }
            // Several constructors come from merging superclass and interface adapters, and each
            // one gets its own adapter instance over the same observer.
            LifecycleAdapter[] adapters = new LifecycleAdapter[constructors.size()];
            for (int i = 0; i < constructors.size(); i++) {
                adapters[i] = newAdapter(constructors.get(i), observer);
            }
            return new CompositeGeneratedAdaptersObserver(adapters);
        }
        return new ReflectiveGenericLifecycleObserver(observer);
    }

    private static LifecycleAdapter newAdapter(Constructor<? extends LifecycleAdapter> constructor,
                                     Object observer) {
        // Every reflective failure is rethrown unchecked, with the original exception as its
        // cause.
        try {
            return constructor.newInstance(observer);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public static String adapterClassName(String className) {
        // Flattens a dotted name: for example, Outer.Inner becomes Outer_Inner_LifecycleAdapter.
        return className.replace(".", "_") + "_LifecycleAdapter";
    }

    //查找与klass同包的“类名_LifecycleAdapter”类中以klass为参数的构造函数，找不到该类时返回null
    @Nullable
    private static Constructor<? extends LifecycleAdapter> findAdapterConstructor(Class<?> klass) {
        try {
            final Package aPackage = klass.getPackage();
            final String name = klass.getCanonicalName();
            final String packageName = aPackage != null ? aPackage.getName() : "";
            // The package prefix is removed before flattening. For example, com.a.Outer.Inner in
            // package com.a gives Outer_Inner_LifecycleAdapter, which is loaded as
            // com.a.Outer_Inner_LifecycleAdapter.
            final String adapterName = adapterClassName(packageName.isEmpty()
                    ? name : name.substring(packageName.length() + 1));
            final Class<?> aClass = Class.forName(
                    packageName.isEmpty() ? adapterName : packageName + "." + adapterName);
            Constructor<? extends LifecycleAdapter> constructor =
                    ((Class<? extends LifecycleAdapter>) aClass).getDeclaredConstructor(klass);
            if (!constructor.isAccessible()) {
                // Allows a non-public generated constructor to be invoked by newAdapter.
                constructor.setAccessible(true);
            }
            return constructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }

    private static int resolveKind(Class<?> klass) {
        // computeKind calls back here for the superclass and interfaces, so each ancestor is
        // resolved once and then read from the cache.
        final Integer cachedKind = kindCache.get(klass);
        if (cachedKind != null) {
            return cachedKind;
        }
        int kind = computeKind(klass);
        kindCache.put(klass, kind);
        return kind;
    }

    private static int computeKind(Class<?> klass) {
        // Anonymous and local classes have no canonical name, so no adapter name can be built for
        // them and reflection is used.
        if (klass.getCanonicalName() == null) {
            return 1;
        }
        Constructor<? extends LifecycleAdapter> constructor =
                findAdapterConstructor(klass);
        if (constructor != null) {
            adapterConstructors.put(klass, Collections.<Constructor<? extends LifecycleAdapter>>singletonList(constructor));
            return 2;
        }

        // When ObserverInfoCache reports lifecycle methods on klass, reflection is used even if
        // ancestors have adapters.
        if (ObserverInfoCache.instance.hasLifecycleMethods(klass)) {
            return 1;
        }

        //合并父类和接口上已生成的LifecycleAdapter构造函数
        final Class<?> superclass = klass.getSuperclass();
        List<Constructor<? extends LifecycleAdapter>> constructors = null;
        if (isAdapterSupported(superclass)) {
            // A single kind-1 ancestor makes the whole class kind 1, and any constructors gathered
            // so far are dropped.
            if (resolveKind(superclass) == 1) {
                return 1;
            }
            // The list is copied, so adding interface constructors never changes the superclass's
            // cached list.
            constructors = new ArrayList<>(adapterConstructors.get(superclass));
        }

        for (Class<?> intrfc : klass.getInterfaces()) {
            // Interfaces that do not extend LifecycleObserver are skipped.
            if (!isAdapterSupported(intrfc)) {
                continue;
            }
            if (resolveKind(intrfc) == 1) {
                return 1;
            }
            if (constructors == null) {
                constructors = new ArrayList<>();
            }
            constructors.addAll(adapterConstructors.get(intrfc));
        }
        // Null here means no superclass or interface extends LifecycleObserver, so reflection is
        // the only choice left.
        if (constructors != null) {
            adapterConstructors.put(klass, constructors);
            return 2;
        }
        return 1;
    }

    private static boolean isAdapterSupported(Class<?> klass) {
        // The null check covers getSuperclass on Object and on interfaces, which returns null.
        return klass != null && LifecycleObserver.class.isAssignableFrom(klass);
    }
}
