/*
 * _success is true only when data exists and both image and video are non-empty; TextUtils.isEmpty
 * treats null and "" the same.
 */
package com.iqiyi.comment.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import venus.BaseDataBean;

@Keep
public class QichuanTokenV2EntityWrapper extends BaseDataBean<QichuanTokenV2Entity> {

    public boolean _success() {
        return data != null && !TextUtils.isEmpty(data.image) && !TextUtils.isEmpty(data.video);
    }
}
