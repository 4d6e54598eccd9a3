/*
 * Wraps a single curve image path and sends it to a GpuFilter under "acv_png_path" on adjust,
 * while the strength overload does nothing.
 */
package com.iqiyi.gpufilter;

import android.text.TextUtils;

public class FilterAdjuster$AcvCurveFilterAdjuster extends FilterAdjuster$Adjuster {
    private static final String PARAM_PATH = "acv_png_path";
    private String mAcvPngPath = "";
    
    public FilterAdjuster$AcvCurveFilterAdjuster(String acvPngPath){
        mAcvPngPath = acvPngPath;
    }
    
    @Override
    public void adjust(GpuFilter filter){
        // An empty or null path, or a null filter, leaves the filter untouched.
        if(TextUtils.isEmpty(mAcvPngPath) || filter == null){
            return;
        }
        filter.setStringParam(PARAM_PATH, mAcvPngPath);
    }
    
    // 没有强度调整
    @Override
    public void adjust(GpuFilter filter, float strength){
    }
    
    @Override
    public String getFilterPngPath(){
        return mAcvPngPath;
    }
}
