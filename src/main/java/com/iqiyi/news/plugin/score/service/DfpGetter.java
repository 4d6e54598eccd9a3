package com.iqiyi.news.plugin.score.service;

import android.support.annotation.Keep;

import com.iqiyi.news.ServiceBinding;

/**
 * The implementation is looked up by a name string, which must keep matching DfpGetterImpl.
 */
@Keep
@ServiceBinding(implName = "com.iqiyi.news.plugin.score.service.DfpGetterImpl")
public interface DfpGetter {

    String getDfp();

}
