/*
 * Wraps one FilterChain behind a facade that caches most settings (beauty levels, face-shaping
 * levels, filter names, adjusters, virtual-dresser mode) in fields and pushes them into the chain
 * only when a processFrame overload runs, so setters can be called at any time and take effect on
 * the next frame. The constructors pick the chain class from a mode value. After a buffer frame,
 * postProcess reads the chain's "detect_result" and reports it through the optional
 * IVirtualDresserListener, then glFinish blocks until the GL work is done. Static native methods
 * expose thresholds, logging, raw chain handles and activation-code checks.
 */
package com.iqiyi.gpufilter;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

public class GpuFilterManager {
    /**
     * Detection directions form the range 0 to 3; setDetectDirection rejects anything outside it.
     */
    public static final int DIRECTION_PORTRAIT      = 0;
    public static final int DIRECTION_PORTRAIT_INVERSE  = 1;
    public static final int DIRECTION_LANDSCAPE      = 2;
    public static final int DIRECTION_LANDSCAPE_INVERSE  = 3;

    public static final int SLIMMING_FACE_PORTRAIT    = 0;
    public static final int SLIMMING_FACE_LANDSCAPE = 1;

    /**
     * Only these two values pass setDetectMode; anything else keeps the previous mode.
     */
    public static final int FACEDETECT_MODE_ACCURACY = 1;
    public static final int FACEDETECT_MODE_FAST= 0;
    public static final int ARFILTER_VD_PLAYBACK_MODE_DEFAULT = 0;
    public static final int ARFILTER_VD_PLAYBACK_FORCE_CENTER = 1;

    /**
     * The int constructor builds a chain for FILTER_MODE_VIDEOLIVE, DOUBLEPATH, SCENEWIDGET and
     * SENSETIME, each receiving the same mode value.
     */
    public final static int FILTER_MODE_DEFAULT = 0;
    public final static int FILTER_MODE_VIDEOLIVE = 1;
    public final static int FILTER_MODE_VITUALDRESSER = 2;
    public final static int FILTER_MODE_DOUBLEPATH = 5;
    public final static int FILTER_MODE_SCENEWIDGET = 6;
    public final static int FILTER_MODE_SENSETIME = 7;

    private static final String TAG = "GpuFilterManager";
    private final static int GPU_FILTER_VERSION = 1;
    private final static String GPUFILTERSDKVERSION = "1.1.7";

    /**
     * Every public method except the static ones calls this chain directly; it stays null unless a
     * constructor assigns it.
     */
    private FilterChain mFilterChain = null;
    private String mFilterAName;
    private String mFilterBName;
    /**
     * Blend weight between filter A and filter B, handed to changeFilters on the chain each frame;
     * the one-name changeFilters resets it to 1.0.
     */
    private float mFilterABPercent = 1.0f;
    private boolean mIsVdMode = false;
    private String mVdModelPath = "";
    private String mVdWidgetPath = "";
    private String mThinFacePngPath = "";
    /**
     * When true, each buffer frame sends setOnlyPlayOnce(1), and postProcess turns virtual-dresser
     * mode off once playback reports completion.
     */
    private boolean mIsOnlyPlayOnce = false;
    private int mBeautyLevel = 0;
    private int mMopiLevel = 0;
    private int mLightenLevel = 0;
    private int mCameraType = 1;
    private int mDetectDirection = DIRECTION_PORTRAIT;
    private int mDetectMode = FACEDETECT_MODE_FAST;
    private int mThinFaceLevel = 0;
    private int mLargeEyeLevel = 0;
    private FilterAdjuster.Adjuster mAdjusterA = null;
    private FilterAdjuster.Adjuster mAdjusterB = null;
    private FilterAdjuster.AREffectAdjuster mAREffectAdj = null;
    /**
     * Adjuster strength as a fraction; setFilterAdjusterlevel stores percent times 0.01, so the
     * default 0.6 matches a level of 60.
     */
    private float mAdjustLevel = 0.6f;
    private int mSlimmingFaceLevel = 0;
    private int mSlimmingFaceDirection = SLIMMING_FACE_PORTRAIT;
    /**
     * Chooses which skin call processFrame makes: true sends the single beauty level, false sends
     * the Mopi and lighten levels, and whichever setter ran last decides.
     */
    private boolean mUseSmartBeautyLevel = true;
    private IVirtualDresserListener mVirtualDresserListener = null;
    /**
     * A value of 1 makes postProcess log each detect result.
     */
    private int mDebugMode = 0;

