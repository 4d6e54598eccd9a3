/*
 * A response wrapper whose data type is ClassifyListEntity, as returned by
 * MusicApi.getClassifyList.
 */
package com.iqiyi.news.videougc.venus;

import android.support.annotation.Keep;

@Keep
public class ClassifyListBean extends venus.BaseDataBean<ClassifyListEntity> {
}
