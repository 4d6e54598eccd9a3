/*
 * An event type whose payload is the full Retrofit response of the category-list request.
 */
package com.iqiyi.news.videougc.network.event;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;
import com.iqiyi.news.videougc.venus.ClassifyListBean;

import retrofit2.Response;

@Keep
public class GetClassifyListEvent extends BaseEvent<Response<ClassifyListBean>> {
}
