/*
 * Closure that LoginInterceptor.loginThen hands to LoginAspect; running it unpacks the
 * interceptor, postcard, callback and join point and calls continueRoute.
 */
package com.iqiyi.feeds;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;

public class LoginInterceptorClosure extends JoinPointClosure {
    public LoginInterceptorClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state order must match the array built in loginThen, or these casts fail.
        LoginInterceptor.continueRoute((LoginInterceptor) state[0], (Postcard) state[1], (InterceptorCallback) state[2], (JoinPoint) state[3]);
        return null;
    }
}
