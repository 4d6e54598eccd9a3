/*
 * Closure whose run calls onClickAgreement on the PrivacySettingFragment at state[0]; other state
 * and the run arguments are unused, and it returns null.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.PrivacySettingFragment;

public class PrivacySettingFragmentInvoker extends JoinPointClosure {
    public PrivacySettingFragmentInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((PrivacySettingFragment) state[0]).onClickAgreement();
        return null;
    }
}
