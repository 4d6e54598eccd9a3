package com.iqiyi.feeds;

/**
 * A JoinPointClosure under the name some woven classes use.
 */
public abstract class AroundClosure extends JoinPointClosure {
    public AroundClosure(Object[] state) {
        super(state);
    }
}
