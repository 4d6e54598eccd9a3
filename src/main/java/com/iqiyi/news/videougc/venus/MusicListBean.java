package com.iqiyi.news.videougc.venus;

import android.support.annotation.Keep;

/**
 * Without an import, BaseDataBean here resolves to com.iqiyi.news.videougc.venus, not venus.
 */
@Keep
public class MusicListBean extends BaseDataBean<MusicListEntity> {
}
