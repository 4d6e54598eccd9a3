package com.iqiyi.feeds;

import org.velreren.video.module.icommunication.ModuleBean;

/***
 * 找不到对应module时使用的空实现
 *
 * @param <T>
 */
public class EmptyCommunication<T extends ModuleBean> extends AbstractCommunication<T> {

    /**
     * Null object that ModuleCommunicationManager.getModule returns for unknown names: requests are only
     * logged and callbacks are never invoked.
     */
    public EmptyCommunication() {
    }

    @Override
    public String getModuleName() {
        return "empty";
    }

    @Override
    public <V> void sendMessage(T bean, ResponseCallback<V> callback) {
        ModuleDebugLog.info("EmptyCommunication", "EmptyCommunication-->sendMessage!");
    }

    @Override
    public  <V> V getMessage(T bean) {
        ModuleDebugLog.info("EmptyCommunication", "EmptyCommunication->getMessage!");
        // Always null, so fetchMessage on this module in debug mode also yields null.
        return null;
    }
}
