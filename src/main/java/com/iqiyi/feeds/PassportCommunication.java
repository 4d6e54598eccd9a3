/*
 * Built-in fallback for the passport module that answers requests locally with default values
 * instead of real data. Only beans whose module id equals the value isMainModule checks get a
 * typed answer. Synchronous requests map the action code to a default such as an empty UserInfo,
 * false, an empty string, -1, 0 or an empty list. Asynchronous ones hand a default to
 * callback.onResult. Other beans get null. Each entry point passes the bean to
 * PassportExBean.release in a finally block, even when an exception occurs.
 */
package com.iqiyi.feeds;

import android.support.v4.util.Pair;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.LinkedList;

import org.velreren.video.module.icommunication.ModuleBean;

/***
 * passport模块的默认实现（单例）
 */
public class PassportCommunication extends AbstractCommunication {

    /**
     * Runs once, on first getInstance, and installs on UserInfoNotifier a subscription provider
     * whose createSubscription returns null.
     */
    private PassportCommunication() {
        UserInfoNotifier.getInstance().setProvider(new UserInfoNotifier.SubscriptionProvider() {
            @Override
            public UserInfoNotifier.Subscription createSubscription() {
                return null;
            }
        });
    }

    public static PassportCommunication getInstance() {
        return PassportInstanceHolder.instance;
    }

    static class PassportInstanceHolder {
        private static PassportCommunication instance = new PassportCommunication();
    }

    /**
     * Callback counterpart of getDefaultResult: picks a result per action code and reports it only
     * through onResult, never onSuccess; unlisted codes report null.
     */
    private <V> void handleAsyncAction(PassportExBean passportExBean, ResponseCallback<V> callback) {
        Object result = null;
        switch (passportExBean.getAction()) {
            case 200:
                if (callback != null) {
                    // A freshly obtained bean is handed to the callback and is not released here.
                    result = PassportExBean.obtain();
                }
                break;
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 208:
            case 215:
            case 225:
            case 234:
            case 235:
            case 236:
            case 237:
            case 238:
            case 310:
            case 311:
                if (callback != null) {
                    result = "";
                }
                break;
            case 209:
                if (callback != null) {
                    result = Pair.create("", "");
                }
                break;
            case 211:
            case 212:
                if (callback != null) {
                    result = 0;
                }
                break;
            default:
                break;
        }

        // Each non-null callback gets exactly one onResult call, even for unknown action codes.
        if (callback != null) {
            callback.onResult(result);
        }
    }

    /**
     * Maps an action code to a typed placeholder; for example, action 123 gives Integer 0, 122 and
     * 124 give -1, and any unlisted code gives null.
     */
    private Object getDefaultResult(PassportExBean passportExBean) {
        Object result = null;

        switch (passportExBean.getAction()) {
            case 101:
            case 302:
                result = new UserInfo();
                break;
            case 100:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
            case 125:
            case 126:
            case 132:
            case 133:
            case 227:
            case 228:
            case 230:
            case 231:
            case 232:
            case 233:
            case 241:
            case 242:
            case 244:
            case 245:
            case 246:
            case 247:
            case 250:
            case 251:
            case 253:
            case 254:
            case 255:
                result = false;
                break;
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 119:
            case 120:
            case 121:
            case 127:
            case 128:
            case 129:
            case 131:
            case 229:
            case 239:
            case 243:
            case 252:
            case 308:
            case 309:
            case 1200:
            case 1211:
                result = "";
                break;
            case 122:
            case 124:
                result = -1;
                break;
            case 123:
                result = 0;
                break;
            case 130:
                // A new list on each call, so one caller's changes never reach another.
                result = new LinkedList<>();
                break;
            default:
                result = null;
                break;
        }

        return result;
    }

    private boolean isMainModule(PassportExBean passportExBean) {
        // Compares against a fixed module id; a null bean counts as not matching.
        return passportExBean != null && passportExBean.getModule() == 8388608;
    }

    private boolean isSecondaryModule(PassportExBean bean) {
        return bean != null && bean.getModule() == 12582912;
    }

    /**
     * A bean for any other module returns null; the bean is released on both paths.
     */
    public <V> V requestSync(PassportExBean passportExBean) {
        try {
            if (!isMainModule(passportExBean)) {
                return null;
            }
            return (V) getDefaultResult(passportExBean);
        } finally {
            // Runs after the result has been computed, so getDefaultResult can still read the
            // action before release.
            PassportExBean.release(passportExBean);
        }
    }

    @Override
    public String getModuleName() {
        return "passport";
    }

    public <V> void sendPassportMessage(PassportExBean passportExBean, ResponseCallback<V> callback) {
        try {
            if (isMainModule(passportExBean)) {
                handleAsyncAction(passportExBean, callback);
            } else {
                if (callback != null) {
                    // A bean that does not match still gets exactly one onResult call, with null.
                    callback.onResult(null);
                }
                isSecondaryModule(passportExBean);
            }
        } finally {
            PassportExBean.release(passportExBean);
        }
    }

    @Override
    public void sendMessage(ModuleBean bean, ResponseCallback callback) {
        // Any bean that is not a PassportExBean fails here with ClassCastException.
        sendPassportMessage((PassportExBean) bean, callback);
    }

    @Override
    public Object getMessage(ModuleBean bean) {
        return requestSync((PassportExBean) bean);
    }

    public void sendPassportNoCallback(PassportExBean bean) {
        sendPassportMessage(bean, null);
    }

    @Override
    public void sendMessageNoCallback(ModuleBean bean) {
        sendPassportNoCallback((PassportExBean) bean);
    }
}