    public static String getGpuFilterVersion() {
        return GPUFILTERSDKVERSION;
    }

    public GpuFilterManager(int mode) {
        switch (mode) {
            case FILTER_MODE_DEFAULT:
                break;
            case FILTER_MODE_VIDEOLIVE:
                mFilterChain = new VideoLiveFilterChain(mode);
                break;
            case FILTER_MODE_DOUBLEPATH:
                mFilterChain = new DoublePathFilterChain(mode);
                break;
            case FILTER_MODE_SCENEWIDGET:
                mFilterChain = new SceneWidgetFilterChain(mode);
                break;
            case FILTER_MODE_SENSETIME:
                mFilterChain = new SenseTimeFilterChain(mode);
                break;
        }
    }

    /**
     * Mode is read as bit flags checked in order: bit 0 selects the asset chain and returns before
     * bit 1 is tested, so mode 3 gives VideoLiveAssetFilterChain; bit 1 alone, as in mode 2, gives
     * VirtualDresserFilterChain; 0 or any value with neither bit, such as 4, falls through to
     * DoublePathFilterChain.
     */
    public GpuFilterManager(String filepath, int flag, int time, int counter, int mode) {

        if (mode != 0) {
            if ((mode & 0x1) != 0) {
                mFilterChain = new VideoLiveAssetFilterChain(filepath,
                        flag,
                        time,
                        counter,
                        mode);
                return;
            }
            if ((mode & 0x2) != 0) {
                mFilterChain = new VirtualDresserFilterChain(filepath,
                        flag,
                        time,
                        counter,
                        mode);
                return;
            }
        }

        mFilterChain = new DoublePathFilterChain(filepath,
                flag,
                time,
                counter,
                mode);
    }

    /**
     * The rectangle overload pushes only skin, slimming and filter-name settings, and runs neither
     * postProcess nor glFinish.
     */
    public void processFrame(int left, int top, int right, int bottom) {
        if (mUseSmartBeautyLevel)
            mFilterChain.setBeautyLevel(mBeautyLevel);
        else
            mFilterChain.setSkinLevels(mMopiLevel, mLightenLevel);

        mFilterChain.setSlimmingFaceDirection(mSlimmingFaceDirection);
        mFilterChain.setSlimmingFaceLevel(mSlimmingFaceLevel);
        mFilterChain.changeFilters(mFilterAName, mFilterBName, mFilterABPercent);
        mFilterChain.processFrame(left, top, right, bottom);
    }

    /**
     * All cached settings are pushed before the chain processes the buffer, so a setter called
     * between frames applies to this frame. setOnlyPlayOnce is only ever sent with 1 here, never
     * to clear it.
     */
    public void processFrame(byte[] data, int width, int height, int format, int stride) {
        mFilterChain.setCameraType(mCameraType);
        mFilterChain.setDetectDirection(mDetectDirection);
        mFilterChain.setDetectMode(mDetectMode);
        mFilterChain.changeFilters(mFilterAName, mFilterBName, mFilterABPercent);
        if (mIsOnlyPlayOnce)
            mFilterChain.setOnlyPlayOnce(1);

        if (mUseSmartBeautyLevel)
            mFilterChain.setBeautyLevel(mBeautyLevel);
        else
            mFilterChain.setSkinLevels(mMopiLevel, mLightenLevel);

        mFilterChain.setSlimmingFaceDirection(mSlimmingFaceDirection);
        mFilterChain.setSlimmingFaceLevel(mSlimmingFaceLevel);
        // This overload also passes the adjuster strength mAdjustLevel.
        mFilterChain.setFilterAdjuster(mAdjusterA, mAdjusterB, mAdjustLevel);
        mFilterChain.setAREffectAdjuster(mAREffectAdj);
        mFilterChain.setFaceModelPath(mVdModelPath);
        mFilterChain.setVdMode(mIsVdMode, mVdWidgetPath);
        mFilterChain.setLargeEyeLevel(mLargeEyeLevel);
        mFilterChain.setThinFaceLevel(mThinFaceLevel);
        mFilterChain.setThinFacePng(mThinFacePngPath);
        mFilterChain.processFrame(data, width, height, format, stride);

        //do some post process
        postProcess();

        // Blocks until every queued GL command has completed, so the caller sees the finished
        // output when this method returns.
        GLES20.glFinish();
    }

