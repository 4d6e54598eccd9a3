package com.iqiyi.passportsdkagent.aspect;

import android.content.Context;

/**
 * A host whose @NeedLogin methods LoginAspect guards: it gives the login dialog its context and
 * the rpage and ce of the pingbacks.
 */
public interface LoginParamProvider {
    Context getContext();

    String getRpage();

    String getCe();
}
