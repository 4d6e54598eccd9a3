package com.iqiyi.feeds;

/**
 * The original body of a woven method. state holds what the body needs, the join point last;
 * run(state) executes the body.
 */
public abstract class JoinPointClosure {
    protected Object[] state;
    protected int bitflags = 0x100000;

    public JoinPointClosure(Object[] state) {
        this.state = state;
    }

    public Object[] getState() {
        return state;
    }

    public int getFlags() {
        return bitflags;
    }

    public abstract Object run(Object[] args) throws Throwable;

    /**
     * Links this body to the join point at the end of state, so that the join point's proceed()
     * runs it, and returns that join point for the advice.
     */
    public JoinPoint linkClosureAndJoinPoint(int flags) {
        JoinPointFactory.JoinPointImpl joinPoint = (JoinPointFactory.JoinPointImpl) state[state.length - 1];
        joinPoint.closure = this;
        this.bitflags = flags;
        return joinPoint;
    }
}
