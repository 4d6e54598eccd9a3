package com.iqiyi.feeds;

/**
 * A JoinPointClosure under the name some woven classes use.
 */
public abstract class AspectClosure extends JoinPointClosure {
    public AspectClosure(Object[] state) {
        super(state);
    }
}
