/*
 * Sends a LUT image path plus a whiten level to a GpuFilter. adjust(filter) uses a fixed level of
 * 0.6, while adjust(filter, strength) passes the caller's strength through unchanged.
 */
package com.iqiyi.gpufilter;

import android.text.TextUtils;

public class FilterAdjuster$PsCameraRawFilterAdjuster extends FilterAdjuster$Adjuster {
    private static final String PARAM_PATH = "cubelut_png_path";
    private static final String PARAM_WHITEN_LEVEN = "whitenLevel";
    private String mLutPngPath = "";
    
    public FilterAdjuster$PsCameraRawFilterAdjuster(String lutPngPath){
        mLutPngPath = lutPngPath;
    }
    
    @Override
    public void adjust(GpuFilter filter){
        if(TextUtils.isEmpty(mLutPngPath) || filter == null){
            return;
        }
        filter.setStringParam(PARAM_PATH, mLutPngPath);
        // Fixed default level, used when no strength is given.
        filter.setFloatParam(PARAM_WHITEN_LEVEN, 0.6f);
    }
    
    @Override
    public void adjust(GpuFilter filter, float strength){
        if(TextUtils.isEmpty(mLutPngPath) || filter == null){
            return;
        }
        filter.setStringParam(PARAM_PATH, mLutPngPath);
        // No clamping is done here: the strength goes to the filter exactly as given.
        filter.setFloatParam(PARAM_WHITEN_LEVEN, strength);
    }
    
    @Override
    public String getFilterPngPath(){
        return mLutPngPath;
    }
}
