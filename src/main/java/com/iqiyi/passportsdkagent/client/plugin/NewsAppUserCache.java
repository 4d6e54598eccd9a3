/*
 * Caches the signed-in UserInfo in memory and as Gson JSON in a private SharedPreferences file.
 * load checks the in-memory copy first, then the preferences XML written by the passport plugin
 * under plugin_dir, then this class's own preferences, and otherwise gives an empty UserInfo. save
 * writes or removes the stored JSON and updates the in-memory copy, and clean wipes the file. init
 * must run first, because every file access needs the context it sets.
 */
package com.iqiyi.passportsdkagent.client.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Xml;

import com.google.gson.Gson;
import com.iqiyi.passportsdk.model.UserInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class NewsAppUserCache {


    final String TAG = NewsAppUserCache.class.getSimpleName();
    private Context mContext;
    private UserInfo mUserInfo;
    private Gson gson = new Gson();
    static final String SHARED_PREFERENCES_NAME = "com.iqiyi.passportsdk.SharedPreferences";
    static final String XML_SHARED_PREFERENCES_NAME = SHARED_PREFERENCES_NAME + ".xml";
    static final String XML_PACKAGE_SHARED_PREFERENCES_NAME = "com.iqiyi.passportsdkplugin" + "_" + XML_SHARED_PREFERENCES_NAME;
    static final String CACHED_USER_KEY = "com.iqiyi.passportsdk.CachedUser";

    public void clean() {
        try {
            getSPCache().edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the plugin's preferences file as raw XML. Above M (API 24 and up) it opens the plain
     * file name, and below that the name prefixed with the plugin package. Any failure, including
     * a missing file, yields null.
     */
    private UserInfo loadFromPluginSP() {
        InputStream inputStream = null;
        XmlPullParser parser = Xml.newPullParser();
        File pluginDir = mContext.getDir("plugin_dir", Context.MODE_PRIVATE);
        try {
            if (!pluginDir.exists()) {//尚未初始化插件
                return null;
            }

            String path;
            path = pluginDir.getCanonicalPath() + "/com.iqiyi.passportsdkplugin/data/shared_prefs/";
            String newPassSPPath = path + XML_SHARED_PREFERENCES_NAME;
            String oldPassSPPath = path + XML_PACKAGE_SHARED_PREFERENCES_NAME;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M) {
                inputStream = new FileInputStream(newPassSPPath);
            } else {
                inputStream = new FileInputStream(oldPassSPPath);
            }
            parser.setInput(inputStream, "utf-8");
            int type = parser.getEventType();
            String s = "";
            // Stops at the first string element whose name attribute equals CACHED_USER_KEY and
            // takes its URL-decoded text; if none is found s stays empty and null is returned.
            while (type != XmlPullParser.END_DOCUMENT) {

                String name = parser.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (TextUtils.equals(name, "string") && type == XmlPullParser.START_TAG) {
                        if (TextUtils.equals(CACHED_USER_KEY, parser.getAttributeValue(null, "name"))) {
                            s = Uri.decode(parser.nextText());
                            break;
                        }
                    }
                }
                type = parser.next();
            }

            if (TextUtils.isEmpty(s)) {
                inputStream.close();
                return null;
            }
            UserInfo user = gson.fromJson(s, UserInfo.class);
            if (user != null) {
                mUserInfo = user;
            }
            return user;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public SharedPreferences getSPCache() {
        // Without init there is no context, so null is returned and clean, load and save end in a
        // NullPointerException that their catch blocks absorb.
        if (mContext == null) {
            return null;
        }
        return mContext.getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }


    public void init(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            // load never returns null, so after init mUserInfo is set and later load calls return
            // it without reading any file.
            mUserInfo = load();
        }
    }


    public UserInfo load() {
        try {
            if (mUserInfo != null) {
                return mUserInfo;
            }
            mUserInfo = loadFromPluginSP();
            if (mUserInfo != null) {
                return mUserInfo;
            }
            String json = getSPCache().getString(CACHED_USER_KEY, null);
            if (json != null) {

                // JSON that parses to null is replaced by an empty UserInfo.
                mUserInfo = gson.fromJson(json, UserInfo.class);
                if (mUserInfo == null) {
                    mUserInfo = new UserInfo();
                }
                return mUserInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback is not stored in mUserInfo, so a later direct load tries the files again;
        // init, however, stores whatever load returns.
        return new UserInfo();
    }

    public void save(UserInfo userInfo) {
        try {
            // A UserInfo without a login response counts as signed out: the stored JSON is removed
            // and an empty UserInfo is kept in memory.
            if (userInfo.getLoginResponse() == null) {
                getSPCache().edit().remove(CACHED_USER_KEY).apply();
                mUserInfo = new UserInfo();
            } else {
                mUserInfo = userInfo;
                getSPCache().edit().putString(CACHED_USER_KEY, gson.toJson(userInfo)).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
