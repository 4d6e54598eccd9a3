/*
 * Turns ModuleBean messages for the passport module into calls on handler methods, choosing the
 * handler by the bean's integer action code. Actions come in through sendMessage: it checks the
 * bean with isAcceptable, then doAction unpacks the positional "arg0".."argN" values and passes
 * them, often together with the caller's ResponseCallback, to one handler. Queries come in through
 * getMessage, which runs the same check and returns whatever the handler picked by getData yields.
 * Both entry points log exceptions and swallow them, and rethrow them only when debug logging is
 * on. Both also hand the bean to ModuleBean.release in a finally block, on every path including
 * rejection and failure.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Bundle;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.passportsdk.model.UserInfo;

import java.util.TreeMap;

import org.velreren.video.module.icommunication.ModuleBean;

/**
 * Routes ModuleBean requests for the passport module to numbered handlers. sendDataToModule sends
 * action codes through doAction, and getDataFromModule sends query codes through getData. The two
 * code sets do not overlap: 239 is only a getData code, while 238 and 240 are only doAction codes.
 * A code sent to the wrong entry point matches no case and is ignored or answered with null. The
 * numbered handlers are not defined in this class. Because the class is abstract, they are reached
 * through PassportModuleApi or a subclass.
 */
public abstract class PassportModuleBase extends AbstractCommunication<ModuleBean> implements PassportModuleApi {

    /**
     * The name is a constant, so every subclass reports "passport" unless it overrides this
     * method.
     */
    @Override
    public String getModuleName() {
        return "passport";
    }

    /**
     * Entry point for actions, which give no direct return value; any result comes back through
     * the callback. V only types the callback here, and doAction casts the callback to a raw
     * ResponseCallback, so nothing checks that V matches what the chosen handler delivers.
     */
    @Override
    public <V> void sendMessage(ModuleBean moduleBean, ResponseCallback<V> callback) {
        try {
            // A rejected bean returns early, but the finally block below still runs, so a rejected
            // bean is released just like a handled one.
            if (!isAcceptable(moduleBean)) return;
            doAction(moduleBean, callback);
        } catch (Exception e) {
            // Argument casts and handler failures both end up here. For example, a missing "arg0"
            // on action 201 unboxes null into a boolean and throws NullPointerException. A value
            // of the wrong type under any key throws ClassCastException.
            ModuleLog.logger.e("passportModule", "sendDataToModule# error=", e);
            // With debug logging on, the exception is rethrown after it is logged. Otherwise it is
            // swallowed, and nothing in this method notifies the callback that the action failed.
            if (ModuleLog.logger.isDebugEnabled())
                throw e;
        } finally {
            // Runs after the handler call returns or throws. doAction copies every argument into
            // locals before it calls a handler, so a handler that finishes its work later holds
            // those values rather than the bean.
            ModuleBean.release(moduleBean);
        }
    }

    /**
     * Guard shared by both entry points: it rejects a null bean, or one whose module id differs
     * from this exact constant, before any action code is read. It is protected, so a subclass can
     * override it, and both sendMessage and getMessage then use the override.
     */
    protected boolean isAcceptable(ModuleBean moduleBean) {
        return moduleBean != null && moduleBean.getModule() == 8388608;
    }

