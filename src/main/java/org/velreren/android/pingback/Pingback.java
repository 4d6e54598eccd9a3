package org.velreren.android.pingback;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pools;
import android.text.TextUtils;

import com.iqiyi.feeds.EventSwitchRegistry;
import com.iqiyi.feeds.PingbackConfigRegistry;
import com.iqiyi.feeds.PingbackFilter;
import com.iqiyi.feeds.PingbackLogger;
import com.iqiyi.feeds.PingbackManager2;
import com.iqiyi.feeds.PingbackStringUtils;
import com.iqiyi.feeds.QueryParser;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.velreren.android.pingback.exception.PingbackRuntimeException;

public final class Pingback implements Serializable {
    private static final String TAG = "PingbackManager.PingbackClass";
    private static final long serialVersionUID = 20181224110000L;

    private static final Pools.Pool<Pingback> PINGBACK_POOL = new Pools.SynchronizedPool<>(10);

    public static final long ID_NOT_ASSIGNED = -1;

    private String mPingbackUrl;
    private String mPingbackHost;
    private Map<String, String> mParams;
    private Map<String, String> mQueryParams;
    private PbSendPolicy mSendPolicy;
    private PbBatchSupport mBatchType;
    private PbMethod mMethod;
    // Target time for DELAY policy.
    private long mSendTargetTimeMillis = 0;
    private long mDelayTimeMillis;
    private boolean mAddNetSecurityParams;

    private long id = ID_NOT_ASSIGNED;
    private String mName;
    private String mSignature;

    private boolean hasAddedFixedParams;
    private boolean hasAddNetSecurityParams;

    private int mRetryCount;
    private int mMaxRetry;

    /**
     * Transient, so a deserialized copy is never returned to the pool.
     */
    private transient boolean isFromPool = false;
    private boolean mAddDefaultParams;
    private long mTrackingId;
    private long mCreateAt;

    private transient long mAddTimestamp = 0;


    private static PbMethod getDefaultMethod() {
        return PbMethod.GET;
    }

    /**
     * Obtain an ACCUMULATE pingback with the given url and parameters.
     *
     * @param url pingback url
     * @param params pingback parameters
     * @return Pingback instance
     */
    @Deprecated
    public static Pingback obtainBatch(String url, Map<String, String> params) {
        return Pingback.accumulatePingback().initUrl(url).initParameters(params);
    }

    @Deprecated
    protected Pingback(String url, @Nullable Map<String, String> params, PbSendPolicy policy,
                     PbBatchSupport batching, PbMethod method, boolean addDefaultParams) {

        update(url, params, policy, batching, method, addDefaultParams);
    }

    @Deprecated
    protected Pingback(String url, @Nullable Map<String, String> params, PbSendPolicy policy, boolean addDefaultParams) {
        this(url, params, policy, PbBatchSupport.BATCH, getDefaultMethod(), addDefaultParams);
    }

    @Deprecated
    public static Pingback obtainNoBatch(String url) {
        return Pingback.instantPingback().initUrl(url).disableDefaultParams();
    }

    /**
     * Obtain an IMMEDIATELY pingback with the given url and parameters.
     *
     * @param url pingback url
     * @param params pingback parameters
     * @return Pingback instance
     */
    @Deprecated
    public static Pingback obtain(String url, Map<String, String> params) {
        return Pingback.instantPingback().initUrl(url).initParameters(params);
    }

    @Deprecated
    public static Pingback obtain(Map<String, String> params) {
        return Pingback.instantPingback().initParameters(params);
    }

    @Deprecated
    public static Pingback obtain(String url) {
        return Pingback.instantPingback().initUrl(url);
    }

    @Deprecated
    public static Pingback obtain() {
        return Pingback.instantPingback();
    }

    /**
     * Same effect with obtainByPolicy(PbSendPolicy.IMMEDIATELY);
     * @return instance
     */
    public static Pingback instantPingback() {
        return obtainByPolicy(PbSendPolicy.IMMEDIATELY);
    }

    /**
     * Same effect with obtainByPolicy(PbSendPolicy.DELAY) followed by setDelayTimeMillis(millis);
     * @return instance
     */
    public static Pingback delayPingback(long millis) {
        return obtainByPolicy(PbSendPolicy.DELAY).setDelayTimeMillis(millis);
    }

    /**
     * Same effect with obtainByPolicy(PbSendPolicy.ACCUMULATE);
     * @return instance
     */
    public static Pingback accumulatePingback() {
        return obtainByPolicy(PbSendPolicy.ACCUMULATE);
    }

