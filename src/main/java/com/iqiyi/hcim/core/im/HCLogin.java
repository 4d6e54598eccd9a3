/*
 * Runs login, relogin, logout and automatic reconnection for an IM connection through one enum
 * instance. The public calls hand blocking work to one named single-thread executor, so connection
 * steps run one at a time in submission order. Login and relogin results are posted back to the
 * main looper, where processLoginResult maps a Connector.LoginResult onto the caller's Callback. A
 * login runs loginOnThread, then loginImServer (authenticate, record a pingback, rewrite the
 * result), then loginBackup (one retry after a domain update). asyncRestart loops over restart
 * with a delay from reloginTime, whose backoff counters are shared state that resetRepeatCount
 * clears after a good login.
 */
package com.iqiyi.hcim.core.im;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.constants.Business;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.PushUserDevice;
import com.iqiyi.hcim.entity.PushUserMeta;
import com.iqiyi.hcim.http.PushUserDeviceService;
import com.iqiyi.hcim.http.PushUserMetaService;
import com.iqiyi.hcim.manager.BizManager;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.manager.IMPingBackManager;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.LoginException;
import com.iqiyi.hcim.utils.PrefHelper;
import com.iqiyi.hcim.utils.StandardTimeUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public enum HCLogin {
    INSTANCE;
    /**
     * Goal codes for negotiate; the only caller passes WANT_AUTH, which skips any negotiation
     * step.
     */
    private static final int WANT_AUTH = 0, WANT_NEGO = 1, WANT_TLS = 2;
    /**
     * Starting exponent for the backoff; reloginTime increments it before use, so the first delay
     * uses 3.7 to the power 0.
     */
    private static final int INIT_INTERVAL_POW = -1;

    /**
     * Backoff exponent, capped at 4 by reloginTime and set back to -1 by resetRepeatCount, so
     * successive delays use exponents 0, 1, 2, 3, 4, 4 and so on.
     */
    private int autoLoginRepeatCount = INIT_INTERVAL_POW;
    private Random mRandom = new Random();
    private Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the restart loop runs, so asyncRestart will not queue a second loop; cleared when
     * restart asks for no retry, or when the app leaves the foreground or the network drops.
     */
    private boolean needToLoopRestart;
    /**
     * Start, in elapsedRealtime milliseconds, of the current one-minute window that reloginTime
     * counts calls in.
     */
    private long autoLoginMinuteLine;
    private int autoLoginCountPerMin;
    /**
     * Future of the restart loop; resetRepeatCount cancels it with interruption.
     */
    private Future restartFuture;

    /**
     * All connection work shares this one thread, so a login queued while the restart loop runs
     * waits until that loop ends.
     */
    private ExecutorService singleThread = Executors
            .newSingleThreadExecutor(new ThreadFactory() {

                @Override
                public Thread newThread(Runnable runnable) {
                    return new Thread(runnable, "HCLogin-single");
                }
            });

    /**
     * Runs on the main thread, and only when login's result code equals OK's code.
     */
    private void afterLogin(String token, String uid) {
        setDefaultPush(token, uid);
    }

    /**
     * Reads uid and token before logout clears them, so the push-device delete still carries them.
     */
    private void beforeLogout() {
        Context context = HCSDK.INSTANCE.getSDKContext();
        String uid = HCPrefUtils.getUid(context);
        String token = HCPrefUtils.getAuthToken(context);

        removeDefaultPush(token, uid);
    }

    /**
     * A LoginException here becomes AUTH_FAILED with this message in loginOnThread, so an empty
     * account or token never reaches the server.
     */
    private void checkLoginParams(ImLoginInfo imLoginInfo) {
        if (TextUtils.isEmpty(imLoginInfo.getAccount())) {
            throw new LoginException("auth account is null or empty.");
        }
        if (TextUtils.isEmpty(imLoginInfo.getToken())) {
            throw new LoginException("auth token is null or empty.");
        }
    }

    /**
     * Overwrites the caller's device id, platform, model and os from config and the build; the
     * device name is left as the caller set it.
     */
    private void fillDevice(ImDevice device) {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        device.setDeviceId(config.getUniqueId());
        device.setPlatform(config.getResource());
        device.setDeviceModel(Build.MODEL);
        device.setOs("android");
    }

    /**
     * Builds the JSON extra only when the caller gave none and config has a qypid; option fields
     * equal to zero or empty are left out, so anonymous=1 with no app and multiterminal=0 yields
     * keys qypid, ts, anon and ip.
     */
    private void fillLoginInfo(ImLoginInfo imLoginInfo) {
        Context context = HCSDK.INSTANCE.getSDKContext();
        HCConfig config = HCSDK.INSTANCE.getConfig();

        imLoginInfo.setClientVersion(config.getClientVersion());

        if (TextUtils.isEmpty(imLoginInfo.getExtra()) && !TextUtils.isEmpty(config.getQypid())) {
            try {
                JSONObject extra = new JSONObject();
                extra.put("qypid", config.getQypid());
                extra.put("ts", StandardTimeUtils.getStandardTime());

                ImLoginInfo.Option opt = imLoginInfo.getOption();
                if (opt != null) {
                    if (opt.anonymous != 0) extra.put("anon", opt.anonymous);
                    if (!TextUtils.isEmpty(opt.app)) extra.put("app", opt.app);
                    if (opt.multiterminal != 0) extra.put("mt", opt.multiterminal);
                }
                if (context != null) {
                    extra.put("ip", HCTools.getIpAddress(context));
                }

                imLoginInfo.setExtra(extra.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static HCLogin getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String resource) {
        HCPrefUtils.setResource(context, resource);
    }

    /**
     * Falls back to a token saved under the "authcookie" key: a non-empty one is copied into the
     * current token preference so reloginInfo can read it, and true is returned.
     */
    private boolean isCompatibleToken(Context context) {
        String oldToken = PrefHelper.getString(context, "authcookie", "");
        if (!TextUtils.isEmpty(oldToken)) {
            HCPrefUtils.setAuthToken(context, oldToken);
            return true;
        }
        return false;
    }

    /**
     * Both timeout kinds count; restart asks for another attempt only on these.
     */
    private boolean isLoginTimeout(Connector.LoginResult loginResult) {
        return Connector.LoginResult.SOCKET_TIMEOUT.equals(loginResult)
                || Connector.LoginResult.SESSION_TIMEOUT.equals(loginResult);
    }

    /**
     * A second login runs only for a manual login whose code starts with "C" but is not "C00003",
     * and only when DomainManager.update() returns true; e.g. code "C00001" with a successful
     * update returns the retry's result, anything else returns the first result.
     */
    private Connector.LoginResult loginBackup(Connector.LoginResult loginResult, ImLoginInfo loginInfo, ImDevice device) {
        ImLoginInfo.LoginType loginType = loginInfo.getLoginType();
        if (ImLoginInfo.LoginType.manual.equals(loginType) && !TextUtils.isEmpty(loginResult.getCode()) && loginResult.getCode().startsWith("C")) {
            if (!"C00003".equals(loginResult.getCode()) && DomainManager.getInstance().update()) {
                L.d("loginBackup");
                loginResult = loginImServer(loginInfo, device);
            }
        }
        return loginResult;
    }

    private Connector.LoginResult loginImServer(ImLoginInfo loginInfo, ImDevice device) {
        // 发起连接和登录
        long s = SystemClock.elapsedRealtime();
        Connector.LoginResult loginResult = negoAndAuth(loginInfo, device);

        long network = SystemClock.elapsedRealtime() - s;
        // Success for the pingback is judged on the raw result, before REPEAT_LOGIN and
        // SOCKET_TIMEOUT are rewritten below.
        boolean okay = shouldPingbackOkay(loginResult);
        String extra = getAuthPostscript(loginResult.getMessage(), loginResult.getMid());

        String persona = null;
        ImLoginInfo.Option option = loginInfo.getOption();
        if (option != null) {
            persona = option.app;
        }

        IMPingBackManager.getInstance().addLoginPingBack(okay, network, loginResult.getCode(), extra, persona);
        QuillHelper.write("Login result: " + loginResult);

        // A good login resets the backoff exponent and cancels the restart future.
        if (okay) {
            resetRepeatCount();
        }

        // repeat login equal to ok
        switch (loginResult) {
            case REPEAT_LOGIN:
                loginResult = Connector.LoginResult.OK;
                break;
            case SOCKET_TIMEOUT:
                loginResult = Connector.LoginResult.SESSION_TIMEOUT
                        .setCode(loginResult.getCode()).setMessage(loginResult.getMessage());
                break;
        }

        return loginResult;
    }

    /**
     * Never throws: a LoginException becomes AUTH_FAILED with its message, and any other exception
     * becomes OTHER_ERROR whose code is the exception's simple class name.
     */
    private Connector.LoginResult loginOnThread(ImLoginInfo loginInfo, ImDevice device) {
        Connector.LoginResult result = null;
        try {
            // 检查参数
            checkLoginParams(loginInfo);
            // 密码登录时指定的额外信息
            fillLoginInfo(loginInfo);
            // 根据用户配置补充设备信息
            fillDevice(device);

            L.df("HCLogin loginOnThread, %s (%s)", loginInfo.getAccount(), loginInfo.getClientVersion());
            result = loginImServer(loginInfo, device);
            result = loginBackup(result, loginInfo, device);
        } catch (LoginException e) {
            L.e("HCLogin loginOnThread", e);
            result = Connector.LoginResult.AUTH_FAILED.setMessage(e.getMessage());
        } catch (Exception e) {
            L.e("HCLogin loginOnThread", e);
            result = Connector.LoginResult.OTHER_ERROR
                    .setCode(e.getClass().getSimpleName()).setMessage(e.getMessage());
        }
        return result;
    }

    /**
     * With WANT_AUTH, negotiate returns true at once, so authenticate is called directly.
     */
    private Connector.LoginResult negoAndAuth(ImLoginInfo loginInfo, ImDevice device) {
        if (!negotiate(WANT_AUTH)) {
            return Connector.LoginResult.OTHER_ERROR;
        }
        L.d("HCLogin negoAndAuth, prepare authenticate.");
        // 登录或设备管理
        return Connector.INSTANCE.authenticate(loginInfo, device);
    }

    /**
     * A goal value outside the three cases returns false.
     */
    private boolean negotiate(int getWant) {
        boolean result = false;
        switch (getWant) {
            case WANT_AUTH:
                result = true;
                break;
            case WANT_NEGO:
                L.d("HCLogin negoAndAuth, prepare negotiate");
                result = Connector.INSTANCE.negotiate();
                L.d("HCLogin negoAndAuth, negotiate result: " + result);
                break;
            case WANT_TLS:
                L.d("HCLogin negoAndAuth, prepare tls");
                result = Connector.INSTANCE.testTls();
                break;
        }
        return result;
    }

    /**
     * 主线程处理登录、设备管理的结果。
     *
     * @param loginResult
     */
    private void processLoginResult(Connector.LoginResult loginResult, Callback callback) {
        // With no callback the result is dropped; a result with no case here, such as
        // NOT_LAST_DEVICE, leaves resultCode null, so neither callback method runs.
        if (callback == null) {
            return;
        }
        ResultCode resultCode = null;
        switch (loginResult) {
            case SESSION_TIMEOUT:
                L.d("HCLogin processLoginResult, timeout");
                resultCode = ResultCode.TIMEOUT.setMessage(loginResult.getMessage());
                break;
            case AUTH_FAILED:
                StringBuilder builder = new StringBuilder()
                        .append(loginResult.getCode()).append(" - ").append(loginResult.getMessage());
                L.d("HCLogin processLoginResult, auth failed: " + builder);
                resultCode = ResultCode.AUTH_FAILED.setMessage(builder.toString());
                break;
            // An existing connection counts as success, the same as OK.
            case ALREADY_CONNECTED:
            case OK:
                L.d("HCLogin processLoginResult, success");
                callback.onSuccess();
                break;
            case STATE_ERROR:
                L.d("HCLogin processLoginResult, state error.");
                resultCode = ResultCode.STATE_ERROR;
                break;
            case OTHER_ERROR:
                builder = new StringBuilder()
                        .append(loginResult.getCode()).append(" - ").append(loginResult.getMessage());
                L.d("HCLogin processLoginResult, other error: " + builder);
                resultCode = ResultCode.OTHER_ERROR.setMessage(builder.toString());
                break;
        }
        if (resultCode != null) {
            callback.onFailure(resultCode);
        }
    }

    /**
     * Unlike fillDevice, sets the device name from the stored preference instead of taking it from
     * a caller.
     */
    private ImDevice reloginDevice() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Context context = HCSDK.INSTANCE.getSDKContext();
        String deviceNum = HCPrefUtils.getDeviceName(context);

        ImDevice imDevice = new ImDevice();
        imDevice.setDeviceId(config.getUniqueId());
        imDevice.setPlatform(config.getResource());

        imDevice.setDeviceName(deviceNum);
        imDevice.setDeviceModel(Build.MODEL);
        imDevice.setOs("android");

        return imDevice;
    }

    /**
     * Builds an auto-type login from the stored uid, token and extra; this path does not go
     * through checkLoginParams or fillLoginInfo.
     */
    private ImLoginInfo reloginInfo() {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        Context context = HCSDK.INSTANCE.getSDKContext();
        String userId = HCPrefUtils.getUid(context);
        String authToken = HCPrefUtils.getAuthToken(context);
        String extra = HCPrefUtils.getQimExtra(context);

        ImLoginInfo imLoginInfo = new ImLoginInfo(userId, authToken, ImLoginInfo.LoginType.auto);
        imLoginInfo.setExtra(extra);
        imLoginInfo.setClientVersion(config.getClientVersion());

        String stateContent = ConnState.getStateContent(ConnState.INSTANCE.getState());
        L.df("HCLogin reloginOnThread QIM, userId: %s, state: %s, extra: %s",
                imLoginInfo.getAccount(), stateContent, imLoginInfo.getExtra());
        return imLoginInfo;
    }

    /**
     * Returns STATE_ERROR before any network work in the INIT state, and AUTH_FAILED when neither
     * the current token nor the "authcookie" one is present; isCompatibleToken runs only when the
     * current token is empty.
     */
    private Connector.LoginResult reloginOnThread() {

        Connector.LoginResult result = null;
        // 没有连接也没有登录成功过
        if (ConnState.INSTANCE.isInitState()) {
            return Connector.LoginResult.STATE_ERROR.setMessage("Current state is INIT.");
        }
        Context context = HCSDK.INSTANCE.getSDKContext();
        if (TextUtils.isEmpty(HCPrefUtils.getAuthToken(context))
                && !isCompatibleToken(context)) {
            StringBuilder errorBuilder = new StringBuilder()
                    .append("auth token is null or empty.");
            L.e("HCLogin reloginOnThread, error: " + errorBuilder);
            return Connector.LoginResult.AUTH_FAILED.setMessage(errorBuilder.toString());
        }

        //现重连后走失败（登录掉线、连接掉线）
        if (ConnState.INSTANCE.isOtherState()) {
            L.e("HCLogin reloginOnThread, other state: " + ConnState.getStateContent(ConnState.INSTANCE.getState()));
            // In the "other" state, sets the connection state to 6002 before logging in again.
            ConnState.INSTANCE.setConnState(6002);
        }

        L.d("reloginOnThread");
        result = loginImServer(reloginInfo(), reloginDevice());

        return result;
    }

    /**
     * 时间间隔自增长。
     *
     * @return 间隔时间，毫秒为单位
     */
    private double reloginTime() {
        // Outside Paopao business the delay is fixed at 800 ms in the foreground or 3000 ms
        // otherwise, and the counters are not touched.
        if (!BizManager.getInstance().isPaopao()) {
            boolean onResumed = HCTools.isRunningForeground(HCSDK.INSTANCE.getSDKContext());
            if (onResumed) {
                return 800;
            }
            return 3000;
        }
        if (autoLoginRepeatCount < 4) {
            autoLoginRepeatCount++;
        }
        long uptimeMillis = SystemClock.elapsedRealtime();
        // The fourth or later call within a minute of the window start blocks the calling thread
        // for 30 seconds; e.g. calls at 0, 10, 20 and 30 seconds give counts 1 to 4, and the
        // fourth sleeps.
        if (uptimeMillis - autoLoginMinuteLine <= TimeUnit.MINUTES.toMillis(1)) {
            autoLoginCountPerMin++;
            if (autoLoginCountPerMin >= 4) {
                HCTools.sleep(30, TimeUnit.SECONDS);
                L.d("HCLogin reloginTime, silence xxx");
            }
        } else {
            autoLoginMinuteLine = uptimeMillis;
            autoLoginCountPerMin = 1;
        }
        // Delay in seconds is 3.7^n plus a random part below half of that, then turned into
        // milliseconds; n=0 gives 1000 to 1500 ms, n=2 gives 13.69 to about 20.5 seconds.
        double result = Math.pow(3.7, autoLoginRepeatCount);
        result = result + Math.abs(mRandom.nextInt() + mRandom.nextDouble()) % (result / 2);
        L.df("HCLogin reloginTime, result: %.2f sec", result);
        return result * 1000;
    }

    /**
     * Only for ITALK business, matched case-insensitively; the delete runs on the SDK executor and
     * rereads config there for the unique id.
     */
    private void removeDefaultPush(final String token, final String uid) {
        HCConfig config = HCSDK.INSTANCE.getConfig();
        if (config == null || config.getBusiness() == null) {
            L.df("HCLogin removeDefaultPush, config or business error: %s", config);
            return;
        }
        if (Business.ITALK.name().equalsIgnoreCase(config.getBusiness())) {
            HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    HCConfig config1 = HCSDK.INSTANCE.getConfig();
                    PushUserDeviceService.getInstance().delete(token, uid, config1.getUniqueId());
                }
            });
        }
    }

    /**
     * One reconnection attempt: returns false at once with no connector domain; in INIT it drops
     * any connection and opens a socket, asking for a retry if that fails; in an invalid state it
     * disconnects and relogs in, asking for a retry only on timeout; on a retry it sleeps the
     * delay on this thread.
     */
    private boolean restart(double delay) {
        L.d("HCLogin restart, begin.");

        boolean needRestart = false;
        try {
            // 未配置连接参数
            if (TextUtils.isEmpty(DomainManager.getInstance().connector())) {
                return false;
            }
            // 没有连接也没有登录成功过
            if (ConnState.INSTANCE.isInitState()) {
                if (Connector.INSTANCE.isQimConnected()) {
                    Connector.INSTANCE.disconnect();
                }
                needRestart = !Connector.INSTANCE.connectSocket().isSuccess();
            }

            if (ConnState.INSTANCE.isInvalidState()) {
                Connector.INSTANCE.disconnect();
                Connector.LoginResult result = reloginOnThread();
                needRestart = isLoginTimeout(result);
            }
        } catch (Exception e) {
            // An exception is logged and needRestart keeps whatever value it had.
            L.e("HCLogin restart", e);
        }
        if (needRestart) {
            double seconds = delay / 1000;
            L.df("HCLogin restart, delay: %.2f needRestart: %s", seconds, needRestart);
            HCTools.sleep((long) delay, TimeUnit.MILLISECONDS);
        }

        return needRestart;
    }

    /**
     * Call in main thread.
     */
    private void setDefaultPush(final String token, final String uid) {
        // Only for ITALK business; on the SDK executor it first adds push meta with pushable and
        // detail set to 1, then adds the device with client version and unique id.
        HCConfig config = HCSDK.INSTANCE.getConfig();
        if (config == null || config.getBusiness() == null) {
            L.df("HCLogin setDefaultPush, config or business error: %s", config);
            return;
        }
        if (Business.ITALK.name().equalsIgnoreCase(config.getBusiness())) {
            HCSDK.INSTANCE.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // 设置用户默认推送配置
                    PushUserMeta pushUserMeta = new PushUserMeta();
                    pushUserMeta.setPushable(1);
                    pushUserMeta.setDetail(1);
                    PushUserMetaService.getInstance().add(token, uid, pushUserMeta);

                    PushUserDevice pushUserDevice = new PushUserDevice();
                    HCConfig config1 = HCSDK.INSTANCE.getConfig();
                    pushUserDevice.setVersion(config1.getClientVersion());
                    pushUserDevice.setDeviceId(config1.getUniqueId());
                    PushUserDeviceService.getInstance().add(token, uid, pushUserDevice);
                }
            });
        }
    }

    /**
     * 只有这几个结果才计算成功
     *
     * @param loginResult
     * @return
     */
    private boolean shouldPingbackOkay(Connector.LoginResult loginResult) {
        // NOT_LAST_DEVICE counts here, for the pingback and for resetting the backoff.
        return Connector.LoginResult.OK.equals(loginResult)
                || Connector.LoginResult.ALREADY_CONNECTED.equals(loginResult)
                || Connector.LoginResult.NOT_LAST_DEVICE.equals(loginResult)
                || Connector.LoginResult.REPEAT_LOGIN.equals(loginResult);
    }

    /**
     * Returns without queuing while the loop flag is set or the last future is unfinished;
     * reloginTime is computed before each restart, so its counters advance even when restart
     * returns early.
     */
    public void asyncRestart() {
        if (needToLoopRestart || (restartFuture != null && !restartFuture.isDone())) {
            return;
        }
        try {
            restartFuture = singleThread.submit(new Runnable() {
                @Override
                public void run() {
                    // The flag is set inside the task, once it starts on the single thread.
                    needToLoopRestart = true;
                    L.d("HCLogin asyncRestart, loop start.");
                    while (needToLoopRestart) {
                        needToLoopRestart = restart(reloginTime());
                        Context context = HCSDK.INSTANCE.getSDKContext();
                        boolean onResumed = HCTools.isRunningForeground(context);
                        boolean connected = HCTools.isNetworkConnected(context);
                        if (!onResumed || !connected) {
                            needToLoopRestart = false;
                        }
                    }
                    L.d("HCLogin asyncRestart, loop stop.");
                }
            });
        } catch (Throwable e) {
            L.e("HCLogin asyncRestart", e);
        }
    }

    /**
     * Builds the pingback extra; Android's JSONObject.put leaves a key out when its value is null.
     */
    public String getAuthPostscript(String info, String mid) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("info", info);
            jsonObject.put("mid", mid);
        } catch (JSONException e) {
            L.e("HCTools getAuthPostscript", e);
        }
        return jsonObject.toString();
    }

    /**
     * A manual login resets the backoff and cancels the restart future before queuing; the result
     * reaches the callback on the main thread.
     */
    public void login(final ImLoginInfo info, final ImDevice device, final Callback callback) {
        if (ImLoginInfo.LoginType.manual.equals(info.getLoginType())) {
            resetRepeatCount();
        }
        singleThread.execute(new Runnable() {
            @Override
            public void run() {
                final Connector.LoginResult loginResult = loginOnThread(info, device);
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        processLoginResult(loginResult, callback);
                        // Compared by code rather than by constant, so push setup depends on the
                        // code string only.
                        if (Connector.LoginResult.OK.getCode().equals(loginResult.getCode())) {
                            afterLogin(info.getToken(), info.getAccount());
                        }
                    }
                });
            }
        });
    }

    /**
     * 是用户登出，会清楚push token和userid
     *
     * @param callback
     */
    public void logout(Callback callback) {
        // Credentials are cleared and onSuccess called right away on the calling thread, while the
        // server logout is queued on the single thread and may run later.
        beforeLogout();
        singleThread.execute(new Runnable() {
            @Override
            public void run() {
                if (!ConnState.getInstance().isInitState()) {
                    Connector.INSTANCE.logout();
                }
            }
        });
        Context context = HCSDK.INSTANCE.getSDKContext();
        HCPrefUtils.setUid(context, "");
        HCPrefUtils.setAuthToken(context, "");
        L.d("HCLogin logout");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Uses the stored credentials; there is no loginBackup retry and no afterLogin push setup on
     * this path.
     */
    public void relogin(final Callback callback) {
        singleThread.execute(new Runnable() {
            @Override
            public void run() {
                final Connector.LoginResult loginResult = reloginOnThread();
                uiThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        processLoginResult(loginResult, callback);
                    }
                });
            }
        });
    }

    /**
     * Acts only once a restart loop has been submitted; cancel(true) interrupts the loop's thread
     * if it is still running.
     */
    public void resetRepeatCount() {
        if (restartFuture != null) {
            autoLoginRepeatCount = INIT_INTERVAL_POW;
            restartFuture.cancel(true);
        }
    }

    /**
     * setMessage changes the one shared constant and returns it, so a message lasts until the next
     * setMessage; STATE_ERROR is passed on without setting one.
     */
    public enum ResultCode {
        OK(200),
        TIMEOUT(201),
        AUTH_FAILED(202),
        STATE_ERROR(203),
        OTHER_ERROR(204);

        int codeValue;
        String message;

        /**
         * None of the constants use this constructor; with it value() would return -1.
         */
        ResultCode() {
            this.codeValue = -1;
        }

        @Deprecated
        ResultCode(int codeValue) {
            this.codeValue = codeValue;
        }

        public String getMessage() {
            return message;
        }

        public ResultCode setMessage(String message) {
            this.message = message;
            return this;
        }

        public int value() {
            return codeValue;
        }
    }

    /**
     * login and relogin call these on the main thread; logout calls onSuccess on its caller's
     * thread.
     */
    public interface Callback {
        void onSuccess();

        void onFailure(ResultCode code);
    }

}