    public void processFrame(byte[] data, int left, int top, int right, int bottom, int format) {
        mFilterChain.setCameraType(mCameraType);
        mFilterChain.setDetectDirection(mDetectDirection);
        mFilterChain.setDetectMode(mDetectMode);
        mFilterChain.changeFilters(mFilterAName, mFilterBName, mFilterABPercent);
        if (mIsOnlyPlayOnce)
            mFilterChain.setOnlyPlayOnce(1);

        if (mUseSmartBeautyLevel)
            mFilterChain.setBeautyLevel(mBeautyLevel);
        else
            mFilterChain.setSkinLevels(mMopiLevel, mLightenLevel);

        mFilterChain.setSlimmingFaceDirection(mSlimmingFaceDirection);
        mFilterChain.setSlimmingFaceLevel(mSlimmingFaceLevel);
        // Unlike the width/height overload, the adjuster strength is not passed here.
        mFilterChain.setFilterAdjuster(mAdjusterA, mAdjusterB);
        mFilterChain.setAREffectAdjuster(mAREffectAdj);
        mFilterChain.setFaceModelPath(mVdModelPath);
        mFilterChain.setVdMode(mIsVdMode, mVdWidgetPath);
        mFilterChain.setLargeEyeLevel(mLargeEyeLevel);
        mFilterChain.setThinFaceLevel(mThinFaceLevel);
        mFilterChain.setThinFacePng(mThinFacePngPath);
        mFilterChain.processFrame(data, left, top, right, bottom, format);

        //do some post process
        postProcess();

        GLES20.glFinish();
    }

    /**
     * do post process
     */
    private void postProcess() {
        // Results are read only in virtual-dresser mode with a non-empty widget path.
        if (mIsVdMode && mVdWidgetPath.length() > 0) {
            int result = mFilterChain.getInt("detect_result");
            if (mDebugMode == 1)
                Log.d(TAG, "onVd detect_result:" + result);
            // 100 is reported as an error, 5 as completion, and every other value as a
            // face-detection result forwarded as the face position.
            if (result == 100) {
                onVdError(result);
            } else if (result == 5) { /* 播放完成 */
                if (mIsOnlyPlayOnce)
                    setVdMode(false, "", false);
                onVdFinished();
            } else {
                onVdFaceDetectedResult(result);
            }
        }
    }

    /**
     * Puts the AR adjuster into sticker refresh mode 1 before the chain is released; needClear is
     * passed straight to the chain.
     */
    public void release(boolean needClear) {
        Log.d(TAG, "release");
        if (mAREffectAdj != null) {
            mAREffectAdj.setStickeRefreshMode(1);
        }
        mFilterChain.release(needClear);
    }

    public void insertFilter(long filterpreptr, long filterptr, long filternextptr) {
        mFilterChain.insertFilter(filterpreptr, filterptr, filternextptr);
    }

    public void replaceFilter(long oldfilterptr, long newfilterptr) {
        mFilterChain.replaceFilter(oldfilterptr, newfilterptr);
    }

    public void addFilter(GpuFilter filter) {
        mFilterChain.addFilterTarget(filter);
    }

    public void removeFilter(long filter) {
        mFilterChain.removeFilter(filter);
    }

    /**
     * Switches skin handling to the separate Mopi and lighten levels; the stored beauty level is
     * kept but no longer sent.
     */
    public void setMopiLevel(int level) {
        mMopiLevel = level;
        mUseSmartBeautyLevel = false;
    }

