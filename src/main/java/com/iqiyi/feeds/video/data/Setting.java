/*
 * Serializable holder of public fields; by default combination mode is off, the combination page
 * task id is -1 and the data mode is 0.
 */
package com.iqiyi.feeds.video.data;

import java.io.Serializable;

/**
 * 一些设置参数
 */

public class Setting implements Serializable {

    public String mS2;
    public String mS3;
    public String mS4;

    public String mRPage;
    public String mRseat;

    public boolean mIsCombinationMode = false;

    public int mCombinationPageTaskId = -1;

    public String mBlock;


    public String mCe;

    public byte mDataMode = 0;

    public int mTaskId;
}
