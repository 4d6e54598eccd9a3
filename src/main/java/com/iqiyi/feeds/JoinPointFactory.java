/*
 * Woven code first builds MethodSig objects from signature strings, then wraps each one with a
 * kind and a line in a StaticPartImpl. At each call it builds a JoinPointImpl that holds that
 * static part plus this, target and arguments, and answers kind and signature by asking the static
 * part. The join point's proceed() runs something only after a JoinPointClosure has stored itself
 * in the closure field. Until then proceed() returns null, so the closure must be linked before
 * the advice calls proceed().
 */
package com.iqiyi.feeds;

import org.aspectj.lang.Signature;

import java.lang.reflect.Method;

/**
 * Makes the join points of one woven class: a static part per woven method (kind, signature,
 * line), and per call a join point that holds this, target and arguments. Signatures are parsed by
 * AspectJ's runtime factory. The woven classes call the makers under several names.
 */
public class JoinPointFactory {
    /**
     * A single AspectJ factory per woven class, bound to the source file name and lexical class
     * given to the constructor; each signature this instance makes is parsed through it.
     */
    private final org.aspectj.runtime.reflect.Factory factory;

    public JoinPointFactory(String fileName, Class<?> lexicalClass) {
        factory = new org.aspectj.runtime.reflect.Factory(fileName, lexicalClass);
    }

    /**
     * The three-argument form builds the static part, and every other three-argument maker here
     * delegates to it; the seven-string overload of the same name makes a signature instead.
     */
    public StaticPartImpl makeStaticPart(String kind, Signature signature, int line) {
        return new StaticPartImpl(kind, signature, line);
    }

