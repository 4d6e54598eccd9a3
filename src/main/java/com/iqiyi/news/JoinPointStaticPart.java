package com.iqiyi.news;

import com.iqiyi.feeds.AdviceJoinPoint;

import org.aspectj.lang.Signature;

/**
 * What a woven place is: its kind ("method-execution"), its method signature and source line.
 */
public class JoinPointStaticPart implements AdviceJoinPoint.StaticInfo {
    final String kind;
    final Signature signature;
    final int line;

    /**
     * The constructor is package-private, so instances come from JoinPointFactory.makeStaticPart.
     */
    JoinPointStaticPart(String kind, Signature signature, int line) {
        this.kind = kind;
        this.signature = signature;
        this.line = line;
    }

    @Override
    public String getKind() {
        return kind;
    }

    @Override
    public Signature getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return kind + " " + signature + " line " + line;
    }
}