    public void setLightenLevel(int lightlevel) {
        mLightenLevel = lightlevel;
        mUseSmartBeautyLevel = false;
    }

    /**
     * Switches back to the single beauty level, overriding any earlier Mopi or lighten setting.
     */
    public void setBeautyLevel(int level) {
        mBeautyLevel = level;
        mUseSmartBeautyLevel = true;
    }

    /**
     * Sent straight to the chain rather than cached, so it applies immediately instead of at the
     * next processFrame.
     */
    public void setContrastLevel(int level) {
        mFilterChain.setContrastLevel(level);
    }

    public void setWhitenLut(String lutPath) {
        mFilterChain.setWhitenLut(lutPath);
    }

    /**
     * Only 0 and 1 are accepted; any other value leaves the previous camera type.
     */
    public void setCameraType(int cameratype) {
        if (cameratype == 1)
            mCameraType = 1;
        else if (cameratype == 0)
            mCameraType = 0;
    }

    /**
     * Stored locally for postProcess logging and also forwarded to the chain.
     */
    public void setDebugMode(int mode) {
        mDebugMode = mode;
        mFilterChain.setDebugMode(mode);
    }

    public void setQualityEvaluator(boolean open) {
        mFilterChain.setQualityEvaluator(open);
    }

    /**
     * Static and applied through the native setter; all three thresholds must lie in [0, 1] or the
     * whole call is ignored, e.g. (0.6, 0.7, 1.2) changes nothing.
     */
    public static void setFaceDetectThreshold(float threshold1, float threshold2, float threshold3) {
        Log.d(TAG, "setFaceDetectThreshold, thresh0:" + threshold1 + " thresh1:" + threshold2 + " thresh2:" + threshold3);
        if (threshold1 >= 0.0f && threshold1 <= 1.0f
                && threshold2 >= 0.0f && threshold2 <= 1.0f
                && threshold3 >= 0.0f && threshold3 <= 1.0f)
            setMtcnnThreshold(threshold1, threshold2, threshold3);
    }

    public void setDetectDirection(int direction) {
        if (direction >= 0 && direction < 4)
            mDetectDirection = direction;
    }

    public void setDetectMode(int detectmode) {
        if (detectmode == 0 || detectmode == 1)
            mDetectMode = detectmode;
    }

    /**
     * Takes effect on the next buffer frame, when the mode and path are pushed to the chain and
     * postProcess checks them.
     */
    public void setVdMode(boolean vdMode, String vdWidgetPath, boolean onlyPlayOnce) {
        mIsVdMode = vdMode;
        mVdWidgetPath = vdWidgetPath;
        mIsOnlyPlayOnce = onlyPlayOnce;
    }

    /**
     * Unlike the three-argument form, this resets play-once to false.
     */
    public void setVdMode(boolean vdMode, String vdWidgetPath) {
        mIsVdMode = vdMode;
        mVdWidgetPath = vdWidgetPath;
        mIsOnlyPlayOnce = false;
    }

    private void onVdError(int errorCode) {
        if (mVirtualDresserListener != null)
            mVirtualDresserListener.onVdError(errorCode);
    }

    private void onVdFaceDetectedResult(int facePosition) {
        if (mVirtualDresserListener != null)
            mVirtualDresserListener.onVdFaceDetectedResult(facePosition);
    }

    private void onVdFinished() {
        if (mVirtualDresserListener != null)
            mVirtualDresserListener.onVdFinished();
    }

    public void setVirtualDresserListener(IVirtualDresserListener listener) {
        mVirtualDresserListener = listener;
    }

    public void setSlimmingFaceLevel(int level) {
        mSlimmingFaceLevel = level;
    }

    public void setSlimmingFaceDirection(int direction) {
        mSlimmingFaceDirection = direction;
    }

    public void setFilterAdjuster(FilterAdjuster.Adjuster Adjusta, FilterAdjuster.Adjuster Adjustb) {
        mAdjusterA = Adjusta;
        mAdjusterB = Adjustb;
    }

