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
 * through PassportApi5 or a subclass.
 */
public abstract class PassportModuleBase extends AbstractCommunication<ModuleBean> implements PassportApi5 {

    @Override
    public String getModuleName() {
        return "passport";
    }

    @Override
    public <V> void sendDataToModule(ModuleBean moduleBean, ResponseCallback<V> callback) {
        // The finally block releases the bean on every path: rejected, handled or failed. For that
        // reason each handler gets its arguments already unpacked into locals, and nothing may
        // keep or reuse the bean after this call returns.
        try {
            // A rejected bean returns without touching the callback, so a caller waiting on it
            // never gets a reply.
            if (!isAcceptable(moduleBean)) return;
            doAction(moduleBean, callback);
        } catch (Exception e) {
            // Failures from argument casts or handlers are logged and then swallowed, again with
            // no callback reply. The exception is rethrown only when the logger reports debug
            // enabled. The plain rethrow compiles without a throws clause because nothing in the
            // try block declares a checked exception.
            ModuleLog.logger.e("passportModule", "sendDataToModule# error=", e);
            if (ModuleLog.logger.isDebugEnabled())
                throw e;
        } finally {
            // This also runs after a rethrow, so the bean is released even when the exception
            // escapes.
            ModuleBean.release(moduleBean);
        }
    }

    /**
     * Both entry points reject a null bean here, which is what keeps getAction and getArg from
     * being called on null. The module id must match exactly. 8388608 is 1 << 23, so a bean whose
     * module value carries any other bit besides this one is rejected as well. A subclass may
     * override this check, but it must still reject null, because doAction and getData dereference
     * the bean without checking.
     */
    protected boolean isAcceptable(ModuleBean moduleBean) {
        return moduleBean != null && moduleBean.getModule() == 8388608;
    }

