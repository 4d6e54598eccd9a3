/*
 * Bundles a HuatiInfoBean, a MusicEntity and a string-to-string map into one Serializable object
 * with no behaviour of its own.
 */
package com.iqiyi.news.videougc.common.bean;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.Map;

import venus.Huati.HuatiInfoBean;
import venus.MusicEntity;

@Keep
public class VideoExtraDataTransferBean implements Serializable {

    public HuatiInfoBean huatiInfoBean;
    public MusicEntity musicEntity;
    public Map<String, String> musicInfo;
}
