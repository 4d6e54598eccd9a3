/*
 * Reports which business the SDK is configured for by mapping the configured business name through
 * Business.nameOf on every call, and compares it with HOTCHAT or PAOPAO through one shared, lazily
 * created instance.
 */
package com.iqiyi.hcim.manager;

import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.core.im.HCSDK;

public final class BizManager {

    private BizManager() {
    }

    static class BizManagerHolder {
        private static BizManager instance = new BizManager();
    }

    public static BizManager getInstance() {
        return BizManagerHolder.instance;
    }

    public Business currentBiz() {
        return Business.nameOf(HCSDK.INSTANCE.getConfig().getBusiness());
    }

    public boolean isHotchat() {
        return Business.HOTCHAT.equals(currentBiz());
    }

    public boolean isPaopao() {
        return Business.PAOPAO.equals(currentBiz());
    }
}
