/*
 * Router interceptor that, for a few viewType values, makes the target activity launch single-top,
 * clear-top and in a new task; every route then continues.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(priority = 100)
public class ViewTypeInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        Bundle extras = postcard.getExtras();   // 获取该路由path携带的其他参数
        // Joining with "" turns any extra into a string: a missing key gives "null", which matches
        // none of the values, and an Integer 1001 matches "1001".
        String viewType = "" + extras.get("viewType");
        if ("1001".equals(viewType)|| "1004".equals(viewType) || "1011".equals(viewType) || "1010".equals(viewType) || "1017".equals(viewType)) {
            // withFlags replaces any earlier flags, and the addFlags calls then add to them.
            postcard.withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
       callback.onContinue(postcard);
    }

}