    /**
     * Keeps the current adjuster A when its PNG path already equals name, avoiding a rebuild each
     * call; otherwise builds a new one. Adjuster B is always cleared.
     */
    public void setFilterAdjusterName(String name) {
        if (mAdjusterA == null || !mAdjusterA.getFilterPngPath().equals(name))
            mAdjusterA = new FilterAdjuster.PsCameraRawFilterAdjuster(name);
        mAdjusterB = null;
    }

    public void setAREffectAdjuster(FilterAdjuster.AREffectAdjuster Adjust) {
        mAREffectAdj = Adjust;
    }

    /**
     * Converts a percentage to a fraction: 60 becomes 0.6.
     */
    public void setFilterAdjusterlevel(int level) {
        mAdjustLevel = level * 0.01f;
    }

    public void setFaceModelPath(String path) {
        mVdModelPath = path;
    }

    /**
     * Halved and truncated: level 7 gives 3.
     */
    public void setLargeEyeLevel(int level) {
        mLargeEyeLevel = (int) (level * 0.5);
    }

    /**
     * Scaled by 1.25 and truncated: level 10 gives 12, level 3 gives 3.
     */
    public void setThinFaceLevel(int level) {
        mThinFaceLevel = (int) (level * 1.25);
    }

    public void setThinFacePng(String path) {
        mThinFacePngPath = path;
    }

    public int getInt(String key) {
        return mFilterChain.getInt(key);
    }

    public float getFloat(String key) {
        return mFilterChain.getFloat(key);
    }

    /**
     * Pushes only the current adjusters before delegating; no other cached setting is sent to the
     * chain here.
     */
    public int getFrame(String filterfileA, String filterfileB, float filter, int ByteBuffer, int offset, String timeArray) {
        mFilterChain.setFilterAdjuster(mAdjusterA, mAdjusterB);

        return mFilterChain.getFrame(filterfileA, filterfileB, filter, ByteBuffer, offset, timeArray);
    }

    /**
     * Single-filter form: clears filter B and sets the weight to 1.0, so filter A applies fully.
     */
    public void changeFilters(String filterfileA) {
        mFilterAName = filterfileA;
        mFilterBName = null;
        mFilterABPercent = 1.0f;
    }

    /**
     * Stored only; the chain receives these values on the next processFrame.
     */
    public void changeFilters(String filterfileA, String filterfileB, float percent) {
        mFilterAName = filterfileA;
        mFilterBName = filterfileB;
        mFilterABPercent = percent;
    }

    public void enableDebugLog(boolean enable) {
        mFilterChain.setDebugLog(enable);
    }


    /**
     * Thin instance wrapper over the static native getLog.
     */
    public String getGpuFilterLog() {
        return getLog();//native api
    }

    /**
     * Native entry points; the long parameters are handles to native chain and filter objects.
     */
    public native static String getLog();

    public native static void setMtcnnThreshold(float threshold1, float threshold2, float threshold3);

    private native void initFilter();

    private native void getFilterFrame(String filterfileA, int width, int height, int stride, String filterfileB, String timeArray, float filter, int first);

    private native void releaseFilter();

    public native static void addfilter(long filterchainptr, long filterptr);

    public native static void close(long filterptr, boolean finished);

    public native static void insertfilter(long filterListptr, long filterPreptr, long filterptr, long filterNextptr);

    public native static long newfilterchain(String filepath);

    public native static void removefilter(long filterListptr, long filterptr);

    public native static void replacefilter(long filterListptr, long filterptrNew, long filterptrOld);

    public native static int getframe(long data_ptr, int width, int height, int stride);

    /**
     * Activation-code generation and verification are handled natively, using the Android Context,
     * a URL string and, for checks, a verification key and length.
     */
    public native static String generateActiveCode(Context context, String URL);

    public native static String generateActiveCodeFromBuffer(Context context, String URL, int len);

    public native static int checkActiveCode(Context context, String URL, String verifyKey, int len);

    public native static int checkActiveCodeFromBuffer(Context context, String URL, int len, String verifyKey, int flag);
}
