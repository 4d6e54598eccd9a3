package com.iqiyi.feeds;

import java.lang.reflect.Method;

/**
 * A bridge function found on a handler: the name the page calls and the method that serves it.
 */
final class FuncMethod {
    final String funcName;
    final Method method;

    FuncMethod(String funcName, Method method) {
        this.funcName = funcName;
        this.method = method;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FuncMethod && funcName.equals(((FuncMethod) other).funcName)
                && method.equals(((FuncMethod) other).method);
    }

    @Override
    public int hashCode() {
        return funcName.hashCode() * 31 + method.hashCode();
    }
}
