/*
 * Result of a network call, assembled by ResultBuilder, which starts from code 0, null data,
 * timestamp 0 and no error.
 */
package com.iqiyi.feeds;

public class NetResult<T> {

    int code;
    T data;
    long timestamp;
    Exception error;

    /**
     * Copies each builder field, so later setter calls on the builder do not change this result's
     * fields.
     */
    public NetResult(ResultBuilder<T> builder){
        this.code = builder.code;
        this.data = builder.data;
        this.timestamp = builder.timestamp;
        this.error = builder.error;
    }

    public static class ResultBuilder<T>{
        int code;
        T data;
        long timestamp;
        Exception error;
        public ResultBuilder(){
            this.code = 0;
            this.data = null;
            this.timestamp = 0;
            this.error = null;
        }

        public ResultBuilder<T> setCode(int code){
            this.code = code;
            return this;
        }
        public ResultBuilder<T> setTimestamp(long timestamp){
            this.timestamp = timestamp;
            return this;
        }
        public ResultBuilder<T> setError(Exception error){
            this.error = error;
            return this;
        }
        public ResultBuilder<T> setData(T data){
            this.data = data;
            return this;
        }

        /**
         * Each build makes a new result, so one builder can produce several results.
         */
        public NetResult<T> build(){
            return new NetResult<T>(this);
        }
    }

    public T getData(){
        return data;
    }

    public Exception getError(){
        return error;
    }

    /**
     * Success depends only on error being null: a result built with setCode(500) and no error
     * still counts as successful.
     */
    public boolean isSuccess(){
        return error == null;
    }

}