    // Each action code is forwarded to its own handler together with the unpacked "argN" values.
    private <V> void doAction(ModuleBean moduleBean, ResponseCallback<V> callback) {
        // Dispatch is by exact action code, and the order of cases has no effect: 240, 259, 261,
        // 1318, 2180 and 2201 work even though they are listed after 317. A code with no case
        // leaves the switch without doing anything, so that caller's callback is never called.
        switch (moduleBean.getAction()) {
            case 200: {
                String arg0 = (String) moduleBean.getArg("arg0");
                // The debug line runs only after the arguments have been cast. A bad argument
                // therefore fails before any debug output, and only the error line in sendMessage
                // records it.
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // Object-typed arguments such as this String are cast without a null check, so a
                // missing "arg0" reaches the handler as null instead of failing here.
                login(arg0, (ResponseCallback) callback);
                break;
            }
            case 201: {
                // Primitive arguments are unboxed from the stored object. A Boolean.TRUE under
                // "arg0" gives true, but a missing key gives null and the unboxing throws
                // NullPointerException.
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // This case, like 207, 210, 213, 221 and several others, never passes the supplied
                // callback on, so a caller that provides one gets no response through it.
                setDebugMode(arg0);
                break;
            }
            case 202: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                // The unchecked cast to a raw ResponseCallback lets any ResponseCallback<V>
                // through, whatever result type fetchExBean actually delivers.
                fetchExBean((ResponseCallback) callback);
                break;
            }
            case 203: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                verifyPassword((ResponseCallback) callback);
                break;
            }
            case 205: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                checkPermission((ResponseCallback) callback);
                break;
            }
            case 206: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                fetchValueForKey(arg0, (ResponseCallback) callback);
                break;
            }
            case 207: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                clearUserData();
                break;
            }
            case 208: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchBindInfo((ResponseCallback) callback);
                break;
            }
            case 209: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                sendSmsCode(arg0, (ResponseCallback) callback);
                break;
            }
            case 210: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                checkLoginStatus();
                break;
            }
            case 211: {
                Bundle arg0 = (Bundle) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                loginWithBundle(arg0, (ResponseCallback) callback);
                break;
            }
            case 212: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                loginWithPhone(arg0, (ResponseCallback) callback);
                break;
            }
            case 213: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchDeviceInfo();
                break;
            }
            case 214: {
                // The Context is taken from the bean as is and passed straight on; this class
                // keeps no reference to it after the call.
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                logout(arg0, (ResponseCallback) callback);
                break;
            }
            case 215: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                requestReauth((ResponseCallback) callback);
                break;
            }
            case 216: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                verifyCode(arg0, (ResponseCallback) callback);
                break;
            }
            case 217: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                sendEmailCode(arg0, (ResponseCallback) callback);
                break;
            }
            case 218: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                // arg3 must be an Integer and must be present, because it is unboxed to int. The
                // four object arguments may be null, but a missing arg3 or a Long or String stored
                // under it throws before startAccountLoginWithCode is called.
                int arg3 = (Integer) moduleBean.getArg("arg3");
                String arg4 = (String) moduleBean.getArg("arg4");
                // The log line lists every argument in slot order, which makes it easy to check
                // that a caller's key numbering matches the handler's parameter order.
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
                startAccountLoginWithCode(arg0, arg1, arg2, arg3, arg4);
                break;
            }
            case 219: {
                // As in case 305, the only argument is unboxed from an Integer, so a null or a
                // non-Integer under "arg0" fails before fetchStringByType runs.
                int arg0 = (Integer) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                fetchStringByType(arg0, (ResponseCallback) callback);
                break;
            }
            case 220: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                checkUpdate((ResponseCallback) callback);
                break;
            }
            case 221: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                cancelPendingRequests();
                break;
            }
            case 222: {
                // Cases 201 and 280 take a boolean and no callback; this boolean action passes the
                // callback on as well.
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                setAutoLogin(arg0, (ResponseCallback) callback);
                break;
            }
            case 223: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                syncAccount();
                break;
            }
            case 224: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                exitAccount();
                break;
            }
            case 225: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchAgreement((ResponseCallback) callback);
                break;
            }
            case 226: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                // Case 226 takes the same Context, String, String start as 218, but without the
                // int and the trailing String. Sending 218's arguments under code 226 ignores arg3
                // and arg4 without any error.
                startAccountLogin(arg0, arg1, arg2);
                break;
            }
            case 234: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                unbindAccount((ResponseCallback) callback);
                break;
            }
            case 235: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchSettings((ResponseCallback) callback);
                break;
            }
            case 236: {
                Bundle arg0 = (Bundle) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                registerWithBundle(arg0, (ResponseCallback) callback);
                break;
            }
            case 237: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                bindPhone(arg0, (ResponseCallback) callback);
                break;
            }
            case 238: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchCount((ResponseCallback) callback);
                break;
            }
            case 263: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchExtraInfo((ResponseCallback) callback);
                break;
            }
            case 264: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchLocation((ResponseCallback) callback);
                break;
            }
            case 265: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                endSession();
                break;
            }
            case 266: {
                PassportExBean arg0 = (PassportExBean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                saveExBean(arg0, (ResponseCallback) callback);
                break;
            }
            case 267: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                fetchJsonInfo(arg0, (ResponseCallback) callback);
                break;
            }
            case 268: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                startLogin(arg0);
                break;
            }
            case 269: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                fetchJsonDetail(arg0, (ResponseCallback) callback);
                break;
            }
            case 272: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // Two String arguments and no callback, so the caller gets no result back from
                // bindAccount through this path.
                bindAccount(arg0, arg1);
                break;
            }
            case 273: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                resetSession();
                break;
            }
            case 274: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                fetchAccessToken(arg0, (ResponseCallback) callback);
                break;
            }
            case 275: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchSchema((ResponseCallback) callback);
                break;
            }
            case 277: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                fetchUrl((ResponseCallback) callback);
                break;
            }
            case 278: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                fetchStringForKey(arg0, (ResponseCallback) callback);
                break;
            }
            case 279: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                setRegionCode(arg0);
                break;
            }
            case 280: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                setSandboxMode(arg0);
                break;
            }
            case 281: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                setAppKey(arg0);
                break;
            }
            case 282: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                // arg0 and arg1 are both Strings, so a caller who swaps them gets no error here;
                // the handler simply receives them in the order they were stored.
                updateNickname(arg0, arg1);
                break;
            }
            case 300: {
                UserInfo arg0 = (UserInfo) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                updateUserInfo(arg0);
                break;
            }
            case 301: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                refreshUserInfo();
                break;
            }
            case 303: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                clearCache();
                break;
            }
            case 304: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                setCountryCode(arg0);
                break;
            }
            case 305: {
                int arg0 = (Integer) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                switchAccountType(arg0);
                break;
            }
            case 306: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                acceptAgreement();
                break;
            }
            case 307: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                resetPassword();
                break;
            }
            case 310: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                cancelAuth();
                break;
            }
            case 311: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                fetchPhoneNumber(arg0, (ResponseCallback) callback);
                break;
            }
            case 312: {
                // The object under "arg0" must be a PassportHttpRequest. The cast is checked at
                // run time, so any other type throws ClassCastException, which sendMessage logs;
                // null passes through.
                PassportHttpRequest arg0 = (PassportHttpRequest) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                setAuthCallback(arg0);
                break;
            }
            case 313: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                PassportComponents arg1 = (PassportComponents) moduleBean.getArg("arg1");
                // The three slots hold three different types, and each is cast on its own. A value
                // put under the wrong key fails on the first mismatched cast.
                Lifecycle arg2 = (Lifecycle) moduleBean.getArg("arg2");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                startAuth(arg0, arg1, arg2);
                break;
            }
            case 315: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                removeAccount(arg0);
                break;
            }
            case 316: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                String arg3 = (String) moduleBean.getArg("arg3");
                String arg4 = (String) moduleBean.getArg("arg4");
                // All five slots are Strings, unlike the int in slot 3 of case 218, so every
                // argument here may be missing and reach bindAccountDetail as null.
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
                bindAccountDetail(arg0, arg1, arg2, arg3, arg4);
                break;
            }
            case 317: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                setLanguage(arg0);
                break;
            }
            case 240: {
                // The raw TreeMap cast accepts a TreeMap with any key and value types. A HashMap
                // or another Map type under "arg0" fails the cast.
                TreeMap arg0 = (TreeMap) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                sendParams(arg0);
                break;
            }
            case 259: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                unbindPhone((ResponseCallback) callback);
                break;
            }
            case 261: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                startSession();
                break;
            }
            case 1318: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                reportUsage();
                break;
            }
            case 2180: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                // The integer sits in slot 1 here, not in slot 3 as in case 218, so callers must
                // store it under "arg1". A missing value there throws during unboxing.
                int arg1 = (Integer) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                String arg3 = (String) moduleBean.getArg("arg3");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3);
                openBindPage(arg0, arg1, arg2, arg3);
                break;
            }
            case 2201: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                // Last listed case. A code above 2201, or any gap such as 204 or 276, matches
                // nothing and is ignored.
                refreshToken((ResponseCallback) callback);
                break;
            }
        }
    }

    /**
     * Query counterpart of doAction; it returns the handler's value cast to the caller's type V.
     * The cast is unchecked and erased, so a mismatch, such as reading a boolean query into a
     * String, does not fail here. It fails at the caller's assignment with ClassCastException,
     * outside getMessage's catch.
     */
    private <V> V getData(ModuleBean moduleBean) {
        switch (moduleBean.getAction()) {
            case 100: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                // The extra (Object) step lets a primitive return value be boxed before the cast
                // to V. For an object result it changes nothing.
                return (V) (Object) isLoggedIn();
            }
            case 101: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                // Object results are returned as they are. A handler that returns null produces
                // the same null a caller sees for an unknown code.
                return (V) getUserInfo();
            }
            case 102: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getAccessToken();
            }
            case 103: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getRefreshToken();
            }
            case 104: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getSecret();
            }
            case 105: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getUuid();
            }
            case 106: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getPlatform();
            }
            case 107: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isSupported();
            }
            case 108: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isEnabled();
            }
            case 109: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isDebug();
            }
            case 110: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isOfflineMode();
            }
            case 111: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isUpgradeRequired();
            }
            case 112: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isInitialized();
            }
            case 113: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isAuthorized();
            }
            case 114: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isGuest();
            }
            case 115: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isBlocked();
            }
            case 116: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isVerified();
            }
            case 117: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isPrivacyAccepted();
            }
            case 118: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isNotificationOn();
            }
            case 119: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getLocale();
            }
            case 120: {
                // Query 120 reads a Boolean argument. A missing "arg0" throws NullPointerException
                // during unboxing, and getMessage turns that into a null result unless debug
                // logging is on.
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getTokenInfo(arg0);
            }
            case 121: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getLoginSource(arg0);
            }
            case 122: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) getRetryCount();
            }
            case 123: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) getUserType();
            }
            case 124: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) getLoginType();
            }
            case 125: {
                // The String argument is not checked, so a missing "arg0" reaches isTokenValid as
                // null.
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) (Object) isTokenValid(arg0);
            }
            case 126: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isAutoLogin();
            }
            case 127: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getUserName();
            }
            case 128: {
                // The key comes from "arg0" as a String; a missing key reaches getUserProperty as
                // null.
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getUserProperty(arg0);
            }
            case 129: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getUserNickname();
            }
            case 130: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getHistoryList();
            }
            case 131: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getUserId();
            }
            case 132: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isLoginVerified();
            }
            case 133: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isLogoutRequired();
            }
            case 227: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isPhoneBound();
            }
            case 228: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isWeiboBound();
            }
            case 229: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getPhoneNumber();
            }
            case 230: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isVipUser();
            }
            case 231: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isChildAccount();
            }
            case 232: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isTrialUser();
            }
            case 233: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isDeviceBound();
            }
            case 241: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isEmailBound();
            }
            case 242: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isQqBound();
            }
            case 243: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getEmailAddress();
            }
            case 244: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isVipExpired();
            }
            case 245: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isSecurityLocked();
            }
            case 246: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isBetaUser();
            }
            case 247: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isRegistered();
            }
            case 250: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isRealNameAuthed();
            }
            case 251: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isWechatBound();
            }
            case 252: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getWeiboId();
            }
            case 253: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isVipAutoRenew();
            }
            case 254: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isPasswordSet();
            }
            case 255: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isMinorAccount();
            }
            case 256: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getAvatarUrl();
            }
            case 257: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isNicknameSet();
            }
            case 258: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getRegisterTime();
            }
            case 308: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getQqId();
            }
            case 309: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getWechatId();
            }
            // Code 239 is handled only by this switch, so sending it through sendMessage does
            // nothing.
            case 239: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getDeviceId();
            }
            case 276: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) (Object) isSessionActive();
            }
            case 302: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getUserInfoDetail();
            }
            case 314: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getSessionKey();
            }
            case 1200: {
                // Like 120 and 121, this query needs a Boolean under "arg0". These four codes are
                // the only getData cases that read an argument other than a String.
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getAuthToken(arg0);
            }
            case 1211: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getLoginHint(arg0);
            }
        }
        // Reached only for codes with no case. A null result can therefore mean an unknown code or
        // a handler that itself returned null, and callers cannot tell the two apart.
        return null;
    }

    /**
     * Query entry point that returns synchronously. It returns null for a bean rejected by
     * isAcceptable, for a code getData does not handle, and for a caught exception while debug
     * logging is off, besides any null a handler returns.
     */
    @Override
    public <V> V getMessage(ModuleBean moduleBean) {
        try {
            if (!isAcceptable(moduleBean)) return null;
            return getData(moduleBean);
        } catch (Exception e) {
            ModuleLog.logger.e("passportModule", "getDataFromModule# error=", e);
            // When debug logging is on, the exception propagates to the caller instead of becoming
            // a null result.
            if (ModuleLog.logger.isDebugEnabled())
                throw e;
            return null;
        } finally {
            // The return value is already computed when release runs, so anything getData read
            // from the bean is unaffected. The bean is released even when it was rejected or the
            // handler threw.
            ModuleBean.release(moduleBean);
        }
    }
}
