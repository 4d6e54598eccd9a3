package com.iqiyi.news.videougc.venus;

import android.support.annotation.Keep;

/**
 * venus.BaseDataBean is named in full, as in ClassifyListBean.
 */
@Keep
public class MusicListBean extends venus.BaseDataBean<MusicListEntity> {
}
