/*
 * A Stack that removes its bottom element before a push when full; with limit 3, pushing d onto
 * [a, b, c] gives [b, c, d].
 */
package com.iqiyi.qiyipingback.utils;

import java.util.Stack;

public class LimitStack<E> extends Stack<E> {

    int limit = 0;

    public LimitStack(int limit) {
        this.limit = limit;
    }

    @Override
    public E push(E item) {
        if (this.size() >= limit) {
            this.remove(0);
        }
        return super.push(item);
    }
}
