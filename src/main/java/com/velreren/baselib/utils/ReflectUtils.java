/*
 * Wraps one object in target and hands equals, hashCode and toString to it, so two wrappers are
 * equal exactly when their targets are; ReflectException is an unchecked exception for reporting
 * failures.
 */
package com.velreren.baselib.utils;

public final class ReflectUtils {
    private Object target;

    /**
     * 获得底层对象
     *
     * @param <T> 对象的类型
     * @return 底层对象
     */
    @SuppressWarnings("unchecked")
    public <T> T getTarget() {
        // The cast is unchecked, so a wrong T is only detected where the caller first uses the
        // result as that type.
        return (T) target;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ReflectUtils) {
            return target.equals(((ReflectUtils) obj).getTarget());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return target.hashCode();
    }

    @Override
    public String toString() {
        return target.toString();
    }

    public static class ReflectException extends RuntimeException {
        private static final long serialVersionUID = 858774075258496016L;

        public ReflectException(String message) {
            super(message);
        }

        public ReflectException(String message, Throwable cause) {
            super(message, cause);
        }

        public ReflectException(Throwable cause) {
            super(cause);
        }
    }
}
