package com.iqiyi.feeds;

import org.aspectj.lang.Signature;

/**
 * A woven call as advice sees it: its this, target and arguments, and the original body, which
 * proceed() runs. The static parts are made once per woven method by JoinPointFactory.
 */
public interface AdviceJoinPoint {
    Object[] getArgs();

    String getKind();

    Signature getSignature();

    Object getThisObject();

    Object getTargetObject();

    Object proceed() throws Throwable;

    /** The part of a join point that is the same for every call of one woven method. */
    interface StaticInfo {
        String getKind();

        Signature getSignature();
    }

    interface StaticPart extends StaticInfo {
    }

    interface JoinPointInfo extends StaticInfo {
    }

    interface JoinPointStaticPart extends StaticInfo {
    }
}
