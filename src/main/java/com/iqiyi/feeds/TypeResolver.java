/*
 * Declares a resolver that maps an object and a string to a reflective Type.
 */
package com.iqiyi.feeds;

import java.lang.reflect.Type;

public interface TypeResolver extends ResolverBase {
    Type resolveType(Object obj, String str);
}