    /**
     * Take a Pingback instance from the cache pool and reset its fields,
     * or create a new one if the pool is empty.
     * @param url     pingback url
     * @param params  pingback parameters
     * @return Pingback instance
     */
    @Deprecated
    public static Pingback obtain(String url, @Nullable Map<String, String> params, PbSendPolicy policy,
            boolean addDefaultParams) {

        Pingback pingbackEntity = PINGBACK_POOL.acquire();
        if (pingbackEntity == null) {
            PingbackLogger.verbose(TAG, "Create new");
            pingbackEntity = new Pingback(url, params, policy, PbBatchSupport.BATCH, getDefaultMethod(),
                    addDefaultParams);
        } else {
            PingbackLogger.verbose(TAG, "Obtained from pool");
            pingbackEntity.update(url, params, policy, PbBatchSupport.BATCH, getDefaultMethod(), addDefaultParams);
        }
        // Set after update because clearFieldsValues resets isFromPool. Newly created instances
        // are marked too, so recycle can put them in the pool.
        pingbackEntity.isFromPool = true;
        return pingbackEntity;
    }

    private static Pingback obtainByPolicy(PbSendPolicy policy) {
        return obtain(null, null, policy, true);
    }

    private void update(String url, @Nullable Map<String, String> params, PbSendPolicy policy,
                        PbBatchSupport batching, PbMethod method, boolean addDefaultParams) {
        mPingbackUrl = url;
        mParams = params;
        mSendPolicy = policy;
        mBatchType = batching;
        mMethod = method;
        mAddDefaultParams = addDefaultParams;
        mCreateAt = System.currentTimeMillis();
        // The tracking id is the creation time, shown as trackId in toString.
        mTrackingId = mCreateAt;
        // Clears the per-send state left over from an instance reused from the pool. It runs after
        // the assignments and keeps them.
        clearFieldsValues();
        validate();
    }

    private void validate() {
        // Checks run only in debug builds and only log; they never reject the configuration.
        if (PingbackLogger.isDebugEnabled()) {
            if (!TextUtils.isEmpty(mPingbackUrl) && mPingbackUrl.indexOf('?') >= 0) {
                if (mMethod == PbMethod.GET) {
                    PingbackLogger.info(TAG, "Passing pingback parameters in Url query string! -- ", mPingbackUrl);
                } else {
                    PingbackLogger.warnMessage(TAG, "Passing pingback parameters in Url query string while Posting -- ",
                            mPingbackUrl);
                }
            }

            if (mDelayTimeMillis > 0 && mSendPolicy != PbSendPolicy.DELAY) {
                PingbackLogger.warn(TAG, new RuntimeException("Invalid Pingback config: Set a delay time but mSendPolicy" +
                        " is not DELAY!"));
            }

        }
    }

    /**
     * Clear all mutable fields
     */
    private void clearFieldsValues() {
        mDelayTimeMillis = 0;
        mRetryCount = 0;
        mMaxRetry = 0;
        mSendTargetTimeMillis = 0;
        mQueryParams = null;
        mPingbackHost = null;
        isFromPool = false;
        // -1 is used after clearing, while a new instance starts at 0.
        mAddTimestamp = -1;
        id = ID_NOT_ASSIGNED;

        hasAddedFixedParams = false;
        hasAddNetSecurityParams = false;
    }

    /**
     * Reset all fields instantly.
     */
    private void reset() {
        mPingbackUrl = null;
        mParams = null;
        mSendPolicy = PbSendPolicy.ACCUMULATE;
        mBatchType = PbBatchSupport.BATCH;
        mMethod = getDefaultMethod();
        mAddDefaultParams = true;
        mCreateAt = -1;
        mTrackingId = ID_NOT_ASSIGNED;
        mName = null;
        mSignature = null;
        mAddNetSecurityParams = false;

        clearFieldsValues();
    }

    public PbMethod getMethod() {
        return mMethod;
    }

    public Pingback useGetMethod() {
        mMethod = PbMethod.GET;
        return this;
    }

    public Pingback usePostMethod() {
        mMethod = PbMethod.POST;
        return this;
    }

    public Pingback setMethod(PbMethod method) {
        mMethod = method;
        return this;
    }

    /**
     * Get pingback id.
     * ID -1 is invalid. Validate by calling {@link #hasValidId()}
     *
     * @return Pingback id
     */
    public long getId() {
        return id;
    }

