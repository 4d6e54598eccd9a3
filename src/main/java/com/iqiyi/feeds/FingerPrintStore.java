/*
 * Persists the fingerprint record and a dev env string, both in preferences and in files under the
 * app files dir, and reads them back. Reads check expiry through FingerPrintUtils.isDnsExpired. A
 * current record is also copied into FingerPrintState, while an expired one raises
 * FingerPrintExpiredException so the caller can treat it as missing. FingerPrintFetcher.saveResult
 * calls saveToPrefs and saveToFile with one timestamp so both copies agree. Files are written
 * under finger/ but looked up in the files dir root first.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.iqiyi.security.fingerprint.exception.FingerPrintExpiredException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerPrintStore {
    private static final String TAG = FingerPrintStore.class.getSimpleName();
    private Context context;
    public FingerPrintStore(Context context) {
        this.context = context;
    }
    private boolean isExpired(String ttl, String expTime, long lastTime) {
        return FingerPrintUtils.isDnsExpired(ttl, expTime, lastTime);
    }

    /**
     * Parses the JSON that saveToFile writes. Empty text, a record without dfp, or unparsable JSON
     * gives null. A non-empty dfp either fills FingerPrintState and is returned, or throws when
     * expired.
     */
    private String parseStored(String json) throws FingerPrintExpiredException {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(json);
            String dfp = jSONObject.optString("dfp");
            String expTime = jSONObject.optString("exp_time");
            String ttl = jSONObject.optString("ttl");
            long lastTime = jSONObject.optLong("last_time");
            if (!TextUtils.isEmpty(dfp)) {
                if (!isExpired(ttl, expTime, lastTime)) {
                    FingerPrintState.dfp = dfp;
                    FingerPrintState.expTime = expTime;
                    FingerPrintState.ttl = ttl;
                    FingerPrintState.lastTime = lastTime;
                    return dfp;
                }
                throw new FingerPrintExpiredException("FingerPrint is expired");
            }
        } catch (JSONException e) {
            NoOpDebugLog.log(TAG, (Object) e.getMessage());
        }
        return null;
    }

    /**
     * Same rules as parseStored, applied to four preference keys. lastTime defaults to 0 when
     * never saved.
     */
    public String loadFromPrefs() throws FingerPrintExpiredException {
        if (this.context == null) {
            return null;
        }
        String dfp = PreferenceUtils.getString(this.context, "DFP_DEV_FP", (String) null);
        String expTime = PreferenceUtils.getString(this.context, "DFP_FP_EXP_TIME", (String) null);
        String ttl = PreferenceUtils.getString(this.context, "DFP_TTL", (String) null);
        long lastTime = PreferenceUtils.getLong(this.context, "DFP_LAST_GET_TIME", 0L);
        if (!TextUtils.isEmpty(dfp)) {
            if (!isExpired(ttl, expTime, lastTime)) {
                FingerPrintState.dfp = dfp;
                FingerPrintState.expTime = expTime;
                FingerPrintState.ttl = ttl;
                FingerPrintState.lastTime = lastTime;
                return dfp;
            }
            throw new FingerPrintExpiredException("FingerPrint is expired");
        }
        return null;
    }

    /**
     * Also hands the dfp to BiReporter under BI_FINGER_PRINT, so that copy follows each save.
     */
    public void saveToPrefs(DfpSuccessResult dfpSuccessResult, long time) {
        if (this.context != null && dfpSuccessResult != null) {
            PreferenceUtils.putString(this.context, "DFP_DEV_FP", dfpSuccessResult.getDfp());
            PreferenceUtils.putString(this.context, "DFP_FP_EXP_TIME", dfpSuccessResult.getExpTime());
            PreferenceUtils.putString(this.context, "DFP_TTL", dfpSuccessResult.getTtl());
            PreferenceUtils.putLong(this.context, "DFP_LAST_GET_TIME", time);
            BiReporter.getInstance(this.context).putValue("BI_FINGER_PRINT", dfpSuccessResult.getDfp());
        }
    }

    /**
     * Empty values are ignored, so this method never clears a stored dev env.
     */
    public void saveDevEnv(String devEnv) {
        if (this.context != null && !TextUtils.isEmpty(devEnv)) {
            FingerPrintState.devEnv = devEnv;
            SharedPrefs.getInstance(this.context).putString("DFP_DEV_ENV_INFO", devEnv);
        }
    }

    public void putPref(String key, String value) {
        if (this.context == null) {
            return;
        }
        PreferenceUtils.putString(this.context, key, value);
    }

    /**
     * A copy in the files dir root wins over finger/fingerprint when both exist.
     */
    public String readFromFile() throws FingerPrintExpiredException {
        if (this.context == null) {
            return null;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            File file = new File(context.getFilesDir(), "fingerprint");
            if (!file.exists()) {
                file = new File(this.context.getFilesDir() + File.separator + "finger", "fingerprint");
                if (!file.exists()) {
                    return null;
                }
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            // saveToFile encodes with flag 2, Base64.NO_WRAP, so the record sits on one line and
            // only the first line is read. Any read or decode failure is logged and gives null.
            return parseStored(new String(Base64.decode(bufferedReader.readLine(), 2)));
        } catch (Exception e) {
            NoOpDebugLog.log(TAG, "Read FingerPrint from file exception e : ", e.getMessage());
            return null;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    NoOpDebugLog.log(TAG, "Read fingerprint from file failed, IOException e : ", e.getMessage());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    NoOpDebugLog.log(TAG, (Object) e.getMessage());
                }
            }
        }
    }

    /**
     * Builds a JSON object with dfp, exp_time, ttl and last_time, Base64-encodes it and writes
     * finger/fingerprint. A JSON failure is reported with code 3 and nothing is written.
     */
    public void saveToFile(DfpSuccessResult dfpSuccessResult, long time) {
        if (this.context != null && dfpSuccessResult != null) {
            String json;
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("dfp", dfpSuccessResult.getDfp());
                jSONObject.put("exp_time", dfpSuccessResult.getExpTime());
                jSONObject.put("ttl", dfpSuccessResult.getTtl());
                jSONObject.put("last_time", time);
                json = jSONObject.toString();
            } catch (Exception e) {
                NoOpDebugLog.log(TAG, (Object) e.getMessage());
                FingerPrintUtils.reportError(this.context, dfpSuccessResult.getDfp(), 3, "convert date to Json exception" + e.getMessage());
                return;
            }
            String dir = this.context.getFilesDir() + File.separator + "finger";
            FingerPrintUtils.writeLogFile(this.context, dir, "fingerprint", Base64.encodeToString(json.getBytes(), 2), false, true, dfpSuccessResult.getDfp());
        }
    }

    /**
     * Unlike the fingerprint record, the dev env is written as plain text.
     */
    public void saveDevEnvToFile(String devEnv) {
        if (this.context != null && !TextUtils.isEmpty(devEnv)) {
            FingerPrintUtils.writeLogFile(this.context, this.context.getFilesDir() + File.separator + "finger", "dev_env_data", devEnv, false, false, null);
        }
    }

    public String loadDevEnv() {
        if (this.context == null) {
            return null;
        }
        // Assigns the looked-up value to FingerPrintState.devEnv before returning it, replacing
        // whatever saveDevEnv put there.
        FingerPrintState.devEnv = SharedPrefs.getInstance(this.context).getString("DFP_DEV_ENV_INFO", (String) null, "default_sharePreference");
        return FingerPrintState.devEnv;
    }

    public String getPref(String key) {
        if (this.context == null) {
            return null;
        }
        return PreferenceUtils.getString(this.context, key, (String) null);
    }

    /**
     * Checks the files dir root first, then finger/. Lines are joined with no separator, and an
     * empty file gives null just like a missing one.
     */
    public String readDevEnvFromFile() {
        if (this.context == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            File file = new File(context.getFilesDir(), "dev_env_data");
            if (!file.exists()) {
                file = new File(this.context.getFilesDir() + File.separator + "finger", "dev_env_data");
                if (!file.exists()) {
                    return null;
                }
            }
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            String content = sb.toString();
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            return content;
        } catch (Exception e) {
            NoOpDebugLog.log(TAG, (Object) e.getMessage());
            return null;
        } finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    NoOpDebugLog.log(TAG, (Object) e.getMessage());
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    NoOpDebugLog.log(TAG, (Object) e.getMessage());
                }
            }
        }
    }
}