    // Each action code is forwarded to its own handler together with the unpacked "argN" values.
    private <V> void doAction(ModuleBean moduleBean, ResponseCallback<V> callback) {
        // A code with no case falls out of the switch silently: no handler runs, the callback is
        // never invoked and no dispatch line is logged. Case order does not matter, which is why
        // 240, 259 and 261 can sit after 317. Java rejects duplicate labels within this switch,
        // but nothing stops a new code from clashing with a getData code, so keep the two sets
        // apart.
        switch (moduleBean.getAction()) {
            case 200: {
                // Object-typed arguments are cast as they are read. A missing key reaches the
                // handler as null, while a value of another type throws ClassCastException, which
                // sendDataToModule logs.
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                // The callback is passed as a raw ResponseCallback, so the compiler does not check
                // that V matches what the handler delivers. A mismatch only shows up where the
                // caller consumes the result.
                doAction200(arg0, (ResponseCallback) callback);
                break;
            }
            case 201: {
                // Unboxing a missing Boolean throws NullPointerException before the handler runs.
                // Callers of 201, 222 and 280 must therefore always supply "arg0".
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction201(arg0);
                break;
            }
            case 202: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction202((ResponseCallback) callback);
                break;
            }
            case 203: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction203((ResponseCallback) callback);
                break;
            }
            case 205: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction205((ResponseCallback) callback);
                break;
            }
            case 206: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction206(arg0, (ResponseCallback) callback);
                break;
            }
            case 207: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction207();
                break;
            }
            case 208: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction208((ResponseCallback) callback);
                break;
            }
            case 209: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction209(arg0, (ResponseCallback) callback);
                break;
            }
            case 210: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction210();
                break;
            }
            case 211: {
                Bundle arg0 = (Bundle) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction211(arg0, (ResponseCallback) callback);
                break;
            }
            case 212: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction212(arg0, (ResponseCallback) callback);
                break;
            }
            case 213: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction213();
                break;
            }
            case 214: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction214(arg0, (ResponseCallback) callback);
                break;
            }
            case 215: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction215((ResponseCallback) callback);
                break;
            }
            case 216: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction216(arg0, (ResponseCallback) callback);
                break;
            }
            case 217: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction217(arg0, (ResponseCallback) callback);
                break;
            }
            case 218: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                // arg3 is unboxed to int, so it must be present. A null here aborts the action
                // with NullPointerException, whereas the surrounding String and Context arguments
                // may be null.
                int arg3 = (Integer) moduleBean.getArg("arg3");
                String arg4 = (String) moduleBean.getArg("arg4");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
                doAction218(arg0, arg1, arg2, arg3, arg4);
                break;
            }
            case 219: {
                // The Integer argument is unboxed, so 219 fails before its handler when "arg0" is
                // absent.
                int arg0 = (Integer) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction219(arg0, (ResponseCallback) callback);
                break;
            }
            case 220: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction220((ResponseCallback) callback);
                break;
            }
            case 221: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction221();
                break;
            }
            case 222: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction222(arg0, (ResponseCallback) callback);
                break;
            }
            case 223: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction223();
                break;
            }
            case 224: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction224();
                break;
            }
            case 225: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction225((ResponseCallback) callback);
                break;
            }
            case 226: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                doAction226(arg0, arg1, arg2);
                break;
            }
            case 234: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction234((ResponseCallback) callback);
                break;
            }
            case 235: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction235((ResponseCallback) callback);
                break;
            }
            case 236: {
                Bundle arg0 = (Bundle) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction236(arg0, (ResponseCallback) callback);
                break;
            }
            case 237: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction237(arg0, (ResponseCallback) callback);
                break;
            }
            case 238: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction238((ResponseCallback) callback);
                break;
            }
            case 263: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction263((ResponseCallback) callback);
                break;
            }
            case 264: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction264((ResponseCallback) callback);
                break;
            }
            case 265: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction265();
                break;
            }
            case 266: {
                PassportExBean arg0 = (PassportExBean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction266(arg0, (ResponseCallback) callback);
                break;
            }
            case 267: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction267(arg0, (ResponseCallback) callback);
                break;
            }
            case 268: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction268(arg0);
                break;
            }
            case 269: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction269(arg0, (ResponseCallback) callback);
                break;
            }
            case 272: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                doAction272(arg0, arg1);
                break;
            }
            case 273: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction273();
                break;
            }
            case 274: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction274(arg0, (ResponseCallback) callback);
                break;
            }
            case 275: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction275((ResponseCallback) callback);
                break;
            }
            case 277: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction277((ResponseCallback) callback);
                break;
            }
            case 278: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction278(arg0, (ResponseCallback) callback);
                break;
            }
            case 279: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction279(arg0);
                break;
            }
            case 280: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction280(arg0);
                break;
            }
            case 281: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction281(arg0);
                break;
            }
            case 282: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1);
                doAction282(arg0, arg1);
                break;
            }
            case 300: {
                UserInfo arg0 = (UserInfo) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction300(arg0);
                break;
            }
            case 301: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction301();
                break;
            }
            case 303: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction303();
                break;
            }
            case 304: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction304(arg0);
                break;
            }
            case 305: {
                // The Integer argument is unboxed, so 305 fails before its handler when "arg0" is
                // absent.
                int arg0 = (Integer) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction305(arg0);
                break;
            }
            case 306: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction306();
                break;
            }
            case 307: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction307();
                break;
            }
            case 310: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction310();
                break;
            }
            case 311: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction311(arg0, (ResponseCallback) callback);
                break;
            }
            case 312: {
                Action312Arg arg0 = (Action312Arg) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction312(arg0);
                break;
            }
            case 313: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                Action313Arg1 arg1 = (Action313Arg1) moduleBean.getArg("arg1");
                Action313Arg2 arg2 = (Action313Arg2) moduleBean.getArg("arg2");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2);
                doAction313(arg0, arg1, arg2);
                break;
            }
            case 315: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction315(arg0);
                break;
            }
            case 316: {
                String arg0 = (String) moduleBean.getArg("arg0");
                String arg1 = (String) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                String arg3 = (String) moduleBean.getArg("arg3");
                String arg4 = (String) moduleBean.getArg("arg4");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3, ", arg4=", arg4);
                doAction316(arg0, arg1, arg2, arg3, arg4);
                break;
            }
            case 317: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction317(arg0);
                break;
            }
            case 240: {
                // The raw TreeMap cast checks only the map class, so key and value types are not
                // verified here.
                TreeMap arg0 = (TreeMap) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0);
                doAction240(arg0);
                break;
            }
            case 259: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction259((ResponseCallback) callback);
                break;
            }
            case 261: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction261();
                break;
            }
            case 1318: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction1318();
                break;
            }
            case 2180: {
                Context arg0 = (Context) moduleBean.getArg("arg0");
                // arg1 is unboxed to int and must be present. The Context and String arguments of
                // 2180 may be null.
                int arg1 = (Integer) moduleBean.getArg("arg1");
                String arg2 = (String) moduleBean.getArg("arg2");
                String arg3 = (String) moduleBean.getArg("arg3");
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction(), ", arg0=", arg0, ", arg1=", arg1, ", arg2=", arg2, ", arg3=", arg3);
                doAction2180(arg0, arg1, arg2, arg3);
                break;
            }
            case 2201: {
                ModuleLog.logger.d("passportModule", "doAction# action=", moduleBean.getAction());
                doAction2201((ResponseCallback) callback);
                break;
            }
        }
    }

    /**
     * Each handler's result leaves through an unchecked cast to V. Because V is erased, that cast
     * checks nothing here. A wrong type fails with ClassCastException only at the caller's
     * assignment, which happens after getDataFromModule has returned, so the failure is neither
     * logged nor swallowed by its catch block.
     */
    private <V> V getData(ModuleBean moduleBean) {
        switch (moduleBean.getAction()) {
            case 100: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData100();
            }
            case 101: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData101();
            }
            case 102: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData102();
            }
            case 103: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData103();
            }
            case 104: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData104();
            }
            case 105: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData105();
            }
            case 106: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData106();
            }
            case 107: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData107();
            }
            case 108: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData108();
            }
            case 109: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData109();
            }
            case 110: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData110();
            }
            case 111: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData111();
            }
            case 112: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData112();
            }
            case 113: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData113();
            }
            case 114: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData114();
            }
            case 115: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData115();
            }
            case 116: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData116();
            }
            case 117: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData117();
            }
            case 118: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData118();
            }
            case 119: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData119();
            }
            case 120: {
                // Unboxing a missing Boolean throws NullPointerException. Outside debug logging,
                // getDataFromModule turns that into a null result, the same as for codes 121, 1200
                // and 1211.
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getData120(arg0);
            }
            case 121: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getData121(arg0);
            }
            case 122: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData122();
            }
            case 123: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData123();
            }
            case 124: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData124();
            }
            case 125: {
                // A missing String argument reaches getData125 as null rather than failing here.
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getData125(arg0);
            }
            case 126: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData126();
            }
            case 127: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData127();
            }
            case 128: {
                String arg0 = (String) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getData128(arg0);
            }
            case 129: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData129();
            }
            case 130: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData130();
            }
            case 131: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData131();
            }
            case 132: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData132();
            }
            case 133: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData133();
            }
            case 227: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData227();
            }
            case 228: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData228();
            }
            case 229: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData229();
            }
            case 230: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData230();
            }
            case 231: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData231();
            }
            case 232: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData232();
            }
            case 233: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData233();
            }
            case 241: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData241();
            }
            case 242: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData242();
            }
            case 243: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData243();
            }
            case 244: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData244();
            }
            case 245: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData245();
            }
            case 246: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData246();
            }
            case 247: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData247();
            }
            case 250: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData250();
            }
            case 251: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData251();
            }
            case 252: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData252();
            }
            case 253: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData253();
            }
            case 254: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData254();
            }
            case 255: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData255();
            }
            case 256: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData256();
            }
            case 257: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData257();
            }
            case 258: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData258();
            }
            case 308: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData308();
            }
            case 309: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData309();
            }
            case 239: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData239();
            }
            case 276: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData276();
            }
            case 302: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData302();
            }
            case 314: {
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction());
                return (V) getData314();
            }
            case 1200: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getData1200(arg0);
            }
            case 1211: {
                boolean arg0 = (Boolean) moduleBean.getArg("arg0");
                ModuleLog.logger.d("passportModule", "getData# action=", moduleBean.getAction(), ", arg0=", arg0);
                return (V) getData1211(arg0);
            }
        }
        // An unknown code yields null, just like a handler that returns null. Callers cannot tell
        // an unsupported code from an empty answer.
        return null;
    }

    @Override
    public <V> V getDataFromModule(ModuleBean moduleBean) {
        try {
            // A rejected bean, including a null one, also yields null.
            if (!isAcceptable(moduleBean)) return null;
            return getData(moduleBean);
        } catch (Exception e) {
            ModuleLog.logger.e("passportModule", "getDataFromModule# error=", e);
            // Outside debug logging, a failed handler or argument cast is logged and reported as
            // null, the same as the unsupported and rejected cases.
            if (ModuleLog.logger.isDebugEnabled())
                throw e;
            return null;
        } finally {
            // The bean is released after the result has already been computed, on the normal
            // return, the null returns and the rethrow alike.
            ModuleBean.release(moduleBean);
        }
    }
}
