/*
 * Holds face-reshaping levels, debug and vd flags, and sticker and avatar paths, then pushes them
 * as named parameters onto a GpuFilter when adjust is called. The setters only store values and
 * return this for chaining, so nothing reaches the filter until adjust runs. The sticker path is
 * sent only on an adjust where vd is enabled (mVdDisabled == 0) and the refresh flag is armed.
 * That adjust clears the flag, so later calls skip the sticker until setVdDisable(0) or
 * setStickeRefreshMode(1) arms it again. getLiftingDisabled works out its answer from the current
 * levels, not from any setter.
 */
package com.iqiyi.gpufilter;

public class FilterAdjuster$AREffectAdjuster extends FilterAdjuster$Adjuster {
    private static final String PARAM_THIN_FACE_LEVEL = "thin_intensity";
    private static final String PARAM_BIG_EYE_LEVEL = "bigeye_intensity";
    private static final String PARAM_NARROW_FACE_LEVEL = "narrow_intensity";
    private static final String PARAM_THIN_NOSE_LEVEL = "nose_intensity";
    private static final String PARAM_LENGTHEN_CHIN_LEVEL = "chin_intensity";
    private static final String PARAM_LENGTHEN_FOREHEAD_LEVEL = "forehead_intensity";
    private static final String PARAM_ROTATE_CANTHUS_LEVEL = "canthus_intensity";
    private static final String PARAM_DEBUG_MODE = "enable_debug_mode";
    private static final String PARAM_VD_DISABLE = "vd_disabled";
    private static final String PARAM_STICKER_PATH = "sticker_file_path";
    private static final String PARAM_AVATAR_PATH = "avatar_path";
    
    private float mThinFaceLevel = 0.0f;
    private float mBigEyeLevel = 0.0f;
    private float mNarrowFaceLevel = 0.0f;
    private float mThinNoseLevel = 0.0f;
    /**
     * Chin, forehead and canthus levels rest at 0.5 rather than 0, and getLiftingDisabled treats
     * 0.5 as the neutral value for these three.
     */
    private float mLengthenChinLevel = 0.5f;
    private float mLengthenForeheadLevel = 0.5f;
    private float mRotateCanthusLevel = 0.5f;
    private int mDebug = 0;
    private int mVdDisabled = 1;
    private String mStickPath = "";
    private String mAvatarPath = "";
    /**
     * Written only by getLiftingDisabled, which stores its last computed result here.
     */
    private int mLiftingDisabled = 1;
    /**
     * Starts at 1, so the first adjust with vd enabled sends the sticker path.
     */
    private int mNeedRefreshSticker = 1;
    
    public FilterAdjuster$AREffectAdjuster setThinFaceLevel(float level){
        mThinFaceLevel = level;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setBigEyeLevel(float level){
        mBigEyeLevel = level;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setNarrowFaceLevel(float level){
        mNarrowFaceLevel = level;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setThinNoseLevel(float level){
        mThinNoseLevel = level;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setLengthenChinLevel(float level){
        mLengthenChinLevel = level;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setLengthenForeheadLevel(float level){
        mLengthenForeheadLevel = level;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setRotateCanthusLevel(float level){
        mRotateCanthusLevel = level;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setDebug(int debug){
        mDebug = debug;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setVdDisable(int vdDisable){
        mVdDisabled = vdDisable;
        // Any call with 0 arms the refresh again, even when vd was already enabled, so the sticker
        // path is resent on the next adjust. Nonzero values leave the flag as it was.
        if (mVdDisabled == 0){
            mNeedRefreshSticker = 1;
        }
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setStickerPath(String path){
        mStickPath = path;
        return this;
    }
    
    public FilterAdjuster$AREffectAdjuster setAvatarPath(String path){
        mAvatarPath = path;
        return this;
    }
    
    // 设置sticker刷新模式0-f 1-t
    public FilterAdjuster$AREffectAdjuster setStickeRefreshMode(int mode){
        mNeedRefreshSticker = mode;
        return this;
    }
    
    // 获取sticker刷新模式
    public int getStickeRefreshMode(){
        return mNeedRefreshSticker;
    }
    
    @Override
    public void adjust(GpuFilter filter){
        if(filter == null){
            return;
        }
        filter.setFloatParam(PARAM_THIN_FACE_LEVEL, mThinFaceLevel);
        filter.setFloatParam(PARAM_NARROW_FACE_LEVEL, mNarrowFaceLevel);
        filter.setFloatParam(PARAM_THIN_NOSE_LEVEL, mThinNoseLevel);
        filter.setFloatParam(PARAM_LENGTHEN_CHIN_LEVEL, mLengthenChinLevel);
        filter.setFloatParam(PARAM_LENGTHEN_FOREHEAD_LEVEL, mLengthenForeheadLevel);
        filter.setFloatParam(PARAM_BIG_EYE_LEVEL, mBigEyeLevel);
        filter.setFloatParam(PARAM_ROTATE_CANTHUS_LEVEL, mRotateCanthusLevel);
        filter.setIntParam(PARAM_DEBUG_MODE, mDebug);
        filter.setIntParam(PARAM_VD_DISABLE, mVdDisabled);
        // With vd enabled and refresh armed, the refresh flag and the path go out together. The
        // flag is then cleared so that repeated adjust calls do not resend the sticker.
        if (mVdDisabled == 0 && mNeedRefreshSticker == 1){
            filter.setIntParam("sticker_should_refresh", 1);
            filter.setStringParam(PARAM_STICKER_PATH, mStickPath);
            mNeedRefreshSticker = 0;
        }
        // Unlike the sticker path, the avatar path is sent on every adjust, whatever the vd state.
        filter.setStringParam(PARAM_AVATAR_PATH, mAvatarPath);
    }
    
    /**
     * The strength is ignored and nothing is pushed to the filter.
     */
    @Override
    public void adjust(GpuFilter filter, float strength){
    }
    
    @Override
    public String getFilterPngPath(){
        return null;
    }
    
    // 判断lifting是否需要开启，0-需要， 1不需要，默认1
    public int getLiftingDisabled(){
        // Example: a thin-face level of 0.1 gives 0. A chin level of 0.5005 differs from 0.5 by
        // 0.0005, which is inside the 0.001 tolerance, so with every other level neutral the
        // result stays 1. Negative values of the first four levels do not count as active.
        if (mThinFaceLevel > 0 || mBigEyeLevel > 0 || mNarrowFaceLevel > 0 || mThinNoseLevel > 0 || Math.abs(mRotateCanthusLevel - 0.5) > 0.001
                || Math.abs(mLengthenChinLevel - 0.5) > 0.001 || Math.abs(mLengthenForeheadLevel - 0.5) > 0.001){
            mLiftingDisabled = 0;
        }else{
            mLiftingDisabled = 1;
        }
        return mLiftingDisabled;
    }
    
    // 获取vddisable
    public int getVdDisabled(){
        return mVdDisabled;
    }
}
