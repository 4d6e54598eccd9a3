/*
 * Closure whose run passes the PrivacySecureFragment at state[0] and the JoinPoint at state[1] to
 * aroundOnClickAgreement, ignoring run arguments and returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.PrivacySecureFragment;

public class PrivacySecureFragmentInvokerA extends JoinPointClosure {
    public PrivacySecureFragmentInvokerA(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacySecureFragment.aroundOnClickAgreement((PrivacySecureFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
