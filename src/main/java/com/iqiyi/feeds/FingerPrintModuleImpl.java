/*
 * Singleton module that adds a FingerPrintExBean path on top of the inherited bean handling.
 * fetchMessage and postMessage first check whether the bean is a FingerPrintExBean. If so, they
 * fill a missing context with QyContext.appContext and handle the action here; otherwise the call
 * goes to the superclass. fetchMessage maps actions 101 to 105 directly to FingerPrintManager, and
 * postMessage acts only on action 106.
 */
package com.iqiyi.feeds;

import android.content.Context;

import org.velreren.video.module.fingerprint.exbean.FingerPrintExBean;
import org.velreren.video.module.icommunication.ModuleBean;

public class FingerPrintModuleImpl extends FingerPrintDataModule {

    private static class InstanceHolder {
        static FingerPrintModuleImpl instance = new FingerPrintModuleImpl();
    }

    private static final String TAG = "cwv";

    private FingerPrintModuleImpl() {
    }

    private Object handleAction(FingerPrintExBean exBean) {
        Object returnValue = null;
        switch (exBean.getAction()) {
            case 101:
                returnValue = FingerPrintManager.getInstance().getDfp(exBean.context);
                break;
            case 102:
                returnValue = FingerPrintManager.getInstance().getStoredDfp(exBean.context);
                break;
            case 103:
                returnValue = FingerPrintManager.getInstance().getDeviceDim(exBean.context);
                break;
            case 105:
                returnValue = FingerPrintManager.getInstance().buildDfpJson(exBean.context);
                break;
            case 104:
                // The detector serves as the callback, so it may be called before this returns;
                // dfp is "" when a request thread was started instead.
                String dfp = FingerPrintManager.getInstance().getDfpAsync(exBean.context, exBean.fingerPrintDetector);
                // The stat is logged on every 104 call, including when the value is empty.
                sendBiStat(exBean.context, dfp);
                returnValue = dfp;
                break;
            default:
                break;
        }
        return returnValue;
    }

    private void sendBiStat(Context mContext, String mFptValue) {
        BiLogger.put(mContext, "BI_FINGER_PRINT", mFptValue, "bi4sdk", true);
    }

    private <V> void handleSpecialAction(FingerPrintExBean exBean, ModuleCallbackOld<V> callback) {
        if (exBean.getAction() == 106) {
            // Other actions posted here are ignored.
            FingerPrintUtils.uploadErrorLog(exBean.context);
        }
    }

    public static FingerPrintModuleImpl getInstance() {
        return InstanceHolder.instance;
    }

    private boolean isFingerPrintModule(FingerPrintExBean exBean) {
        if (exBean == null) {
            return false;
        }
        int module = exBean.getModule();
        ModuleDebugLog.log(TAG, new Object[]{"checkActionModule module id : ", Integer.valueOf(module)});
        // Same id test as isValidBean, plus a debug log of the id.
        return module == 46137344;
    }

    /**
     * moduleName
     *
     * @return 模块名
     */
    @Override
    public String getModuleName() {
        return "fingerprint";
    }

    @Override
    public <T> T fetchMessage(ModuleBean bean) {
        if (bean instanceof FingerPrintExBean) {
            FingerPrintExBean exBean = (FingerPrintExBean) bean;
            if (!isFingerPrintModule(exBean)) {
                return null;
            }
            // The context is filled in before handleAction because every FingerPrintManager call
            // there reads it.
            if (exBean.context == null) {
                exBean.context = QyContext.appContext;
            }
            return (T) handleAction(exBean);
        }
        // Beans that are not FingerPrintExBean take the inherited path, which validates the module
        // id and releases the bean.
        return super.fetchMessage(bean);
    }

    @Override
    public void postMessage(ModuleBean bean) {
        if (bean instanceof FingerPrintExBean) {
            FingerPrintExBean exBean = (FingerPrintExBean) bean;
            // postMessage uses isValidBean while fetchMessage uses isFingerPrintModule; both
            // accept only module 46137344.
            if (isValidBean(bean)) {
                if (exBean.context == null) {
                    exBean.context = QyContext.appContext;
                }
                handleSpecialAction(exBean, null);
            }
        } else {
            super.postMessage(bean);
        }
    }

}
