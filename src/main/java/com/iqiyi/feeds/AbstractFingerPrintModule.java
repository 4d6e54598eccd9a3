/*
 * Routes fingerprint module messages to data getters that subclasses implement. Both entry paths
 * first check the bean with isValidBean and then branch on its action. fetchMessage returns a
 * value synchronously for actions 101, 102, 103 and 105, while dispatchMessage starts requestDfp
 * for action 104 and answers through the callback. Either path logs any exception, rethrows it
 * only in debug mode, and releases the bean in finally, so a caller must not reuse a bean after
 * passing it in.
 */
package com.iqiyi.feeds;

import org.velreren.video.module.icommunication.ModuleBean;

public abstract class AbstractFingerPrintModule  extends AbstractCommunication<ModuleBean> implements FingerprintApi {

    /**
     * moduleName
     * @return 模块名
     */
    @Override
    public String  getModuleName() {
        return "fingerprint";
    }

    /**
     * 单向发送数据到模块
     *
     * @param bean   module对应的指令
     * @param l      回调
     */
    @Override
    public <V> void dispatchMessage(ModuleBean bean, ResponseCallback<V> l) {
        try {
            if (!isValidBean(bean)) {
                return;
            }
            // Actions other than 104 fall through doAction silently, so the callback is never
            // called for them.
            doAction(bean, l);
        } catch (Exception e) {
ModuleLog.instance.error("fingerprintModule", "sendDataToModule# error=", e);
if (ModuleLog.instance.isDebug()) {
    throw e;
}
        } finally {
            ModuleBean.release(bean);
        }
    }

    /**
     * action 104 时请求DFP，结果通过回调返回
     * @param bean ModuleBean
     * @param <V> 回调参数类型
     */
    private  <V> void doAction(ModuleBean bean, ResponseCallback<V> l) {
        switch (bean.getAction()) {
            case 104: {
ModuleLog.instance.debug("fingerprintModule", "doAction# action=", bean.getAction());
requestDfp(l);
            }
            break;
        }
    }

    /**
     * 从{@code bean}获取数据（action 101/102/103/105）。
     * 不同的action返回不同类型的数据
     *
     * @param bean ModuleBean
     * @param <V>  返回值类型
     * @return 指定类型的数据
     */
    @Override
    public <V> V fetchMessage(ModuleBean bean) {
        try {
            if (!isValidBean(bean)) {
                return null;
            }
            // The cast is unchecked: a caller whose V differs from the getter's type, e.g.
            // expecting a String for action 105's JSONObject, fails with ClassCastException at its
            // own assignment.
            return (V) getDataForAction(bean);
        } catch (Exception e) {
ModuleLog.instance.error("fingerprintModule", "getDataFromModule# error=", e);
if (ModuleLog.instance.isDebug()) {
    throw e;
}
        } finally {
            ModuleBean.release(bean);
        }
        // Reached only when an exception was caught outside debug mode.
        return null;
    }

    /** In this process the module's own handlers answer: getMessage is fetchMessage's work. */
    @Override
    public <V> V getMessage(ModuleBean bean) {
        return fetchMessage(bean);
    }

    @Override
    public <V> void sendMessage(ModuleBean bean, ResponseCallback<V> l) {
        dispatchMessage(bean, l);
    }

    /**
     * 是否是合法的
     * @param bean 数据
     * @return 校验结果
     */
    protected boolean isValidBean(ModuleBean bean) {
        // A null bean or any module id other than 46137344 is rejected, and the calling method
        // then returns without doing any work.
        return bean != null && bean.getModule() == 46137344;
    }
    /**
     * 根据action从{@code bean}获取对应的数据
     * @param bean ModuleBean
     * @return {Object类型}
     */

    private  Object getDataForAction(ModuleBean bean) {
        switch (bean.getAction()) {
case 101: {
    ModuleLog.instance.debug("fingerprintModule", "getData# action=", bean.getAction());
    return getDeviceId();
}
case 102: {
    ModuleLog.instance.debug("fingerprintModule", "getData# action=", bean.getAction());
    return getDeviceIdBase();
}
case 103: {
    ModuleLog.instance.debug("fingerprintModule", "getData# action=", bean.getAction());
    return getFingerprintToken();
}
case 105: {
    ModuleLog.instance.debug("fingerprintModule", "getData# action=", bean.getAction());
    return getFingerprintInfo();
}

        }
        // Unknown actions, including 104, yield null here.
        return null;
    }
}
