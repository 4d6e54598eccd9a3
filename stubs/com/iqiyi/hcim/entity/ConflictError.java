// Stand-in for the IM SDK's conflict error (com.iqiyi.hcim.entity.ConflictError): the account logged in elsewhere.
package com.iqiyi.hcim.entity;

public class ConflictError extends BaseError {
    public ConflictError(String errorInfo) {
        super(errorInfo);
    }
}
