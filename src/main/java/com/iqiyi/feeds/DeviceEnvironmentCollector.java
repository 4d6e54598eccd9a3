/*
 * Gathers a snapshot of the device and app environment into a string-keyed map, then serialises
 * that map as one JSON object. Call collect first; it fills the shared infoMap field, and
 * toJsonString reads that same field, so its output reflects whatever earlier collect calls
 * stored. collect always adds app version, package and build fields. When getSafety is true and
 * the ConfigInfo flag allows, it also adds sensor, Wi-Fi, cell, network interface, system
 * property, input method, accessibility and Xposed results. Most collectors catch their own
 * failures and return an error or marker string, so one failing probe does not stop the rest.
 */
package com.iqiyi.feeds;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.iqiyi.security.fingerprint.Utils.Utils;
import com.iqiyi.security.fingerprint.action.ConfigInfo;

import dalvik.system.BaseDexClassLoader;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one Context and one growing result map; an instance is not reset between calls, so reuse
 * keeps earlier keys.
 */
public class DeviceEnvironmentCollector {

    /**
     * Shared between collect, which writes it, and toJsonString, which reads it; keys are
     * overwritten on each collect but never removed, so values from an earlier getSafety=true run
     * survive a later getSafety=false run.
     */
    private Map<String, String> infoMap = new HashMap<>();
    /**
     * May be null; the getters check it and return sentinel values ("-1", -1, "") instead of
     * throwing.
     */
    private Context context;

