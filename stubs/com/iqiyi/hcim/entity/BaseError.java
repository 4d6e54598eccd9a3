// Stand-in for the IM SDK's error entity (com.iqiyi.hcim.entity.BaseError).
package com.iqiyi.hcim.entity;

public class BaseError {
    private final String errorInfo;

    public BaseError(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + errorInfo + "}";
    }
}
