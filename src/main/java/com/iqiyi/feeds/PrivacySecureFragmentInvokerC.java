/*
 * Closure whose run passes the PrivacySecureFragment at state[0] and the JoinPoint at state[1] to
 * aroundOnClickRegisterAccount, ignoring run arguments and returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.PrivacySecureFragment;

public class PrivacySecureFragmentInvokerC extends JoinPointClosure {
    public PrivacySecureFragmentInvokerC(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacySecureFragment.aroundOnClickRegisterAccount((PrivacySecureFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
