package com.iqiyi.feeds;

import com.iqiyi.jsbridgecore.JSBridgeResponseFromH5;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the bridge functions of a handler class: each public method that takes one
 * JSBridgeResponseFromH5 serves the function of its own name.
 */
final class FuncMethodParser {

    List<FuncMethod> findMethods(Class<?> clazz) {
        List<FuncMethod> methods = new ArrayList<>();
        for (Method method : clazz.getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (types.length == 1 && types[0] == JSBridgeResponseFromH5.class
                    && !Modifier.isStatic(method.getModifiers())) {
                methods.add(new FuncMethod(method.getName(), method));
            }
        }
        return methods;
    }
}
