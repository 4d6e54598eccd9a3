/*
 * Keeps a list of (object, method) pairs and calls them by function name when a page asks.
 * register asks FuncMethodParser for an object's methods and stores one FuncSubscription per
 * method. invoke scans that list and reflectively passes the page's response to each matching
 * method. unregister removes every pair whose subscriber equals the given object. Instances come
 * only from create().
 */
package com.iqiyi.feeds;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.jsbridgecore.JSBridgeResponseFromH5;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class JsBridgeDispatcher {

    private final Map<Class<?>, Object> singletons = new HashMap<>();
    private final Map<Class<?>, CopyOnWriteArrayList<FuncSubscription>> subscriberMap = new HashMap<>();
    private final Map<Object, List<Class<?>>> eventsByTarget = new HashMap<>();
    private final List<FuncSubscription> registeredFuncs = new ArrayList<>();
    private FuncMethodParser parser;

    private JsBridgeDispatcher() {
        this.parser = new FuncMethodParser();
    }

    public static JsBridgeDispatcher create() {
        return new JsBridgeDispatcher();
    }

    /**
     * Each method found on the object's class becomes one entry. An entry equal to one already
     * stored throws IllegalStateException, but entries added earlier in the same call stay
     * registered.
     */
    public void register(Object object) {
        Class<?> clazz = object.getClass();
        List<FuncMethod> methods = parser.findMethods(clazz);
        for (FuncMethod method : methods) {
            Log.d("jsbtrace", "register funcName:" + method.funcName);
            FuncSubscription enapsulatedMtd = new FuncSubscription(object, method);
            if (registeredFuncs.contains(enapsulatedMtd)){
                throw new IllegalStateException(object.getClass().getSimpleName() + "already exist in register pool");
            }
            registeredFuncs.add(enapsulatedMtd);
        }
    }

    /**
     * Calls every registered method whose funcName equals funcName, in registration order, with
     * the response as the only argument. TextUtils.equals lets a null name match only null, and no
     * match does nothing.
     */
    public void invoke(String funcName, JSBridgeResponseFromH5 response){
        Log.d("jsbtrace", "try to invoke funcTask:" + funcName);
        try {
            for (FuncSubscription funcTask : registeredFuncs) {
                if (TextUtils.equals(funcTask.funcMethod.funcName, funcName)){
                    funcTask.funcMethod.method.invoke(funcTask.subscriber, response);
                    Log.d("jsbtrace", "invoke funcTask:" + funcName);
                }
            }
        } catch (IllegalAccessException e) {
            // An access or invocation failure ends the whole loop, so later matching entries are
            // not run for this call; the exception is only printed.
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null object returns at once. Otherwise the iterator's remove drops all entries for the
     * object without disturbing the scan.
     */
    public void unregister(Object object) {
        if (object == null){
            return;
        }
        Iterator<FuncSubscription> iterator = registeredFuncs.iterator();
        while(iterator.hasNext()){
            if (iterator.next().subscriber.equals(object)){
                iterator.remove();
            }
        }
    }
}
