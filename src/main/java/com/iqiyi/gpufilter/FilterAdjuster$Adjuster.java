package com.iqiyi.gpufilter;

/**
 * Sets a filter's parameters: its own levels, or those for a strength, and names the lookup
 * image the filter reads, if any.
 */
public abstract class FilterAdjuster$Adjuster {
    public abstract void adjust(GpuFilter filter);

    public abstract void adjust(GpuFilter filter, float strength);

    public abstract String getFilterPngPath();
}
