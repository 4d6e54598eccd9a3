/*
 * Closure whose run passes the PrivacySecureFragment at state[0] and the JoinPoint at state[1] to
 * aroundOnClickRecoverAccount, ignoring run arguments and returning null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.PrivacySecureFragment;

public class PrivacySecureFragmentInvokerD extends JoinPointClosure {
    public PrivacySecureFragmentInvokerD(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacySecureFragment.aroundOnClickRecoverAccount((PrivacySecureFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