    /**
     * Stores the given context as is; nothing is read until a getter or collect runs.
     */
    public DeviceEnvironmentCollector(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input gives "", which getNetworkList treats as "no MAC" and skips.
     */
    public static String normalizeMac(String mac) {
        if (mac == null || mac.isEmpty()) {
            return "";
        }
        // Removing colons before lowercasing turns "AA:BB:CC:DD:EE:FF" into "aabbccddeeff", the
        // form compared against "000000000000" in getNetworkList.
        String tmp = mac.replaceAll(":", "");
        return tmp.toLowerCase();
    }

    /**
     * Renders each byte as two lowercase hex digits joined by colons, e.g. {0x0A, 0xFF} gives
     * "0a:ff"; an empty array gives "".
     */
    public static String bytesToHex(byte[] bytes) {
        String stmp;
        StringBuffer sb = new StringBuffer();
        for (byte b : bytes) {
            if (sb.length() > 0) sb.append(":");
            // Masking with 0xFF turns a negative byte such as -1 into 255 ("ff") instead of a
            // sign-extended "ffffffff".
            stmp = Integer.toHexString(b & 0xFF);
            // Pads single digits so 0x0A becomes "0a", keeping every pair two characters wide.
            sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return sb.toString();
    }


    /**
     * Works on any Java array, primitive or object, through java.lang.reflect.Array; a non-array
     * throws JSONException, and a null argument throws NullPointerException before the check.
     */
    public static JSONArray arrayToJson(Object array) throws JSONException {
        if (!array.getClass().isArray()) {
            throw new JSONException("Not a primitive data: " + array.getClass());
        }
        final int length = Array.getLength(array);
        JSONArray arr = new JSONArray();
        for (int i = 0; i < length; ++i) {
            // Each element goes through toJsonValue, so nested arrays, collections and maps become
            // nested JSON, and unsupported objects become null.
            arr.put(toJsonValue(Array.get(array, i)));
        }
        return arr;
    }

    /**
     * A null collection yields an empty array rather than an error, which is why getRiskApps
     * results can be passed straight in.
     */
    public static JSONArray collectionToJson(Collection collection) {
        JSONArray json = new JSONArray();
        if (collection != null) {
            Iterator iterator = collection.iterator();

            while (iterator.hasNext()) {
                Object value = iterator.next();
                json.put(toJsonValue(value));
            }
        }

        return json;
    }


    /**
     * Keys must be Strings: a non-String key raises ClassCastException and a null key raises
     * NullPointerException, and both are caught by the outer catch, so the object built so far is
     * returned with the remaining entries dropped. A null map likewise yields an empty object,
     * e.g. when getAccessibilityInfo returns null.
     */
    public static JSONObject mapToJson(Map<?, ?> map) {
        JSONObject json = new JSONObject();

        try {
            Iterator iterator = map.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String name = (String) entry.getKey();
                if (name == null) {
                    throw new NullPointerException("key == null");
                }

                try {
                    // A failing put skips only this entry; a null from toJsonValue passed to
                    // JSONObject.put removes the key, so unsupported values simply vanish.
                    json.put(name, toJsonValue(entry.getValue()));
                } catch (JSONException ignored) {
                    ;
                }
            }
        } catch (Exception ignored) {
            ;
        }

        return json;
    }

    /**
     * Reaches the loader's internal dex list by reflection (BaseDexClassLoader.pathList, then
     * DexPathList.dexElements) and checks whether any element's string form contains primaryDex as
     * a substring.
     */
    private boolean hasDexPathEntry(ClassLoader classLoader, String primaryDex) {
        if (classLoader == null) {
            return false;
        }
        // Only BaseDexClassLoader subclasses carry a pathList field, so other loaders answer false
        // without reflection.
        if (!(classLoader instanceof BaseDexClassLoader)) {
            return false;
        }
        try {
            Class dexPathListClass = Class.forName("dalvik.system.DexPathList");
            Class elementClass = Class.forName("dalvik.system.DexPathList$Element");
            Method toStringMethod = elementClass.getMethod("toString");
            Field dexElementsField = dexPathListClass.getDeclaredField("dexElements");
            // dexElements and pathList are private, so setAccessible is required before get; any
            // reflection failure lands in the Throwable catch and yields false.
            dexElementsField.setAccessible(true);

            Field pathListField = BaseDexClassLoader.class.
                    getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object pathList = pathListField.get(classLoader);
            Object[] dexElements = (Object[]) dexElementsField.get(pathList);
            for (Object dexElement : dexElements) {
                String path = (String) toStringMethod.invoke(dexElement);

                // Plain substring match, so "XposedBridge.jar" also matches any path that merely
                // contains that text.
                if ((path != null) && (path.contains(primaryDex))) {
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Converts a value into something JSONObject/JSONArray accept: JSON types pass through,
     * containers recurse, boxed primitives and Strings are kept, other java.* objects become their
     * toString, and everything else becomes null.
     */
    private static Object toJsonValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof JSONArray || value instanceof JSONObject) {
            return value;
        }
        try {
            if (value instanceof Collection) {
                return collectionToJson((Collection) value);
            } else if (value.getClass().isArray()) {
                return arrayToJson(value);
            } else if (value instanceof Map) {
                return mapToJson((Map<?, ?>) value);
            } else if (value instanceof Boolean
                    || value instanceof Byte
                    || value instanceof Character
                    || value instanceof Double
                    || value instanceof Float
                    || value instanceof Integer
                    || value instanceof Long
                    || value instanceof Short
                    || value instanceof String) {
                // primitive wrappers and strings are returned unchanged
            } else if (value.getClass().getPackage().getName().startsWith("java.")) {
                value = value.toString();
            } else {
                // Objects from app or Android packages are dropped rather than serialised.
                return null;
            }
            return value;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The secure setting holds a "package/class" component string; taking the part before the
     * first slash turns "com.example.ime/.ImeService" into "com.example.ime". An empty or null
     * setting returns null.
     */
    private String getDefaultInputMethodPkg(Context mContext) {
        String mDefaultInputMethodCls = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        NoOpDebugLog.log("mDefaultInputMethodCls=" + mDefaultInputMethodCls);
        String mDefaultInputMethodPkg = null;
        if (!TextUtils.isEmpty(mDefaultInputMethodCls)) {
            mDefaultInputMethodPkg = mDefaultInputMethodCls.split("/")[0];
            NoOpDebugLog.log("mDefaultInputMethodPkg=" + mDefaultInputMethodPkg);
        }
        return mDefaultInputMethodPkg;
    }

    /**
     * "-1" marks a missing context; getVersionName and getVersionCode look up this package name.
     */
    public String getAppPackage() {
        if (context == null) {
            return "-1";
        }
        return context.getPackageName();
    }

    /**
     * Returns a map with "enable" ("1"/"0"), "service" (a list of enabled service ids) and "suc"
     * ("1"); on any failure it returns "e" with the message and "suc" "-1" instead. A null context
     * returns null, which mapToJson turns into an empty object.
     */
    public Map<String, Object> getAccessibilityInfo(Context context) {
        if (context == null) {
            return null;
        }
        Map<String, Object> ret = new HashMap<>();
        try {
            Class clsCtx = Context.class;
            // getSystemService and the AccessibilityManager methods are looked up reflectively;
            // getDeclaredMethod on am.getClass() needs the methods to be declared on the concrete
            // returned class.
            Method getSsMethod = clsCtx.getDeclaredMethod("getSystemService", new Class[]{String.class});
            Object am = getSsMethod.invoke(context, new Object[]{Context.ACCESSIBILITY_SERVICE});

            Method isEnabledMethod = am.getClass().getDeclaredMethod("isEnabled", new Class[0]);
            Method getEnabledAccSvrMethd = am.getClass().getDeclaredMethod("getEnabledAccessibilityServiceList", new Class[]{Integer.TYPE});

            boolean enable = (boolean) isEnabledMethod.invoke(am);
            // FEEDBACK_ALL_MASK asks for enabled services of every feedback type.
            List names = (List) getEnabledAccSvrMethd.invoke(am, AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
            List<String> list = new ArrayList<>();
            for (Object s : names) {

                String id = (String) s.getClass().getDeclaredMethod("getId", new Class[0]).invoke(s);
                // When a service has no id, its ResolveInfo text is used, and failing that the
                // info object's own text, so every enabled service contributes one entry.
                if (id == null) {
                    Object resolveInfo = s.getClass().getDeclaredMethod("getResolveInfo", new Class[0]).invoke(s);
                    list.add(resolveInfo == null ? s.toString() : resolveInfo.toString());
                    continue;
                }
                list.add(id);
            }
            ret.put("enable", enable ? "1" : "0");
            ret.put("service", list);
            ret.put("suc", "1");
        } catch (Throwable e) {
            ret.put("e", "" + e.getMessage());
            ret.put("suc", "-1");
        }
        return ret;
    }

    /**
     * Order matters for output only through key overwrites: a safety run adds many keys, then the
     * app and version keys are always written, then "ab" comes from either the download or the
     * local path. Exceptions from getInputMethodList2 are not caught here and propagate to the
     * caller.
     */
    public Map<String, String> collect(boolean downFromServer, boolean getSafety) {

        // Both the ConfigInfo isSwSm flag and the getSafety argument must be true for the device
        // probes to run.
        if (ConfigInfo.getInstance().isSwSm() && getSafety) {
            infoMap.put("smver", "2.8.4");
            try {
                String ret = Utils.getAntiFraudInfo(context, ConfigInfo.getInstance().isSwNat());
                NoOpDebugLog.log("antiFraud: " + ret);
                infoMap.put("anf", ret);
            } catch (Throwable e) {
                // A null message is stored as a null value; HashMap accepts it, and toJsonString
                // later drops the key.
                infoMap.put("anf", e.getMessage());
            }

            // Each probe here runs twice, once for the log and once for the map, so the logged and
            // stored values can differ. The Wi-Fi line also requests a second scan.
            NoOpDebugLog.log("hl: " + getSensorsJson(context));
            infoMap.put("hl", getSensorsJson(context));

            NoOpDebugLog.log("hr: " + getWifiScanJson(context));
            infoMap.put("hr", getWifiScanJson(context));

            NoOpDebugLog.log("by: " + getCellLocationJson(context));
            infoMap.put("by", getCellLocationJson(context));


            NoOpDebugLog.log("ba: " + getAllCellInfoJson(context));
            infoMap.put("ba", getAllCellInfoJson(context));


            //xposed 信息
            infoMap.put("jf", isXposedInstalled() ? "1" : "0");

            //cpu 信息
            infoMap.put("bl", CpuInfo.getInstance().getCpuModel());
            infoMap.put("cc", "" + CpuInfo.getInstance().getCoreCount());
            infoMap.put("cd", CpuInfo.getInstance().getCpuVendor());
            infoMap.put("ck", "" + CpuInfo.getInstance().getMaxFrequency());

            //mac地址
            infoMap.put("bm", getNetworkList().toString());
            // getSystemProperties already maps to short keys; mapToJson turns that into a JSON
            // object string.
            infoMap.put("zd", mapToJson(getSystemProperties()).toString());

            infoMap.put("smid", DeviceIdHelper.getInstance(context).getSmid());
            infoMap.put("ca", getDefaultInputMethodPkg(context));

            infoMap.put("bz", getInputMethodList2());

            infoMap.put("signMode", "1");
            // A null result from getAccessibilityInfo becomes "{}" through mapToJson.
            infoMap.put("acc", mapToJson(getAccessibilityInfo(context)).toString());

            // A null risk-app collection becomes "[]" through collectionToJson.
            infoMap.put("riskapp", collectionToJson(RiskAppScanner.getRiskApps(context)).toString());

        }

        infoMap.put("aa", "" + getVersionCode());//版本号
        infoMap.put("qf", getLibVersion());
        infoMap.put("fu", getAppPackage());	//包名
        infoMap.put("go", getVersionName());	//版本名

        // Build.FINGERPRINT is stored unconditionally, independent of getSafety.
        infoMap.put("bb", Build.FINGERPRINT);

        // The download path also records "wb" from getPropsFlag; the local path writes only "ab".
        if (downFromServer) {
            infoMap.put("wb", "" + getPropsFlag());
            try {
                String coreProps = Utils.downCoreProps(context);
                NoOpDebugLog.log("down coreProps: " + coreProps);
                infoMap.put("ab", coreProps);
            } catch (Throwable e) {
                infoMap.put("ab", e.getMessage());
            }
        } else {
            try {
                String coreProps = Utils.getCoreProps(context);
                NoOpDebugLog.log("coreProps: " + coreProps);
                infoMap.put("ab", coreProps);
            } catch (Throwable e) {
                infoMap.put("ab", e.getMessage());
            }
        }
        return infoMap;
    }

    /**
     * Returns the installed versionName, "-1" without a context, "-2" when the package lookup
     * throws, and "-3" when versionName is null.
     */
    public String getVersionName() {

        if (context == null) {
            return "-1";
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(getAppPackage(), PackageManager.GET_META_DATA);
            if (info.versionName != null) {
                return info.versionName;
            }
        } catch (Exception e) {
            NoOpDebugLog.log(e.toString());
            return "-2";
        }
        return "-3";
    }

    /**
     * Returns a JSON array string of up to 20 scan results, or the markers "context is null", "no
     * wifilist" or an exception's text; it never throws.
     */
    public String getWifiScanJson(Context context) {

        if (context == null) {
            return "context is null";
        }

        try {
            WifiManager mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // startScan only requests a scan; getScanResults returns the results available at that
            // moment, which may come from an earlier scan.
            mWifiManager.startScan();
            List<ScanResult> wifi_list = mWifiManager.getScanResults();
            NoOpDebugLog.log("wifi_list size: " + (wifi_list == null ? 0 : wifi_list.size()));

            if (wifi_list != null && wifi_list.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < wifi_list.size(); i++) {

                    // The cap counts list positions, so null entries skipped below still use up
                    // one of the 20 slots.
                    if (i >= 20) {
                        break;
                    }
                    ScanResult scans = wifi_list.get(i);
                    if (scans == null) continue;

                    String SSID = scans.SSID;
                    String BSSID = scans.BSSID;
                    String capabilities = scans.capabilities;
                    int level = scans.level;
                    int frequency = scans.frequency;

                    JSONObject json = new JSONObject();
                    json.put("ssid", SSID);
                    json.put("bssid", BSSID);
                    json.put("capabilities", capabilities);
                    json.put("level", level);
                    json.put("frequency", frequency);
                    jsonArray.put(json);

                }
                return jsonArray.toString();
            }
            return "no wifilist";
        } catch (Throwable e) {
            return e.toString();
        }
    }

    /**
     * Checks the system class loader and its parent first, then this class's own loader and its
     * parent; a null parent makes hasDexPathEntry return false, and a null own loader ends in the
     * catch.
     */
    public boolean hasDexPathContaining(String primaryDex) {

        try {
            ClassLoader systemClassLoader = ClassLoader.getSystemClassLoader();

            if (hasDexPathEntry(systemClassLoader, primaryDex) || hasDexPathEntry(systemClassLoader.getParent(), primaryDex)) {
                return true;
            } else {
                ClassLoader thisCL = this.getClass().getClassLoader();

                return hasDexPathEntry(thisCL, primaryDex) || hasDexPathEntry(thisCL.getParent(), primaryDex);
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Returns versionCode only when versionName is non-null; otherwise -3, with -1 for no context
     * and -2 when the lookup throws.
     */
    public int getVersionCode() {

        if (context == null) {
            return -1;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(getAppPackage(), PackageManager.GET_META_DATA);
            if (info.versionName != null) {
                return info.versionCode;
            }
        } catch (Exception e) {
            NoOpDebugLog.log(e.toString());
            return -2;
        }

        return -3;

    }

    /**
     * Handles only CDMA and GSM locations; a null or other location type falls through to "unknown
     * cell location", and a failure returns the exception's text.
     */
    public String getCellLocationJson(Context context) {

        if (context == null) {
            return "";
        }

        try {

            int bid = 0;//基站id
            int sid = 0;//系统id，sid
            int nid = 0;//网络id
            int lat = 0;
            int lon = 0;
            double dLat = 0;
            double dLon = 0;

            TelephonyManager mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            CellLocation mCellLocation = mTelephonyManager.getCellLocation();

            if (CdmaCellLocation.class.isInstance(mCellLocation)) {

                CdmaCellLocation location = (CdmaCellLocation) mCellLocation;
                bid = location.getBaseStationId();
                lat = location.getBaseStationLatitude();
                lon = location.getBaseStationLongitude();
                sid = location.getSystemId();
                nid = location.getNetworkId();

                // Integer.MAX_VALUE is the framework's "unknown" value; mapping it to 0 keeps the
                // degree conversion below from producing a huge bogus coordinate.
                if (lat == Integer.MAX_VALUE) {
                    lat = 0;
                }
                if (lon == Integer.MAX_VALUE) {
                    lon = 0;
                }
                // Scales the raw integer to degrees by 90/1296000; for example a raw lat of 648000
                // gives 648000 * 90.0 / 1296000 = 45.0.
                dLat = lat * 90.0 / 1296000;
                dLon = lon * 90.0 / 1296000;

                JSONObject json = new JSONObject();
                json.put("bid", bid);
                json.put("sid", sid);
                json.put("nid", nid);
                json.put("lat", dLat);
                json.put("lon", dLon);
                return json.toString();

            } else if (GsmCellLocation.class.isInstance(mCellLocation)) {
                GsmCellLocation location = (GsmCellLocation) mCellLocation;
                int cid = location.getCid();
                int lac = location.getLac();

                JSONObject json = new JSONObject();
                json.put("cid", cid);
                json.put("lac", lac);
                return json.toString();

            }
        } catch (Exception e) {
            return e.toString();
        }

        return "unknown cell location";
    }


    /**
     * Constant returned as is; stored under "qf" on every collect.
     */
    public String getLibVersion() {
        return "6.0";
    }

    /**
     * Builds a JSON array with one object per CDMA, GSM, LTE or WCDMA cell, each carrying its ids,
     * dbm, mcc, mnc and "reg". A null list or other failure returns the exception's text instead.
     */
    public String getAllCellInfoJson(Context context) {

        if (context == null) {
            return "";
        }

        try {
            TelephonyManager tm = (TelephonyManager) context.
                    getSystemService(Context.TELEPHONY_SERVICE);
            List<CellInfo> allCells = tm.getAllCellInfo();
            int infoSize = allCells.size();
            NoOpDebugLog.log("allCells size: " + infoSize);

            JSONArray cellinfoArray = new JSONArray();

            for (int i = 0; i < infoSize; i++) {

                CellInfo cellInfo = allCells.get(i);
                JSONObject cell = new JSONObject();

                if (CellInfoCdma.class.isInstance(cellInfo)) {

                    // A CDMA cell while the SIM is not ready aborts the whole method with this
                    // marker, discarding cells already added.
                    if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                        return "simState simStateReady not equal";
                    }

                    CellInfoCdma cellinfotemp = (CellInfoCdma) cellInfo;
                    CellIdentityCdma celltemp = cellinfotemp.getCellIdentity();

                    int bid = 0;//基站id
                    int sid = 0;//系统id
                    int nid = 0;//网络id
                    int lat = 0;
                    int lon = 0;
                    double dLat = 0;
                    double dLon = 0;

                    bid = celltemp.getBasestationId();
                    lat = celltemp.getLatitude();
                    lon = celltemp.getLongitude();
                    nid = celltemp.getNetworkId();
                    sid = celltemp.getSystemId();

                    int dbm = cellinfotemp.getCellSignalStrength().getDbm();
                    int mcc = -1;
                    int mnc = -1;
                    // CDMA identity has no mcc/mnc, so they come from the SIM operator string;
                    // "46003" gives mcc 460 and mnc 3, since parseInt drops the leading zero.
                    // Strings shorter than five characters leave both at -1.
                    String numeric = tm.getSimOperator();
                    if (numeric.length() >= 5) {
                        mcc = Integer.parseInt(numeric.substring(0, 3));
                        mnc = Integer.parseInt(numeric.substring(3));
                    }
                    if (lat == Integer.MAX_VALUE) {
                        lat = 0;
                    }
                    if (lon == Integer.MAX_VALUE) {
                        lon = 0;
                    }
                    // Same raw-to-degree scaling as getCellLocationJson, e.g. raw -1296000 gives
                    // -90.0.
                    dLat = lat * 90.0 / 1296000;
                    dLon = lon * 90.0 / 1296000;

                    cell.put("bid", bid);
                    cell.put("sid", sid);
                    cell.put("nid", nid);
                    cell.put("lat", dLat);
                    cell.put("lon", dLon);
                    cell.put("dbm", dbm);
                    cell.put("mcc", mcc);
                    cell.put("mnc", mnc);

                } else if (CellInfoGsm.class.isInstance(cellInfo)) {
                    CellInfoGsm cellinfotemp = (CellInfoGsm) cellInfo;
                    CellIdentityGsm celltemp = cellinfotemp.getCellIdentity();
                    int cid = celltemp.getCid();
                    int lac = celltemp.getLac();
                    int dbm = cellinfotemp.getCellSignalStrength().getDbm();
                    int mcc = celltemp.getMcc();
                    int mnc = celltemp.getMnc();
                    cell.put("cid", cid);
                    cell.put("lac", lac);
                    cell.put("dbm", dbm);
                    cell.put("mcc", mcc);
                    cell.put("mnc", mnc);

                } else if (CellInfoLte.class.isInstance(cellInfo)) {
                    CellInfoLte cellinfotemp = (CellInfoLte) cellInfo;
                    CellIdentityLte celltemp = cellinfotemp.getCellIdentity();
                    int cid = celltemp.getCi();
                    int tac = celltemp.getTac();
                    int dbm = cellinfotemp.getCellSignalStrength().getDbm();
                    int mcc = celltemp.getMcc();
                    int mnc = celltemp.getMnc();
                    cell.put("cid", cid);
                    cell.put("tac", tac);
                    cell.put("dbm", dbm);
                    cell.put("mcc", mcc);
                    cell.put("mnc", mnc);

                } else if (CellInfoWcdma.class.isInstance(cellInfo)) {
                    CellInfoWcdma cellinfotemp = (CellInfoWcdma) cellInfo;
                    CellIdentityWcdma celltemp = cellinfotemp.getCellIdentity();
                    int cid = celltemp.getCid();
                    int lac = celltemp.getLac();
                    int dbm = cellinfotemp.getCellSignalStrength().getDbm();
                    int mcc = celltemp.getMcc();
                    int mnc = celltemp.getMnc();
                    cell.put("cid", cid);
                    cell.put("lac", lac);
                    cell.put("dbm", dbm);
                    cell.put("mcc", mcc);
                    cell.put("mnc", mnc);
                } else {
                    // Cell types outside the four handled ones are skipped, so they get no "reg"
                    // field and no array entry.
                    continue;
                }

                cell.put("reg", cellInfo.isRegistered());
                cellinfoArray.put(cell);
            }

            return cellinfoArray.toString();

        } catch (Throwable e) {
            return e.toString();
        }

    }

    /**
     * Copies infoMap into a JSONObject; entries whose value is null are removed by put, so keys
     * with null values do not appear in the output.
     */
    public String toJsonString() {
        JSONObject json = new JSONObject();

        Set<Map.Entry<String, String>> set = infoMap.entrySet();
        for (Map.Entry<String, String> entry : set) {

            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (Exception e) {
                NoOpDebugLog.log(e.toString());
            }

        }

        NoOpDebugLog.log("envInfo: " + json.toString());
        return json.toString();
    }

    //获取sensor信息
    public String getSensorsJson(Context context) {

        // Returns "" for no context, no SensorManager or an empty list, the exception text on
        // failure, and otherwise a JSON array string.
        if (context == null) {
            return "";
        }
        try {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                return "";
            }

            List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
            if (sensorList != null && sensorList.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < sensorList.size(); i++) {

                    // The cap is on list index, so sensors skipped for their type still count
                    // toward the first 20.
                    if (i >= 20) {
                        break;
                    }

                    Sensor sor = sensorList.get(i);

                    int type = sor.getType();
                    // Only sensors whose type constant is 13 or below are reported; higher types
                    // are skipped.
                    if (type > 13) {
                        continue;
                    }

                    String name = sor.getName();
                    int version = sor.getVersion();
                    String vendor = sor.getVendor();
                    float maximumRange = sor.getMaximumRange();
                    int minDelay = sor.getMinDelay();
                    float power = sor.getPower();
                    float resolution = sor.getResolution();

                    JSONObject json = new JSONObject();
                    json.put("type", type);
                    json.put("name", name);
                    json.put("version", version);
                    json.put("vendor", vendor);
                    json.put("maximum_range", maximumRange);
                    json.put("min_delay", minDelay);
                    json.put("power", power);
                    json.put("resolution", resolution);
                    jsonArray.put(json);
                }
                return jsonArray.toString();
            }
            return "";
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * Reads fixed Android system properties through the hidden SystemProperties.get(String) found
     * by reflection and stores each non-empty value under a short key. Any reflection or invoke
     * failure ends the loop and returns the entries gathered so far.
     */
    public HashMap<String, String> getSystemProperties() {

        HashMap<String, String> systemProperties = new HashMap<>();
        try {
            ClassLoader cl = Context.class.getClassLoader();
            Class<?> spl = cl.loadClass("android.os.SystemProperties");
            Method get = spl.getMethod("get", String.class);

            String[] propertyNames = new String[]{
                    "ro.debuggable",
                    "ro.serialno",
                    "ro.boot.serialno",
                    "gsm.network.type",
                    "gsm.sim.state",
                    "persist.sys.country",
                    "persist.sys.language",
                    "sys.usb.state",
                    "net.dns1",
                    "net.hostname",
                    "net.eth0.gw",
                    "net.gprs.local-ip",
                    "http.proxy",
                    "http.agent"};
            // Paired with propertyNames by index, e.g. "ro.debuggable" is stored under "af"; both
            // arrays must keep the same length and order, or values land under the wrong key or
            // the loop throws.
            String[] propertyPrefix = new String[]{
                    "af", "ag", "ci", "ah", "ai", "cg", "ch",
                    "aj", "ak", "al", "am", "an", "ao", "ap"};

            get.setAccessible(true);
            for (int i = 0; i < propertyNames.length; i++) {
                // get is static, so the receiver passed to invoke is ignored.
                String value = (String) get.invoke(spl, propertyNames[i]);
                if (value != null && !value.isEmpty()) {
                    systemProperties.put(propertyPrefix[i], value);
                }
            }

        } catch (Exception e) {
            //do nothing
        }
        return systemProperties;
    }

    public List<String> getNetworkList() {
        List<String> netList = new ArrayList<>();
        try {
            Enumeration<NetworkInterface> netIFList = NetworkInterface.getNetworkInterfaces();
            while (netIFList.hasMoreElements()) {
                NetworkInterface iFace = netIFList.nextElement();
                if (iFace.isLoopback()) {
                    continue;
                }
                String ip = "";
                String mac = "";

                byte[] hard = iFace.getHardwareAddress();
                if (hard != null && hard.length > 0) {
                    mac = bytesToHex(hard);
                    mac = normalizeMac(mac);
                }

                // Interfaces with no hardware address or an all-zero one are omitted entirely.
                if (mac.isEmpty() || mac.equals("000000000000")) {
                    continue;
                }

                Enumeration<InetAddress> addrList = iFace.getInetAddresses();
                while (addrList.hasMoreElements()) {
                    InetAddress addr = addrList.nextElement();
                    if (addr.isLoopbackAddress()) {
                        continue;
                    }
                    String ipTmp = addr.getHostAddress();
                    if (ipTmp.length() < 15) {
                        ip = ipTmp;
                        break;
                    }
                }

                String name = iFace.getDisplayName();//接口名
                netList.add("\"" + name + "," + ip + "," + mac + "\"");
            }
        } catch (Exception e) {
            //do nothing
        }

        NoOpDebugLog.log("netList: " + netList);
        return netList;
    }

    /**
     * Reports whether any checked loader's dex path contains "XposedBridge.jar"; collect stores
     * the result as "1" or "0" under "jf".
     */
    public boolean isXposedInstalled() {

        return hasDexPathContaining("XposedBridge.jar");
    }

    /**
     * Constant stored under "wb" only on the downFromServer path.
     */
    public int getPropsFlag() {
        return 1;
    }

    /**
     * Joins the labels of all installed input methods, each followed by a comma, e.g. "A,B,"; an
     * empty list gives "". Only a null context is handled; any exception here propagates to the
     * caller.
     */
    public String getInputMethodList2() {
    	if (context==null) {
			return "";
		}
    	InputMethodManager inputMethodManager = (InputMethodManager) context.
    			getSystemService(Context.INPUT_METHOD_SERVICE);
    	List<InputMethodInfo>  inputMethodInfos = inputMethodManager.getInputMethodList(); // 获取已安装的输入法列表
    	StringBuilder builder = new StringBuilder();
    	for (InputMethodInfo inputMethodInfo : inputMethodInfos) {
    		CharSequence charSequence =inputMethodInfo.loadLabel(context.getPackageManager());
    		NoOpDebugLog.log("getList: +"+ charSequence + inputMethodInfo.getId());
    		builder.append(charSequence+",");
    	}
    	
    	return builder.toString();
    }


}
