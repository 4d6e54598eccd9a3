/*
 * Accumulates float samples; overallAvg holds their sum, not a mean.
 */
package com.iqiyi.feeds;

public class RunningAverage {
    private float overallAvg;
    private int count;

    public void addSample(float sample)
    {
        this.overallAvg += sample;
        count++;
        // At Integer.MAX_VALUE both the sum and the count are halved, which keeps their ratio
        // while the count stays below overflow.
        if (this.count == Integer.MAX_VALUE)
        {
            this.overallAvg /= 2.0F;
            this.count /= 2;
        }
    }
}