    public StaticPartImpl makeSJP(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl makeJoinPointInfo(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl makeJoinPointStaticPart(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl createStaticPart(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl createJoinPointInfo(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl makeExecution(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl makeMethodExecution(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl makeSignature(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    public StaticPartImpl makeJoinPoint(String kind, Signature signature, int line) {
        return makeStaticPart(kind, signature, line);
    }

    /**
     * Same name as the static-part maker but with seven strings, so the argument count picks the
     * overload; it returns a MethodSig, not a static part.
     */
    public MethodSig makeStaticPart(String modifiers, String name, String declaringType, String paramTypes,
                                    String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSig makeMethodSignature(String modifiers, String name, String declaringType, String paramTypes,
                                         String paramNames, String exceptionTypes, String returnType) {
        // The seven strings go to AspectJ's factory unchanged, and the parsed signature is wrapped
        // so that it also satisfies this package's signature interfaces; each of the other
        // signature makers ends here.
        return new MethodSig(factory.makeMethodSig(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType));
    }

    public MethodSig makeMethodSig(String modifiers, String name, String declaringType, String paramTypes,
                                   String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSig makeSignature(String modifiers, String name, String declaringType, String paramTypes,
                                   String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSig createSignature(String modifiers, String name, String declaringType, String paramTypes,
                                     String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    public MethodSig createMethodSignature(String modifiers, String name, String declaringType, String paramTypes,
                                           String paramNames, String exceptionTypes, String returnType) {
        return makeMethodSignature(modifiers, name, declaringType, paramTypes, paramNames, exceptionTypes, returnType);
    }

    /**
     * The constructor replaces a null args array with a one-element array holding null, so for
     * example makeJP(sp, a, b, (Object[]) null) yields getArgs() of length 1.
     */
    public static JoinPoint makeJoinPoint(AdviceJoinPoint.StaticInfo staticPart, Object thisObject, Object target, Object... args) {
        return new JoinPointImpl(staticPart, thisObject, target, args);
    }

    public static JoinPoint makeJP(AdviceJoinPoint.StaticInfo staticPart, Object thisObject, Object target, Object... args) {
        return makeJoinPoint(staticPart, thisObject, target, args);
    }

    public static JoinPoint createJoinPoint(AdviceJoinPoint.StaticInfo staticPart, Object thisObject, Object target, Object... args) {
        return makeJoinPoint(staticPart, thisObject, target, args);
    }

    /**
     * The single arg is typed Object, so varargs wraps it in a new one-element array even when it
     * is null or itself an array.
     */
    public static JoinPoint makeJoinPointWithArg(AdviceJoinPoint.StaticInfo staticPart, Object thisObject, Object target, Object arg) {
        return makeJoinPoint(staticPart, thisObject, target, arg);
    }

    /**
     * It implements each static-part interface name the woven code and advice use, so one object
     * can be passed under any of them.
     */
    public static class StaticPartImpl implements AdviceJoinPoint.StaticPart, AdviceJoinPoint.JoinPointInfo,
            AdviceJoinPoint.JoinPointStaticPart, com.iqiyi.feeds.JoinPointInfo {
        final String kind;
        final Signature signature;
        final int line;

        StaticPartImpl(String kind, Signature signature, int line) {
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
            // A kind k and signature s print as k(s), with s printed by its own toString.
            return kind + "(" + signature + ")";
        }
    }

    /** One call; proceed() runs the body that a JoinPointClosure linked to it, if any. */
    public static class JoinPointImpl implements JoinPoint {
        final AdviceJoinPoint.StaticInfo staticPart;
        final Object thisObject;
        final Object target;
        final Object[] args;
        /**
         * Not final and not set by the constructor; JoinPointClosure.linkClosureAndJoinPoint fills
         * it after the join point exists.
         */
        JoinPointClosure closure;

        /**
         * Package-private, so instances come only through the static makers above.
         */
        JoinPointImpl(AdviceJoinPoint.StaticInfo staticPart, Object thisObject, Object target, Object[] args) {
            this.staticPart = staticPart;
            this.thisObject = thisObject;
            this.target = target;
            this.args = args == null ? new Object[]{null} : args;
        }

        @Override
        public Object[] getArgs() {
            // The array is cloned, so an advice that writes into the returned array leaves the
            // stored arguments unchanged; the elements themselves are shared.
            return args.clone();
        }

        @Override
        public String getKind() {
            return staticPart.getKind();
        }

        @Override
        public Signature getSignature() {
            return staticPart.getSignature();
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
        public Object proceed() throws Throwable {
            // With no linked closure the call yields null. Otherwise the closure runs with its own
            // state array, not with this join point's args.
            return closure == null ? null : closure.run(closure.getState());
        }

        @Override
        public String toString() {
            // The prefix is always the literal word execution, whatever kind the static part
            // holds.
            return "execution(" + getSignature() + ")";
        }
    }

    /** A method signature parsed by AspectJ's runtime, under the types the advice casts it to. */
    public static class MethodSig implements MethodSignature, AdviceMethodSignature {
        /**
         * Each method below passes straight through to this parsed AspectJ signature.
         */
        final org.aspectj.lang.reflect.MethodSignature signature;

        MethodSig(org.aspectj.lang.reflect.MethodSignature signature) {
            this.signature = signature;
        }

        @Override
        public Class getReturnType() {
            return signature.getReturnType();
        }

        @Override
        public Method getMethod() {
            return signature.getMethod();
        }

        @Override
        public Class[] getParameterTypes() {
            return signature.getParameterTypes();
        }

        @Override
        public String[] getParameterNames() {
            return signature.getParameterNames();
        }

        @Override
        public Class[] getExceptionTypes() {
            return signature.getExceptionTypes();
        }

        @Override
        public String toShortString() {
            return signature.toShortString();
        }

        @Override
        public String toLongString() {
            return signature.toLongString();
        }

        @Override
        public String getName() {
            return signature.getName();
        }

        @Override
        public int getModifiers() {
            return signature.getModifiers();
        }

        @Override
        public Class getDeclaringType() {
            return signature.getDeclaringType();
        }

        @Override
        public String getDeclaringTypeName() {
            return signature.getDeclaringTypeName();
        }

        @Override
        public String toString() {
            return signature.toString();
        }
    }
}
