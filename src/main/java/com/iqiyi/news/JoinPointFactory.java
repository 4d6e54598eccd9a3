/*
 * Builds the join points handed to the click aspect. A woven class makes one factory with its file
 * name and class. makeMethodSig builds a signature, makeStaticPart wraps it with a kind and line,
 * and makeJoinPoint wraps that static part with this, the target and the arguments of one call.
 * Each step needs the result of the one before. The other names (makeSJP, makeMethodSignature,
 * makeSignature, makeJP, createJoinPoint) only forward to these three, so any of them gives the
 * same result.
 */
package com.iqiyi.news;

import com.iqiyi.feeds.AdviceJoinPoint;

import org.aspectj.lang.Signature;

/**
 * Builds the static parts and join points of the news pages' woven click listeners. Signatures
 * are made by the app's own factory (com.iqiyi.feeds.JoinPointFactory).
 */
public class JoinPointFactory {
    /**
     * Signatures are built by this delegate, made from the same file name and class as the
     * factory.
     */
    private final com.iqiyi.feeds.JoinPointFactory signatures;

    public JoinPointFactory(String fileName, Class<?> lexicalClass) {
        signatures = new com.iqiyi.feeds.JoinPointFactory(fileName, lexicalClass);
    }

    /**
     * The line is kept only for the static part's toString.
     */
    public JoinPointStaticPart makeStaticPart(String kind, Signature signature, int line) {
        return new JoinPointStaticPart(kind, signature, line);
    }

    public JoinPointStaticPart makeSJP(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public Signature makeMethodSig(String modifiers, String name, String declaringType, String paramTypes,
                                   String paramNames, String exceptionTypes, String returnType) {
        return signatures.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public Signature makeMethodSignature(String modifiers, String name, String declaringType, String paramTypes,
                                         String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public Signature makeSignature(String modifiers, String name, String declaringType, String paramTypes,
                                   String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    /**
     * This is static, unlike the builders above, so a join point needs no factory instance, only a
     * static part made earlier.
     */
    public static JoinPoint makeJoinPoint(JoinPointStaticPart staticPart, Object thisObject, Object target, Object... args) {
        return new JoinPointImpl(staticPart, thisObject, target, args);
    }

    public static JoinPoint makeJP(JoinPointStaticPart staticPart, Object thisObject, Object target, Object... args) {
        return makeJoinPoint(staticPart, thisObject, target, args);
    }

    public static JoinPoint createJoinPoint(JoinPointStaticPart staticPart, Object thisObject, Object target, Object... args) {
        return makeJoinPoint(staticPart, thisObject, target, args);
    }

    /** One call. The woven code runs the body itself, so proceed has nothing linked to run. */
    static class JoinPointImpl implements ProceedingJoinPoint {
        final com.iqiyi.news.JoinPointStaticPart staticPart;
        final Object thisObject;
        final Object target;
        final Object[] args;

        JoinPointImpl(com.iqiyi.news.JoinPointStaticPart staticPart, Object thisObject, Object target, Object[] args) {
            this.staticPart = staticPart;
            this.thisObject = thisObject;
            this.target = target;
            // A null array becomes one null argument, so getArgs never returns null. A varargs
            // call given a single untyped null passes a null array, and this keeps it as that one
            // null argument.
            this.args = args == null ? new Object[]{null} : args;
        }

        @Override
        public Object[] getArgs() {
            // A copy is returned, so advice that changes the array leaves the stored arguments as
            // they were.
            return args.clone();
        }

        @Override
        public String getKind() {
            // A null static part gives a null kind and signature instead of throwing.
            return staticPart == null ? null : staticPart.getKind();
        }

        @Override
        public Signature getSignature() {
            return staticPart == null ? null : staticPart.getSignature();
        }

        @Override
        public AdviceJoinPoint.StaticInfo getStaticPart() {
            return staticPart;
        }

        @Override
        public Object getThis() {
            return thisObject;
        }

        @Override
        public Object getThisObject() {
            return thisObject;
        }

        @Override
        public Object getTarget() {
            return target;
        }

        @Override
        public Object getTargetObject() {
            return target;
        }

        @Override
        public Object proceed() {
            return null;
        }
    }
}
