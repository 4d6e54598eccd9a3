package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.fragment.PrivacySecureFragment;

// Closure that runs PrivacySecureFragment.aroundOnClickPrivacySetting once the click advice lets it proceed
public class PrivacySettingClickTask extends JoinPointClosure {

    public PrivacySettingClickTask(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the PrivacySecureFragment and state[1] the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        PrivacySecureFragment.aroundOnClickPrivacySetting((PrivacySecureFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
