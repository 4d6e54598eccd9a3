/*
 * Configures and starts a Cupid instance and the PumaPlayer native player, once per process.
 * Callers fill the shared instance through chained setters (context, ids, device id, paths, flags,
 * Cupid libraries, SDK and member state) and then call initialize. initialize runs loadLibs,
 * initCupid and initPlayer in that order, then pushes log, CA-path and decoder settings to
 * PumaPlayer as JSON strings. Setters only store values, so they must be called before initialize;
 * the static initialized flag makes later initialize calls return at once, so values set
 * afterwards are never applied.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.iqiyi.datasource.network.api.AppConfig;
import com.iqiyi.libraries.utils.AppUtils;
import com.iqiyi.libraries.utils.DeviceUtils;
import com.iqiyi.libraries.utils.ScreenUtils;
import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.constant.Client;
import com.norvabex.cupid.constant.CupidClientType;
import com.norvabex.cupid.model.CupidInitParam;
import com.norvabex.cupid.model.CupidMemberParam;
import com.norvabex.cupid.model.CupidPlayRoutines;
import com.norvabex.player.mctoplayer.MctoPlayerParams;
import com.norvabex.player.mctoplayer.PumaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import videoplayer.pumaplayer.contents.ADSdkStatusParams;

public class PumaCupidManager {

    /**
     * Created lazily by getInstance; the setters return this field so calls can be chained on the
     * shared object.
     */
    static PumaCupidManager instance;
    /**
     * Static and public, so the once-only state is shared by the whole process. It becomes true
     * only after every initialize step finishes, so a step that throws leaves it false and the
     * next initialize call starts again from loadLibs.
     */
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    final static String TAG = "evm";
    int p1Id, p2Id;
    String deviceId, businessUser, caPath, platformCode, modulePath;
    Context context;
    ADSdkStatusParams sdkStatus;
    boolean hardwareDecode = false;
    CupidMemberParam memberParam;
    boolean printInConsole = false;

    /**
     * 4 × 1024 × 1024 = 4,194,304, passed unchanged as max_memory_size.
     */
    int maxMemorySize = 1024 * 1024 * 4;

    /**
     * Passed as extend_info; this class has no setter for it, so it stays an empty JSON object
     * string.
     */
    String extendInfo = "{}";
    Map cupidLibs = null;

    PumaCupidManager() {
    }

    /**
     * Synchronized so two threads calling for the first time at once cannot create two instances.
     */
    public static synchronized PumaCupidManager getInstance() {
        if (null == instance) {
            instance = new PumaCupidManager();
        }
        return PumaCupidManager.instance;
    }

    /**
     * Returns "" when the builder yields null or an empty string, or throws, so the caller can
     * skip the call. Example: a builder result of {"k":1} becomes
     * {"set_decoder_config":"{\"k\":1}"}, with the decoder JSON nested as an escaped string, not
     * an object.
     */
    private String buildDecoderConfig(int expectDecoder) {
        try {
            JSONObject jsonObject = DecoderConfigBuilder.buildDecoderConfig(expectDecoder, -1);

            if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
                JSONObject clientPlayControl = new JSONObject();
                clientPlayControl.put("set_decoder_config", jsonObject.toString());
                return clientPlayControl.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void applyCaPath() {
        // A null or empty path leaves the player's CA setting untouched.
        if (TextUtils.isEmpty(caPath)) {
            return;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("set_ca_path_file", caPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.toString())) {
            PumaPlayer.SetMctoPlayerState(jsonObject.toString());
        }
    }

    public PumaCupidManager setIds(int p1Id, int p2Id) {
        this.p1Id = p1Id;
        this.p2Id = p2Id;
        return instance;
    }

    public PumaCupidManager setContext(Context context) {
        // Keeps the application context so the process-long manager does not hold an Activity;
        // passing null throws here.
        this.context = context.getApplicationContext();
        return instance;
    }

    public PumaCupidManager setMemberParam(CupidMemberParam memberParam) {
        this.memberParam = memberParam;
        return instance;
    }

    public PumaCupidManager setPlatformCode(String code) {
        this.platformCode = code;
        return instance;
    }

    public PumaCupidManager setCupidLibs(Map libs) {
        this.cupidLibs = libs;
        return instance;
    }

    public PumaCupidManager setSdkStatus(ADSdkStatusParams sdkStatus) {
        this.sdkStatus = sdkStatus;
        return instance;
    }

    public PumaCupidManager setPrintInConsole(boolean printInConsole) {
        this.printInConsole = printInConsole;
        return instance;
    }

    public PumaCupidManager setBusinessUser(String user) {
        this.businessUser = user;
        return instance;
    }

    public PumaCupidManager setHardwareDecode(boolean hardwareDecode) {
        this.hardwareDecode = hardwareDecode;
        return instance;
    }

    public void initialize() {
        // Fast path without the lock. The check is repeated inside the lock because another thread
        // may have finished initialization while this one waited.
        if (initialized.get()) {
            return;
        }

        synchronized (PumaCupidManager.this) {
            if (initialized.get()) {
                return;
            }
            // Requires setContext beforehand, since initPlayer reads the context's application
            // info; the player state calls below come only after player initialization.
            loadLibs(this.context);
            initCupid(this.context);
            initPlayer(this.context);


            // Both log switches get the same value, "1" when printInConsole is set and "0"
            // otherwise.
            if (printInConsole) {
                PumaPlayer.SetMctoPlayerState("{\"open_puma_log_out\":\"1\"}");
                PumaPlayer.SetMctoPlayerState("{\"open_puma_log_to_console\":\"1\"}");
            } else {
                PumaPlayer.SetMctoPlayerState("{\"open_puma_log_out\":\"0\"}");
                PumaPlayer.SetMctoPlayerState("{\"open_puma_log_to_console\":\"0\"}");
            }

            applyCaPath();
            // Decoder code is 4 by default and 0 when hardwareDecode is set; nothing is sent when
            // the built config is empty.
            int exportDecoder = 4;
            if (hardwareDecode) {
                exportDecoder = 0;
            }
            String decoderConfig = buildDecoderConfig(exportDecoder);
            if (decoderConfig != null && !TextUtils.isEmpty(decoderConfig)) {
                PumaPlayer.SetMctoPlayerState(decoderConfig);
            }

            initialized.set(true);
        }
    }

    void loadLibs(Context context) {
    }

    public PumaCupidManager setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return instance;
    }

    void initPlayer(Context context) {
        MctoPlayerParams params = new MctoPlayerParams();
        try {
            params.module_path_json = modulePath;
            params.business_user = businessUser;
            DebugLogger.log(TAG, modulePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The log and cache root is <external storage>/sample_app/puma/, created only when
        // missing.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + '/' + "sample_app" + "/puma/";
        File rootCacheDir = new File(root);
        if (!rootCacheDir.exists()) {
            rootCacheDir.mkdirs();
            DebugLogger.log(TAG, "p2p cache dir created:" + root);
        }

        // The log file is created ahead of time if missing; an IOException is printed and
        // initialization continues.
        params.log_path_file = Environment.getExternalStorageDirectory().getAbsolutePath() + '/' + "sample_app" + "/puma/" + "puma.log";
        File logFile = new File(params.log_path_file);
        if (!logFile.exists()) {
            try {
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Config and data directories sit under the app's private data directory, each created
        // when missing; both paths end with a slash.
        params.config_root_directory = context.getApplicationInfo().dataDir + "/" + "config_root_directory/" ;
        File cacheDir = new File(params.config_root_directory);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
            DebugLogger.log(TAG, "p2p cache dir created:" + params.config_root_directory);
        }
        params.data_root_directory = context.getApplicationInfo().dataDir + "/" + "puma_root_dir/" ;
        File dataCacheDir = new File(params.data_root_directory);
        if (!dataCacheDir.exists()) {
            dataCacheDir.mkdirs();
            DebugLogger.log(TAG, "p2p cache dir created:" + params.data_root_directory);
        }

        params.platform = 6;
        // With hardwareDecode set, a fixed code string replaces the value from setPlatformCode.
        params.platform_code = hardwareDecode ? "PLATFORM_CODE_PLACEHOLDER" : this.platformCode;
        params.print_in_console = this.printInConsole;
        params.device_id = this.deviceId;
        params.p1_id = this.p1Id;
        params.p2_id = this.p2Id;
        params.max_memory_size = this.maxMemorySize;
        params.extend_info = this.extendInfo;
        PumaPlayer.InitializeMctoPlayer(params, context);
    }

    public PumaCupidManager setCaPath(String caPath) {
        this.caPath = caPath;
        return instance;
    }

    public void initCupid(Context context) {
        try {
            // cupidLibs goes to loadAllLibCupid as given, and is null when setCupidLibs was never
            // called.
            Cupid.loadAllLibCupid(cupidLibs);
            Cupid.initialise(context);
            // The MD5 of the device MAC address fills two identifier slots, alongside the screen
            // size and density, app and SDK versions, and device model read at this moment.
            Cupid.createCupid(new CupidInitParam(Client.CLIENT_A71_HEADLINES.value(), CupidClientType.CLIENT_TYPE_GPHONE.value(), DeviceIdentifier.md5(DeviceUtils.getMacAddress()), DeviceIdentifier.md5(DeviceUtils.getMacAddress()), AppPaths.cacheDir, AppUtils.getAppVersionName(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), ScreenUtils.getScreenDensityDpi(), DeviceUtils.getSDKVersionName(), AppConfig.MKEY, DeviceUtils.getModel(), "", ""));
            // SDK status and member state are sent only when they were set; the status is also
            // skipped when JSON serialization gives null.
            if (sdkStatus != null) {
                String status = FastJsonUtils.toJson(sdkStatus);
                if (status != null) {
                    Cupid.setSdkStatus(status);
                }
            }
            Cupid.setPlayRoutines(new CupidPlayRoutines(0));
            if (memberParam != null) {
                Cupid.setMemberStatus(memberParam);
            }
        } catch (Error e) {
            DebugLogger.log(TAG, "initCupid: ");
        }
    }

    public PumaCupidManager setModulePath(String modulePath) {
        this.modulePath = modulePath;
        return instance;
    }
}
