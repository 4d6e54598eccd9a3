/*
 * Router interceptor that holds back routes flagged as needing login. process tests a bit in the
 * route's extra and lets unflagged routes continue at once. Flagged routes go to loginThen, which
 * packs the interceptor, postcard, callback and a join point into a LoginInterceptorClosure and
 * hands it to LoginAspect. When the closure runs, it calls continueRoute and the route resumes.
 * The class also supplies login parameters through LoginParamProvider: the stored application
 * context and empty rpage and ce values.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.iqiyi.passportsdkagent.aspect.LoginAspect;
import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;
import com.iqiyi.passportsdkagent.aspect.NeedLogin;

@Interceptor(priority = 2, name = "login")
public class LoginInterceptor implements IInterceptor , LoginParamProvider{
    Context context;

    @Override
    public String getCe() {
        return "";
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // routes whose extra carries bit 0x10000000 require login first
        if ((postcard.getExtra() & 0x10000000) == 0x10000000) {
            loginThen(postcard, callback);
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * Runs when the closure executes, and it is the only place where a flagged route is passed on
     * to the next step.
     */
    static final void continueRoute(LoginInterceptor interceptor, Postcard postcard, InterceptorCallback callback , JoinPoint joinPoint) {
        callback.onContinue(postcard);
    }

    /**
     * Descriptor of the loginThen execution, built once in the static initializer and reused to
     * make a join point on each call.
     */
    private  static JoinPoint.JoinPointStaticPart joinPoint;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        JoinPointFactory factory = new JoinPointFactory("LoginInterceptor.java", LoginInterceptor.class);
        joinPoint = factory.makeStaticPart("method-execution",factory.makeMethodSignature("2", "loginThen", "com.iqiyi.feeds.router.LoginInterceptor", "com.alibaba.android.arouter.facade.Postcard:com.alibaba.android.arouter.facade.callback.InterceptorCallback", "postcard:callback", "", "void"), 29);
    }


    @NeedLogin
    private void loginThen(Postcard postcard, InterceptorCallback callback){
        JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(LoginInterceptor.joinPoint, (Object) this, (Object) this, (Object) postcard, (Object) callback);
        LoginAspect aspect = LoginAspect.aspectOf();
        // LoginAspect.handleNeedLogin decides whether and when the closure runs, and so whether
        // callback.onContinue is ever reached for this route.
        aspect.handleNeedLogin(new LoginInterceptorClosure(new Object[]{this, postcard, callback, joinPoint}).linkClosureAndJoinPoint(69648));

    }

    @Override
    public void init(Context context) {
        // The application context is stored because it outlives any single activity that might be
        // passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getRpage() {
        return "";
    }
}