    /**
     * Set pingback id.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     *
     * @return Whether id is valid ( id > 0 )
     */
    public boolean hasValidId() {
        // Both 0 and ID_NOT_ASSIGNED count as invalid.
        return id > 0;
    }

    /**
     * Reset Id
     */
    public void resetId() {
        this.id = ID_NOT_ASSIGNED;
    }

    /**
     * Create time in milliseconds.
     *
     * @return Create time in milliseconds
     */
    public long getCreateAt() {
        return mCreateAt;
    }

    public PbBatchSupport getBatchType() {
        return mBatchType;
    }

    public final String getUrl() {
        // An invalid url is replaced by the registry default, and the default is kept in this
        // object.
        if (PingbackStringUtils.isInvalid(mPingbackUrl)) {
            mPingbackUrl = PingbackConfigRegistry.getInstance().getDefaultUrl();
        }
        return mPingbackUrl;
    }

    public final String getHost() {
        parseUrlInfo();
        return mPingbackHost;
    }

    public final Map<String, String> getQueryParams() {
        parseUrlInfo();
        return mQueryParams;
    }

    /**
     * Notice that the basic parameters in host cannot be obtained through this method.
     *
     * @return Pingback parameters used while sending
     */
    @NonNull
    public final Map<String, String> getParams() {
        initParamsMap();
        // Automatic parameters are only filled in here in debug builds. In release builds they are
        // added by processBeforeSend.
        if (PingbackLogger.isDebugEnabled()) {
            addAutoParameters();
        }
        return mParams;
    }

    private void initParamsMap() {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
    }

    public Pingback initUrl(String pingbackUrl) {
        mPingbackUrl = pingbackUrl;
        return this;
    }

    public Pingback initParameters(Map<String, String> params) {
        if (params != null) {
            if (mParams == null) {
                // Keeps the caller's map itself, so later addParam calls write into that map.
                mParams = params;
            } else {
                // A second call is an error in debug builds. In release builds it merges, with new
                // values overriding old ones.
                if (PingbackLogger.isDebugEnabled()) {
                    throw new PingbackRuntimeException("Parameters already initialized");
                }
                mParams.putAll(params);
            }
        }
        return this;
    }

