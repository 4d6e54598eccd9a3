/*
 * Runs an API interface method by reflection and subscribes to the call it returns, so the results
 * go out as events. The caller gets back a placeholder call instead of the real one.
 */
package com.iqiyi.feeds;

import java.lang.reflect.InvocationTargetException;

public class ProxyCallAdapter implements CallExecutor {
    private final String tag = ProxyCallAdapter.class.getSimpleName();
    /**
     * Reflection errors propagate to the caller, and a method that does not return an ApiCall
     * fails the cast. The real call's subscriber has no taskId.
     */
    @Override
    public ApiCall execute(ApiRequest request) throws IllegalAccessException, InvocationTargetException {
        // 反射调用接口方法，并自动订阅以发送事件
        Object o = request.getMethod().invoke(request.getTarget(), request.getArgs());
        ((ApiCall) o).subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler()).subscribe(new RxEventSubscriber());
        //返回一个无用Observable占位符
        return ApiCall.just("\u6b64Observable\u4e3a\u5360\u4f4d\u7b26\uff0c\u53ef\u4ee5\u5ffd\u7565\uff0c\u6b64\u63a5\u53e3\u65b9\u6cd5\u5df2\u7ecf\u81ea\u52a8\u8ba2\u9605\u53ca\u53d1\u9001\u4e8b\u4ef6")
                //doOnNext中的异常判断为断言语句
                .doOnNext(new FeedConsumer() {
                    // Throws whatever it receives, so subscribing to the placeholder only ever
                    // yields this error.
                    public void handle(SubscriptionHandle handle) throws Exception{
                        throw new IllegalAccessException("\u6b64\u63a5\u53e3\u8fd4\u56de\u503c\u65e0\u6548,\u5df2\u7ecf\u81ea\u52a8\u53d1\u9001Event,\u65e0\u9700subscribe");
                    }

                    // A value that is not a SubscriptionHandle is passed on as null; handle throws
                    // either way.
                    @Override
                    public void accept(Object value) throws Exception {
                        handle(value instanceof SubscriptionHandle ? (SubscriptionHandle) value : null);
                    }
                });
    }
}