    /**
     * Add a new parameter, overriding the old one if existed.
     *
     * @param key   Not null
     * @param value Will not add if null
     * @return Pingback instance
     */
    public Pingback addParam(@NonNull String key, @Nullable String value) {
        initParamsMap();
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    /**
     * Add a new parameter, not overriding key existed.
     * @param key not null
     * @param value Will not add if null
     * @return Pingback
     */
    public Pingback addParamIfNotContains(@NonNull String key, @Nullable String value) {
        if (mParams != null && mParams.containsKey(key)) {
            return this;
        }
        return addParam(key, value);
    }

    /**
     * Add parameters, overriding the old ones if existed.
     * @param params values
     * @return Pingback instance
     */
    public Pingback addParams(Map<String, String> params) {
        if (params != null && !params.isEmpty()) {
            if (mParams == null) {
                mParams = new LinkedHashMap<>(params.size());
            }
            mParams.putAll(params);
        }
        return this;
    }

    /**
     * Let the given filter add its parameters to this pingback.
     * @param filter used to build common parameters
     * @param acceptedFixed whether the fixed common parameters count as added afterwards
     */
    public final void appendParameters(PingbackFilter filter, boolean acceptedFixed) {
        if (filter != null) {
            filter.accepts(this);
            // Passing true stops addAutoParameters from applying the url's own filter later.
            if (acceptedFixed) {
                hasAddedFixedParams = true;
            }
        }
    }

    private void addAutoParameters() {
        // The flags make each filter run once per instance until it is reset. Sending and debug
        // getParams calls therefore don't add parameters twice.
        if (mAddDefaultParams && !hasAddedFixedParams) {
            final PingbackFilter filter = PingbackConfigRegistry.getInstance().getConfig(getUrl());
            if (filter != null) {
                filter.accepts(this);
            } else {
                PingbackLogger.warnMessage(TAG, "No common parameters registered for url: ", getUrl());
            }
            hasAddedFixedParams = true;
        }

        if (mAddNetSecurityParams && !hasAddNetSecurityParams) {
            initParamsMap();
            final PingbackFilter filter = PingbackConfigRegistry.getInstance().getDefaultConfig();
            if (filter != null) {
                filter.accepts(this);
            }
            hasAddNetSecurityParams = true;
        }

        // stime takes the creation time unless the url or the params already carry it.
        if (!TextUtils.isEmpty(mPingbackUrl) && !mPingbackUrl.contains("stime=")) {
            addParamIfNotContains("stime", String.valueOf(mCreateAt));
        }
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public Pingback setSignature(String signature) {
        mSignature = signature;
        return this;
    }

    public String getSignature() {
        return mSignature;
    }

    /**
     * Different strategy can be used to optimize send.
     *
     * @return {@link PbSendPolicy}
     */
    public PbSendPolicy getSendPolicy() {
        return mSendPolicy;
    }

    @Deprecated
    public Pingback setBatchType(PbBatchSupport batchType) {
        mBatchType = batchType;
        return this;
    }

    public Pingback disableBatch() {
        mBatchType = PbBatchSupport.NO_BATCH;
        return this;
    }

    public Pingback setAddDefaultParams(boolean addDefaultParams) {
        mAddDefaultParams = addDefaultParams;
        return this;
    }

    public Pingback disableDefaultParams() {
        mAddDefaultParams = false;
        return this;
    }

    public boolean isAddDefaultParams() {
        return mAddDefaultParams;
    }

    public Pingback setAddNetSecurityParams(boolean needNetSecurityParams) {
        mAddNetSecurityParams = needNetSecurityParams;
        return this;
    }

    public boolean isAddNetSecurityParams() {
        return mAddNetSecurityParams;
    }

    public long getDelayTimeMillis() {
        return mDelayTimeMillis;
    }

    public long getSendTargetTimeMillis() {
        return mSendTargetTimeMillis;
    }

    /**
     * Update the latest target time for sending.
     * Call this as soon as you changed target send time.
     */
    public long updateSendTargetTime() {
        if (mSendPolicy == PbSendPolicy.DELAY) {
            // Example: a delay of 5000 gives now + 5000. Every other policy stores 0.
            mSendTargetTimeMillis = System.currentTimeMillis() + mDelayTimeMillis;
            PingbackLogger.verbose(TAG, "Delay target time updated: ", mSendTargetTimeMillis);
        } else {
            mSendTargetTimeMillis = 0;
        }

        return mSendTargetTimeMillis;
    }

    /**
     * Try to set pingback delay time and adjust send policy.
     *
     * @param delayTimeMillis Millisecond represent delay value. If delayTimeMillis < 1000L (one second),
     *                        send policy will be set as IMMEDIATELY despite of {@link #mSendPolicy}.
     * @return Pingback instance.
     */
    public Pingback setDelayTimeMillis(long delayTimeMillis) {
        // Delays under one second switch the policy to IMMEDIATELY, even if it was ACCUMULATE.
        // This does not compute a target time; call updateSendTargetTime afterwards.
        if (delayTimeMillis >= 1000L) {
            mDelayTimeMillis = delayTimeMillis;
            mSendPolicy = PbSendPolicy.DELAY;
            PingbackLogger.info(TAG, "Set delay: ", delayTimeMillis, " ms");
        } else {
            mDelayTimeMillis = 0;
            mSendTargetTimeMillis = 0;
            mSendPolicy = PbSendPolicy.IMMEDIATELY;
        }
        return this;
    }

    /**
     * Try to set pingback delay time and adjust send policy.
     *
     * @param delayTimeInSeconds Second represent delay value
     * @return Pingback instance.
     */
    public Pingback setDelayTimeSeconds(long delayTimeInSeconds) {
        // Example: 2 gives 2000 ms. 0 gives IMMEDIATELY.
        return setDelayTimeMillis(delayTimeInSeconds * 1000L);
    }

    public Pingback setGuaranteed(boolean guaranteed) {
        setMaxRetry(guaranteed ? 10 : 0);
        return this;
    }

    /**
     * If success, retry count will increase to 1.
     * @return instance
     */
    public Pingback enableRetry() {
        return this.setMaxRetry(3);
    }

    public Pingback disableRetry() {
        return this.setMaxRetry(0);
    }

    /**
     * If success, retry count will increase to 1.
     * @param maxRetry times
     * @return instance
     */
    public Pingback enableRetry(int maxRetry) {
        return setMaxRetry(maxRetry);
    }

    /**
     * Only takes effect while retry count is 0; retry count then becomes 1.
     * @param maxRetry times
     * @return instance
     */
    public Pingback setMaxRetry(int maxRetry) {
        // Only the first call counts, since it sets mRetryCount to 1. A later setGuaranteed,
        // enableRetry or disableRetry is ignored, even after disableRetry.
        if (mRetryCount > 0) {
            return this;
        }
        // Capped at 10, so setGuaranteed(true) and enableRetry(50) both give 10. Values below 10,
        // including negatives, are stored as given.
        mMaxRetry = maxRetry >= 10 ? 10 : maxRetry;
        mRetryCount = 1;
        return this;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public int getMaxRetry() {
        return mMaxRetry;
    }

    public boolean isRetryPingback() {
        return mMaxRetry != 0;
    }

    /**
     * Increase retry count if valid and change the delay execution time.
     * @return can retry ( true or false )
     */
    public boolean handleRetry() {
        // Retries only run after setMaxRetry, which leaves mRetryCount at 1 or more, so the wait
        // is at least 10 seconds. setDelayTimeSeconds then always switches the policy to DELAY.
        // Example: count 1 gives 10 s, count 3 gives 30 s.
        long retryCount = mRetryCount;
        if (retryCount >= mMaxRetry) {
            return false;
        }
        long delay = retryCount * 10;
        if (delay > 300) {
            delay = 300;
        }
        ++mRetryCount;
        setDelayTimeSeconds(delay);
        // Records the attempt number from before the increment, so the first retry sends
        // retry_times=1.
        addParam("retry_times", String.valueOf(retryCount));
        return true;
    }

    public long getAddTimestamp() {
        return mAddTimestamp;
    }

    public void setAddTimestamp(long addTimestamp) {
        this.mAddTimestamp = addTimestamp;
    }

    public final void processBeforeSend() {
        addAutoParameters();
    }

    @VisibleForTesting
    public void setFromPool(boolean isFromPool) {
        this.isFromPool = isFromPool;
    }

    /**
     * Return pingback instance to cache pool if from there.
     */
    public void recycle() {
        if (isFromPool) {
            // Reset runs before release, and it clears isFromPool, so recycling the same instance
            // again does nothing.
            reset();
            try {
                if (!PINGBACK_POOL.release(this)) {
                    PingbackLogger.verbose(TAG, "Pool is full.");
                } else {
                    PingbackLogger.verbose(TAG, "Pingback recycled.");
                }
            } catch (IllegalStateException e) {
                PingbackLogger.verbose(TAG, "Already in pool.");
            }
        }
    }

    /**
     * Add this Pingback to the send queue, unless it matches the black list.
     */
    public final void send() {
        // Blocked pingbacks are dropped here and not recycled.
        boolean isBlockedPingback = EventSwitchRegistry.isInGroup(mName, mSignature);
        if (isBlockedPingback) {
            PingbackLogger.debug(TAG, "Dropping pingback due to black list matched: ", mName, ", ", mSignature);
        } else {
            PingbackManager2.getInstance().addPingback(this);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder().append("Pingback{");
        sb.append("trackId=")
                .append(mTrackingId)
                .append(", id=")
                .append(id)
                .append(", mSendPolicy=")
                .append(mSendPolicy)
                .append(", mBatchType=")
                .append(mBatchType)
                .append(", mPbMethod=")
                .append(mMethod)
                .append(", mAddDefaultParams=")
                .append(mAddDefaultParams)
                .append(", mSignature=")
                .append(mSignature);
        // 10 is the cap set by setMaxRetry, so it shows as guaranteed.
        if (mMaxRetry >= 10) {
            sb.append(", Retry=[Guaranteed]")
                    .append(", Requested=")
                    .append(mRetryCount);
        } else if (mMaxRetry <= 0) {
            sb.append(", Retry=[DISABLED]");
        } else {
            sb.append(", Retry=")
                    .append(mRetryCount)
                    .append("/")
                    .append(mMaxRetry);
        }
        sb.append(", mParams=").append(mParams)
                .append(", mUrl=").append(mPingbackUrl)
                .append('}');
        return sb.toString();
    }

    private void parseUrlInfo() {
        // Parsed once and cached through mPingbackHost. A later initUrl does not refresh host or
        // query until clearFieldsValues runs. The split keeps everything after the first '?', so
        // "a?b?c" gives host "a" and query "b?c".
        if (mPingbackHost == null) {
            final String urlString = getUrl();
            String hostString;
            String queryString;
            if (urlString.indexOf('?') >= 0) {
                String[] splits = urlString.split("\\?", 2);
                hostString = splits[0];
                queryString = splits[1];
            } else {
                hostString = urlString;
                queryString = null;
            }

            mPingbackHost = hostString;
            mQueryParams = QueryParser.parse(queryString);
        }
    }

}
